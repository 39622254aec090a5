package app.telrivel;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cart.CartHelper;
import app.parser.ProductCallback;

/**
 * Answer of one cart line posted to the store's web cart (StorePickupApi.postCartItems): the line the cart sends
 * back is kept in {@code lines}; when the last posted line has answered ({@code pending} down to 0), the lines kept
 * go with the web cart's token to the store pickup service (StorePickupApi.updateCheckout), whose answer the
 * callback gets.
 */
class CartItemsCallback implements ProductCallback<JSONObject> {

    private final JSONArray lines;
    private final int[] pending;
    private final ProductCallback<String> callback;

    CartItemsCallback(JSONArray lines, int[] pending, ProductCallback<String> callback) {
        this.lines = lines;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject line) {
        lines.put(line);
        done();
    }

    @Override
    public void onError(String error) {
        done();
    }

    private void done() {
        pending[0]--;
        if (pending[0] > 0) return;
        CartHelper.fetchCart(false, new ProductCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject cart) {
                StorePickupApi.updateCheckout(cart.optString("token"), lines, callback);
            }

            @Override
            public void onError(String error) {
                StorePickupApi.updateCheckout("", lines, callback);
            }
        });
    }
}
