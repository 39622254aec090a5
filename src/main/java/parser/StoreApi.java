/*
 * Wraps the app's backend HTTP endpoints for products, search, cart availability, delivery,
 * orders, reviews, notifications and device or session requests. Each public method builds a URL
 * from AppConstants.BASE_API_URL, AppConstants.APP_ID and AppConfig flags. It then either calls
 * ApiClient directly on the caller's thread and returns the JSON, or starts an AsyncTask whose
 * doInBackground stores the response in a result field and whose onPostExecute hands it to a
 * TaskCallback. Most public methods adapt DefaultCallback events into ProductCallback onSuccess or
 * onError calls. Several tasks also write shared static state, such as AppConfig checkout and
 * minmaxify messages, CartActivity.checkoutAttributeKey and AppConstants.IS_INITIAL_FILTER, so
 * later readers see whatever the last response set.
 */
package parser;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.account.NetworkCallAdapter;
import app.api.ApiMethod;
import app.api.LogLevel;
import app.api.Screen;
import app.core.ApiConfig;
import app.core.ApiErrorTracker;
import app.core.ShopifyUtils;
import app.localdb.Preferences2;
import app.network3.ApiClient;
import app.parser.*;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import util.WebEngageUtils;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DeliveryArea;
import com.qualaro.model.Notification;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import app.dialog.AlertDialogHelper;
import lowcode.LowCodeBridge;
import analytics2.AnalyticsKeys;
import analytics2.MetricType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static or a nested type, so calls go through the class name. Each public method
 * creates a new task per call because an AsyncTask instance can be executed only once.
 */
