/*
 * A horizontal LinearLayout that acts as its own HorizontalAdapter. notifyDataSetChanged redraws
 * every child and requests a new layout.
 */
package com.qualaro.widget.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/** The horizontal row that holds one option's value chips on the product page. */
public class ProductOptionView extends LinearLayout implements HorizontalAdapter {

    public ProductOptionView(Context context) {
        this(context, null);
    }

    public ProductOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws and re-lays out what is already there. It never adds or removes children,
        // so callers change the child views themselves before calling it.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        requestLayout();
    }
}
