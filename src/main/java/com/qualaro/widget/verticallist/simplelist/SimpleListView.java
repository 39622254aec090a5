/*
 * Shows a plain text list whose rows are the names of the given items, one FontTextView per row.
 * setData hands the list to TitleAdapter, which copies it and works out every row's title once, up
 * front. getView and getTitles then read those stored titles. onMeasure asks for an unbounded
 * height, so the list is measured as tall as all its rows.
 */
package com.qualaro.widget.verticallist.simplelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qualaro.model.Category;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

import app.util2.DimensionUtils;

/**
 * A list of titles (a category menu): one row per item, showing a category's or dynamic item's name, as tall
 * as all its rows (it sits inside a scrolling page). Rows are tapped through setOnItemClickListener.
 */
public class SimpleListView extends ListView {
    private final TitleAdapter adapter = new TitleAdapter();

    public SimpleListView(Context context) {
        this(context, null);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /** Shows one row per item of a widget (Category, DynamicObject or text). */
    public void setData(List<?> items, HomeWidget widget) {
        adapter.setItems(items);
    }

    /** The row texts shown. */
    public List<String> getTitles() {
        // Returns a copy, so callers cannot change the adapter's titles.
        return new ArrayList<>(adapter.titles);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes ListView measure every row and take their summed
        // height instead of scrolling. The value is shifted right by two because MeasureSpec keeps
        // the mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private static String titleOf(Object item) {
        if (item instanceof Category) {
            return ((Category) item).getName();
        }
        if (item instanceof DynamicObject) {
            return ((DynamicObject) item).getName();
        }
        // Any other item uses its toString, and a null item shows an empty row.
        return item == null ? "" : item.toString();
    }

    private static final class TitleAdapter extends BaseAdapter {
        private final List<Object> items = new ArrayList<>();
        /**
         * Kept index for index with items; setItems fills both lists together.
         */
        private final List<String> titles = new ArrayList<>();

        void setItems(List<?> list) {
            items.clear();
            titles.clear();
            if (list != null) {
                for (Object o : list) {
                    items.add(o);
                    titles.add(titleOf(o));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a FontTextView, otherwise a new one is
            // made. The padding is set on every bind either way.
            FontTextView row = convertView instanceof FontTextView ? (FontTextView) convertView
                    : new FontTextView(parent.getContext());
            int pad = DimensionUtils.dpToPx(12);
            row.setPadding(pad, pad, pad, pad);
            row.setText(titles.get(position));
            return row;
        }
    }
}
