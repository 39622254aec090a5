/*
 * Shows a list of Category names as RecyclerView rows, each with its background tinted by a
 * configured color. The list can be swapped with setCollections, and no click handling is set
 * here.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Category;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class SubCollectionAdapter extends RecyclerView.Adapter<SubCollectionAdapter.SubCollectionViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument.
     */
    private List<Category> collections = new ArrayList<>();
    Context context;

    public SubCollectionAdapter(Context context, List<Category> collections) {
        this.collections = collections;
        this.context = context;
    }

    @Override
    public SubCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.subcollection_lists, parent, false);
        return new SubCollectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubCollectionViewHolder holder, final int position) {
        holder.nameText.setText(collections.get(position).getName());
        // Expects the name view's background to be a GradientDrawable; any other background makes
        // the cast throw. Color.parseColor runs on every bind and throws if the configured string
        // is not a recognized color format.
        GradientDrawable backgroundShape = (GradientDrawable) holder.nameText.getBackground();
        backgroundShape.setColor(Color.parseColor(AppConstants.SUB_COLLECTION_COLOR));
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter before the rows redraw.
     */
    public void setCollections(List<Category> collections) {
        this.collections = collections;
    }

    public class SubCollectionViewHolder extends RecyclerView.ViewHolder{
        FontTextView nameText;
        RelativeLayout headLayout;
        public SubCollectionViewHolder(View itemView){
            super(itemView);
            this.nameText =  (FontTextView) itemView.findViewById(ResourceIds.sub_colection_text);
            this.headLayout =  (RelativeLayout) itemView.findViewById(ResourceIds.rel_head);
        }
    }
}
