/*
 * Feeds a list view one text row per delivery-check item. Rows reuse a recycled FontTextView and
 * build a padded, sized one only when none is offered. setItems swaps the backing list without
 * notifying the list view, so rows change only once notifyDataSetChanged is called on this
 * adapter.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import app.resources.ColorRes;

import com.qualaro.model.AppConstants;
import com.qualaro.model.CollectionItem;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of a delivery check on the product page (pincode availability, delivery estimates): one
 * line per item, its message in the primary text colour when the item is available, in the out-of-stock
 * colour when it is not.
 */
public class CollectionAdapter extends BaseAdapter {
    private final Context context;
    private List<CollectionItem> items = new ArrayList<>();

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<CollectionItem> items) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a non-null
        // list is kept by reference.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot, not to an item.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FontTextView text;
        // A recycled FontTextView already has its padding, size and typeface, so only text and
        // colour are set below.
        if (view instanceof FontTextView) {
            text = (FontTextView) view;
        } else {
            text = new FontTextView(context);
            // 6 dp converted to pixels for the screen density, e.g. 12 px at density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            text.setPadding(0, padding, 0, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // When no default typeface is loaded, the view keeps its own.
            if (AppConstants.TYPEFACE_DEFAULT != null) {
                text.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            }
        }
        CollectionItem item = items.get(position);
        // A null message shows empty text, so a reused row never keeps the previous item's
        // message.
        text.setText(item.getMessage() == null ? "" : item.getMessage());
        // The colour is set on every bind for the same reason: a reused row may come from an item
        // with the other availability.
        text.setTextColor(ContextCompat.getColor(context,
                item.isAvailable() ? ColorRes.primary_text_color : ColorRes.out_of_stock_color));
        return text;
    }
}
