/*
 * Lists credit entries as rows that show a code and a formatted amount, each with copy and cancel
 * buttons. Both buttons report to a single ClickListener, passing an action code and the row
 * position. When no listener is set, taps do nothing. setItems only swaps the list, so the caller
 * must call notifyDataSetChanged for the rows to redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.PriceFormatter;

import com.qualaro.model.CreditEntry;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class DiscountCodeAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor argument, so it only matters until the
     * constructor assigns items.
     */
    private List<CreditEntry> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ClickListener listener;

    public DiscountCodeAdapter(Context context, List<CreditEntry> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;

    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setItems ( List<CreditEntry> items )
    {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A fresh row inflates and caches its four views in a holder; a recycled row takes the
        // holder from its tag.
        if ( view == null ) {
            view = inflater.inflate ( LayoutRes.template_reward_transaction_history, null);
            viewHolder = new ViewHolder();
            viewHolder.codeText = view.findViewById(ResourceIds.codes_text);
            viewHolder.amountText = view.findViewById(ResourceIds.amountText);
            viewHolder.copyButton = view.findViewById(ResourceIds.copyDiscountCodeTextview);
            viewHolder.cancelButton = view.findViewById(ResourceIds.cancelDiscountCodeTextview);
            view.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder) view.getTag ();
        }
        // Reads the amount as a numeric string, so "12.5" becomes 12.5f before formatting; a value
        // Float.valueOf cannot parse throws NumberFormatException out of getView.
        String amount = PriceFormatter.formatPrice ( Float.valueOf(items.get(i).getAmounts()));

        viewHolder.codeText.setText(items.get(i).getCode());
        viewHolder.amountText.setText(amount);

        // Both listeners are reassigned on every bind so that a recycled row reports its current
        // position rather than the one it was first drawn for.
        viewHolder.copyButton.setOnClickListener(view1 -> onCopyClick(i,view1));
        viewHolder.cancelButton.setOnClickListener(view1 -> onCancelClick(i,view1));

        return view;
    }
    private void onCopyClick(int position, View view) {
        if (listener != null) {
            listener.onAction(0, position);
        }
    }

    private void onCancelClick(int position, View view) {
        if (listener != null) {
            listener.onAction(1, position);
        }
    }

    public interface ClickListener {
        /**
         * action is 0 for copy and 1 for cancel; position is the adapter index of the tapped row.
         */
        void onAction(int action, int position);
    }
    static class ViewHolder {
        FontTextView codeText, amountText, copyButton, cancelButton;
    }
}
