/*
 * Shows the pickup locations as list rows, each with the store name, an address joined from its
 * parts, and a radio button that is checked only on the row whose position matches the single
 * selected index the caller sets.
 */
package app.telrivel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.qualaro.widget.other.FontTextView;

import java.util.List;

import app.resources.LayoutRes;
import app.resources.R;

/** The pickup stores of the delivery options (name and address of each), the chosen one marked. */
public class PickupStoreAdapter extends BaseAdapter {

    private final Context context;
    private final List<StorePickupApi.PickupLocation> locations;
    /**
     * -1 matches no row, so no radio is checked; rows already drawn keep their old check until the
     * list redraws them.
     */
    private int selectedPosition = -1;

    public PickupStoreAdapter(Context context, List<StorePickupApi.PickupLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused; every field is set below on each call, so no old values
        // remain.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.template_telrivel_retail_store, parent, false);
        }
        StorePickupApi.PickupLocation location = locations.get(position);
        ((FontTextView) view.findViewById(R.id.retail_store_name)).setText(location.getCompanyName());
        String address = location.getAddressLine1();
        if (!location.getAddressLine2().isEmpty()) address += ", " + location.getAddressLine2();
        address += ", " + location.getCity();
        if (!location.getState().isEmpty()) address += ", " + location.getState();
        ((FontTextView) view.findViewById(R.id.retail_store_address)).setText(address);
        ((RadioButton) view.findViewById(R.id.retail_store_radio)).setChecked(position == selectedPosition);
        return view;
    }
}
