/*
 * Wraps the wishlist endpoints for the signed-in user: add and remove share sendWishlistRequest,
 * and fetchWishlist parses the returned products. Each request puts into its body an Authorization
 * value built from a hash of its complete URL, then reports through a callback when StoreApi
 * answers. Server-reported and transport failures are also logged under the GROWAVE integration.
 * The WishlistResultCallback overloads adapt the two-method callback to a single onResult that
 * gets null on success or an error message.
 */
package app.cart.limits;

import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.model.AppConstants;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics2.MetricType;

import app.core.ApiConfig;
import app.core.ShopifyUtils;

import app.parser.ProductCallback;
import parser.StoreApi;

import app.util2.DimensionUtils;

import app.api.LogLevel;

/**
 *
 * Adds, removes and fetches wishlist products of the current user.
 *
 */
public class Wishlist {
    /**
     * onLoaded gets the parsed products and the share_url value, or an empty string when the
     * response has no share_url.
     */
    public interface WishlistFetchCallback {
        void onLoaded(ArrayList<Product2> products,String shareUrl);

        void onError();
    }

    public interface WishlistCallback {
        void failure();

        void success();
    }

    // ------------------- PUBLIC METHODS -------------------

    public static void addToWishlist(String productId, String variantId, WishlistCallback callback) {
        sendWishlistRequest(productId, variantId, "addproducttowishlist", callback);
    }

    public static void removeFromWishlist(String productId, String variantId, WishlistCallback callback) {
        sendWishlistRequest(productId, variantId, "removeproductfromwishlist", callback);
    }

