/*
 * Shows event attributes in a RecyclerView, one row per attribute with its name and value in two
 * text views. The list passed to the constructor is held as is and read by position in
 * getItemCount and onBindViewHolder. onCreateViewHolder inflates a row, and the holder finds both
 * text views once, so each bind only sets text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.EventAttribute;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;

public class EventAnalyticsAdapter extends RecyclerView.Adapter<EventAnalyticsAdapter.EventViewHolder> {
    private ArrayList<EventAttribute> analyticsItems;
    Context context;
    public EventAnalyticsAdapter(ArrayList<EventAttribute> analyticsItems, Context context) {
        this.analyticsItems = analyticsItems;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        // Both fields are overwritten on every bind, so a recycled holder keeps no text from the
        // attribute it showed before.
        EventAttribute item = analyticsItems.get(position);
        holder.nameView.setText(item.getName());
        holder.valueView.setText(item.getValue());
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row the RecyclerView's layout
     * params while leaving attachment to the RecyclerView.
     */
    @Override
    public EventAnalyticsAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_event_analytics, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return analyticsItems.size();
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        public FontTextView nameView;
        public FontTextView valueView;


        /**
         * Views are looked up here once per holder rather than on each bind.
         */
        public EventViewHolder(View view) {
            super(view);

            nameView = (FontTextView) view.findViewById(ResourceIds.tvName);
            valueView = (FontTextView) view.findViewById(ResourceIds.tvValue);
        }


    }
}
