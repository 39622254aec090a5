/*
 * Stacks banner images in a vertical RecyclerView, each itemWidth pixels wide and as tall as its
 * aspect ratio gives. setData reads the default ratio and spacing from the config, fixes the
 * width, and hands the banners to the inner BannerAdapter. BannerAdapter reads those three fields
 * of this view at bind time. A banner's own aspectRatio wins over the config's, and the config's
 * wins over 2.
 */
package com.qualaro.widget.verticallist.smartbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DynamicObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util2.DimensionUtils;

/**
 * A vertical list of full-width banner images, each as tall as addOnConfig's "aspectRatio" (width / height)
 * makes it; "spacing" (dp) between them. Taps are reported through an item touch listener.
 */
public class BannerImageListview extends RecyclerView {
    private final BannerAdapter adapter = new BannerAdapter();
    private int itemWidth;
    /**
     * Used for banners with no ratio of their own until setData reads the config.
     */
    private float aspectRatio = 2f;
    private int spacing;

    public BannerImageListview(Context context) {
        this(context, null);
    }

    public BannerImageListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Nested scrolling is off, so the list does not scroll by itself inside a scrolling
        // parent.
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
        // Holds the screen width until setData gives a width, so items bound before setData still
        // get a size.
        itemWidth = DimensionUtils.getScreenWidth();
    }

    /** Shows the banners of a widget, {@code width} pixels wide. */
    public void setData(List<DynamicObject> banners, JSONObject addOnConfig, int width) {
        JSONObject config = addOnConfig == null ? new JSONObject() : addOnConfig;
        double ratio = config.optDouble("aspectRatio", 2.0);
        // A missing, zero or negative ratio falls back to 2, a banner twice as wide as it is tall.
        aspectRatio = ratio > 0 ? (float) ratio : 2f;
        spacing = DimensionUtils.dpToPx(config.optInt("spacing", 0));
        // A width of zero or less means the screen width.
        itemWidth = width > 0 ? width : DimensionUtils.getScreenWidth();
        adapter.setItems(banners);
    }

    /** Same as {@link #setData}. */
    public void setBanners(List<DynamicObject> banners, JSONObject addOnConfig, int width) {
        setData(banners, addOnConfig, width);
    }

    private final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DynamicObject> items = new ArrayList<>();

        /**
         * Copies the list, so later changes to the caller's list show only after the next
         * setItems; a null list empties the banners.
         */
        void setItems(List<DynamicObject> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            QualaroImageView image = new QualaroImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DynamicObject item = items.get(position);
            float ratio = item.aspectRatio > 0 ? (float) item.aspectRatio : aspectRatio;
            // The height is the width over the ratio, so 1080 px at ratio 2 gives a banner 540 px
            // tall.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, Math.round(itemWidth / ratio));
            // Only the last banner has no bottom gap.
            params.bottomMargin = position < items.size() - 1 ? spacing : 0;
            holder.itemView.setLayoutParams(params);
            ((QualaroImageView) holder.itemView).loadUrl(item.imageUrl,
                    new RequestOptions().placeholder(DimensionUtils.placeholderDrawable()));
        }
    }
}
