/*
 * Binds a list of credit entries to ListView rows, showing each entry's amount, creation date and
 * comment. Rows are recycled through a ViewHolder stored in the view tag, so the view lookups by
 * id happen only when a row is first inflated.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualaro.model.CreditEntry;
import com.qualaro.widget.other.FontTextView;

import app.util2.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class CreditHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference; changes to that list show
     * after the owning view asks the adapter again.
     */
    private List<CreditEntry> credits = new ArrayList<>();

    public CreditHistoryAdapter(Context context, List<CreditEntry> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.credits = list;
    }

    @Override
    public int getCount() {
        return credits.size();
    }

    @Override
    public Object getItem(int i) {
        return credits.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(app.resources.LayoutRes.credit_history_repeatlist, null);
            holder = new ViewHolder();
            holder.creditText = view.findViewById(app.resources.ResourceIds.creditText);
            holder.commentText = view.findViewById(app.resources.ResourceIds.comment);
            holder.dateText = view.findViewById(app.resources.ResourceIds.dateTxt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The stored credit value is divided by 100 before formatting, so a value of 1250 is shown
        // as the formatted price of 12.5.
        String amount = PriceFormatter.formatPrice(Float.valueOf(credits.get(position).getCredits()) / 100);
        holder.creditText.setText(amount);
        holder.dateText.setText(credits.get(position).getCreatedAt());
        String comment = credits.get(position).getCommentText();
        // A missing comment and the literal text "null" are both shown as a dash.
        if (comment == null || comment.equalsIgnoreCase("null")) {
            holder.commentText.setText("-");
        } else {
            holder.commentText.setText(credits.get(position).getCommentText());
        }
        return view;
    }

    static class ViewHolder {
        FontTextView creditText;
        FontTextView commentText;
        FontTextView dateText;
    }
}
