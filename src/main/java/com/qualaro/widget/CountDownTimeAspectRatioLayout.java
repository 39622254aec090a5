/*
 * Sizes a frame layout so that one side comes from the parent's measure spec and the other is that
 * side times a ratio read from XML attributes. The constructor reads the ratio, the enable flag
 * and which side leads. onMeasure turns these into two exact specs before FrameLayout measures the
 * children, and setAspectRatio can change the ratio later.
 */
package com.qualaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.StyleableRes;

public final class CountDownTimeAspectRatioLayout extends FrameLayout {

    private float aspectRatio;
    private boolean aspectRatioEnabled;
    /**
     * 0 makes the width lead and 1 makes the height lead; any other value makes onMeasure throw
     * IllegalStateException.
     */
    private int dominantMeasurement;

    public CountDownTimeAspectRatioLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableRes.AspectRatioImageView);
        // When the attributes are absent, the defaults are a ratio of 0.41, the flag off, and the
        // width leading (0).
        aspectRatio = typedArray.getFloat(StyleableRes.AspectRatioImageView_aspectRatio,0.41f);
        aspectRatioEnabled = typedArray.getBoolean(StyleableRes.AspectRatioImageView_aspectRatioEnabled, false);
        dominantMeasurement = typedArray.getInt(StyleableRes.AspectRatioImageView_dominantMeasurement, 0);
        // The values must be read before the TypedArray is recycled.
        typedArray.recycle();
    }

    /**
     * Get the image's width to height ratio.
     *
     * @return The image's width to height ratio.
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width;
        final int height;
        switch (dominantMeasurement) {
            case 0: //measurement.width:
                width = MeasureSpec.getSize(widthMeasureSpec);
                // A width of 1000 px with the default 0.41 gives a height of 410; the int cast
                // drops any fraction.
                height = (int) (width * aspectRatio);
                break;
            case 1: //measurement.height:
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Here the ratio multiplies the height, so a height of 500 with 0.41 gives a width
                // of 205.
                width = (int) (height * aspectRatio);
                break;
            default:
                throw new IllegalStateException("Unknown measurement with ID " + dominantMeasurement);
        }
        // Both sides become EXACTLY, so the children are measured inside the computed box whatever
        // mode the parent passed.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // onMeasure applies the ratio whether or not this flag is set; the flag only decides
        // whether a new ratio triggers a layout pass at once.
        if (this.aspectRatioEnabled){
            requestLayout();
        }
    }
}
