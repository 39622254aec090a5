/*
 * Shows shipping rates as radio buttons labelled "title - price", with exactly the row at
 * selectedIndex checked. setSelectedIndex stores the index and calls notifyDataSetChanged so every
 * visible row re-evaluates its checked state. Buttons are tinted with the accent color when
 * enabled and light grey when disabled. Any failure while binding is logged and the row is
 * returned as it stands.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.PriceFormatter;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.model.AppConstants;
import com.qualaro.model.ShippingRate;

import java.util.List;

public class ShippingAdapter extends BaseAdapter {
    Context context;
    List<ShippingRate> items;
    LayoutInflater inflater;
    /**
     * Starts at 0, so the first rate is checked until set; an index outside the list leaves no row
     * checked.
     */
    private int selectedIndex;
    public ShippingAdapter(Context context, List<ShippingRate> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from ( context );
    }

    public void setSelectedIndex ( int selectedIndex )
    {
        this.selectedIndex = selectedIndex;
        // Redraws all rows so the previously checked button is cleared, not just the new one.
        notifyDataSetChanged();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        try {
            if (view == null) {
                view = inflater.inflate ( LayoutRes.template_shipping_selector, null );

                viewHolder = new ViewHolder();
                viewHolder.radioButton = view.findViewById(ResourceIds.shipping_radiobutton);
                view.setTag ( viewHolder );
            } else {
                viewHolder = (ViewHolder) view.getTag ();
            }
            // A rate titled "Standard" with price "5" is shown as "Standard - " followed by the
            // formatted price. The price string is parsed with Float.valueOf, and a parse failure
            // falls into the catch below.
            viewHolder.radioButton.setText ( items.get ( i ).title + " - " + PriceFormatter.formatPriceIntegerOption ( Float.valueOf ( items.get ( i ).price ), false ) );
            viewHolder.radioButton.setTypeface ( AppConstants.TYPEFACE_DEFAULT );
            // State lists match top to bottom and the first match wins; the negated entry matches
            // any button that is not enabled.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{-android.R.attr.state_enabled}, //disabled
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{

                            Color.LTGRAY, //disabled
                            Color.parseColor ( AppConstants.ACCENT_COLOR ) //enabled

                    }
            );
            viewHolder.radioButton.setButtonTintList ( colorStateList );//set the color tint list
            // Setting false explicitly matters because a recycled button may still be checked from
            // another row.
            if ( selectedIndex == i )
                viewHolder.radioButton.setChecked ( true );
            else
                viewHolder.radioButton.setChecked ( false );
        }
        catch ( Exception e ){
            MyApplicationKt.logException(e,false);
            e.printStackTrace ();
        }
        return view;
    }


    static class ViewHolder {
        RadioButton radioButton;
    }
}
