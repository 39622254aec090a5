/*
 * Lays out a widget's image tiles in a grid, with the column count held by a GridLayoutManager.
 * bindItems reads the column count and spacing from the config, works out one tileWidth for the
 * given width, and hands the items to the inner TileAdapter. Because TileAdapter is an inner
 * class, it reads tileWidth, spacing and the click listener from this view each time it binds a
 * tile or a tile is tapped. Each tile's height comes from its item's aspectRatio, and margins
 * split the spacing so that every column's tile has the same width.
 */
package com.qualaro.widget.verticallist.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DynamicObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.util2.DimensionUtils;

/**
 * A grid of items (images of an image-grid widget) laid out by a GridLayoutManager with a settable column count.
 * {@link #bindItems} shows a widget's tiles: addOnConfig's "columns" (default 2) tiles per row, "spacing" (dp)
 * between them, each tile as tall as its item's aspectRatio (width / height, default 1) makes it.
 */
public class DynamicGridView extends RecyclerView {
    private final GridLayoutManager gridLayoutManager;
    private final TileAdapter adapter = new TileAdapter();
    private OnItemClickedListener onItemClickedListener;
    private int tileWidth;
    private int spacing;

    /** Told the position of the tile the user tapped. */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public DynamicGridView(Context context) {
        this(context, null);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grid starts with 2 columns until setColumnCount or bindItems changes it.
        gridLayoutManager = new GridLayoutManager(context, 2);
        setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off, so the grid does not scroll on its own inside a
        // scrolling parent.
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    public int getColumnCount() {
        return gridLayoutManager.getSpanCount();
    }

    public void setColumnCount(int columns) {
        // A column count below one is raised to one, so the position % columns and position /
        // columns steps in binding never divide by zero.
        gridLayoutManager.setSpanCount(Math.max(1, columns));
    }

    /** Shows the tiles of a widget in a grid {@code width} pixels wide. */
    public void bindItems(List<DynamicObject> items, JSONObject addOnConfig, int width) {
        JSONObject config = addOnConfig == null ? new JSONObject() : addOnConfig;
        // A missing "columns" key gives 2, and a zero or negative value gives 1.
        int columns = Math.max(1, config.optInt("columns", 2));
        setColumnCount(columns);
        spacing = DimensionUtils.dpToPx(Math.max(0, config.optInt("spacing", 0)));
        // A width of zero or less falls back to the screen width.
        int gridWidth = width > 0 ? width : DimensionUtils.getScreenWidth();
        // Spacing goes only between columns. With 300 px, 3 columns and 12 px spacing, each tile
        // is (300 - 24) / 3 = 92 px. The floor of 1 keeps the width positive when the spacing
        // fills the whole row.
        tileWidth = Math.max(1, (gridWidth - spacing * (columns - 1)) / columns);
        adapter.setItems(items);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        onItemClickedListener = listener;
    }

    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<DynamicObject> items = new ArrayList<>();

        /**
         * Copies the list, so later changes to the caller's list show only after the next
         * setItems; a null list empties the grid.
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
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
            };
            image.setOnClickListener(v -> {
                // The position is read at tap time. NO_POSITION means the holder is no longer
                // bound to an item, for example while the data is being replaced, so the tap is
                // dropped.
                int position = holder.getBindingAdapterPosition();
                if (position != NO_POSITION && onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DynamicObject item = items.get(position);
            int columns = getColumnCount();
            float ratio = item.aspectRatio > 0 ? (float) item.aspectRatio : 1f;
            // the cell of a column is gridWidth / columns wide: its margins leave every tile tileWidth wide
            int column = position % columns;
            // The height is tileWidth divided by the item's ratio, so 92 / 1.5 rounds to 61 px. A
            // ratio of zero or less counts as 1, which gives a square tile.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(tileWidth / ratio));
            // With 3 columns and 12 px spacing, the columns get left/right margins of 0/8, 4/4 and
            // 8/0. Each tile therefore loses 8 px from its 100 px cell and is 92 px wide.
            params.leftMargin = column * spacing / columns;
            params.rightMargin = spacing - (column + 1) * spacing / columns;
            // Every row but the last gets a bottom gap. With 7 items in 3 columns the last row is
            // 6 / 3 = 2, so only position 6 gets none.
            params.bottomMargin = position / columns < (items.size() - 1) / columns ? spacing : 0;
            holder.itemView.setLayoutParams(params);
            holder.itemView.setContentDescription(item.name);
            ((QualaroImageView) holder.itemView).loadUrl(item.imageUrl,
                    new RequestOptions().placeholder(DimensionUtils.placeholderDrawable()));
        }
    }
}
