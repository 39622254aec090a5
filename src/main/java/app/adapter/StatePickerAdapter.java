/*
 * Feeds a list of provinces to a picker, one name per row. Tapping a name closes
 * NewAddressActivity's static state dialog and writes the chosen name into its static stateField.
 * Both statics therefore have to be set before any tap.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.Country;
import com.qualaro.robin.activity.NewAddressActivity;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class StatePickerAdapter extends BaseAdapter {
    private List<Country.Province> states;
    private Context context;

    public StatePickerAdapter(Context context, List<Country.Province> states) {
        this.context = context;
        this.states = states;
    }

    /**
     * Only swaps the list reference and does not notify observers, so the caller must call
     * notifyDataSetChanged for the picker to refresh.
     */
    public void setStates(List<Country.Province> states) {
        this.states = states;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        StateViewHolder holder;

        // Each row is inflated once and then reused; the holder kept in the tag holds the name
        // view.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.template_statepicker, null);
            holder = new StateViewHolder();
            holder.stateName = (FontTextView) convertView.findViewById(ResourceIds.textView_countryName);
            convertView.setTag(holder);
        } else {
            holder = (StateViewHolder) convertView.getTag();
        }

        Country.Province state = states.get(position);
        holder.stateName.setText(state.getStateName());
        // The listener reads states at click time. If setStates swapped the list after binding,
        // this position indexes the new list.
        holder.stateName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewAddressActivity.stateDialog.dismiss();
                        NewAddressActivity.stateField.setText(states.get(position).getStateName());
                    }
                }
        );
        return convertView;
    }

    class StateViewHolder {
        FontTextView stateName;
    }
}
