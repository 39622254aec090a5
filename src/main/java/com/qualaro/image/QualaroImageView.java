package com.qualaro.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** An image view that loads remote images with Glide, optionally keeping a given aspect ratio (width / height). */
public class QualaroImageView extends AppCompatImageView {
    /**
     * 0 means no fixed ratio; onMeasure then keeps the normal measured size.
     */
    private float aspectRatio = 0f;

    public QualaroImageView(Context context) {
        super(context);
    }

    public QualaroImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QualaroImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads {@code url} into this view with the given Glide options. */
    public void loadUrl(String url, RequestOptions options) {
        loadUrl(url, options, false, 0f);
    }

    /**
     * Loads {@code url} into this view; when {@code keepAspectRatio} is set, the view's height follows its width
     * by {@code aspectRatio} (width / height).
     */
    public void loadUrl(String url, RequestOptions options, boolean keepAspectRatio, float aspectRatio) {
        // A ratio is kept only when asked for and positive; 0 or less turns it off. The layout is
        // requested only when the ratio changes, so repeated loads with the same ratio cost no
        // extra layout pass.
        float ratio = keepAspectRatio && aspectRatio > 0 ? aspectRatio : 0f;
        if (ratio != this.aspectRatio) {
            this.aspectRatio = ratio;
            requestLayout();
        }
        if (url == null || url.isEmpty()) {
            // Glide refuses to load or clear for a destroyed Activity, so this step is skipped
            // then.
            if (!isDestroyedContext()) {
                // Cancels any earlier Glide load, so a late result cannot replace the placeholder
                // set below.
                Glide.with(this).clear(this);
            }
            // A placeholder drawable wins over a placeholder id. With neither, the view keeps
            // whatever it showed before.
            if (options != null && options.getPlaceholderDrawable() != null) {
                setImageDrawable(options.getPlaceholderDrawable());
            } else if (options != null && options.getPlaceholderId() != 0) {
                setImageResource(options.getPlaceholderId());
            }
            return;
        }
        if (isDestroyedContext()) {
            return;
        }
        if (options != null) {
            Glide.with(this).load(url).apply(options).into(this);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }

    /** Same as {@link #loadUrl(String, RequestOptions)}. */
    public void loadImage(String url, RequestOptions options) {
        loadUrl(url, options);
    }

    /** Loads {@code url} into this view with Glide's default options. */
    public void loadImage(String url) {
        loadUrl(url, null);
    }

    /** Same as {@link #loadUrl(String, RequestOptions, boolean, float)}. */
    public void loadImageWithAspectRatio(String url, RequestOptions options, boolean keepAspectRatio, float aspectRatio) {
        loadUrl(url, options, keepAspectRatio, aspectRatio);
    }

    /**
     * Unwraps ContextWrappers until it reaches an Activity or a plain context. Only a destroyed
     * Activity counts, so an application context always passes.
     */
    private boolean isDestroyedContext() {
        Context c = getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof android.app.Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof android.app.Activity && ((android.app.Activity) c).isDestroyed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) {
            int width = getMeasuredWidth();
            // The height follows the width. For example, width 1080 with ratio 1.5 gives a height
            // of 720.
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