public class StoreApi {
    /**
     * Fetch message
     */
    public static void fetchMessage(String urlString, JSONObject params,
                                    JSONObject headers, ProductCallback<String> callback) {
        // JsonPairTaskC's constructor takes (params, body), so the caller's headers land in its
        // body field and the task ends up calling postJsonWithHeaders(url, headers, params).
        JsonPairTaskC task = new JsonPairTaskC(params, headers, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                // A non-null response without a message key fires neither onSuccess nor onError,
                // so a caller waiting on this callback gets no signal in that case.
                if (response != null) {
                    if (response.has("message")) {
                        callback.onSuccess(response.optString("message"));
                    }
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        // The URL is the task's only varargs argument, and doInBackground reads it as
        // urlStrings[0].
        task.execute(urlString);
    }

    /**
     * Fetch a message with a pair of json objects
     */
    public static void fetchCustomMessage(String urlString, JSONObject jsonObject1,
                                          JSONObject jsonObject2, ProductCallback<String> callback) {
        // JsonPairTaskA stores jsonObject1 as params and jsonObject2 as body, so the POST goes out
        // as postJsonWithHeaders(url, jsonObject2, jsonObject1).
        JsonPairTaskA task = new JsonPairTaskA(jsonObject1, jsonObject2, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                // As in fetchMessage, only a null response reports onError, and a response lacking
                // message gets no callback at all.
                if (response != null) {
                    if (response.has("message")) {
                        callback.onSuccess(response.optString("message"));
                    }
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        task.execute(urlString);
    }

    /**
     * Get Shopify products
     */
    public static void fetchShopifyProduct(Product2 product, final ShopifyProductCallback callback) {
        // With the flag on, the request goes through NetworkCallAdapter and the response is merged
        // into the passed product. With it off, ShopifyProductTask builds the same productid URL
        // in the background and merges there.
        if (AppConfig.enableRetrofitNetworkCall) {
            String productApiUrl = AppConstants.BASE_API_URL + "/shopifyProduct?appid="
                    + AppConstants.APP_ID + "&productid=" + product.getProductID();
            // getMarketUrl receives the finished query, and its return value replaces the URL that
            // is requested.
            if (AppConfig.shopifyMarketsEnabled) {
                productApiUrl = ShopifyUtils.Companion.getMarketUrl(productApiUrl);
            }
            
            NetworkCallAdapter.Companion.reportNetworkCall(productApiUrl, new NetworkCallAdapter.Companion.ResponseCallback() {
                @Override
                public void onError(@NonNull ResponseBody errorResponse) {
                    // Not used
                }
                
                @Override
                public void onSuccess(@NonNull ResponseBody response) {
                    // response.string() consumes an OkHttp body, so it is read once here. A parse
                    // failure is printed and onProductFetched is not called.
                    try {
                        // Merges the response into the passed product
                        Product2 result = ProductJsonParser.mergeProductJson(new JSONObject(response.string()), product);
                        callback.onProductFetched(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ShopifyProductTask task = new ShopifyProductTask(callback, product);
            task.execute();
        }
    }

    /**
     * Fetch product by its handle
     */
    public static void fetchShopifyProductByHandle(String productHandle, final ShopifyProductCallback callback) {
        // There is no AsyncTask branch here, unlike fetchShopifyProduct. When
        // enableRetrofitNetworkCall is false, no request is made and the callback is never
        // invoked.
        if (AppConfig.enableRetrofitNetworkCall) {
            String productApiUrl = AppConstants.BASE_API_URL + "/shopifyProduct?appid="
                    + AppConstants.APP_ID + "&handle=" + productHandle;
            if (AppConfig.shopifyMarketsEnabled) {
                productApiUrl = ShopifyUtils.Companion.getMarketUrl(productApiUrl);
            }
            
            NetworkCallAdapter.Companion.reportNetworkCall(productApiUrl, new NetworkCallAdapter.Companion.ResponseCallback() {
                @Override
                public void onError(@NonNull ResponseBody errorResponse) {
                    // On a network error only the loader is dismissed, and the callback receives
                    // nothing.
                    AlertDialogHelper.dismissLoader();
                }

                @Override
                public void onSuccess(@NonNull ResponseBody response) {
                    try {
                        String responseString = response.string();
                        // An empty body skips parsing and the callback. stopLoading still runs on
                        // this path and in the catch, so loading ends whether the body is empty,
                        // parsed or fails to parse.
                        if (!responseString.isEmpty()) {
                            JSONObject jsonResponse = new JSONObject(responseString);
                            // The response is merged into a product parsed from the same response
                            Product2 mockProduct = ProductJsonParser.parseProduct(jsonResponse);
                            Product2 result = ProductJsonParser.mergeProductJson(jsonResponse, mockProduct);
                            callback.onProductFetched(result);
                        }
                        ShopifyUtils.Companion.stopLoading();
                    } catch (Exception e) {
                        ShopifyUtils.Companion.stopLoading();
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Posts two JSON objects to the URL given to execute and returns the raw response. Whatever
     * postJsonWithHeaders returned, including null, is forwarded unchanged by onPostExecute.
     */
    public static class JsonPairTaskC extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject body;
        JSONObject params;
        /**
         * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only
         * after doInBackground returns, so the read sees the written value.
         */
        JSONObject result;

        public JsonPairTaskC(JSONObject params, JSONObject body, TaskCallback callback) {
            this.callback = callback;
            this.params = params;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urlStrings) {
            // ApiClient receives the body field second and the params field third, whatever order
            // the constructor took them in.
            this.result = ApiClient.postJsonWithHeaders(urlStrings[0], body, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Sends the same request as JsonPairTaskC, but its constructor takes (body, params) instead of
     * (params, body). postDeviceJson passes (headers, body) against this order.
     */
    public static class JsonPairTaskB extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject body;
        JSONObject params;
        JSONObject result;

        public JsonPairTaskB(JSONObject body, JSONObject params, TaskCallback callback) {
            this.callback = callback;
            this.params = params;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urlStrings) {
            this.result = ApiClient.postJsonWithHeaders(urlStrings[0], body, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /*
     * Check availability for Telrivel products
     * Sends cart items to the server to check if the Telrivel region is available
     */
    public static void checkTelrivelAvailability(String json, final DefaultCallback callback) {
        // The wrapper forwards only onProductsLoaded and onProductsFailed, which are the only two
        // events TelrivelAvailabilityTask fires.
        TelrivelAvailabilityTask task = new TelrivelAvailabilityTask(new DefaultCallback() {
            @Override
            public void onProductsLoaded(List<Product2> products, List<Product2> products2) {
                callback.onProductsLoaded(products, products2);
            }

            @Override
            public void onProductsFailed(List<Product2> products) {
                callback.onProductsFailed(products);
            }
        });
        // json is the raw request body string. The task parses it and sends it only if some
        // product entry carries an identifier.
        task.execute(json);
    }

    /**
     * Same shape as JsonPairTaskC: the constructor takes (params, body) and doInBackground posts
     * (body, params).
     */
    public static class JsonPairTaskA extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject body;
        JSONObject params;
        JSONObject result;

        public JsonPairTaskA(JSONObject params, JSONObject body, TaskCallback callback) {
            this.callback = callback;
            this.params = params;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urlStrings) {
            this.result = ApiClient.postJsonWithHeaders(urlStrings[0], body, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Builds its URL from the product passed to the constructor, so any arguments passed to
     * execute are ignored; fetchShopifyProduct calls execute() with none.
     */
    public static class ShopifyProductTask extends AsyncTask<String, Integer, Void> {
        ShopifyProductCallback callback;
        JSONObject result;
        Product2 product;

        public ShopifyProductTask(ShopifyProductCallback callback, Product2 product) {
            this.callback = callback;
            this.product = product;
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                String productApiUrl = AppConstants.BASE_API_URL + "/shopifyProduct?appid="
                        + AppConstants.APP_ID + "&productid=" + product.getProductID();
                if (AppConfig.shopifyMarketsEnabled) {
                    productApiUrl = ShopifyUtils.Companion.getMarketUrl(productApiUrl);
                }
                // A thrown exception is printed and leaves result null, which onPostExecute treats
                // the same as an empty response.
                this.result = ApiClient.getJson(productApiUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            Product2 product2;
            Product2 product3 = new Product2();
            // With no response, the callback receives a new, empty Product2 rather than null or
            // the product passed in.
            if (this.result != null) {
                product2 = ProductJsonParser.mergeProductJson(this.result, product);
            } else {
                product2 = product3;
            }
            this.callback.onProductFetched(product2);
        }
    }

    /**
     * Fetch products by ids and pass both product lists to the callback
     */
    public static void fetchProductsWithCallback(String productIds, final DefaultCallback callback) {
        // The try only guards creating and starting the task. Failures inside the task surface
        // through onProductsFailed or an empty list instead.
        try {
            ProductsByIdTask task = new ProductsByIdTask(new DefaultCallback() {
                @Override
                public void onProductsLoaded(List<Product2> products1, List<Product2> products2) {
                    callback.onProductsLoaded(products1, products2);
                }

                @Override
                public void onProductsFailed(List<Product2> products) {
                    callback.onProductsFailed(products);
                }
            });
            task.execute(productIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch products by ids
     */
    public static void fetchProductList(String productIds, final ProductCallback<List<Product2>> callback) {
        ProductsByIdTask task = new ProductsByIdTask(new DefaultCallback() {
            @Override
            public void onProductsLoaded(List<Product2> products1, List<Product2> products2) {
                // Only the shopify products are passed on
                if (products2 != null && products2.size() > 0) {
                    callback.onSuccess(products2);
                } else {
                    // Reached when the second list is null or empty, even if products1 has
                    // entries. For example, a response with products [p1] and no shopify_products
                    // or kr_products ends here with an empty message.
                    callback.onError("");
                }
            }

            @Override
            public void onProductsFailed(List<Product2> products) {
                // onProductsFailed means the request returned null. The empty error text is the
                // same as for an empty list, so callers cannot tell the two cases apart by
                // message.
                callback.onError("");
            }
        });
        task.execute(productIds);
    }

    /**
     * Fetch product by id or handle
     */
    public static void fetchProductDetail(final String type, String value, final ProductCallback<Product2> callback) {
        // Both branches build the same /v2/product URL shape. Only the NetworkCallAdapter branch
        // adds customer tags, customer id and the sandbox flag, while ProductTask adds deploy_env
        // from ShopifyUtils whenever scripts are active.
        if (AppConfig.enableRetrofitNetworkCall) {
            try {
                String url;
                // A type of length 0 or 1 goes to the productid URL without comparing. Longer
                // types use handle only when equal to product_handle. Examples: "" gives
                // productid, "product_id" gives productid, "product_handle" gives handle. A null
                // type throws here and is printed by the outer catch, so no callback fires.
                if(type.length() > 1){// product_handle
                    if (type.equals("product_handle")) {
                        url = AppConstants.BASE_API_URL + "/v2/product?handle=" + value +
                                "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                    } else {
                        url = AppConstants.BASE_API_URL + "/v2/product?productid=" + value +
                                "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                    }
                } else { // productid is considered as default param
                    url = AppConstants.BASE_API_URL + "/v2/product?productid=" + value +
                            "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                }
                
                // language_code is added only when multi-language is on and a language is stored.
                // An empty language string leaves the query unchanged.
                if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
                    url += "&language_code=" + LanguageManager.getLanguage2();
                }
                /**
                 * Add passed user tags as query parameters
                 **/
                url += "&customerTags="+ LowCodeBridge.helper.getUserTagsString() +"&customerId=" + LowCodeBridge.helper.getUserId();
                // Sandbox deployment is requested only when both the scripts flag and the saved
                // sandbox_mode_enabled preference are true. Otherwise this path sends no
                // deploy_env at all.
                if (AppConfig.isQualaroScriptsActive) {
                    /** Request the sandbox deployment when sandbox mode is enabled **/
                    if (Preferences2.getBoolean("sandbox_mode_enabled")) {
                        url = url + "&deploy_env=sandbox";
                    }
                }
                // Market rewriting is applied last, after every other parameter, so getMarketUrl
                // sees the complete query.
                if (AppConfig.shopifyMarketsEnabled) {
                    url = ShopifyUtils.Companion.getMarketUrl(url);
                }
                
                NetworkCallAdapter.Companion.reportNetworkCall(url, new NetworkCallAdapter.Companion.ResponseCallback() {
                    @Override
                    public void onError(@NonNull ResponseBody errorResponse) {
                        // Only a transport-level error reaches onError. A response whose status is
                        // failure still goes to the success branch below.
                        callback.onError("Could not fetch the product");
                    }
                    
                    @Override
                    public void onSuccess(@NonNull ResponseBody response) {
                        try {
                            // Parsing time is measured between this start and the end after
                            // parseProduct. If parsing throws, the end is never recorded and no
                            // callback runs.
                            Analytics.Companion.trackStartTime(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                            JSONObject json = new JSONObject(response.string());
                            
                            // Report failure responses
                            if (json.optString("status", "").equals("failure")) {
                                // The metric payload uses type itself as the key. A handle lookup
                                // therefore logs under product_handle, and an id lookup logs under
                                // whatever type string was passed.
                                JSONObject data = new JSONObject();
                                data.put(type, value);
                                data.put("screenName", Screen.PRODUCT_DETAIL.getKey());
                                if (json.has("message")) {
                                    data.put("errorMessage", json.getString("message"));
                                }
                                // After logging, parsing continues: a failure response is still
                                // handed to parseProduct and then to onSuccess.
                                Analytics.Companion.logMetrics("", data, LogLevel.ERROR, MetricType.ERROR_TRACKER, "session");
                            }
                            
                            Product2 product = StoreHelper.parseProduct(json);
                            if (product != null) {
                                // Quantity is reset to 1 on each fetched product. A null product
                                // is passed to onSuccess unchanged.
                                product.setQuantity(1);
                            }
                            Analytics.Companion.trackEndTime(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                            callback.onSuccess(product);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // ProductTask receives (value, type) in that order, matching how it reads data[0] as
            // the value and data[1] as the type.
            ProductTask task = new ProductTask(new DefaultCallback() {
                @Override
                public void onProductLoaded(Product2 product) {
                    // A null product covers both a null response and a parse that returned null,
                    // and both report the same error text.
                    if (product != null) {
                        callback.onSuccess(product);
                    } else {
                        callback.onError("Could not fetch the product");
                    }
                }
            });
            task.execute(value, type);
        }
    }

    /*
     * Fetch Collection products json
     */
    public static JSONObject fetchCollectionProducts(String collectionId, Integer productsPerPage,
                                                     String filter, String sort, String time) {
        // Synchronous: ApiClient.getJson runs on the caller's thread, unlike the task-based
        // methods that call it from doInBackground. collectionId is appended after
        // buildProductsUrl returns, so it follows any market rewriting done there.
        String url = buildProductsUrl(productsPerPage, filter, sort, time, null) + "&collectionid=" +
                collectionId;

        if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
            url += "&language_code=" + LanguageManager.getLanguage2();
        }
        return ApiClient.getJson(url);
    }

    /*
     * Fetch collection products when a single shopify product passed
     */
    public static JSONObject fetchProductByHandle(String handle, Integer productsPerPage, String filter,
                                                  String sort, String time, String deepLinkParam) {
        // Handle, language and deep-link parameters are all appended after buildProductsUrl
        // returns, so market rewriting inside it has already run on the shorter URL.
        String url = buildProductsUrl(productsPerPage, filter, sort, time, deepLinkParam);
        try {
            // URLEncoder turns spaces into + and escapes reserved characters. An encoding failure
            // is printed and the handle is left out of the query.
            String encodedHandle = URLEncoder.encode(handle, "UTF-8");
            url += "&handle=" + encodedHandle;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
            url += "&language_code=" + LanguageManager.getLanguage2();
        }
        try{
            // A null or empty deepLinkParam skips both parameters and leaves IS_INITIAL_FILTER
            // untouched.
            if (deepLinkParam != null && !deepLinkParam.isEmpty()) {
                // Encode to Base64
                String encodedParam = Base64.encodeToString(
                        deepLinkParam.getBytes("UTF-8"),
                        Base64.NO_WRAP
                );
                // Append to URL
                url += "&initial=" + AppConstants.IS_INITIAL_FILTER + "&deeplink_url_params=" + encodedParam;
                // Clearing the shared flag after use means only the first deep-link request since
                // the flag was last set sends initial=true; later calls send initial=false.
                // NO_WRAP keeps the Base64 text on one line so it fits in a single query value.
                AppConstants.IS_INITIAL_FILTER = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ApiClient.getJson(url);
    }

    /*
    * Fetch products by list of IDs
    * productIds should be comma separated product ids
    */
    public static JSONObject fetchProductsByIdList(String productIds) {
        // Alias for fetchProductsByIds, which runs synchronously on the caller's thread.
        return fetchProductsByIds(productIds);
    }

    /*
     * Search for products
     */
    public static JSONObject searchProducts(String query, Integer productsPerPage, String filter,
                                            String sort, String time) {
        // Delegates with isSuggestion false, so no suggestion_call parameter is sent.
        return searchProductsWithSuggestion(query, productsPerPage, filter, sort, time, false);
    }

    /*
     * Search for products with suggestion flag
     */
    public static JSONObject searchProductsWithSuggestion(String query, Integer productsPerPage, String filter,
                                                   String sort, String time, Boolean isSuggestion) {
        // Synchronous like the other search builders. The encoded query follows the sort, cursor,
        // filter and market parameters that buildProductsUrl already added.
        String url = buildProductsUrl(productsPerPage, filter, sort, time, null);
        try {
            String encodedQuery = URLEncoder.encode(query, "UTF-8");
            url += "&q=" + encodedQuery;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
            url += "&language_code=" + LanguageManager.getLanguage2();
        }
        // isSuggestion is a boxed Boolean and is unboxed here, so passing null throws a
        // NullPointerException.
        if (isSuggestion) {
            url += "&suggestion_call=true";
        }
        return ApiClient.getJson(url);
    }

    /*
     * Search for vendors
     */
    public static JSONObject fetchVendorProducts(String vendor, Integer productsPerPage, String filter,
                                                 String sort, String time) {
        // Same URL assembly as a search, with the encoded vendor in place of q and no suggestion
        // flag.
        String url = buildProductsUrl(productsPerPage, filter, sort, time, null);
        try {
            String encodedVendor = URLEncoder.encode(vendor, "UTF-8");
            url += "&vendor=" + encodedVendor;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
            url += "&language_code=" + LanguageManager.getLanguage2();
        }
        return ApiClient.getJson(url);
    }

    /*
     * Fetch products by list of comma separated IDs
     */
    public static JSONObject fetchProductsByIds(String productIds) {
        // A comma-separated list such as 12,34 is appended to the ids parameter as given.
        String url = buildProductsByIdUrl(productIds);
        return ApiClient.getJson(url);
    }

    /**
     * Fetch store metadata
     */
    public static void fetchStoreData(final ProductCallback<JSONObject> callback) {
        // A null response is reported as the single word invalid rather than the generic fetch
        // error text used elsewhere.
        StoreDataTask storeDataTask = new StoreDataTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                if (response == null) {
                    callback.onError("invalid");
                } else {
                    callback.onSuccess(response);
                }
            }
        });
        storeDataTask.execute();
    }

    /**
     * Ignores any execute arguments. The URL is rebuilt from static configuration each time the
     * task runs.
     */
    public static class StoreDataTask extends AsyncTask<String, Integer, Void> {
        private DefaultCallback callback;
        JSONObject result;

        public StoreDataTask(DefaultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... urls) {
            // A null version would be concatenated as the text null, so it is replaced by an empty
            // string before the URL is built. The replacement stays in AppConstants for later
            // calls.
            if (AppConstants.QUALARO_VERSION == null) {
                AppConstants.QUALARO_VERSION = "";
            }
            String storeDataUrl;
            // Developer mode drops the version parameter and adds dev=true. Both branches send the
            // saved language, the deploy environment and the market.
            if (AppConfig.developerModeEnabled) {
                storeDataUrl = AppConstants.BASE_API_URL + "/v2/storedata?appid="
                        + AppConstants.APP_ID + "&language_code=" + LanguageManager.getSavedLanguage() + "&dev=true&deploy_env="+
                        ShopifyUtils.Companion.getDeployEnv() + "&market="+ShopifyUtils.Companion.getMarket();
            } else {
                storeDataUrl = AppConstants.BASE_API_URL + "/v2/storedata?appid="
                        + AppConstants.APP_ID + "&version=" + AppConstants.QUALARO_VERSION +
                        "&language_code=" + LanguageManager.getSavedLanguage() + "&deploy_env="+ShopifyUtils.Companion.getDeployEnv() + "&market="+ShopifyUtils.Companion.getMarket();
            }
            this.result = ApiClient.getJson(storeDataUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Get notifications list
     */
    public static void fetchNotifications(String installTimestamp, final ProductCallback<List> callback) {
        // installTimestamp is passed through to the appInstallTimeStamp query parameter.
        NotificationsTask task = new NotificationsTask(installTimestamp, new DefaultCallback() {
            @Override
            public void onNotificationsLoaded(List<Notification> notifications) {
                if (notifications != null) {
                    callback.onSuccess(notifications);
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        task.execute();
    }

    public static class NotificationsTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        String installTimestamp;
        JSONObject result;

        public NotificationsTask(String installTimestamp, TaskCallback callback) {
            this.callback = callback;
            this.installTimestamp = installTimestamp;
        }

        @Override
        protected Void doInBackground(String... urls) {
            this.result = ApiClient.getJson(AppConstants.BASE_API_URL + "/getNotifications?appid="
                    + AppConstants.APP_ID + "&appInstallTimeStamp=" + installTimestamp);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            // Only a null response maps to a null list. A non-null one is parsed, and the wrapper
            // reports onError only for null.
            if (this.result != null) {
                List<Notification> notifications = AppConfigParser.parseNotifications(this.result);
                this.callback.onNotificationsLoaded(notifications);
            } else {
                this.callback.onNotificationsLoaded(null);
            }
        }
    }

    /**
     * Validate if zip code serviceable
     */
    public static void validateZipcode(String inputJson, final DefaultCallback callback) {
        // The super call runs DefaultCallback's empty handler. The response, possibly null, is
        // then forwarded as-is, so callers must handle null themselves.
        ZipcodeValidatorTask zipcodeTask = new ZipcodeValidatorTask(new DefaultCallback() {
            @Override
            public void onZipcodeValidated(JSONObject response) {
                super.onZipcodeValidated(response);
                callback.onZipcodeValidated(response);
            }
        });
        zipcodeTask.execute(inputJson);
    }

    public static class ZipcodeValidatorTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject result;

        public ZipcodeValidatorTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... urls) {
            String validatorUrl = AppConstants.BASE_API_URL + "/zipcode_validator";
            try {
                // urls[0] is the request body as a JSON string, not a URL. Invalid JSON is printed
                // and leaves result null.
                this.result = ApiClient.postJson(validatorUrl, new JSONObject(urls[0]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            // Both branches pass result through unchanged. Null covers both a bad input string and
            // a failed request.
            if (this.result != null) {
                this.callback.onZipcodeValidated(this.result);
            } else {
                this.callback.onZipcodeValidated(null);
            }

        }
    }

    /**
     * Posts the cart JSON to checkout/availability. On success it parses variants and copies
     * server messages into AppConfig before reporting. It also ends the response-time measurement
     * that refreshCart starts.
     */
    public static class CheckoutAvailabilityTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject result;

        public CheckoutAvailabilityTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... data) {
            String availabilityUrl;
            // minmaxify=true is added whenever AppConfig.minMaxifyEnabled is on, and the same flag
            // later decides whether custom messages are read.
            if (AppConfig.minMaxifyEnabled) {
                availabilityUrl = AppConstants.BASE_API_URL + "/checkout/availability?appid="
                        + AppConstants.APP_ID + "&minmaxify=true";
            } else {
                availabilityUrl = AppConstants.BASE_API_URL + "/checkout/availability?appid="
                        + AppConstants.APP_ID;
            }
            // Here deploy_env comes from ShopifyUtils whenever scripts are active, not from the
            // sandbox preference used by fetchProductDetail.
            if (AppConfig.isQualaroScriptsActive) {
                availabilityUrl = availabilityUrl + "&deploy_env=" + ShopifyUtils.Companion.getDeployEnv();
            }
            if (AppConfig.shopifyMarketsEnabled) {
                availabilityUrl = ShopifyUtils.Companion.getMarketUrl(availabilityUrl);
            }
            try {
                JSONObject body = new JSONObject(data[0]);
                // The request is sent at most once: the loop stops at the first product with a
                // non-empty handle, variant_id or product_id and posts the whole body. Example:
                // products [{qty:1},{variant_id:"9"}] posts once on the second entry. An empty
                // array, or entries without any of these keys, send nothing and result stays null.
                if (body.has("products")) {
                    JSONArray products = body.getJSONArray("products");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject productInfo = products.getJSONObject(i);
                        if (!productInfo.optString("handle", AppConstants.EMPTY_STRING).isEmpty() ||
                                !productInfo.optString("variant_id", AppConstants.EMPTY_STRING).isEmpty() ||
                                !productInfo.optString("product_id", AppConstants.EMPTY_STRING).isEmpty()) {
                            this.result = ApiClient.postJson(availabilityUrl, body);
                            break;
                        }
                    }
                }
                // The loader is dismissed after the loop whether or not a request was sent. A
                // JSONException from parsing data[0] skips this call.
                AlertDialogHelper.dismissLoader();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            if (this.result != null) {
                // Ends the timer that refreshCart started. It is ended only when a response
                // exists.
                Analytics.Companion.trackEndTime(Screen.CART, ApiMethod.REFRESH_CART.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());
                // Only a status of exactly success takes the parse path. Any other or missing
                // status, including failure, goes to onJsonLoaded.
                if (this.result.optString("status", AppConstants.EMPTY_STRING).equals("success")) {
                    ApiErrorTracker.Companion.trackResponse(Screen.CART.getKey(), "/checkout/availability?appid=", this.result ,LogLevel.INFO, MetricType.API_TRACKER);
                    List<Product2> productResults = new ArrayList<>();
                    List<Product2> shopifyProducts = new ArrayList<>();
                    Analytics.Companion.trackStartTime(Screen.CART, ApiMethod.REFRESH_CART.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                    try {
                        // When the response carries x-request-id, onJsonLoaded fires before
                        // onProductsLoaded, so the callback sees the raw response first and then
                        // the parsed lists.
                        if (result.has("x-request-id")) {
                            this.callback.onJsonLoaded(result);
                        }
                        // These AppConfig fields are static and keep their previous values when
                        // the keys are absent.
                        if (result.has("checkout_disabled")) {
                            AppConfig.checkoutDisabled = result.getBoolean("checkout_disabled");
                        }
                        if (result.has("translationKey")) {
                            AppConfig.checkoutDisabledTranslationKey = result.optString("translationKey","");
                        }
                        DimensionUtils.processAvailability(this.result);
                        // getJSONArray throws if data is missing. The catch below then leaves
                        // productResults empty, but onProductsLoaded still runs with two empty
                        // lists.
                        productResults = AppConfigParser.parseVariants(this.result.getJSONArray("data"));
                        // Each custom message key overwrites its AppConfig field only when
                        // present, so a message missing from one response keeps the text from an
                        // earlier response.
                        if (AppConfig.minMaxifyEnabled) {
                            if (this.result.has("custom_messages")) {
                                if (this.result.getJSONObject("custom_messages").has("PROD_MAX_MSG")) {
                                    AppConfig.minMaxifyCombineProductMaximumAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MAX_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("PROD_MIN_MSG")) {
                                    AppConfig.minMaxifyCombineProductMinimumAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MIN_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("PROD_MULT_MSG")) {
                                    AppConfig.minMaxifyCombineProductMultipleAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MULT_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("CART_AUTO_UPDATE")) {
                                    AppConfig.minMaxifyCartAutoUpdatelertMsg = this.result.getJSONObject("custom_messages").getString("CART_AUTO_UPDATE");
                                }
                                if (this.result.getJSONObject("custom_messages").has("NOT_VALID_MSG")) {
                                    AppConfig.orderNotValidMsg = this.result.getJSONObject("custom_messages").getString("NOT_VALID_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("INTRO_MSG")) {
                                    AppConfig.minMaxifyAlertTitleMsg = this.result.getJSONObject("custom_messages").getString("INTRO_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("MAX_SUBTOTAL_MSG")) {
                                    AppConfig.minMaxifyMaximumSubTotalAlertMsg = this.result.getJSONObject("custom_messages").getString("MAX_SUBTOTAL_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("MIN_SUBTOTAL_MSG")) {
                                    AppConfig.minMaxifyMinimumSubTotalAlertMsg = this.result.getJSONObject("custom_messages").getString("MIN_SUBTOTAL_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("MAX_WEIGHT_MSG")) {
                                    AppConfig.minMaxifyMaximumWeightAlertMsg = this.result.getJSONObject("custom_messages").getString("MAX_WEIGHT_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("MIN_WEIGHT_MSG")) {
                                    AppConfig.minMaxifyMinimumWeightAlertMsg = this.result.getJSONObject("custom_messages").getString("MIN_WEIGHT_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MAX_MSG")) {
                                    AppConfig.minMaxifyMaximumTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MAX_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MIN_MSG")) {
                                    AppConfig.minMaxifyMinimumTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MIN_MSG");
                                }
                                if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MULT_MSG")) {
                                    AppConfig.minMaxifyMultipleTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MULT_MSG");
                                }
                            }
                            if (this.result.has("general")) {
                                // general replaces the stored limits object as a whole rather than
                                // merging into it.
                                AppConfig.minMaxifyGeneralLimits = this.result.getJSONObject("general");
                            }
                        }
                        Analytics.Companion.trackEndTime(Screen.CART, ApiMethod.REFRESH_CART.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // shopifyProducts is never filled in this task, so the second list is always
                    // empty.
                    this.callback.onProductsLoaded(productResults, shopifyProducts);
                } else {
                    // Failure responses are tracked as errors. Other non-success statuses are
                    // forwarded without tracking.
                    if (result.optString("status").equals("failure")) {
                        ApiErrorTracker.Companion.trackResponse(Screen.CART.getKey(), "/checkout/availability?appid=", this.result ,LogLevel.INFO, MetricType.ERROR_TRACKER);
                    }
                    this.callback.onJsonLoaded(this.result);
                }
            } else {
                // A null result covers three cases: no request sent, invalid input JSON, or a
                // failed request. The wrapper's onProductsFailed gets null in all three.
                this.callback.onProductsFailed(null);
            }
        }
    }

    /**
     * Check cart availability with Telrivel
     */
    public static class TelrivelAvailabilityTask extends AsyncTask<String, Integer, Void> {
        /**
         * Variant of CheckoutAvailabilityTask that adds the availabilty query flag and parses with
         * parseVariants2. It does not check status, reads no translationKey or x-request-id, and
         * never calls onJsonLoaded.
         */
        TaskCallback callback;
        JSONObject result;

        public TelrivelAvailabilityTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... data) {
            String availabilityUrl;
            if (AppConfig.minMaxifyEnabled) {
                availabilityUrl = AppConstants.BASE_API_URL + "/checkout/availability?appid="
                        + AppConstants.APP_ID + "&availabilty=telrivel&minmaxify=true";
            } else {
                availabilityUrl = AppConstants.BASE_API_URL + "/checkout/availability?appid="
                        + AppConstants.APP_ID + "&availabilty=telrivel";
            }
            if (AppConfig.isQualaroScriptsActive) {
                availabilityUrl = availabilityUrl + "&deploy_env=" + ShopifyUtils.Companion.getDeployEnv();
            }
            if (AppConfig.shopifyMarketsEnabled) {
                availabilityUrl = ShopifyUtils.Companion.getMarketUrl(availabilityUrl);
            }
            try {
                JSONObject body = new JSONObject(data[0]);
                // Same single-send rule as CheckoutAvailabilityTask: the body is posted once, at
                // the first product entry that names a handle, variant_id or product_id.
                if (body.has("products")) {
                    JSONArray products = body.getJSONArray("products");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject productInfo = products.getJSONObject(i);
                        if (!productInfo.optString("handle", AppConstants.EMPTY_STRING).isEmpty() ||
                                !productInfo.optString("variant_id", AppConstants.EMPTY_STRING).isEmpty() ||
                                !productInfo.optString("product_id", AppConstants.EMPTY_STRING).isEmpty()) {
                            this.result = ApiClient.postJson(availabilityUrl, body);
                            break;
                        }
                    }
                }
                AlertDialogHelper.dismissLoader();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            // Any non-null response, whatever its status, is tracked as a normal API response and
            // parsed.
            if (this.result != null) {
                List<Product2> productResults = new ArrayList<>();
                List<Product2> shopifyProducts = new ArrayList<>();
                ApiErrorTracker.Companion.trackResponse(Screen.CART.getKey(), "/checkout/availability?appid=", this.result, LogLevel.INFO, MetricType.API_TRACKER);
                try {
                    if (result.has("checkout_disabled")) {
                        AppConfig.checkoutDisabled = result.getBoolean("checkout_disabled");
                    }
                    DimensionUtils.processAvailability(this.result);
                    // parseVariants2 reads the data array. If it throws, both lists stay empty and
                    // onProductsLoaded still fires.
                    productResults = AppConfigParser.parseVariants2(this.result.getJSONArray("data"));
                    if (AppConfig.minMaxifyEnabled) {
                        if (this.result.has("custom_messages")) {
                            if (this.result.getJSONObject("custom_messages").has("PROD_MAX_MSG")) {
                                AppConfig.minMaxifyCombineProductMaximumAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MAX_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("PROD_MIN_MSG")) {
                                AppConfig.minMaxifyCombineProductMinimumAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MIN_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("PROD_MULT_MSG")) {
                                AppConfig.minMaxifyCombineProductMultipleAlertMsg = this.result.getJSONObject("custom_messages").getString("PROD_MULT_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("CART_AUTO_UPDATE")) {
                                AppConfig.minMaxifyCartAutoUpdatelertMsg = this.result.getJSONObject("custom_messages").getString("CART_AUTO_UPDATE");
                            }
                            if (this.result.getJSONObject("custom_messages").has("NOT_VALID_MSG")) {
                                AppConfig.orderNotValidMsg = this.result.getJSONObject("custom_messages").getString("NOT_VALID_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("INTRO_MSG")) {
                                AppConfig.minMaxifyAlertTitleMsg = this.result.getJSONObject("custom_messages").getString("INTRO_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("MAX_SUBTOTAL_MSG")) {
                                AppConfig.minMaxifyMaximumSubTotalAlertMsg = this.result.getJSONObject("custom_messages").getString("MAX_SUBTOTAL_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("MIN_SUBTOTAL_MSG")) {
                                AppConfig.minMaxifyMinimumSubTotalAlertMsg = this.result.getJSONObject("custom_messages").getString("MIN_SUBTOTAL_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("MAX_WEIGHT_MSG")) {
                                AppConfig.minMaxifyMaximumWeightAlertMsg = this.result.getJSONObject("custom_messages").getString("MAX_WEIGHT_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("MIN_WEIGHT_MSG")) {
                                AppConfig.minMaxifyMinimumWeightAlertMsg = this.result.getJSONObject("custom_messages").getString("MIN_WEIGHT_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MAX_MSG")) {
                                AppConfig.minMaxifyMaximumTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MAX_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MIN_MSG")) {
                                AppConfig.minMaxifyMinimumTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MIN_MSG");
                            }
                            if (this.result.getJSONObject("custom_messages").has("TOTAL_ITEMS_MULT_MSG")) {
                                AppConfig.minMaxifyMultipleTotalItemsAlertMsg = this.result.getJSONObject("custom_messages").getString("TOTAL_ITEMS_MULT_MSG");
                            }
                        }
                        if (this.result.has("general")) {
                            AppConfig.minMaxifyGeneralLimits = this.result.getJSONObject("general");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in CheckoutAvailabilityTask, the second list is never filled here.
                this.callback.onProductsLoaded(productResults, shopifyProducts);
            } else {
                // The tracker receives the null result together with the error metric type.
                ApiErrorTracker.Companion.trackResponse(Screen.CART.getKey(), "/checkout/availability?appid=", this.result, LogLevel.INFO, MetricType.ERROR_TRACKER);
                this.callback.onProductsFailed(null);
            }
        }
    }

    /**
     * Get Delivery areas from server
     */
    public static class DeliveryAreasTask extends AsyncTask<String, Integer, Void> {
        /**
         * Starts as an empty list, so a failed fetch or parse still hands the callback an empty
         * list, never null.
         */
        List<DeliveryArea> areas = new ArrayList<>();
        /**
         * Declared as DefaultCallback because onDeliveryAreasLoaded exists only on
         * DefaultCallback, not on TaskCallback.
         */
        private DefaultCallback callback;

        public DeliveryAreasTask(DefaultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... urls) {
            JSONObject result = fetchDeliveryAreasJson();
            if (result != null) {
                try {
                    this.areas = parseDeliveryAreas(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Performs the request with HttpURLConnection directly rather than through ApiClient,
         * attaching authorization and device headers itself. Returns null for any status other
         * than 200 or 201, and for failures before the body is parsed.
         */
        public static JSONObject fetchDeliveryAreasJson() {
            String urlString = AppConstants.BASE_API_URL + "/deliveryareas?v=2&appid="
                    + AppConstants.APP_ID + "&country=" + CartActivity.countryCode;
            JSONObject result = null;
            try {
                // getAuthorization below receives the prepared URL, which is the same string that
                // is opened.
                urlString = DimensionUtils.prepareUrl(urlString);
                HttpURLConnection conn = (HttpURLConnection) (new URL(urlString))
                        .openConnection();
                conn.setRequestMethod("GET");
                // Timeouts are in milliseconds: 30000 is 30 seconds to connect, and the read limit
                // of 2000000 is about 33 minutes.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(2000000);
                // Headers are collected in a JSONObject and then copied onto the connection.
                // JSONObject.put with a null value removes the key, so a device field that is null
                // is not sent.
                JSONObject headers = new JSONObject();
                headers.put("Authorization", DimensionUtils.getAuthorization(urlString, "GET"));
                headers.put("X-OS-PLATFORM","ANDROID");
                headers.put("X-APP-VERSION",ShopifyUtils.getDeviceInfo().getAppVersion());
                headers.put("X-BUILD-VERSION",ShopifyUtils.getDeviceInfo().getBuildVersion());
                headers.put("X-OS-VERSION",ShopifyUtils.getDeviceInfo().getOsVersion());
                headers.put("X-DEVICE-HASH",ShopifyUtils.getDeviceInfo().getDeviceHash());
                headers.put("X-PREVIEW-APP",ShopifyUtils.getDeviceInfo().getPreviewApp());
                headers.put("X-SHOPIFY-CUSTOMER-ID",ShopifyUtils.getDeviceInfo().getShopifyCustomerId());
                headers.put("X-APP-SESSION-ID",ShopifyUtils.getDeviceInfo().getSessionId());
                headers.put("X-APP-ID",ShopifyUtils.getDeviceInfo().getAppId());
                headers.put("X-SHOPIFY-CUSTOMER-TOKEN",ShopifyUtils.getDeviceInfo().getCustomerToken());
                try{
                    // A failure while copying headers is recorded but does not stop the request,
                    // so the call can go out with some headers missing.
                    for (int i = 0; i < headers.names().length(); i++) {
                        String key = headers.names().get(i).toString();
                        String value = headers.getString(key);
                        conn.setRequestProperty(key, value);
                    }
                }catch (Exception ex) {
                    MyApplicationKt.recordException(ex, true);
                    ex.printStackTrace();
                }

                conn.connect();
                int responseCode = conn.getResponseCode();
                // Only 200 and 201 count as success. Any other status returns null before the body
                // is read.
                if (responseCode != 200 && responseCode != 201) {
                    return result;
                }
                // The body is read line by line and joined without separators. This does not
                // change the parsed JSON, because line breaks are only whitespace there.
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer();

                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                rd.close();

                try {
                    // If this constructor throws, result stays null. A JSONException after it is
                    // assigned, such as config not being an object, leaves result non-null.
                    result = new JSONObject(sb.toString());
                    ApiErrorTracker.Companion.trackResponse(Screen.CART.getKey(), "/deliveryareas?v=2&appid=", result ,LogLevel.INFO, MetricType.API_TRACKER);
                    if (result.has("config")) {
                        JSONObject configObj = result.getJSONObject("config");
                        // checkout_attribute_key is copied into a static CartActivity field,
                        // shared with whatever reads it later.
                        if (configObj.has("checkout_attribute_key")) {
                            CartActivity.checkoutAttributeKey = configObj.optString("checkout_attribute_key");
                        }
                    }
                } catch (JSONException e) {
                    MyApplicationKt.recordException(e, false);
                    logAreasError(result, e, urlString);
                }
            } catch (MalformedURLException e) {
                // Each I/O-related failure goes both to recordException and to ApiErrorTracker.
                // The NoSuchAlgorithmException and outer JSONException paths reach only
                // ApiErrorTracker.
                MyApplicationKt.recordException(e, false);
                e.printStackTrace();
                logAreasError(result, e, urlString);
            } catch (ProtocolException e) {
                MyApplicationKt.recordException(e, false);
                e.printStackTrace();
                logAreasError(result, e, urlString);
            } catch (IOException e) {
                MyApplicationKt.recordException(e, false);
                e.printStackTrace();
                logAreasError(result, e, urlString);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                logAreasError(result, e, urlString);
            } catch (JSONException e) {
                e.printStackTrace();
                logAreasError(result, e, urlString);
            }

            return result;
        }

        /**
         * Keeps only entries whose enabled flag is true. A missing name, zipcode or enabled key
         * throws and ends the loop, returning what was collected so far. Example: [A enabled, B
         * disabled, C without zipcode, D enabled] returns [A].
         */
        public static List<DeliveryArea> parseDeliveryAreas(JSONObject areasObj) {
            List<DeliveryArea> areas = new ArrayList<>();

            try {
                // A response without areas yields an empty list.
                if (areasObj.has("areas")) {
                    JSONArray areasArr = areasObj.getJSONArray("areas");

                    for (int i = 0; i < areasArr.length(); ++i) {
                        DeliveryArea area = new DeliveryArea();
                        JSONObject areaObj = areasArr.getJSONObject(i);
                        area.name = areaObj.getString("name");
                        area.zipcode = areaObj.getString("zipcode");
                        if (areaObj.getBoolean("enabled")) {
                            areas.add(area);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return areas;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.callback.onDeliveryAreasLoaded(this.areas);
        }

        /**
         * Reports the URL and exception to ApiErrorTracker under the cart screen key.
         */
        private static void logAreasError(JSONObject response, Exception completeException, String url) {
            ApiErrorTracker.Companion.trackException(Screen.CART.getKey(), url, completeException);
        }
    }

    /**
     * Get delivery slots
     */
    public static class DeliverySlotsTask extends AsyncTask<String, Integer, Void> {
        private DefaultCallback callback;
        /**
         * Optional. When null, the slots query carries no zipcode or region.
         */
        private DeliveryArea area;
        /**
         * Starts empty, so no date, a null response or a parse failure all report an empty list.
         */
        List<String> slots = new ArrayList<>();

        public DeliverySlotsTask(DefaultCallback callback, DeliveryArea area) {
            this.callback = callback;
            this.area = area;
        }

        @Override
        protected Void doInBackground(String... dates) {
            // Only the first date argument is used. Calling execute() with none skips the request.
            if (dates.length > 0) {
                JSONObject json = this.fetchDeliverySlotsJson(dates[0]);
                if (json != null) {
                    this.slots = this.parseSlots(json);
                }
            }

            return null;
        }

        private JSONObject fetchDeliverySlotsJson(String date) {
            String url = AppConstants.BASE_API_URL + "/deliveryslots?v=v1&appid=" + AppConstants.APP_ID
                    + "&day=" + date + "&tz=" + TimeZone.getDefault().getID();
            // Zipcode and name are appended as stored, after the day and the device's default time
            // zone ID such as Europe/Berlin.
            if (this.area != null) {
                url += "&zipcode=" + this.area.zipcode + "&region=" + this.area.name;
            }

            return ApiClient.getJson(url);
        }

        private List<String> parseSlots(JSONObject json) {
            List<String> slots = new ArrayList<>();

            try {
                JSONArray arr = json.getJSONArray("slots");
                for (int i = 0; i < arr.length(); i++) {
                    // Each element is stored as its text form, so numbers or objects in slots
                    // become strings. An exception stops the loop and keeps the slots read so far.
                    slots.add(arr.get(i).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return slots;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.callback.onDeliverySlotsLoaded(this.slots);
        }
    }

    /**
     * Get Products by products ids provided in the params
     */
    public static class ProductsByIdTask extends AsyncTask<String, Integer, Void> {
        /**
         * Runs a GET for comma-separated ids and splits the response into two lists. The first
         * comes from the products key; the second is built from shopify_products and kr_products.
         */
        TaskCallback callback;
        JSONObject result;

        public ProductsByIdTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... ids) {
            String productsByIdUrl = AppConstants.BASE_API_URL + "/v1/fetchProducts/withID?appid="
                    + AppConstants.APP_ID + "&ids=" + ids[0];
            if (AppConfig.shopifyMarketsEnabled) {
                productsByIdUrl = ShopifyUtils.Companion.getMarketUrl(productsByIdUrl);
            }
            result = ApiClient.getJson(productsByIdUrl);

            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            // A null response reports onProductsFailed(null). Any non-null response ends in
            // onProductsLoaded, even if every key is missing or parsing fails.
            if (result != null) {
                List<Product2> products = new ArrayList<>();
                List<Product2> shopifyProducts = new ArrayList<>();
                try {
                    if (result.has("products")) {
                        products = AppConfigParser.parseProducts(result.getJSONArray("products"), null);
                    }
                    if (result.has("shopify_products")) {
                        // ProductJsonParser.parseProducts takes an object holding a products
                        // array, so shopify_products is wrapped under that key first.
                        JSONObject temp = new JSONObject();
                        temp.put("products", result.getJSONArray("shopify_products"));
                        shopifyProducts = ProductJsonParser.parseProducts(temp);
                    }
                    // Each kr_products entry is wrapped as {product: entry} for ProductParser and
                    // appended after the shopify products. An entry that fails is skipped and the
                    // rest continue. Example: three entries with the second invalid append two
                    // products.
                    if (result.has("kr_products")) {
                        for (int i = 0; i < result.getJSONArray("kr_products").length(); i++) {
                            try {
                                JSONObject prod = (JSONObject) result.getJSONArray("kr_products").get(i);
                                JSONObject temp = new JSONObject();
                                temp.put("product", prod);
                                Product2 tempProd = ProductParser.parseProduct(temp);
                                shopifyProducts.add(tempProd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onProductsLoaded(products, shopifyProducts);
            } else {
                callback.onProductsFailed(null);
            }
        }
    }

    /**
     * Fetch orders of a customer
     */
    public static void fetchOrders(String customerId, final ProductCallback<List<Order>> callback) {
        // A non-null response goes to parseOrders with no status check. Only a null response
        // reports onError.
        OrdersTask task = new OrdersTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                if (response != null) {
                    callback.onSuccess(ProductJsonParser.parseOrders(response));
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        task.execute(customerId);
    }

    /**
     * Get orders list for a customer
     */
    private static class OrdersTask extends AsyncTask<String, Integer, Void> {
        JSONObject result;
        TaskCallback callback;

        public OrdersTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] carries the customer id given to fetchOrders.
            String customerId = params[0];
            String orderUrl = AppConstants.BASE_API_URL + "/v3/get_orders?appid=" +
                    AppConstants.APP_ID + "&customer_id=" + customerId;
            if (AppConfig.shopifyMarketsEnabled) {
                orderUrl = ShopifyUtils.Companion.getMarketUrl(orderUrl);
            }
            result = ApiClient.getJson(orderUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Fetch reviews of a shopify product
     */
    public static void fetchReviews(String productId, final ProductCallback<Product2> callback) {
        // Only onProductLoaded is overridden, and ReviewsTask fires only that event, so onSuccess
        // receives whatever parseRatings returned.
        try {
            ReviewsTask task = new ReviewsTask(new DefaultCallback() {
                @Override
                public void onProductLoaded(Product2 data) {
                    callback.onSuccess(data);
                }
            });
            task.execute(productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ReviewsTask extends AsyncTask<String, Integer, Void> {
        Product2 result;
        private TaskCallback callback;

        public ReviewsTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... args) {
            JSONObject data = ApiClient.getJson(AppConstants.BASE_API_URL + "/v1/reviews?appid=" +
                    AppConstants.APP_ID + "&productid=" + args[0]);
            // parseRatings is called even when getJson returned null. Its result is stored as-is
            // for onPostExecute.
            result = AppConfigParser.parseRatings(data);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onProductLoaded(this.result);
        }
    }

    /**
     * Check if customer eligible to write reviews
     */
    public static void checkReviewEligible(String productId, final ProductCallback<Boolean> callback) {
        // BooleanCallback is a separate class from TaskCallback, and its base method throws, so
        // this override is required.
        ReviewEligibilityTask task = new ReviewEligibilityTask(new BooleanCallback() {
            @Override
            public void onEligibilityChecked(Boolean result) {
                callback.onSuccess(result);
            }
        });
        task.execute(productId);
    }

    public static class ReviewEligibilityTask extends AsyncTask<String, Integer, Void> {
        private BooleanCallback callback;
        /**
         * Defaults to false, so an exception in the request or parsing reports not eligible rather
         * than no result.
         */
        boolean eligible;

        public ReviewEligibilityTask(BooleanCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... args) {
            try {
                // Without a logged-in user, the customerid parameter is sent empty.
                String customerId = UserSession.getCurrentUser() != null ? UserSession.getCurrentUser().id : "";
                JSONObject data = ApiClient.getJson(AppConstants.BASE_API_URL + "/v1/write_review_eligible?appid="
                        + AppConstants.APP_ID + "&productid=" + args[0] + "&customerid=" + customerId);
                eligible = AppConfigParser.isWriteReviewEnabled(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.callback.onEligibilityChecked(this.eligible);
        }
    }

    /**
     * JsonPairTaskB takes (body, params), so headers is stored as body and body as params, and the
     * POST runs as postJsonWithHeaders(url, headers, body). Success requires a device_id key in
     * the response.
     */
    public static void postDeviceJson(String urlString, JSONObject headers,
                                      JSONObject body, final ProductCallback<JSONObject> callback) {
        JsonPairTaskB task = new JsonPairTaskB(headers, body, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                try {
                    if (response != null) {
                        if (response.has("device_id")) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError("Error");
                        }
                    } else {
                        callback.onError("Error");
                    }
                } catch (Exception e0) {
                    // Exceptions thrown from the caller's onSuccess or onError are caught here,
                    // recorded and not rethrown.
                    MyApplicationKt.recordException(e0, false);
                    e0.printStackTrace();
                }
            }
        });
        task.execute(urlString);
    }

    /**
     * TokenRequestTask sends a PUT through ApiClient.putJson(url, jsonObject1, jsonObject2). Only
     * a response containing session_token counts as success.
     */
    public static void requestSessionToken(String urlString, JSONObject jsonObject1,
                                           JSONObject jsonObject2, final ProductCallback<JSONObject> callback) {
        TokenRequestTask task = new TokenRequestTask(jsonObject1, jsonObject2, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                try {
                    if (response != null) {
                        if (response.has("session_token")) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError("Error");
                        }
                    } else {
                        callback.onError("Error");
                    }
                } catch (Exception e0) {
                    MyApplicationKt.recordException(e0, false);
                    e0.printStackTrace();
                }
            }
        });
        task.execute(urlString);
    }

    /**
     * Same pattern as the POST tasks, but uses putJson, passing params before body.
     */
    public static class TokenRequestTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject params;
        JSONObject body;
        JSONObject result;

        public TokenRequestTask(JSONObject params, JSONObject body, TaskCallback callback) {
            this.callback = callback;
            this.params = params;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urlStrings) {
            this.result = ApiClient.putJson(urlStrings[0], params, body);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Get stored credits of customer
     */

    public static void fetchStoreCredits() {
        // With no current user, getCurrentUser().id throws and the outer catch prints it, so no
        // request is made. The user id is passed through DimensionUtils.formatCustomerId before
        // being added to the query.
        try {
            String userId = UserSession.getCurrentUser().id;
            String customerId = DimensionUtils.formatCustomerId(userId);
            String storeCreditUrl = AppConstants.BASE_API_URL + "/v1/get_store_credits?"
                    + "appid=" + AppConstants.APP_ID + "&customer_id=" + customerId;
            fetchJsonObject(storeCreditUrl, new ProductCallback<JSONObject>() {
                @Override
                public void onError(String error) {
                    // Failures are logged as a rewards integration event carrying the error text,
                    // with the other fields left empty. The stored points are not changed.
                    ShopifyUtils.Companion.logIntegrationEvent(ApiConfig.Integration.REWARDS.getValue(), AppConstants.EMPTY_STRING, 0, true,
                            error, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                            AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, LogLevel.ERROR, MetricType.ERROR_TRACKER);
                }

                @Override
                @SuppressLint("NewApi")
                public void onSuccess(JSONObject data) {
                    try {
                        String currentPoints = data.getString("current_points");
                        // current_points is parsed from text, so "120.5" becomes 120.5f. A
                        // non-numeric value throws, and the user's points keep their old value.
                        float points = Float.parseFloat(currentPoints);
                        UserSession.getCurrentUser().currentRewardPoints = points;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetch json object from url
     */
    public static void fetchJsonObject(String url, final ProductCallback<JSONObject> callback) {
        // Uses the body-less JsonFetchTask constructor, so the request is a plain getJson.
        JsonFetchTask task = new JsonFetchTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        task.execute(url);
    }

    /**
     * Fetch json object from url, sending the given json
     */
    public static void fetchJsonWithBody(String url, JSONObject body, final ProductCallback<JSONObject> callback) {
        // A null body here behaves exactly like fetchJsonObject, because JsonFetchTask picks the
        // call by whether body is null.
        JsonFetchTask task = new JsonFetchTask(body, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError("Error while fetching json data");
                }
            }
        });
        task.execute(url);
    }

    /**
     * GETs the URL, sending body through getJsonWithHeaders when one was given. The result, null
     * or not, goes to onJsonLoaded.
     */
    public static class JsonFetchTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject result;
        JSONObject body;

        public JsonFetchTask(TaskCallback callback) {
            this.callback = callback;
        }
        public JsonFetchTask(JSONObject body,TaskCallback callback) {
            this.callback = callback;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urls) {
            if (this.body == null) {
                this.result = ApiClient.getJson(urls[0]);
            } else {
                this.result = ApiClient.getJsonWithHeaders(urls[0], body);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /**
     * Fetch json object checking for api status, without headers
     * "status" = "failure" treated as error
     */
    public static void fetchJsonCheckingStatusSimple(String url, JSONObject body,
                                               final ProductCallback<JSONObject> callback) {
        // Passes null headers. JsonRequestTask then stores null in its body field and this
        // method's body in params.
        fetchJsonCheckingStatus(url, null, body, callback);
    }

    /**
     * Fetch json object checking for api status
     * "status" = "failure" treated as error
     */
    public static void fetchJsonCheckingStatus(String url, JSONObject headers,
                                         JSONObject body, final ProductCallback<JSONObject> callback) {
        // JsonRequestTask's constructor takes (body, params), so headers is stored as body and
        // body as params, and doInBackground calls postJsonWithHeaders(url, headers, body).
        JsonRequestTask task = new JsonRequestTask(headers, body, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                try {
                    if (response != null) {
                        // A response without status is an error even if it carries data. With
                        // status failure, the server message becomes the error text. If message is
                        // absent on that path, getString throws, the exception is recorded, and no
                        // callback runs.
                        if (response.has("status")) {
                            if (response.getString("status").equals("failure")) {
                                callback.onError(response.getString("message"));
                            } else {
                                callback.onSuccess(response);
                            }
                        } else {
                            callback.onError("Error while fetching json data");
                        }
                    } else {
                        callback.onError("Error while fetching json data");
                    }
                } catch (Exception e) {
                    MyApplicationKt.recordException(e, false);
                    e.printStackTrace();
                }
            }
        });
        task.execute(url);
    }

    /**
     * Fetch json object checking for api status
     * "success" = "false" treated as error
     */
    public static void fetchJsonCheckingSuccess(String url, JSONObject headers,
                                         JSONObject body, final ProductCallback<JSONObject> callback) {
        JsonRequestTask task = new JsonRequestTask(headers, body, new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                try {
                    if (response != null) {
                        // Here the success key decides. Only a value whose text equals false is an
                        // error; any other value goes to onSuccess, and a missing key is an error.
                        // A failure without message throws and is only recorded.
                        if (response.has("success")) {
                            if (response.getString("success").equals(Boolean.FALSE.toString())) {
                                callback.onError(response.getString("message"));
                            } else {
                                callback.onSuccess(response);
                            }
                        } else {
                            callback.onError("Error while fetching json data");
                        }
                    } else {
                        callback.onError("Error while fetching json data");
                    }
                } catch (Exception e) {
                    MyApplicationKt.recordException(e, false);
                    e.printStackTrace();
                }
            }
        });
        task.execute(url);
    }


    /**
     * Sends a json request with a pair of json objects
     */
    public static class JsonRequestTask extends AsyncTask<String, Integer, Void> {
        TaskCallback callback;
        JSONObject body;
        JSONObject params;
        JSONObject result;

        /**
         * The constructor is private, so only StoreApi can create these tasks.
         */
        private JsonRequestTask(JSONObject body, JSONObject params, TaskCallback callback) {
            this.callback = callback;
            this.params = params;
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urls) {
            this.result = ApiClient.postJsonWithHeaders(urls[0], body, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result2) {
            this.callback.onJsonLoaded(this.result);
        }
    }

    /*
     * Checks pincode availability for a product
     * */
    public static JSONObject fetchPincodeAvailability(String pid, String pincode) {
        // Synchronous like the other methods that return a JSONObject. pid and pincode go into the
        // query as given.
        String pincodeCheckUrl = AppConstants.BASE_API_URL + "/v0.6/pincodecheck?productid="
                + pid + "&pincode=" + pincode +
                "&appid=" + AppConstants.APP_ID;
        return ApiClient.getJson(pincodeCheckUrl);
    }

    public static class ProductTask extends AsyncTask<String, Integer, Void> {
        /**
         * Resolves one product: data[0] is the id or handle, and data[1] is the optional type.
         */
        JSONObject result;
        Product2 product;
        private TaskCallback callback;

        public ProductTask(TaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(String... data) {
            try {
                // With no arguments, url stays empty, so getJson receives only whichever optional
                // suffixes are appended below.
                String url = "";
                if (data.length > 0) {// data[1] is type - productid or product_handle
                    if(data.length > 1) {
                        // Only the exact string product_handle selects the handle lookup. Any
                        // other second argument falls back to productid.
                        if (data[1].equals("product_handle")) {
                            url = AppConstants.BASE_API_URL + "/v2/product?handle=" + data[0] +
                                    "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                        } else {
                            url = AppConstants.BASE_API_URL + "/v2/product?productid=" + data[0] +
                                    "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                        }
                    } else { // productid is considered as default param
                        url = AppConstants.BASE_API_URL + "/v2/product?productid=" + data[0]  +
                                "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
                    }
                }
                if (AppConfig.multiLanguageEnabled && LanguageManager.getLanguage2().length() > 0) {
                    url += "&language_code=" + LanguageManager.getLanguage2();
                }
                if (AppConfig.isQualaroScriptsActive) {
                    url = url + "&deploy_env=" + ShopifyUtils.Companion.getDeployEnv();
                }
                if (AppConfig.shopifyMarketsEnabled) {
                    url = ShopifyUtils.Companion.getMarketUrl(url);
                }
                this.result = ApiClient.getJson(url);
                // The parsing timer starts after the network call, so the measured span covers
                // only parseProduct and setQuantity. With a null response it is started but never
                // ended.
                Analytics.Companion.trackStartTime(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                if (this.result != null) {
                    product = StoreHelper.parseProduct(result);
                    if (product != null) {
                        product.setQuantity(1);
                    }
                    Analytics.Companion.trackEndTime(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.PARSING_TIME.getKey());
                } else {
                    product = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground and passes the parsed product, or null.
            this.callback.onProductLoaded(this.product);
        }
    }

    /**
     * Get Delivery areas from server
     */
    public static void fetchDeliveryAreas(final ProductCallback<List<DeliveryArea>> callback) {
        // Delivery areas always arrive through onSuccess, with an empty list standing for both no
        // areas and a failed request. onError is never called.
        DeliveryAreasTask task = new DeliveryAreasTask(new DefaultCallback() {
            @Override
            public void onDeliveryAreasLoaded(List<DeliveryArea> areas) {
                callback.onSuccess(areas);
            }
        });
        task.execute();
    }

    /**
     * Get delivery slots
     */
    public static void fetchDeliverySlots(String date, DeliveryArea area, final ProductCallback<List<String>> callback) {
        // Slots likewise always go to onSuccess, and the list is empty when the request or parse
        // fails.
        DeliverySlotsTask task = new DeliverySlotsTask(new DefaultCallback() {
            @Override
            public void onDeliverySlotsLoaded(List<String> slots) {
                callback.onSuccess(slots);
            }
        }, area);
        task.execute(date);
    }

    /**
     * Add tags to an order
     */
    public static void addTagsToOrder(String orderId) {
        // isGuest is true when no user is logged in. The order id and device id are sent as given,
        // and the response is ignored.
        boolean isGuest = UserSession.getCurrentUser() == null;
        String[] urls = {AppConstants.BASE_API_URL + "/add_tags_to_order?appid=" + AppConstants.APP_ID
                + "&order_id=" + orderId + "&device_id=" + AppConfig.deviceId + "&is_guest=" + isGuest};
        new JsonFetchTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
            }
        }).execute(urls);
    }

    /**
     * Add tags to an order and pass the guest customer's details to WebEngage
     */
    public static void addTagsToOrderAndSyncUser(String orderId) {
        boolean isGuest = UserSession.getCurrentUser() == null;
        // Unlike addTagsToOrder, the order id is passed through ShopifyUtils.formatOrderId first.
        String[] urls = {AppConstants.BASE_API_URL + "/add_tags_to_order?appid=" + AppConstants.APP_ID
                + "&order_id=" + ShopifyUtils.Companion.formatOrderId(orderId) + "&device_id=" + AppConfig.deviceId
                + "&is_guest=" + isGuest};
        new JsonFetchTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                try {
                    // Attributes are synced only when the integration flag is on, the response
                    // status is success, and there is still no logged-in user when the response
                    // arrives. Each attribute is added only when its field is present and
                    // non-empty. Example: customerEmail set and customerPhone empty sends email
                    // but not phone.
                    if (AppConfig.webEngageEnabled && response != null && response.has("status")
                            && response.getString("status").equals("success")
                            && UserSession.getCurrentUser() == null) {
                        HashMap<String, Object> attributes = new HashMap<>();
                        if (response.has("customerEmail") && !response.getString("customerEmail").isEmpty()) {
                            attributes.put("email", response.getString("customerEmail"));
                        }
                        if (response.has("customerId") && !response.getString("customerId").isEmpty()) {
                            // customerId is formatted with DimensionUtils.formatCustomerId, the
                            // same helper used for store credits.
                            attributes.put("unique_user_id", DimensionUtils.formatCustomerId(response.getString("customerId")));
                        }
                        if (response.has("customerFirstName") && !response.getString("customerFirstName").isEmpty()) {
                            attributes.put("firstName", response.getString("customerFirstName"));
                        }
                        if (response.has("customerPhone") && !response.getString("customerPhone").isEmpty()) {
                            attributes.put("phone", response.getString("customerPhone"));
                        }
                        WebEngageUtils.setUserAttributes(attributes);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute(urls);
    }
    
    /**
     * Call from cart screen
     */
    public static void refreshCart(String inputJson, final DefaultCallback callback) {
        // Starts the response-time timer that CheckoutAvailabilityTask ends in onPostExecute when
        // a response arrives. The wrapper forwards all three events the task can fire.
        Analytics.Companion.trackStartTime(Screen.CART, ApiMethod.REFRESH_CART.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());
        CheckoutAvailabilityTask checkoutTask = new CheckoutAvailabilityTask(new DefaultCallback() {
            @Override
            public void onJsonLoaded(JSONObject response) {
                callback.onJsonLoaded(response);
            }

            @Override
            public void onProductsLoaded(List<Product2> products1, List<Product2> products2) {
                callback.onProductsLoaded(products1, products2);
            }

            @Override
            public void onProductsFailed(List<Product2> products) {
                callback.onProductsFailed(products);
            }
        });
        checkoutTask.execute(inputJson);
    }

    /**
     * productsPerPage is sent as the page parameter. nextPageTime and filter must be non-null,
     * since length() is called on both. An empty nextPageTime omits cursor, and filter is
     * URL-encoded and sent only when longer than one character. Example: 20, sort best, cursor "",
     * filter "a" gives ?page=20&appid=...&sort=best with no cursor or filter.
     */
    public static String buildProductsUrl(Integer productsPerPage, String filter, String sort,
                                   String nextPageTime, String deepLinkParams) {
        String baseUrl = AppConstants.BASE_API_URL + "/v3/products";
        String url = baseUrl + "?page=" + productsPerPage +
                "&appid=" + AppConstants.APP_ID;
        url = url + "&sort=" + sort;
        if (nextPageTime.length() > 0) {
            url = url + "&cursor=" + nextPageTime;
        }
        if (filter.length() > 1) {
            try {
                url = url + "&filter=" + URLEncoder.encode(filter, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // deviceid is added only under AppConfig.findifyEnabled.
        if (AppConfig.findifyEnabled) {
            url = url + "&deviceid=" + AppConfig.deviceId;
        }
        // Market rewriting happens here, before callers append q, vendor, handle, collectionid or
        // language_code, so those parameters are added after it.
        if (AppConfig.shopifyMarketsEnabled) {
            url = ShopifyUtils.Companion.getMarketUrl(url);
        }
        return url;
    }

    /**
     * Builds the same ids URL that ProductsByIdTask builds inline, for use by the synchronous
     * fetchProductsByIds.
     */
    private static String buildProductsByIdUrl(String ids) {
        String baseUrl = AppConstants.BASE_API_URL +
                "/v1/fetchProducts/withID?appid=" + AppConstants.APP_ID + "&ids=";
        String url = baseUrl + ids;
        if (AppConfig.shopifyMarketsEnabled) {
            url = ShopifyUtils.Companion.getMarketUrl(url);
        }
        return url;
    }

    /**
     * Contract that tasks report through. Since it is private, outside callers extend
     * DefaultCallback instead of implementing it.
     */
    private interface TaskCallback {
        void onZipcodeValidated(JSONObject response);

        void onJsonLoaded(JSONObject response);

        void onProductsLoaded(List<Product2> productsLoaded, List<Product2> shopifyProductsLoaded);

        void onProductsFailed(List<Product2> products);

        void onProductLoaded(Product2 product);

        void onNotificationsLoaded(List<Notification> notifications);
    }

    /**
     * Receives a merged product, or an empty one when ShopifyProductTask gets no response. The
     * NetworkCallAdapter paths call it only after a successful parse.
     */
    public interface ShopifyProductCallback {
        void onProductFetched(Product2 product);
    }

    /**
     * The base handler runs throw null, which raises a NullPointerException, so any instance
     * passed to ReviewEligibilityTask must override onEligibilityChecked.
     */
    public static class BooleanCallback {
        // Meant to be overridden by callers
        public void onEligibilityChecked(Boolean result) {
            throw null;
        }
    }

    /**
     * Gives every TaskCallback method an empty body so callers override only the events their task
     * fires. It also adds onDeliveryAreasLoaded and onDeliverySlotsLoaded, which only
     * DeliveryAreasTask and DeliverySlotsTask call.
     */
    public static class DefaultCallback implements TaskCallback {
        @Override
        public void onJsonLoaded(JSONObject response) {
        }

        @Override
        public void onProductsLoaded(List<Product2> products1, List<Product2> products2) {
        }

        @Override
        public void onProductsFailed(List<Product2> products) {
        }

        @Override
        public void onProductLoaded(Product2 product) {
        }

        @Override
        public void onNotificationsLoaded(List<Notification> notifications) {
        }

        public void onDeliveryAreasLoaded(List<DeliveryArea> areas) {
        }

        public void onDeliverySlotsLoaded(List<String> slots) {
        }

        @Override
        public void onZipcodeValidated(JSONObject response) {

        }
    }
}
