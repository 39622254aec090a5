package com.qualaro.widget.verticallist.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A grid of items (images of an image-grid widget) laid out by a GridLayoutManager with a settable column count. */
public class DynamicGridView extends RecyclerView {
    private final GridLayoutManager gridLayoutManager;

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridLayoutManager = new GridLayoutManager(context, 2);
        setLayoutManager(gridLayoutManager);
        setNestedScrollingEnabled(false);
    }

    public int getColumnCount() {
        return gridLayoutManager.getSpanCount();
    }

    public void setColumnCount(int columns) {
        gridLayoutManager.setSpanCount(Math.max(1, columns));
    }
}
