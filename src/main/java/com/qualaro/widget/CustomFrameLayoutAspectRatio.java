/*
 * Fixes its own size before the children are measured. When a positive ratio is set and the width
 * is constrained, the height is computed from the width, and both are passed to FrameLayout as
 * exact sizes.
 */
package com.qualaro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout whose height follows its width by an aspect ratio (width / height); 0 = measured normally. */
public class CustomFrameLayoutAspectRatio extends FrameLayout {
    private float aspectRatio = 0f;

    public CustomFrameLayoutAspectRatio(Context context) {
        super(context);
    }

    public CustomFrameLayoutAspectRatio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayoutAspectRatio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Layout is requested only on an actual change, so setting the same ratio again does
        // nothing.
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no usable size to derive from, so the normal specs are used,
        // as they are for a ratio of 0 or below.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width divided by the ratio, rounded to the nearest pixel; for example,
            // width 1000 with ratio 1.5 gives 666.67, which becomes 667.
            int height = Math.round(width / aspectRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
