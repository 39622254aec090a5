/*
 * Shows banner images in a ViewPager2 inside a FrameLayout, one page per item, with the height
 * derived from the width by the configured ratio. setSliderItems reads the config, reloads the
 * inner adapter and restarts the autoplay timer. The advance runnable then reposts itself on a
 * main-thread handler while autoplay is on and there are at least two slides. Detaching from the
 * window removes pending advances, and only another setSliderItems call starts them again.
 */
package com.qualaro.widget.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.request.RequestOptions;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DynamicObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util2.DimensionUtils;

/**
 * A swipeable slider of banner images. addOnConfig: "aspectRatio" (width / height, default 2), "autoplay"
 * (boolean) and "interval" (seconds between slides, default 4). Tapping a slide reports its item.
 */
public class CustomImageSlider extends FrameLayout {

    public interface OnItemClickedListener {
        void onItemClicked(DynamicObject item);
    }

    private final ViewPager2 pager;
    private final SlideAdapter adapter = new SlideAdapter();
    /**
     * Bound to the main looper, so advance always runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickedListener listener;
    private float aspectRatio = 2f;
    private long intervalMs = 4000;
    private boolean autoplay;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (autoplay && count > 1) {
                // Wraps from the last slide to the first: with 3 slides, index 2 goes to (2 + 1) %
                // 3 = 0. The count is read on each run, so shrinking to one slide stops the loop.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, intervalMs);
            }
        }
    };

    public CustomImageSlider(Context context) {
        this(context, null);
    }

    public CustomImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    /** Shows one slide per item (its image), sized and played as addOnConfig says. */
    public void setSliderItems(List<DynamicObject> items, JSONObject addOnConfig) {
        JSONObject config = addOnConfig == null ? new JSONObject() : addOnConfig;
        double ratio = config.optDouble("aspectRatio", 2.0);
        // A zero or negative ratio falls back to 2, keeping the division in onMeasure positive.
        aspectRatio = ratio > 0 ? (float) ratio : 2f;
        autoplay = config.optBoolean("autoplay", false);
        // Converts seconds to ms with a one-second floor. 2.5 gives 2500; 0.2 gives 200, which
        // becomes 1000; a negative interval also becomes 1000.
        intervalMs = Math.max(1000L, (long) (config.optDouble("interval", 4.0) * 1000));
        adapter.setItems(items);
        requestLayout();
        // The earlier pending advance is removed first, so repeated calls never leave two timers
        // stepping the pager at once.
        handler.removeCallbacks(advance);
        if (autoplay) {
            handler.postDelayed(advance, intervalMs);
        }
    }

    public int getSlideCount() {
        return adapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0 && aspectRatio > 0) {
            // Forces an exact height from the width, whatever the parent offered. 1080 px at ratio
            // 2 gives 540; at ratio 1.7 it gives 635.29, rounded to 635.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting runnable, so the handler no longer holds the view once it
        // leaves the window.
        handler.removeCallbacks(advance);
    }

    private final class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DynamicObject> items = new ArrayList<>();

        void setItems(List<DynamicObject> list) {
            // Copies the given list into the adapter's own, so later changes to the caller's list
            // do not reach the slider.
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
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the image view, which
            // is all a slide needs.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DynamicObject item = items.get(position);
            QualaroImageView image = (QualaroImageView) holder.itemView;
            image.loadUrl(item.imageUrl, new RequestOptions().placeholder(DimensionUtils.placeholderDrawable()));
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The lambda reports the item bound at this position.
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            });
        }
    }
}
