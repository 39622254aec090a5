/*
 * Shows product attributes as a bold "name: " label followed by a plain value on one horizontal
 * row. setAttributes replaces the backing list, and getView builds each row from the attribute at
 * that position.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qualaro.model.AppConstants;
import com.qualaro.model.ProductAttribute;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

/** The product's attributes (name: value lines) in the product page's details list. */
public class AttributesAdapter extends BaseAdapter {
    private final Context context;
    private List<ProductAttribute> attributes = new ArrayList<>();

    public AttributesAdapter(Context context) {
        this.context = context;
    }

    public void setAttributes(List<ProductAttribute> attributes) {
        // A null list becomes an empty one, so getCount and getView never meet null. A non-null
        // list is kept by reference, not copied.
        this.attributes = attributes == null ? new ArrayList<>() : attributes;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        return attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different attribute once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call builds a new row and its two text views; convertView is never reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // This converts 4dp to pixels using the display density. At density 2.0, it gives 8px
        // above and below each row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        row.setPadding(0, pad, 0, pad);
        ProductAttribute attribute = attributes.get(position);
        FontTextView name = new FontTextView(context);
        name.setTypeface(AppConstants.TYPEFACE_BOLD);
        name.setText(attribute.getName() + ": ");
        FontTextView value = new FontTextView(context);
        value.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        value.setText(attribute.getValue());
        row.addView(name);
        row.addView(value);
        return row;
    }
}
