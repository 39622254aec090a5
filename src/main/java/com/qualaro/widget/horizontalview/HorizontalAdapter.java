package com.qualaro.widget.horizontalview;

/**
 * A horizontal row of a product's option values on the product page, which the page restyles from the
 * store's low-code settings (ProductDetailsActivity.applyOptionStyles).
 */
public interface HorizontalAdapter {

    /** The values' look changed (colours, shape, font): redraw them. */
    void notifyDataSetChanged();
}
