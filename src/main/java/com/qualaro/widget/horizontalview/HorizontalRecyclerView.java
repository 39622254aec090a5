package com.qualaro.widget.horizontalview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;
import com.qualaro.widget.other.FontTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.DimensionUtils;

/**
 * A horizontal carousel of cards: products (image, name, price) or a widget's dynamic items (image, name).
 * Taps go to the {@link OnItemClickedListener}.
 */
public class HorizontalRecyclerView extends RecyclerView {

    /** What a carousel reports; every method has a no-op default, implement those you need. */
    public interface OnItemClickedListener {
        /** A card was tapped. */
        default void onItemClicked(int position) {
        }

        default void onItemSelected(int position) {
        }

        /** A product card was tapped (designModeEnabled: the store's design preview is on). */
        default void onProductClicked(Product2 product, boolean designModeEnabled) {
        }

        /** A product card was shown. */
        default void onProductBound(Product2 product) {
        }

        default void onClickTracking(Product2 product) {
        }

        default void onAddedToCart(Product2 product, boolean isOptionsSelected) {
        }

        default void onWishlistClicked(int position) {
        }

        default void onVariantClicked(int position) {
        }

        /** The carousel was scrolled back to its start; position = first visible card. */
        default void onScrolledToLeft(int position) {
        }

        /** The carousel was scrolled forward; position = last visible card. */
        default void onNext(int position) {
        }

        // Product-page lists (bundles, cross-sell, recently viewed):

        /** The card at this position came into view. */
        default void onItemShown(int position) {
        }

        /** The card at this position changed (quantity, variant). */
        default void onItemUpdated(int position) {
        }

        default void onItemLongClicked(int position) {
        }

        /** The card's own button (e.g. add) at this position was tapped. */
        default void onButtonClicked(int position) {
        }

        /** A bundle product was ticked or unticked. */
        default void onProductChecked(Product2 product, boolean checked) {
        }

        default void onSelectionChanged(Product2 product, boolean selected) {
        }

        /** A product of the list changed (variant, quantity). */
        default void onProductUpdated(Product2 product) {
        }

        default void onItemRemoved(Product2 product) {
        }
    }

