// Stand-in for com.chuckerteam.chucker:library (not served by the registry): Chucker's transaction list screen.
// One row per captured HTTP transaction, newest first, in the app's Chucker row layout (app.chucker.binding.
// TransactionListItemBinding, chucker_list_item_transaction): status code, method and path, host, start time,
// duration, response size, and the lock image for https.
package com.chuckerteam.chucker.internal.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.chucker.binding.TransactionListItemBinding;
import com.chuckerteam.chucker.api.ChuckerCollector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("HTTP activity");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.US);
        List<ChuckerCollector.Transaction> transactions = new ChuckerCollector(this, false,
                com.chuckerteam.chucker.api.RetentionManager.Period.FOREVER).getTransactions();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            ChuckerCollector.Transaction t = transactions.get(i);
            Uri url = Uri.parse(t.url);
            TransactionListItemBinding row = TransactionListItemBinding.inflate(getLayoutInflater(), list, true);
            row.code.setText(String.valueOf(t.responseCode));
            row.path.setText(t.method + " " + url.getEncodedPath() + (url.getEncodedQuery() != null ? "?" + url.getEncodedQuery() : ""));
            row.host.setText(url.getHost());
            row.timeStart.setText(clock.format(new Date(t.timeMillis)));
            row.duration.setText(t.tookMs + " ms");
            row.size.setText(t.responseBody.length() + " B");
            row.ssl.setVisibility("https".equals(url.getScheme()) ? View.VISIBLE : View.GONE);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