    /**
     * Returns without calling back when no user is signed in, or when building the Authorization
     * value throws, so the caller hears nothing in those cases.
     */
    public static void fetchWishlist(WishlistFetchCallback callback) {
        if (UserSession.getCurrentUser() == null) return;

        String apiUrl = AppConstants.BASE_API_URL + "/v4/wishlist/getwishlist?" +
                "email=" + UserSession.getCurrentUser().email +
                "&appid=" + AppConstants.APP_ID;
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("Authorization", DimensionUtils.buildAuthorization(DimensionUtils.computeHash(apiUrl)));
            StoreApi.fetchJsonWithBody(apiUrl, requestBody, new app.parser.ProductCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonResponse) {
                            try {
                                // A response without status is only logged and triggers no
                                // callback. A status other than success calls onError and logs the
                                // server's message.
                                if (jsonResponse.has("status")) {
                                    if (jsonResponse.optString("status").equalsIgnoreCase("success")) {
                                        ArrayList<Product2> wishList = new ArrayList<>();
                                        // A success without data yields an empty list, not an
                                        // error.
                                        if (jsonResponse.has("data")) {
                                            JSONArray products = jsonResponse.getJSONArray("data");
                                            // Each item fills a Product2, with variant_id stored
                                            // as the option string. Missing keys become empty
                                            // strings through optString, so
                                            // {"productId":"12","title":"Cap"} gives id 12, name
                                            // Cap and empty image, handle and option string.
                                            for (int p = 0; p < products.length(); p++) {
                                                JSONObject prod = products.getJSONObject(p);
                                                Product2 p2 = new Product2();
                                                p2.setProductID(prod.optString("productId"));
                                                p2.setName(prod.optString("title"));
                                                p2.setImageUrl(prod.optString("image"));
                                                p2.setHandle(prod.optString("handle"));
                                                p2.setOptionString(prod.optString("variant_id"));
                                                wishList.add(p2);
                                            }
                                        }
                                        String shareUrl="";
                                        if(jsonResponse.has("share_url"))
                                            shareUrl=jsonResponse.optString("share_url");
                                        callback.onLoaded(wishList,shareUrl);
                                    } else {
                                        callback.onError();
                                        ShopifyUtils.Companion.logEvent(ApiConfig.Integration.GROWAVE.getValue(), apiUrl,0,true,jsonResponse.optString("message", AppConstants.EMPTY_STRING), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                                    }
                                } else {
                                    ShopifyUtils.Companion.logEvent(ApiConfig.Integration.GROWAVE.getValue(), apiUrl,0,true, jsonResponse.optString("message", AppConstants.EMPTY_STRING), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                                }
                            } catch (Exception ex) {
                                // A malformed data array, such as an item that is not an object,
                                // throws JSONException and ends here with onError.
                                callback.onError();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            callback.onError();
                            ShopifyUtils.Companion.logEvent(ApiConfig.Integration.GROWAVE.getValue(), apiUrl,0,true, error, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                        }
                    }
            );
        } catch (NoSuchAlgorithmException | JSONException ex) {
            ex.printStackTrace();
        }
    }

    // ------------------- PRIVATE HELPER -------------------
    private static void sendWishlistRequest(String productId, String variantId, String endpoint, WishlistCallback callback) {
        // Without a signed-in user no request is made and the callback is never invoked.
        if (UserSession.getCurrentUser() == null) return;

        String apiUrl;
        // variant_id is added only when variantId is not null: product 12 with variant 34 sends
        // product_id=12&variant_id=34, and with null it sends only product_id=12.
        if (variantId != null) {
            apiUrl = AppConstants.BASE_API_URL +
                    "/v4/wishlist/" + endpoint +
                    "?email=" + UserSession.getCurrentUser().email +
                    "&product_id=" + productId +
                    "&variant_id=" + variantId +"&appid="+AppConstants.APP_ID;
        } else {
            apiUrl = AppConstants.BASE_API_URL +
                    "/v4/wishlist/" + endpoint +
                    "?email=" + UserSession.getCurrentUser().email +
                    "&product_id=" + productId+"&appid="+AppConstants.APP_ID;
        }

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("Authorization", DimensionUtils.buildAuthorization(DimensionUtils.computeHash(apiUrl)));
            StoreApi.fetchJsonWithBody(apiUrl, requestBody, new app.parser.ProductCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {
                                // A response with no status key calls neither success nor failure
                                // and logs nothing.
                                if (response.has("status")) {
                                    if (response.optString("status").equalsIgnoreCase("success")) {
                                        callback.success();
                                    } else {
                                        callback.failure();
                                        ShopifyUtils.Companion.logEvent(ApiConfig.Integration.GROWAVE.getValue(), apiUrl,0,true, response.optString("message", AppConstants.EMPTY_STRING), AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                                    }
                                }
                            } catch (Exception ex) {
                                // An exception thrown from the caller's success() is also caught
                                // here, in which case failure() runs after success().
                                callback.failure();
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) {
                            callback.failure();

                            ShopifyUtils.Companion.logEvent(ApiConfig.Integration.GROWAVE.getValue(), apiUrl,0,true, error, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                        }
                    }
            );
        } catch (NoSuchAlgorithmException | JSONException ex) {
            ex.printStackTrace();
        }
    }

    /** Result of a wishlist request for callers that only show an error: null on success, else the message. */
    public interface WishlistResultCallback {
        void onResult(String errorMsg);
    }

    /**
     * The overload is chosen by callback type, so a bare null callback would not compile; callers
     * must pass a typed value.
     */
    public static void addToWishlist(String productId, String variantId, WishlistResultCallback callback) {
        addToWishlist(productId, variantId, toWishlistCallback(callback));
    }

    public static void removeFromWishlist(String productId, String variantId, WishlistResultCallback callback) {
        removeFromWishlist(productId, variantId, toWishlistCallback(callback));
    }

    /**
     * failure() starts from a fixed English message and swaps in the app's string resource when
     * the application instance can supply it. It then passes the key generic_error_message, with
     * that text as the fallback, to LanguageManager.translateOr and hands the result to onResult.
     * success() passes null.
     */
    private static WishlistCallback toWishlistCallback(WishlistResultCallback callback) {
        return new WishlistCallback() {
            @Override
            public void failure() {
                String message = "Something went wrong. Please try again.";
                try {
                    message = com.qualaro.robin.kotlin.MyApplicationKt.Companion.getInstance().getString(app.resources.StringRes.generic_error_message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(app.util2.LanguageManager.translateOr("generic_error_message", message));
            }

            @Override
            public void success() {
                callback.onResult(null);
            }
        };
    }
}
