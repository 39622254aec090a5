package com.qualaro.robin.activity;

import app.parser.ProductCallback;

import com.qualaro.model.Product2;

/** Answer of the product look-up by handle (deep links, "product_handle" extras) for the product page. */
class ProductHandleCallback implements ProductCallback<Product2> {
    private final ProductDetailsActivity activity;

    ProductHandleCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Product2 product) {
        activity.isLoading = false; // as the product-id look-up does: the options take taps once the product is in
        ProductDetailsActivity.dispatchProductLoaded(activity, product, "product_handle");
    }

    @Override
    public void onError(String error) {
        ProductDetailsActivity.handleEmptyProduct(activity);
    }
}