    /**
     * Kept as a field because the scroll listener asks it for visible positions.
     */
    private final LinearLayoutManager layoutManager;
    private final CardAdapter adapter = new CardAdapter();
    private OnItemClickedListener listener;
    private boolean variantPopupEnabled;
    /**
     * Card width in pixels; it also sets the image height, so images are square.
     */
    private int itemWidth;
    private JSONObject addOnConfig = new JSONObject();

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // For example, a 1080 px phone screen gives 1080 / 2.5 = 432 px, so half a card shows past
        // the second.
        itemWidth = defaultItemWidth();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Without a listener, or on a purely vertical scroll event, nothing is reported.
                if (listener == null || dx == 0) {
                    return;
                }
                // Reported only while moving left with the first card fully visible, and always
                // with position 0.
                if (dx < 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    listener.onScrolledToLeft(0);
                } else if (dx > 0) {
                    // Fires on every rightward scroll event, so one swipe can report the same
                    // position many times.
                    listener.onNext(layoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    private static int defaultItemWidth() {
        int columns = DimensionUtils.isTablet() ? 4 : 2;
        return (int) (DimensionUtils.getScreenWidth() / (columns + 0.5f));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    /** Same as {@link #setOnItemClickedListener}. */
    public void setOnItemClickListener(OnItemClickedListener listener) {
        setOnItemClickedListener(listener);
    }

    public OnItemClickedListener getListener() {
        return listener;
    }

    /** Product cards open the variant picker instead of the product page (the listener decides). */
    public void setVariantPopupEnabled(boolean enabled) {
        variantPopupEnabled = enabled;
    }

    public boolean isVariantPopupEnabled() {
        return variantPopupEnabled;
    }

    /** Shows product cards {@code itemWidth} pixels wide. */
    public void setProducts(List<Product2> products, int itemWidth) {
        // A width of 0 or less keeps the previous width.
        if (itemWidth > 0) {
            this.itemWidth = itemWidth;
        }
        adapter.setProducts(products);
    }

    /**
     * Shows the product cards of a product row: addOnConfig's "columns" (cards per screen width) sizes them;
     * a given {@code listener} replaces the current one.
     */
    public void setProducts(List<Product2> products, int rowIndex, JSONObject addOnConfig,
            OnItemClickedListener listener) {
        // A null config counts as empty, which gives the default width.
        this.addOnConfig = addOnConfig == null ? new JSONObject() : addOnConfig;
        double columns = this.addOnConfig.optDouble("columns", 0);
        // Fractional column counts are allowed; for example, 2.5 columns on 1080 px gives 432 px.
        // A missing or non-positive count gives the default.
        itemWidth = columns > 0 ? (int) (DimensionUtils.getScreenWidth() / columns) : defaultItemWidth();
        // A null listener keeps the current one.
        if (listener != null) {
            this.listener = listener;
        }
        adapter.setProducts(products);
    }

    /** Same as {@link #setProducts(List, int, JSONObject, OnItemClickedListener)} without a row. */
    public void setProductsWithConfig(List<Product2> products, JSONObject addOnConfig) {
        setProducts(products, 0, addOnConfig, null);
    }

    /** Shows the dynamic items (banners, categories, ...) of a home widget as cards. */
    public void loadItems(Context context, HomeWidget widget, List<DynamicObject> items, boolean showTitles,
            Activity activity) {
        JSONObject config = widget == null ? null : widget.getAddOnConfig();
        addOnConfig = config == null ? new JSONObject() : config;
        double columns = addOnConfig.optDouble("columns", 0);
        itemWidth = columns > 0 ? (int) (DimensionUtils.getScreenWidth() / columns) : defaultItemWidth();
        // Reset so a colour set by the background overload does not carry over to this widget.
        adapter.titleColor = null;
        adapter.setItems(items, showTitles);
    }

    /**
     * Same as {@link #loadItems(Context, HomeWidget, List, boolean, Activity)} on a widget drawn on
     * {@code backgroundColor}: the titles are shown, light on a dark background and dark on a light one.
     */
    public void loadItems(Context context, HomeWidget widget, List<DynamicObject> items, int backgroundColor,
            Activity activity) {
        loadItems(context, widget, items, true, activity);
        // The alpha byte is forced opaque before measuring. A luminance under 0.5 counts as dark
        // and gets white titles; for example, black gives white titles and white gives black ones.
        adapter.titleColor = ColorUtils.calculateLuminance(backgroundColor | 0xFF000000) < 0.5 ? Color.WHITE : Color.BLACK;
        adapter.notifyDataSetChanged();
    }

    /** Same as {@link #loadItems} without a widget. */
    public void setData(List<DynamicObject> items) {
        // Keeps the current card width and title colour.
        adapter.setItems(items, true);
    }

    public int getItemCountShown() {
        return adapter.getItemCount();
    }

    private final class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        private final List<Product2> products = new ArrayList<>();
        private final List<DynamicObject> items = new ArrayList<>();
        private boolean showTitles = true;
        /** Color of the item titles, or null for the default. */
        Integer titleColor;

        /**
         * Products and items never coexist: setting one list clears the other.
         */
        void setProducts(List<Product2> list) {
            products.clear();
            items.clear();
            if (list != null) {
                products.addAll(list);
            }
            notifyDataSetChanged();
        }

        void setItems(List<DynamicObject> list, boolean titles) {
            products.clear();
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            showTitles = titles;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return products.isEmpty() ? items.size() : products.size();
        }

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Set on every bind because holders are recycled across width changes.
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);
            holder.image.getLayoutParams().height = itemWidth;
            RequestOptions options = new RequestOptions().centerInside()
                    .placeholder(DimensionUtils.placeholderDrawable());
            if (!products.isEmpty()) {
                Product2 product = products.get(position);
                holder.image.loadUrl(product.getImageUrl(), options);
                holder.title.setText(product.getName());
                holder.title.setVisibility(VISIBLE);
                // Product titles always take the price's default colours, undoing any titleColor
                // left on a recycled holder.
                holder.title.setTextColor(holder.price.getTextColors());
                // A price that does not convert hides the price line. Locale.US keeps a decimal
                // point on every device; for example, 12.5 shows as "12.50" before formatting.
                Float price = DimensionUtils.convertPrice(product.getSellingPrice());
                holder.price.setVisibility(price == null ? GONE : VISIBLE);
                if (price != null) {
                    holder.price.setText(DimensionUtils.formatConvertedPrice(
                            String.format(Locale.US, "%.2f", price)));
                }
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // The position is read at tap time, because it may have shifted since
                        // bind; it is -1 (NO_POSITION) while the card is being removed.
                        int at = holder.getBindingAdapterPosition();
                        // The callbacks run in this order: tracking, then the product, then the
                        // position.
                        listener.onClickTracking(product);
                        listener.onProductClicked(product, false);
                        listener.onItemClicked(at);
                    }
                });
                if (listener != null) {
                    // Runs on every bind, so scrolling a card back into view reports it again.
                    listener.onProductBound(product);
                }
            } else {
                DynamicObject item = items.get(position);
                holder.image.loadUrl(item.imageUrl, options);
                holder.title.setText(item.getName());
                if (titleColor != null) {
                    holder.title.setTextColor(titleColor);
                } else {
                    holder.title.setTextColor(holder.price.getTextColors());
                }
                // The title is hidden when titles are off or the name is null or empty.
                holder.title.setVisibility(showTitles && item.getName() != null && !item.getName().isEmpty()
                        ? VISIBLE : GONE);
                holder.price.setVisibility(GONE);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClicked(holder.getBindingAdapterPosition());
                    }
                });
            }
        }
    }

    private static final class CardHolder extends RecyclerView.ViewHolder {
        final QualaroImageView image;
        final FontTextView title;
        final FontTextView price;

        CardHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout card = (LinearLayout) itemView;
            card.setOrientation(LinearLayout.VERTICAL);
            int pad = DimensionUtils.dpToPx(4);
            card.setPadding(pad, pad, pad, pad);
            card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new QualaroImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Height 0 here; bind sets it to the card width.
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            title = new FontTextView(context);
            title.setMaxLines(2);
            title.setGravity(Gravity.START);
            card.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            price = new FontTextView(context);
            price.setTypeface(price.getTypeface(), Typeface.BOLD);
            card.addView(price, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setVisibility(View.VISIBLE);
        }
    }

    /** The products as cards of the given width (the add-on config may still set a column count). */
    public void setProductsWithConfig(List<Product2> products, int width, JSONObject addOnConfig,
            OnItemClickedListener listener) {
        setProducts(products, 0, addOnConfig, listener);
        // The given width applies only when the config sets no column count; with "columns": 3,
        // for example, it is ignored.
        if (this.addOnConfig.optDouble("columns", 0) <= 0 && width > 0) {
            itemWidth = width;
            adapter.notifyDataSetChanged();
        }
    }

    /** The list's look from the store's style JSON: "backgroundColor" (#hex) and "padding" (dp). */
    public void applyStyle(String styleJson, android.app.Activity activity) {
        if (styleJson == null || styleJson.isEmpty()) {
            return;
        }
        try {
            JSONObject style = new JSONObject(styleJson);
            // "backgroundColor" wins over "bgColor". A colour parseColor rejects throws, so the
            // padding is then skipped as well.
            String background = style.optString("backgroundColor", style.optString("bgColor", ""));
            if (!background.isEmpty()) {
                setBackgroundColor(android.graphics.Color.parseColor(background));
            }
            if (style.has("padding")) {
                // Padding is given in dp; for example, 8 becomes 8 dp in pixels on every side.
                int padding = DimensionUtils.dpToPx(style.optInt("padding"));
                setPadding(padding, padding, padding, padding);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
