package listener;

import app.model2.Product2;

/** Taps on the products of a live-video product list: the product, or its position in the list. */
public interface ProductClickCallback {
    void onProductClick(Product2 product);

    void onProductPositionClick(int position);
}
