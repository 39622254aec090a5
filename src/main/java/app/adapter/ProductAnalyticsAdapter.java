/*
 * Shows a list of analytics items in a RecyclerView, one row per item with a name and a count.
 * Each holder is inflated once, and binding refills it with the item's label or key.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AnalyticsItem;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;

public class ProductAnalyticsAdapter extends RecyclerView.Adapter<ProductAnalyticsAdapter.AnalyticsViewHolder> {

    /**
     * Kept as passed in, not copied; both getItemCount and onBindViewHolder read this same list.
     */
    private ArrayList<AnalyticsItem> items;
    Context context;


    public ProductAnalyticsAdapter(ArrayList<AnalyticsItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(AnalyticsViewHolder holder, int position) {
        AnalyticsItem item = items.get(position);
        // A non-empty label wins and is paired with its own count; otherwise the key and overall
        // doc count are shown. A null label or count would throw here.
        if (item.getLabel().length() > 0) {
            holder.nameView.setText(item.getLabel());
            holder.countView.setText(item.getLabelDocCount().toString());
        } else {
            holder.nameView.setText(item.getKey());
            holder.countView.setText(item.getDocCount().toString());
        }
    }

    @Override
    public AnalyticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_product_analytics, parent, false);

        // Return a new holder instance
        return new AnalyticsViewHolder(itemView);
    }

    // Stores and recycles views as they are scrolled off screen
    public static class AnalyticsViewHolder extends RecyclerView.ViewHolder {

        FontTextView nameView;
        FontTextView countView;


        public AnalyticsViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in the inflated row layout, or the fields stay null and binding
            // fails.
            nameView =  itemView.findViewById(ResourceIds.tvProductName);
            countView =  itemView.findViewById(ResourceIds.tvProductCount);

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
