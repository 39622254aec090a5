/*
 * Drives the store's remote cart over HTTP. clearAndAddToCart clears the cart, then sends one add
 * request per product; once every add request has answered, fetchCart reads the cart back and
 * passes it to the caller's callback. Every cart request goes through StoreApi.fetchJsonWithBody
 * with the shared static headers object, which is built once when the class loads. loginToShopify
 * separately signs the current user in through an off-screen WebView, either by loading a token
 * URL or by running configured JavaScript with the user's details filled in. Exceptions are
 * recorded and printed rather than thrown to callers.
 */
package app.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualaro.model.AppConstants;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import analytics2.MetricType;

import app.api.LogLevel;

import app.api.Screen;

import app.core.ApiErrorTracker;

import app.parser.ProductCallback;

import parser.StoreApi;

import app.util2.DimensionUtils;

import app.localdb.Preferences2;

public class CartHelper {

    /**
     * Built once in the static block below; if the JSON literal fails to parse, it is left null.
     */
    static JSONObject headers;
    static {
        try {
            // The literal uses single quotes, which the lenient org.json parser accepts, so the
            // result is an object with one User-Agent entry.
            headers = new JSONObject("{'User-Agent': 'Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36'}");

        } catch (JSONException e) {
            com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
            e.printStackTrace();
        }
    }
    /**
     * This raw-typed entry point forwards unchecked. The list must hold Product2 elements, or the
     * loop in addItemsToCart throws a ClassCastException, which its outer handler reports to the
     * callback as an error.
     */
    static void addToCart(List products, ProductCallback callback) {
        addItemsToCart(products, callback);
    }

