package app.telrivel;

import org.json.JSONArray;
import org.json.JSONObject;

import app.parser.ProductCallback;

/**
 * Answer of one cart line posted to the store's web cart (StorePickupApi.postCartItems): the line the cart sends
 * back is kept in {@code lines}; when the last posted line has answered ({@code pending} down to 0), the callback
 * gets the lines kept, as JSON text.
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
        if (pending[0] <= 0) callback.onSuccess(lines.toString());
    }
}
