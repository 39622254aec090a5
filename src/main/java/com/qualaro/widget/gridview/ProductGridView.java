package com.qualaro.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.qualaro.model.AppConfig;
import com.qualaro.model.HomeWidget;
import com.qualaro.model.Product2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of product cells ({@link ProductGridAdapter}: image, name, prices, wishlist and quantity controls).
 * It sizes itself to all its rows so it can sit inside a scrolling list (the home feed, the wishlist page).
 * What happens in the cells goes to the {@link OnItemClickedListener}.
 */
public class ProductGridView extends GridView {

    /** What the grid reports; every method has a no-op default, implement those you need. */
    public interface OnItemClickedListener {
        /** A cell was tapped. */
        default void onItemClick(int position) {
        }

        default void onItemSelected(int position) {
        }

        /** A product cell was tapped (designModeEnabled: the store's design preview is on). */
        default void onProductClicked(Product2 product, boolean designModeEnabled) {
        }

        default void onProductSelected(Product2 product) {
        }

        /** A product cell was shown. */
        default void onProductBound(Product2 product) {
        }

        /** The image / info part of a cell was tapped. */
        default void onImageClicked(int position) {
        }

        /** The cell asks to show its variant options (or an html cell was tapped). */
        default void onVariantOptionClicked(int position) {
        }

        /** The product needs options chosen in the variant popup. */
        default void onVariantClicked(int position) {
        }

        default void onWishlistClicked(int position) {
        }

        /** The product was added to the cart from its cell. */
        default void onAddToCart(int position) {
        }

        /** The cell changed the product (quantity, options). */
        default void onProductUpdated(Product2 product, boolean fromBackInStockButton) {
        }

        /** The product was removed (from the cart, or from the wishlist in wishlist mode). */
        default void onItemRemoved(int position) {
        }

        /** The cart quantity of the product changed. */
        default void onCartChanged(int position) {
        }
    }

    /** Columns of the grid; set before the products. */
    public int columnCount = 2;
    /** The grid shows the wishlist: removing a product from the wishlist removes its cell. */
    public boolean wishlistMode;

    private final ProductGridAdapter adapter;
    private final BoundReportingAdapter boundAdapter;
    private List<Product2> products = new ArrayList<>();
    private OnItemClickedListener listener;
    private boolean variantPopupEnabled;

    public ProductGridView(Context context) {
        this(context, null);
    }

    public ProductGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adapter = new ProductGridAdapter(context);
        adapter.setListener(new AdapterListener());
        boundAdapter = new BoundReportingAdapter();
        setNumColumns(columnCount);
        setAdapter(boundAdapter);
        setOnItemClickListener((parent, view, position, id) -> onCellClicked(position));
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    public OnItemClickedListener getListener() {
        return listener;
    }

    /** Products that need options open the variant popup instead of the product page. */
    public void setVariantPopupEnabled(boolean enabled) {
        variantPopupEnabled = enabled;
        adapter.setPopupMode(enabled);
    }

    public boolean isVariantPopupEnabled() {
        return variantPopupEnabled;
    }

    /** Applies a home widget's cell settings (prices, names, html cells...) and its wishlist flag. */
    public void setConfig(HomeWidget widget) {
        if (widget != null) {
            applyConfig(widget.getAddOnConfig(), AppConfig.isWishlistEnabled);
        }
    }

    /** Applies cell settings; showWishlist shows the wishlist button on the cells. */
    public void applyConfig(JSONObject config, boolean showWishlist) {
        if (config == null) {
            config = new JSONObject();
        }
        if (columnCount > 0) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            ProductGridAdapter.cellWidth = (float) width / columnCount;
        }
        adapter.applyConfig(config, showWishlist);
    }

    /** Shows {@code products}; viewType "Grid" shows cells, anything else list rows. */
    public void setProducts(List<Product2> products, String viewType) {
        this.products = products == null ? new ArrayList<>() : products;
        setNumColumns("Grid".equals(viewType) ? Math.max(1, columnCount) : 1);
        adapter.resetExpanded();
        adapter.setProducts(this.products, viewType == null ? "Grid" : viewType);
        refreshItems();
    }

    /** Same as {@link #setProducts}. */
    public void showProducts(List<Product2> products, String viewType) {
        setProducts(products, viewType);
    }

    /** Re-binds the cells (after the cart or the wishlist changed elsewhere). */
    public void refreshItems() {
        boundAdapter.notifyDataSetChanged();
    }

    public List<Product2> getProducts() {
        return products;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as all rows: the grid lives inside a scrolling parent
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private Product2 productAt(int position) {
        return position >= 0 && position < products.size() ? products.get(position) : null;
    }

    private void onCellClicked(int position) {
        if (listener == null) {
            return;
        }
        Product2 product = productAt(position);
        listener.onItemClick(position);
        listener.onItemSelected(position);
        if (product != null) {
            listener.onProductSelected(product);
            listener.onProductClicked(product, false);
        }
    }

    /** Turns the cells' actions into the grid's listener calls. */
    private class AdapterListener implements ProductGridAdapter.OnProductActionListener {
        @Override
        public void onExpandVariants(int position) {
            if (listener != null) {
                listener.onVariantOptionClicked(position);
            }
            refreshItems();
        }

        @Override
        public void onItemRemoved(int position) {
            if (listener != null) {
                listener.onItemRemoved(position);
                listener.onCartChanged(position);
            }
            refreshItems();
        }

        @Override
        public void onQuantityChanged(Product2 modifiedProduct, boolean preference) {
            int position = products.indexOf(modifiedProduct);
            if (listener != null) {
                if (!preference && variantPopupEnabled) {
                    // options still to be chosen
                    listener.onVariantClicked(position);
                } else {
                    listener.onProductUpdated(modifiedProduct, false);
                    listener.onAddToCart(position);
                    listener.onCartChanged(position);
                }
            }
            refreshItems();
        }

        @Override
        public void onPopupRequested(Product2 product) {
            if (listener != null) {
                listener.onVariantClicked(products.indexOf(product));
            }
        }

        @Override
        public void onWishlistChanged(int position) {
            if (listener != null) {
                listener.onWishlistClicked(position);
            }
            if (wishlistMode && position >= 0 && position < products.size()) {
                Product2 removed = products.remove(position);
                if (listener != null && removed != null) {
                    listener.onItemRemoved(position);
                }
            }
            refreshItems();
        }

        @Override
        public void onInfoRequested(int position) {
            if (listener != null) {
                listener.onImageClicked(position);
            }
        }

        @Override
        public void onQuantityDecreased(int position) {
            if (listener != null) {
                Product2 product = productAt(position);
                if (product != null) {
                    listener.onProductUpdated(product, false);
                }
                listener.onCartChanged(position);
            }
            refreshItems();
        }
    }

    /** The grid's adapter: the product cells, reporting each bound product to the listener. */
    private class BoundReportingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = adapter.getView(position, convertView, parent);
            Product2 product = productAt(position);
            if (listener != null && product != null) {
                listener.onProductBound(product);
            }
            return view;
        }
    }
}