    /**
     * Sends all add requests back to back without waiting, then joins on the shared counter. An
     * empty list sends nothing, so fetchCart never runs and the callback is never called.
     */
    private static void addItemsToCart(List<Product2> products, ProductCallback<JSONObject> callback) {
        // Counts answered add requests; the cart is fetched once all have answered
        final int[] k = {0};
        // String.format fills in the variant id and quantity, and %d requires quantity to be an
        // integral type.
        final String addToCartURL = AppConstants.STORE_URL + "/cart/add.js?id=%s&quantity=%d";
        try {
            for (Product2 product : products) {
                String path = String.format(addToCartURL, DimensionUtils.toVariantId(product.optionString), product.quantity);
                // Each name in the attributes object becomes a properties[key]=value query
                // parameter. If one key fails, it is logged and skipped, and the remaining keys
                // are still appended.
                if (product.customAttributes != null) {
                    try {
                        for (int i = 0; i < product.customAttributes.names().length(); i++) {
                            try {
                                String key = product.customAttributes.names().get(i).toString();
                                path += "&properties[" + key + "]=" + product.customAttributes.getString(key);
                            } catch (Exception e) {
                                com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
                        e.printStackTrace();
                    }
                }
                // Answers can arrive in any order, so completion is tracked only through the
                // shared counter, not by position.
                StoreApi.fetchJsonWithBody(path, headers, new ProductCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        k[0]++;
                        // Successes and errors both count toward the total. For example, with 3
                        // products where the second fails, the third answer brings k[0] to 3 and
                        // triggers the single cart fetch.
                        if (k[0] == products.size()) {
                            fetchCart(false, callback);
                        }
                        // The event logs the unfilled URL template, not the product's path, so
                        // every add shares one event key.
                        ApiErrorTracker.Companion.logEvent(Screen.CART.getKey(),
                                "/cart/add.js?id=%s&quantity=%d", response, LogLevel.INFO, MetricType.API_TRACKER);

                    }

                    @Override
                    public void onError(String error) {
                        // Errors advance the same counter, so a failed add cannot stall the final
                        // cart fetch.
                        k[0]++;
                        if (k[0] == products.size()) {
                            fetchCart(false, callback);
                        }
                        try {
                            JSONObject errormsg = new JSONObject();
                            errormsg.put("message", error);

                            ApiErrorTracker.Companion.logEvent(Screen.CART.getKey(),
                                    "/cart/add.js?id=%s&quantity=%d", errormsg, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Reached if building or sending a request throws. Requests already sent may still
            // answer and trigger fetchCart, so the callback can receive this error and a later
            // result too.
            com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
            e.printStackTrace();
            ApiErrorTracker.Companion.logException(Screen.CART.getKey(),
                    addToCartURL, e);

            callback.onError("Exception while Adding product to cart");
        }

    }

    // Escapes a value for use inside a JavaScript string literal
    private static String escapeJs(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled; for example, it's becomes it\'s rather than it\\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /** The number of lines in the device's cart. */
    public static int getItemCount() {
        // Counts rows in the local SQLite cart through a new helper on the application instance,
        // not in the remote store cart.
        return app.localdb.CartDatabase.getCartCount(new app.localdb.QualaroSqliteHelper(com.qualaro.robin.kotlin.MyApplicationKt.Companion.getInstance()));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loginToShopify(Context context) {
        // Cookies are enabled so that the login page's session cookies are kept.
        CookieManager.getInstance().setAcceptCookie(true);
        try {
            String url = AppConstants.STORE_URL + AppConfig.shopifyAutoLogin.optString("path");
            // Nothing is loaded when no user is signed in.
            if (UserSession.getCurrentUser() != null) {
                // The WebView is never attached to a layout; it only runs the login page in the
                // background.
                WebView webView = new WebView(context);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setAllowFileAccessFromFileURLs(true);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setUserAgentString("'User-Agent': 'Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36'");
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The user is checked again because the page finishes loading
                        // asynchronously, after the earlier check.
                        if (UserSession.getCurrentUser() != null) {
                            // In the token flow, loading the page is the sign-in, so the flag is
                            // set at once. Otherwise, the configured script gets the email and the
                            // stored password in place of its placeholders, and the flag is set
                            // only after the script finishes.
                            if (DimensionUtils.isMultipassEnabled()) {
                                AppConstants.isAutoLoginEnabled(context, true);
                            } else {
                                String javaScript = AppConfig.shopifyAutoLogin.optString("js");
                                // Both values are escaped so that quotes inside them cannot end
                                // the script's string literals early.
                                javaScript = javaScript.replace("{{EMAIL}}", escapeJs(UserSession.getCurrentUser().email)).replace("{{PASSWORD}}", escapeJs(Preferences2.getString("CustomerPassword")));
                                webView.evaluateJavascript(javaScript, s -> {
                                    AppConstants.isAutoLoginEnabled(context, true);
                                });
                            }
                        }
                    }
                });
                // The token flow navigates straight to the store's multipass path with the token
                // appended.
                if (DimensionUtils.isMultipassEnabled()) {
                    String multipassToken = DimensionUtils.getMultipassToken();
                    webView.loadUrl(url + "/multipass/" + multipassToken);
                } else {
                    webView.loadDataWithBaseURL("", url, "text/html", "utf-8", null);
                }
            }
        } catch (Exception e) {
            com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
            e.printStackTrace();
        }
    }

    /**
     * Reports success in every case, whether the request succeeds, fails or throws, passing an
     * empty string so that the caller's next step always runs.
     */
    public static void clearCart(ProductCallback callback) {
        try {
            String clearCartUrl = AppConstants.STORE_URL + "/cart/clear.js";
            StoreApi.fetchJsonWithBody(clearCartUrl, headers, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    callback.onSuccess("");
                }

                @Override
                public void onError(String error) {
                    callback.onSuccess("");
                }
            });
        } catch (Exception e) {
            com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
            e.printStackTrace();
            callback.onSuccess("");
        }
    }

    public static void fetchCart(Boolean isAutoLogin, ProductCallback callback) {
        try {
            String cartUrl = AppConstants.STORE_URL + "/cart.js";
            // An http store URL is upgraded to https before the cart is requested.
            if (cartUrl.contains("http://")) {
                cartUrl = cartUrl.replace("http://", "https://");
            }
            StoreApi.fetchJsonWithBody(cartUrl, headers, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Both branches pass the response through unchanged. A null isAutoLogin
                        // throws on unboxing, is caught below and is reported as an error.
                        if (isAutoLogin) {
                            callback.onSuccess(response);
                        } else {
                            callback.onSuccess(response);
                        }
                    } catch (Exception e) {
                        com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
                        e.printStackTrace();
                        callback.onError("Get Cart API issue");
                    }
                }

                @Override
                public void onError(String error) {
                    // The store's error text is replaced with a fixed message.
                    callback.onError("Get Cart API issue");
                }
            });
        } catch (Exception e) {
            com.qualaro.robin.kotlin.MyApplicationKt.recordException(e, true);
            e.printStackTrace();
            callback.onError("Get Cart API issue");
        }
    }

    /**
     * Add requests start only after the clear has answered. Because clearCart always reports
     * success, onError here is only a fallback that does the same thing.
     */
    public static void clearAndAddToCart(Context activity, List<Product2> products, final ProductCallback<JSONObject> callback) {
        CookieManager.getInstance().setAcceptCookie(true);
        clearCart(new ProductCallback() {

            @Override
            public void onSuccess(Object response) {
                CartHelper.addToCart(products, callback);
            }

            @Override
            public void onError(String error) {
                CartHelper.addToCart(products, callback);
            }
        });
    }
}
