/*
 * An image view whose height is its measured width divided by aspectRatio, square (ratio 1) until
 * setAspectRatio changes it.
 */
package com.qualaro.widget.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view whose height follows its width by an aspect ratio (width / height), square by default. */
public class AspectRatioImageView extends AppCompatImageView {
    private float aspectRatio = 1f;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero, negative, NaN and unchanged ratios are ignored. This keeps the divisor in
        // onMeasure positive and spares a layout pass when the value is the same.
        if (aspectRatio > 0 && aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Keeps the width the superclass measured and replaces the height, ignoring the height
        // spec and truncating. Width 1080 at ratio 1.5 gives 720; width 1000 at ratio 3 gives 333.
        setMeasuredDimension(width, (int) (width / aspectRatio));
    }
}
