package com.qualaro.robin.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

/**
 * The size chart of a product. Extra {@code sizeChartUrl}: the product's size chart image, or the store
 * API's size chart page for the product; both are shown in a zoomable web view.
 */
public class SizeChartActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_size_chart);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, getString(StringRes.size_chart_label), false);

        webView = findViewById(ResourceIds.sizechart_view);
        ScreenHelper.setupWebView(this, webView, findViewById(ResourceIds.progressBar), null);
        String url = getIntent().getStringExtra("sizeChartUrl");
        if (url == null) url = "";
        String lower = url.toLowerCase();
        if (lower.matches(".*\\.(png|jpe?g|gif|webp)(\\?.*)?$")) {
            ScreenHelper.loadContent(webView, null, "<img src=\"" + url + "\" style=\"width:100%\"/>");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
