/*
 * Shows a list of image URLs as RecyclerView cells loaded with Glide and reports taps through
 * OnImageClickListener. setImages replaces the list and refreshes every cell. Each tap reads the
 * listener field when it happens, so the listener can be set or changed after the cells are bound.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** A row of product images (by URL), each filling its cell; taps are reported with the image's position. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    private final Context context;
    private List<String> imageUrls = new ArrayList<>();
    private OnImageClickListener clickListener;

    public ImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        setImages(imageUrls);
    }

    public void setImages(List<String> imageUrls) {
        // A null list becomes an empty one, so getItemCount returns 0.
        this.imageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Height fills the row while width wraps; with adjustViewBounds the width follows the
        // image's aspect ratio, and FIT_CENTER keeps the whole image visible.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Loading into a recycled view replaces Glide's earlier request for that view, so an old
        // image does not land in a reused cell.
        Glide.with(context).load(imageUrls.get(position)).into(holder.image);
        holder.image.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, so a cell that moved since
            // binding reports its current place; NO_POSITION (the item was removed) means the tap
            // is ignored.
            int at = holder.getAdapterPosition();
            if (clickListener != null && at != RecyclerView.NO_POSITION) {
                clickListener.onImageClick(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * The holder keeps the ImageView, which is also its item view.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
