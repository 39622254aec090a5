/*
 * Fans app events out to several analytics back ends. Each public track method checks per-tool
 * enable flags in AppConstants and AppConfig. For each enabled tool it either calls a private
 * helper that builds that tool's own payload (Firebase bundles, AppsFlyer maps, Facebook bundles,
 * Google Analytics ecommerce hits) or hands a map from productParams, buildCartParams,
 * buildOrderParams or buildUserParams to a tracker singleton. initAnalytics must run first: it
 * loads the chosen tool and its key into AppConstants, stores the context used later, and starts
 * Flurry, Facebook and AppsFlyer. Static state shared across calls includes the cart and pending
 * counters kept here and AppConstants.EVENT, which several methods set just before a Klaviyo call
 * and which checkout and purchase reporting pass on as they find it.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.EventTracker;
import app.core.ApiConfig;
import clevertap.CleverTapHelper;
import klaviyo.KlaviyoTracker;
import preferences.Preferences;
import telemetry.TelemetryTracker;
import tracking.ZenravanTracker;
import webengage.WebEngageTracker;

public class AnalyticsTracker {

    /**
     * Shared counters read when orders are reported. trackCheckoutStep passes pendingCount and the
     * sum cartItemCount + pendingCount to Klaviyo, and buildOrderParams reports the same sum when
     * asked for a total count. They are public and static, so whichever code last assigned them
     * decides the numbers sent; with both at 0 the sum is 0.
     */
    public static int pendingCount = 0;
    public static int cartItemCount = 0;
    /**
     * Passed unchanged as the last argument of the Klaviyo search call in trackSearch; nothing in
     * this class assigns it.
     */
    public static int searchRadius = 0;

    /**
     * Assigned only by initAnalytics and read by initFacebook, getFacebookLogger and trackSearch,
     * so those see null until initAnalytics has run.
     */
    private static Context appContext;

    // detailed: product id and stock flag instead of the product ids key;
    // includeVariant only applies when not detailed.
    public static HashMap<String, Object> productParams(Product2 product, Boolean includeVariant,
                                                        Boolean includeQuantity, Boolean skipAvailableQuantity,
                                                        Boolean detailed) {
        // The map is filled inside one try, so if a step throws, the keys put so far are returned.
        // A failure in parseVariantId leaves the map empty because no key has been put yet. Keys
        // come from WebEngageTracker.instance, yet the same map is also sent to TelemetryTracker
        // and nested inside cart and order maps.
        HashMap<String, Object> params = new HashMap<>();
        try {
            // The parsed option is computed once and shared by both branches. An empty result
            // means no variant key is added in either branch.
            String formattedOption = DimensionUtils.parseVariantId(product.optionString);
            params.put(WebEngageTracker.instance.nameKey(), product.name);
            if (detailed) {
                params.put(WebEngageTracker.instance.productIdKey(), product.productID);
                params.put(WebEngageTracker.instance.availableKey(), product.isStockAvailable());
                if (!formattedOption.isEmpty()) {
                    params.put(WebEngageTracker.instance.variantKey(), formattedOption);
                }
            } else {
                params.put(WebEngageTracker.instance.productIdsKey(), product.productID);
                if (includeVariant && !formattedOption.isEmpty()) {
                    params.put(WebEngageTracker.instance.variantKey(), formattedOption);
                }
            }
            // Every product map carries the source entry from ApiConfig, whatever flags were
            // passed.
            params.put(ApiConfig.CustomerField.SOURCE.getValue(), ApiConfig.CustomerField.QUALARO.getValue());

            // The collection id is the global one in AppConstants, not a value stored on the
            // product, so it reflects whatever collection was set last; an empty id adds no key.
            if (!AppConstants.collectionId.isEmpty()) {
                params.put(WebEngageTracker.instance.collectionIdKey(), AppConstants.collectionId);
            }
            // A quantity of 0 is reported as 1, so a product whose quantity field was never set
            // still shows one unit. Any other value, negative included, is passed as is.
            if (includeQuantity) {
                if (product.quantity == 0) {
                    params.put(WebEngageTracker.instance.quantityKey(), 1);
                } else {
                    params.put(WebEngageTracker.instance.quantityKey(), product.quantity);
                }
            }
            params.put(WebEngageTracker.instance.priceKey(), product.sellingPrice);
            // Discount is only the positive gap between retail and selling price. Retail 120 and
            // selling 100 give 20, while retail 90 and selling 100 give 0 rather than -10.
            float discount = 0;
            if (product.retailPrice > product.sellingPrice) {
                discount = product.retailPrice - product.sellingPrice;
            }
            params.put(WebEngageTracker.instance.discountKey(), discount);
            params.put(WebEngageTracker.instance.retailPriceKey(), product.retailPrice);
            // Every caller in this class passes true here, so the maps they build leave out the
            // available quantity key.
            if (!skipAvailableQuantity) {
                params.put(WebEngageTracker.instance.availableQuantityKey(), product.availableQuantity);
            }
            params.put(WebEngageTracker.instance.imageUrlKey(), product.imageUrl);
            params.put(WebEngageTracker.instance.currencyKey(), AppConfig.isoCurrencyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the search payload shared by the WebEngage and telemetry search events in
     * trackSearch, which calls it once for each of the two.
     */
    private static HashMap<String, Object> searchParams(String searchTerm, String numberOfResults) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(WebEngageTracker.instance.searchTermKey(), searchTerm);
        // Integer.parseInt throws NumberFormatException for a count such as "" or "12+". Neither
        // this method nor trackSearch catches it, so the exception reaches trackSearch's caller
        // after the Klaviyo, EventTracker and Facebook calls have already run.
        hashMap.put(WebEngageTracker.instance.searchCountKey(), Integer.parseInt(numberOfResults));
        hashMap.put(ApiConfig.CustomerField.SOURCE.getValue(), ApiConfig.CustomerField.QUALARO.getValue());
        return hashMap;
    }

    public static void initAnalytics(Context context, Application application) {
        try {
            // Stored before anything else so that initFacebook, called further down, can build its
            // logger from it.
            appContext = context;
            // The chosen tool name and its key are read from the private "Analytics" preferences
            // into AppConstants. trackEvent, trackScreen and every Google branch read those two
            // globals on each call. Missing entries become empty strings, which turns off the
            // Flurry and Google branches everywhere.
            SharedPreferences prefs = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
            AppConstants.ANALYTICS = prefs.getString("Analytics", "");
            AppConstants.ANALYTIC_KEY = prefs.getString("AnalyticId", "");

            // Flurry or Google is set up only when a key is present. Any other tool name, even
            // with a key, sets nothing up here.
            if (AppConstants.ANALYTIC_KEY.length() > 0) {
                if (AppConstants.ANALYTICS.equals("flurry")) {
                    try {
                        // Flurry starts with this key, verbose logging and uncaught-exception
                        // capture, and its ready callback goes to onFlurryReady. A failure is
                        // caught right here so that Facebook and AppsFlyer setup below still run.
                        new FlurryAgent.Builder()
                                .withListener(() -> AnalyticsTracker.onFlurryReady())
                                .withLogEnabled(true)
                                .withCaptureUncaughtExceptions(true)
                                .withContinueSessionMillis(10)
                                .withLogLevel(Log.VERBOSE)
                                .build(context, AppConstants.ANALYTIC_KEY);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                } else if (AppConstants.ANALYTICS.equals("google")) {
                    // Only the call is made and the returned tracker is not kept. Later Google
                    // methods ask the application object for it again each time.
                    MyApplicationKt.Companion.getInstance().getAnalyticsTracker();
                }
            }

            // The same flag checked here is overwritten inside initFacebook with the SDK's own
            // state.
            if (AppConstants.FACEBOOK_SDK_ENABLED) {
                initFacebook(AppConstants.FACEBOOK_SDK_APPID);
            }

            // AppsFlyer setup runs whichever tool was chosen, because initAppsFlyer applies its
            // own flags. A null application (see onConfigLoaded) only matters when AppsFlyer is
            // enabled, and the resulting exception is caught there.
            initAppsFlyer(application);

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }


    private static void initAppsFlyer(Application application) {
        try {
            // Both the enable flag and a non-empty id are required. The same pair of checks guards
            // every AppsFlyer call in this class.
            if (AppConstants.APPSFLYER_ENABLED && AppConstants.APPSFLYER_ID.length() > 0) {
                AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> attributionData) {
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                    }
                };
                // init registers the id and conversion listener with the application context, and
                // start then begins tracking for the application. The order matters because the
                // library expects init before start.
                AppsFlyerLib.getInstance().init(AppConstants.APPSFLYER_ID, conversionListener, application.getApplicationContext());
                AppsFlyerLib.getInstance().start(application, AppConstants.APPSFLYER_ID);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private static void initFacebook(String facebookId) {
        try {
            // A named logger is created only for a non-empty id and only once the Facebook SDK
            // reports itself initialized. Otherwise getFacebookLogger creates one without an id on
            // first use.
            if (facebookId.length() > 0 && FacebookSdk.isInitialized()) {
                MyApplicationKt.Companion.getInstance().setFacebookLogger(
                        AppEventsLogger.newLogger(appContext, facebookId));
            }
            // The enable flag is replaced by the SDK's state at this moment. If the SDK was not
            // initialized yet, every later Facebook branch in this class is skipped even when the
            // config enabled Facebook.
            AppConstants.FACEBOOK_SDK_ENABLED = FacebookSdk.isInitialized();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private static void onFlurryReady() {
    }

    /**
     * Maps three app event names, compared case-insensitively, to AppsFlyer's wishlist and search
     * events; any other name logs nothing. productId is optional and defaults to empty, but Name,
     * quantity and price are read with getString. A missing one throws JSONException, which is
     * caught here and drops only this AppsFlyer event.
     */
    private static void trackAppsFlyerEvent(String event, JSONObject data, Context context) {
        try {
            Map<String, Object> eventValues;

            if (event.equalsIgnoreCase("Added To Wishlist")) {
                eventValues = new HashMap<>();
                eventValues.put("af_content_id", data.optString("productId", AppConstants.EMPTY_STRING));
                eventValues.put("af_content_type", data.getString("Name"));
                eventValues.put("af_quantity", data.getString("quantity"));
                eventValues.put("af_price", data.getString("price"));
                // When no ISO code is configured, the currency key is left out rather than sent as
                // an empty string. The same rule holds for every AppsFlyer payload in this class.
                if (!AppConfig.isoCurrencyCode.isEmpty()) {
                    eventValues.put("af_currency", AppConfig.isoCurrencyCode);
                }
                AppsFlyerLib.getInstance().logEvent(context, "af_add_to_wishlist", eventValues);

            } else if (event.equalsIgnoreCase("Removed From Wishlist")) {
                eventValues = new HashMap<>();
                eventValues.put("af_content_id", data.optString("productId", AppConstants.EMPTY_STRING));
                eventValues.put("af_content_type", data.getString("Name"));
                eventValues.put("af_quantity", data.getString("quantity"));
                eventValues.put("af_price", data.getString("price"));
                if (!AppConfig.isoCurrencyCode.isEmpty()) {
                    eventValues.put("af_currency", AppConfig.isoCurrencyCode);
                }
                AppsFlyerLib.getInstance().logEvent(context, "af_remove_from_wishlist", eventValues);

            } else if (event.equalsIgnoreCase("Product Search")) {
                eventValues = new HashMap<>();
                // For search, the Name field of the data carries the search term.
                eventValues.put("af_search_string", data.getString("Name"));
                AppsFlyerLib.getInstance().logEvent(context, "af_search", eventValues);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes one named event with its JSON data to each enabled tool. Flurry and Google are
     * alternatives chosen by AppConstants.ANALYTICS, while the rest are independent flags, so one
     * event can reach several tools. The helpers catch their own errors, but the CleverTap call
     * below reads Name with getString in this method. Data without Name therefore throws into this
     * method's catch, and the WebEngage banner branch after it is skipped.
     */
    public static void trackEvent(String event, JSONObject data, Context context) {
        try {
            if (AppConstants.ANALYTICS.equals("flurry") && AppConstants.ANALYTIC_KEY.length() > 0) {
                trackFlurryEvent(event, data);
            } else if (AppConstants.ANALYTICS.equals("google") &&
                    AppConstants.ANALYTIC_KEY.length() > 0) {
                trackGoogleEvent(event, data);
            }
            // Firebase is gated only by AppConfig, not by the tool chosen in preferences, so it
            // runs alongside Flurry or Google.
            if (AppConfig.firebaseAnalyticsEnabled) {
                trackFirebaseEvent(event, data);
            }
            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                trackAppsFlyerEvent(event, data, context);
            }
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackEvent(context, event, data.getString("Name"));
            }

            // Only events whose Type is "Banner" reach WebEngage. Title is optional, but a missing
            // Value throws and the banner event is not sent.
            if (AppConfig.webEngageEnabled && data.optString("Type", AppConstants.EMPTY_STRING).equals("Banner")) {
                HashMap<String, Object> params = new HashMap<>();
                if (data.has("Title")) {
                    params.put(WebEngageTracker.instance.titleKey(), data.getString("Title"));
                }
                params.put(WebEngageTracker.instance.valueKey(), data.getString("Value"));
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.bannerEventName(), params);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Used by add-to-cart, product view, checkout start and search. Purchases go straight to
     * logFacebookEventDetailed, because they need a real item count.
     */
    private static void logFacebookEvent(String event, String action, String name, String id,
                                         String currency, double priceValue, int quantity) {
        try {
            logFacebookEventDetailed(event, action, name, id, currency, priceValue, -1,
                    false, quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Facebook parameter bundle and sends it through getFacebookLogger, so a logger is
     * created on first use if initFacebook did not make one. Any exception, including an unknown
     * currency on purchase, is caught and drops only this event.
     */
    private static void logFacebookEventDetailed(String event, String action, String name, String id,
                                                 String currency, double priceValue, int items_count,
                                                 boolean payment, int quantity) {
        try {
            Bundle params = new Bundle();
            params.putString("fb_content_type", action);
            // For action "Product" the content is a JSON array holding one object with id and
            // name, plus quantity for add-to-cart only, for example
            // [{"id":"123","name":"Shirt","quantity":2}]. Any other action sends the name as plain
            // content.
            if (action.equals("Product")) {
                JSONArray contentArray = new JSONArray();
                JSONObject contentObject = new JSONObject();
                contentObject.put("id", id);
                contentObject.put("name", name);
                if (event.equals("fb_mobile_add_to_cart")) {
                    contentObject.put("quantity", quantity);
                }
                contentArray.put(contentObject);
                params.putString("fb_content", contentArray.toString());
            } else {
                params.putString("fb_content", name);
            }
            params.putString("fb_content_id", id);
            params.putString("fb_currency", currency);

            // Checkout start and purchase add the item count and a 0 or 1 payment flag; a search
            // repeats the name as the search string.
            if (event.equals("fb_mobile_initiated_checkout")) {
                params.putInt("fb_num_items", items_count);
                params.putInt(
                        "fb_payment_info_available",
                        payment ? 1 : 0);
            } else if (event.equals(AppConstants.EVENT_FACEBOOK_PURCHASE)) {
                params.putInt("fb_num_items", items_count);
                params.putInt(
                        "fb_payment_info_available",
                        payment ? 1 : 0);
                // A purchase goes through logPurchase, with the price as a BigDecimal and the
                // currency resolved by Currency.getInstance. That call throws
                // IllegalArgumentException for an empty or unknown code, which drops the purchase.
                // The return stops the purchase from also being logged as a plain event below.
                getFacebookLogger().logPurchase(BigDecimal.valueOf(priceValue),
                        Currency.getInstance(currency), params);
                return;
            } else if (event.equals("fb_mobile_search")) {
                params.putString("fb_search_string", name);
            }

            // Every other event is logged with priceValue as its value sum; search passes 0.
            getFacebookLogger().logEvent(event, priceValue, params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a Google Analytics ecommerce screen-view hit for an add-to-cart. The product appears
     * both as an impression in the given collection list and as the product of the "add" action,
     * always at position 1 with an empty category.
     */
    private static void sendGoogleAddToCart(Product2 product, String collection) {
        try {
            Product googleProduct = new Product()
                    .setId(product.productID)
                    .setName(product.name)
                    .setCategory("")
                    .setQuantity(product.quantity)
                    .setPrice(product.sellingPrice)
                    .setBrand(product.vendor)
                    .setVariant(product.optionTitle)
                    .setPosition(1);

            ProductAction productAction = new ProductAction("add");
            HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addImpression(googleProduct, collection)
                    .addProduct(googleProduct)
                    .setProductAction(productAction);
            Tracker t = MyApplicationKt.Companion.getInstance().getEcommerceTracker();
            // A screen name set on a Google tracker stays on it for later hits until it is set
            // again. That is why each sender here sets its own name before sending.
            t.setScreenName("product");
            t.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one checkout hit for the given step, carrying the order's id, total, shipping and tax
     * plus every ordered item with its category string. trackCheckoutStep calls it on each step
     * unless AppConfig turns checkout steps off.
     */
    private static void sendGoogleCheckoutStep(Order order, int step) {
        try {

            ProductAction productAction = new ProductAction("checkout")
                    .setTransactionId(order.randomOrderID)
                    .setTransactionRevenue(order.totalPrice)
                    .setTransactionShipping(order.shippingRate)
                    .setTransactionTax(order.tax)
                    .setCheckoutStep(step);

            HitBuilders.ScreenViewBuilder screenBuilder = new HitBuilders.ScreenViewBuilder()
                    .setProductAction(productAction);

            // Each order line becomes its own product entry on the same hit, so an order of three
            // lines sends three products.
            for (Product2 p : order.orderedItems) {
                Product gProduct = new Product()
                        .setId(p.getProductID())
                        .setName(p.getName())
                        .setCategory(p.getCategoryParamString())
                        .setBrand(p.getVendor())
                        .setVariant(p.getOptionTitle())
                        .setPrice(p.getSellingPrice())
                        .setQuantity(p.getQuantity());
                screenBuilder.addProduct(gProduct);
            }
            Tracker t = MyApplicationKt.Companion.getInstance().getEcommerceTracker();
            t.setScreenName("checkoutStep");
            t.send(screenBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same hit shape as sendGoogleAddToCart, but with the "detail" action and no quantity; it is
     * sent for product views.
     */
    private static void sendGoogleProductDetail(Product2 product, String collection) {
        try {
            Product gProduct = new Product()
                    .setId(product.productID)
                    .setName(product.name)
                    .setCategory("")
                    .setPrice(product.sellingPrice)
                    .setBrand(product.vendor)
                    .setVariant(product.optionTitle)
                    .setPosition(1);

            ProductAction productAction = new ProductAction("detail");

            HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addImpression(gProduct, collection)
                    .addProduct(gProduct)
                    .setProductAction(productAction);

            Tracker t = MyApplicationKt.Companion.getInstance().getEcommerceTracker();
            t.setScreenName("product");
            t.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent by trackRemoveFromCart: a "remove" action with the product listed as an impression in a
     * "Cart" list, under the screen name "cart".
     */
    private static void sendGoogleCartView(Product2 product) {
        try {
            Product gProduct = new Product()
                    .setId(product.productID)
                    .setName(product.name)
                    .setCategory("")
                    .setQuantity(product.quantity)
                    .setPrice(product.sellingPrice)
                    .setBrand(product.vendor)
                    .setVariant(product.optionTitle)
                    .setPosition(1);

            ProductAction productAction = new ProductAction("remove");

            HitBuilders.HitBuilder builder = new HitBuilders.ScreenViewBuilder()
                    .addImpression(gProduct, "Cart")
                    .addProduct(gProduct)
                    .setProductAction(productAction);
            Tracker t = MyApplicationKt.Companion.getInstance().getEcommerceTracker();
            t.setScreenName("cart");
            t.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the purchase hit on the ecommerce tracker with the order total as revenue and
     * STORE_PLATFORM as affiliation. Tax, shipping and coupon are fixed at 0, 0 and empty here,
     * unlike sendGoogleCheckoutStep, which reports the order's own tax and shipping.
     */
    private static void sendGooglePurchase(Order order) {
        try {
            if (AppConstants.ANALYTIC_KEY.length() == 0) {
                return;
            }

            ProductAction productAction = new ProductAction("purchase")
                    .setTransactionId(order.randomOrderID)
                    .setTransactionAffiliation(AppConstants.STORE_PLATFORM)
                    .setTransactionRevenue(order.getTotalPrice())
                    .setTransactionTax(0)
                    .setTransactionShipping(0)
                    .setTransactionCouponCode("");

            HitBuilders.ScreenViewBuilder screenBuilder = new HitBuilders.ScreenViewBuilder()
                    .setProductAction(productAction);

            // Every line is added with an empty category and coupon, and with its unit price and
            // quantity as stored on the line.
            for (Product2 p : order.getOrderedItems()) {
                Product gProduct = new Product();
                gProduct.setId(p.getProductID())
                        .setName(p.getName())
                        .setCategory("")
                        .setBrand(p.getVendor())
                        .setVariant(p.getOptionTitle())
                        .setPrice(p.getSellingPrice())
                        .setCouponCode("")
                        .setQuantity(p.getQuantity());
                screenBuilder.addProduct(gProduct);
            }

            Tracker t = MyApplicationKt.Companion.getInstance().getEcommerceTracker();
            t.setScreenName("transaction");
            t.send(screenBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one add-to-cart to every enabled tool in a fixed order. eventName only matters for
     * Klaviyo. The cart-hold event name sends holdProductId along with the product, and any other
     * name sends a plain added-to-cart product event. AppConstants.EVENT is set to the matching
     * name just before each Klaviyo call.
     */
    public static void trackAddToCart(Product2 product, String collection, String eventName,
                                      String holdProductId, Context context) {
        try {
            // These two calls come before the null check, so they also receive a null product;
            // everything after the check needs a product.
            PushEvents.trackAddToCart(product);
            AnalyticsEvents.recordAddToCart(product);

            if (product == null) {
                return;
            }
            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0) {
                sendGoogleAddToCart(product, collection);
            }
            // Sent through the short Facebook helper with the unit selling price as value and the
            // product's quantity inside the content object.
            if (AppConstants.FACEBOOK_SDK_ENABLED) {
                logFacebookEvent("fb_mobile_add_to_cart", "Product", product.name, product.productID,
                        AppConfig.isoCurrencyCode, product.sellingPrice, product.quantity);
            }
            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                logAppsFlyerAddToCart(product, context);
            }

            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseAddToCart(product, context);
            }
            if (AppConfig.ZenravanEnabled) {
                new ZenravanTracker().trackAddToCart(product);
            }

            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackProductEvent(context,
                        CleverTapHelper.instance.getAddToCartEvent(), product);
            }

            if (AppConfig.klaviyoEnabled) {
                if (eventName.equals(AppConfig.eventCartHoldProduct)) {
                    AppConstants.EVENT = AppConfig.eventCartHoldProduct;
                    KlaviyoTracker.instance.trackCartHoldProduct(holdProductId, product);
                } else {
                    AppConstants.EVENT = AppConfig.eventAddedToCart;
                    KlaviyoTracker.instance.trackProductEvent(product);
                }
            }

            if (AppConfig.moEngageEnabled) {
                new EventTracker().trackProductEvent(product, context, "Added To Cart");
            }

            // WebEngage is told who the current user is before the event, and the branch is
            // skipped when nobody is logged in. Telemetry gets the same short-form map with
            // variant and quantity, without needing a user.
            if (AppConfig.webEngageEnabled && UserSession.getCurrentUser() != null) {
                WebEngageTracker.instance.identifyUser(UserSession.getCurrentUser());
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.addToCartEvent(),
                        AnalyticsTracker.productParams(product, true, true, true, false));
            }
            if (AppConfig.telemetryEnabled) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getAddToCartEvent(),
                        AnalyticsTracker.productParams(product, true, true, true, false));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackAddToWishlist(Context context, Product2 product) {
        // This method has no try block, so an exception from any tracker here reaches the caller
        // and skips the trackers after it.
        AnalyticsEvents.recordMostFavoriteProduct(product);

        if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
            CleverTapHelper
                    .instance.trackWishlistEvent(context,
                            CleverTapHelper.instance.getAddToWishlistEvent(),
                            product);
        }

        if (AppConfig.klaviyoEnabled) {
            AppConstants.EVENT = AppConfig.eventAddedToWishlist;
            KlaviyoTracker.instance.trackProductEvent(product);
        }

        if (AppConfig.moEngageEnabled) {
            new EventTracker().trackProductEvent(product, context, "Added To Wishlist");
        }

        // The WebEngage and telemetry maps leave the variant out, because includeVariant is false
        // and the short form is used.
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.wishlistEvent(),
                    productParams(product, false, true, true, false));
        }
        if (AppConfig.telemetryEnabled) {
            TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getAddToWishlistEvent(),
                    productParams(product, false, true, true, false));
        }
    }

    /**
     * Sends a bare event name to Klaviyo with no product or order attached.
     */
    public static void trackKlaviyoEvent(String event) {
        if (AppConfig.klaviyoEnabled) {
            KlaviyoTracker.instance.trackEvent(event);
        }
    }

    /**
     * Sends the whole cart twice. WebEngage gets it under a caller-chosen event name with the
     * long-form map, which holds product maps and joined names. Telemetry gets it under its own
     * cart-update event with the short form, which holds only item count and total value.
     */
    public static void trackCartUpdate(List<Product2> itemList, float totalPrice, String event) {
        try {
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.trackEvent(event, AnalyticsTracker.buildCartParams(itemList, totalPrice, true));
            }
            if (AppConfig.telemetryEnabled) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getCartUpdateEvent(), buildCartParams(itemList, totalPrice, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Firebase receives quantity decreases, and the product's quantity field is sent as it
     * stands.
     */
    public static void trackCartDecrease(Product2 product, Context context) {
        try {
            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseCartDecrease(product, context);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackCartIncrease(Product2 product, Context context) {
        try {
            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseCartIncrease(product, context);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Called once per checkout step; a null order is ignored. Google gets every step unless
     * checkout steps are turned off in AppConfig. Facebook, AppsFlyer, Firebase, ZenravanTracker,
     * custom WebEngage and telemetry act only on step 1. CleverTap, Klaviyo and EventTracker act
     * on every step.
     */
    public static void trackCheckoutStep(Order order, int step, Context context, String screen) {
        if (order == null) {
            return;
        }
        try {
            if (AppConstants.ANALYTICS.equals("google") &&
                    AppConstants.ANALYTIC_KEY.length() > 0 &&
                    !AppConfig.googleAnalyticsDisableCheckoutStep) {
                sendGoogleCheckoutStep(order, step);
            }
            if (step == 1) {
                if (AppConstants.FACEBOOK_SDK_ENABLED) {
                    // The random order id fills both the name and the id, with the order total as
                    // value and 0 as quantity.
                    logFacebookEvent("fb_mobile_initiated_checkout", "Order", order.randomOrderID, order.randomOrderID,
                            AppConfig.isoCurrencyCode, order.totalPrice, 0);
                }
                if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                    logAppsFlyerInitiatedCheckout(order, context);
                }
                if (AppConfig.firebaseAnalyticsEnabled) {
                    logFirebaseBeginCheckout(order, context);
                }
                if (AppConfig.ZenravanEnabled) {
                    new ZenravanTracker().trackCheckoutStarted(order);
                }
            }
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                // CleverTap gets only the number of order lines, not units.
                CleverTapHelper.instance.trackCheckoutItems(context, order.orderedItems.size());
            }

            if (AppConfig.klaviyoEnabled) {
                // Klaviyo gets AppConstants.EVENT as last set by another method, pendingCount, and
                // its sum with cartItemCount. For example, 2 cart items and 3 pending give 3 and
                // 5.
                int pending = cartItemCount + pendingCount;
                KlaviyoTracker.instance.trackOrderEvent(AppConstants.EVENT, order, pendingCount, pending, screen);
            }

            if (AppConfig.moEngageEnabled) {
                new EventTracker().trackCheckout(context, "Begin Checkout", order, screen);
            }

            if (AppConfig.webEngageEnabled) {
                // WebEngage gets the long-form order map with joined names and ids, and telemetry
                // gets the short form. Both add the number of order lines as item count, and the
                // telemetry map also uses WebEngage's key for it.
                if (AppConfig.webEngageCustomIntegration && step == 1) {
                    HashMap<String, Object> params = buildOrderParams(order, false, true);
                    params.put(WebEngageTracker.instance.itemCountKey(), order.orderedItems.size());
                    WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.checkoutEvent(), params);
                }
            }
            if (AppConfig.telemetryEnabled) {
                if (step == 1) {
                    HashMap<String, Object> params = buildOrderParams(order, false, false);
                    params.put(WebEngageTracker.instance.itemCountKey(), order.orderedItems.size());
                    TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getCheckoutEvent(), params);
                }
            }

            // Runs last inside the try, so an exception from an earlier call that is not guarded
            // skips this record.
            AnalyticsEvents.recordOrder(order, "checkoutClick");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Firebase receives a cleared cart. logFirebaseClearCart reports the given total and the
     * number of lines.
     */
    public static void trackClearCart(List<Product2> itemList, Float totalItemValue, Context context) {
        if (AppConfig.firebaseAnalyticsEnabled) {
            logFirebaseClearCart(itemList, totalItemValue, context);
        }
    }

    /**
     * A successful coupon sends the amounts under the offer summary event, with total price and
     * discount rounded by PriceFormatter and actualMrp left unrounded. A failed one sends only the
     * code, under the plain offer event.
     */
    public static void trackWebEngageOffer(Float actualMrp, Float discountValue, Float totalPrice, String couponCode, boolean wasSuccessful) {
        if (AppConfig.webEngageEnabled) {
            if (wasSuccessful) {
                HashMap<String, Object> params = new HashMap<>();
                params.put(WebEngageTracker.instance.offerAmountKey(), actualMrp);
                params.put(WebEngageTracker.instance.offerPriceKey(), PriceFormatter.roundToCurrencyDecimals(totalPrice));
                params.put(WebEngageTracker.instance.couponCodeKey(), couponCode);
                params.put(WebEngageTracker.instance.couponDiscountKey(), PriceFormatter.roundToCurrencyDecimals(discountValue));
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.offerSummaryEvent(), params);
            } else {
                HashMap<String, Object> params = new HashMap<>();
                params.put(WebEngageTracker.instance.couponCodeKey(), couponCode);
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.offerEvent(), params);
            }
        }
    }

    /**
     * Maps app event names to Firebase events, matching them case-sensitively, unlike
     * trackAppsFlyerEvent; unmatched names log nothing. Values read with getString must be
     * present, otherwise the JSONException is caught and the event is dropped.
     */
    public static void trackFirebaseEvent(String event, JSONObject data) {
        try {
            Bundle params;
            // The added item sits inside an items array, with its id built by buildFirebaseItemId
            // without a variant. The removal below instead puts Item Id unchanged at the top level
            // of the bundle.
            if (event.equals("Added To Wishlist")) {
                params = new Bundle();
                Bundle p = new Bundle();
                p.putString("item_id", buildFirebaseItemId(data.getString("Item Id"), AppConstants.EMPTY_STRING));
                p.putString("item_name", data.getString("Name"));
                params.putString("quantity", data.getString("quantity"));
                params.putString("value", data.getString("price"));
                params.putString("currency", AppConfig.isoCurrencyCode);
                params.putParcelableArray("items", new Bundle[]{p});
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("add_to_wishlist", params);

            } else if (event.equals("Removed From Wishlist")) {
                params = new Bundle();
                params.putString("item_id", data.getString("Item Id"));
                params.putString("item_name", data.getString("Name"));
                params.putString("quantity", data.getString("quantity"));
                params.putString("value", data.getString("price"));
                params.putString("currency", AppConfig.isoCurrencyCode);
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("remove_from_wishlist", params);

            } else if (event.equals("search bar clicked")) {
                params = new Bundle();
                // The search-bar click carries no parameters, and neither do add_shipping_info and
                // add_address below.
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("view_search_bar", params);
            } else if (event.equals("Product Search")) {
                params = new Bundle();
                params.putString("search_term", data.getString("Name"));
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("type_search_bar", params);
            } else if (event.equals("add_shipping_info")) {
                params = new Bundle();
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("add_shipping_info", params);
            } else if (event.equals("add_address")) {
                params = new Bundle();
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("add_address", params);
            } else if (event.equals("view_item_list")) {
                params = new Bundle();
                params.putString("item_list_name", data.getString("Name"));
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("view_item_list", params);
            } else if (event.equals("search_item_not_found")) {
                params = new Bundle();
                // This event reads the term from the "SEARCH ITEM" field, while Product Search
                // reads it from Name.
                params.putString("search_term", data.getString("SEARCH ITEM"));
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("search_item_not_found", params);
            } else if (event.equals("view_subcollection")) {
                params = new Bundle();
                params.putString("item_list_name", data.getString("Name"));
                // A subcollection view is logged under the same Firebase event name as
                // view_item_list, so the two cannot be told apart in Firebase.
                MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("view_item_list", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs Firebase's screen_view event with an explicit screen name; only trackScreen calls it,
     * and only when an activity is given.
     */
    private static void trackFirebaseScreen(String screenName) {
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", screenName);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of data into a string map for Flurry and logs it as a timed event.
     */
    private static void trackFlurryEvent(final String event, final JSONObject data) {
        try {
            Map<String, String> params = new HashMap<>();
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value;
                // A value that getString cannot read is kept under its key as null, rather than
                // dropping the whole event.
                try {
                    value = data.getString(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    value = null;
                }
                params.put(key, value);
            }
            FlurryAgent.logEvent(event, params, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the saved cart state through PushEvents; no analytics tool is called here.
     */
    public static void startSession(Context context) {
        PushEvents.restoreCartState(context);
    }


    /**
     * Sends a Google Analytics event whose category and label are both the event name and whose
     * action is the Name field of data, or empty when that field is absent. A null tracker returns
     * quietly.
     */
    private static void trackGoogleEvent(String event, JSONObject data) {
        try {
            if (AppConstants.ANALYTIC_KEY.length() == 0) {
                return;
            }
            Tracker tracker =
                    MyApplicationKt.Companion.getInstance().getAnalyticsTracker();

            if (tracker == null) {
                return;
            }

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(event)
                    .setLabel(event).setAction(data.optString("Name", AppConstants.EMPTY_STRING)).build());

            // The screen name is cleared before the extra screen-view hit, so that hit does not
            // carry a name left by an earlier screen.
            tracker.setScreenName("");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the logger kept on the application object. If initFacebook did not set one, it
     * creates one from appContext with no app id and stores it, so later calls reuse it.
     */
    private static com.facebook.appevents.AppEventsLogger getFacebookLogger() {
        MyApplicationKt.Companion app = MyApplicationKt.Companion;
        if (app.getInstance().getFacebookLogger() == null) {
            app.getInstance().setFacebookLogger(AppEventsLogger.newLogger(appContext));
        }
        return app.getInstance().getFacebookLogger();
    }

    /**
     * Unlike trackGoogleEvent, a null tracker here throws and the exception is caught.
     */
    private static void trackGoogleScreen(String screenName) {
        try {
            MyApplicationKt.Companion app = MyApplicationKt.Companion;
            Tracker tracker =
                    app.getInstance().getAnalyticsTracker();
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            // dispatchLocalHits sends queued hits right away instead of waiting for the library's
            // next periodic dispatch.
            GoogleAnalytics
                    .getInstance(app.getInstance().getApplicationContext()).dispatchLocalHits();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs Firebase add_to_cart with one item, whose id comes from buildFirebaseItemId using the
     * product's option string. Quantity is sent as a string, and value is the unit selling price,
     * not price × quantity.
     */
    private static void logFirebaseAddToCart(Product2 product, Context context) {
        try {
            Bundle p = new Bundle();
            p.putString("item_id", buildFirebaseItemId(product.productID, product.optionString));
            p.putString("item_name", product.getName());
            Bundle params = new Bundle();
            params.putString("quantity", String.valueOf(product.getQuantity()));
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            params.putParcelableArray("items", new Bundle[]{p});
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("add_to_cart", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets WebEngage user attributes from a map the caller built; no event is logged.
     */
    public static void trackWebEngageMap(HashMap<String, Object> hashMap) {
        try {
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.setUserAttributes(hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrease and increase share the Firebase event cart_quantity_updated and differ only in
     * qty_update_action. The item id is the raw product id, not the formatted one used by the
     * other Firebase item events.
     */
    private static void logFirebaseCartDecrease(Product2 product, Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", product.getProductID());
            params.putString("item_name", product.getName());
            params.putString("quantity", String.valueOf(product.getQuantity()));
            params.putString("qty_update_action", "decrease");
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("cart_quantity_updated", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a login to every enabled tool. Among the tools, only Klaviyo, EventTracker,
     * WebEngage and telemetry check that a user is logged in.
     */
    public static void trackLogin(Activity activity) {
        try {
            if (UserSession.getCurrentUser() != null) {
                // The default city is saved through PushEvents before any tool is called, and only
                // when a user is present.
                PushEvents.saveDefaultCity(UserSession.getCurrentUser(), activity);
            }
            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                logAppsFlyerLogin(activity);
            }
            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseLogin(activity);
            }
            if (AppConfig.ZenravanEnabled) {
                new ZenravanTracker().identifyCustomer(UserSession.getCurrentUser());
            }
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackLogin(activity, CleverTapHelper.instance.getLoginEvent());
            }
            if (AppConfig.klaviyoEnabled && UserSession.getCurrentUser() != null) {
                // The login event name is stored in AppConstants.EVENT before Klaviyo identifies
                // the user.
                AppConstants.EVENT = AppConfig.eventLogin;
                KlaviyoTracker.instance.identifyUser(UserSession.getCurrentUser());
            }
            if (AppConfig.moEngageEnabled && UserSession.getCurrentUser() != null) {
                new EventTracker().trackEvent(UserSession.getCurrentUser(), activity, "Login");
            }
            if (AppConfig.webEngageEnabled && UserSession.getCurrentUser() != null) {
                WebEngageTracker.instance.identifyUser(UserSession.getCurrentUser());
            }
            if (AppConfig.telemetryEnabled && UserSession.getCurrentUser() != null) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getLoginEvent(), buildUserParams(UserSession.getCurrentUser()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as logFirebaseCartDecrease, with qty_update_action "increase".
     */
    private static void logFirebaseCartIncrease(Product2 product, Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", product.getProductID());
            params.putString("item_name", product.getName());
            params.putString("quantity", String.valueOf(product.getQuantity()));
            params.putString("qty_update_action", "increase");
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("cart_quantity_updated", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Firebase receives the payment step.
     */
    public static void trackMakePayment(Order order, Context context) {
        if (AppConfig.firebaseAnalyticsEnabled) {
            logFirebaseMakePayment(order, context);
        }
    }

    /**
     * Builds one item bundle per order line into an array sized to the line count, then sends the
     * order total and currency.
     */
    private static void logFirebaseBeginCheckout(Order order, Context context) {
        try {
            Bundle[] bundles = new Bundle[order.orderedItems.size()];
            int index = 0;
            for (Product2 current : order.orderedItems) {
                Bundle p = new Bundle();
                // Concatenating with "" turns a null name or id into the text "null" instead of
                // leaving the value missing.
                p.putString("item_name", current.name + "");
                p.putString("item_id", buildFirebaseItemId(current.productID, current.optionString) + "");
                bundles[index++] = p;
            }
            Bundle params = new Bundle();
            params.putFloat("value", order.totalPrice);
            // Quantity is the number of lines as a float, so 3 lines of 2 units each report 3.
            params.putFloat("quantity", order.orderedItems.size());
            params.putString("currency", AppConfig.isoCurrencyCode);
            params.putParcelableArray("items", bundles);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("begin_checkout", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like trackLogin, but without saving the default city and without the ZenravanTracker
     * and CleverTap calls, and Firebase goes before AppsFlyer. Every tracker uses
     * UserSession.getCurrentUser().
     */
    public static void trackLoginUser(Context context, UserSession customer) {
        try {
            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseLogin(context);
            }
            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                logAppsFlyerLogin(context);
            }
            if (AppConfig.klaviyoEnabled && UserSession.getCurrentUser() != null) {
                AppConstants.EVENT = AppConfig.eventLogin;
                KlaviyoTracker.instance.identifyUser(UserSession.getCurrentUser());
            }
            if (AppConfig.moEngageEnabled && UserSession.getCurrentUser() != null) {
                new EventTracker().trackEvent(UserSession.getCurrentUser(), context, "Login");
            }
            if (AppConfig.webEngageEnabled && UserSession.getCurrentUser() != null) {
                WebEngageTracker.instance.identifyUser(UserSession.getCurrentUser());
            }
            if (AppConfig.telemetryEnabled && UserSession.getCurrentUser() != null) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getLoginEvent(), buildUserParams(UserSession.getCurrentUser()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped entirely when AppConfig turns purchase events off. The transaction id is the final
     * order id, and the coupon is the order's discount code.
     */
    private static void logFirebasePurchase(Order order, Context context) {
        try {
            if (!AppConfig.disablePurchaseEvent) {
                Bundle params = new Bundle();
                params.putString("transaction_id", order.finalOrderId);
                // Value leaves out shipping when shipping is positive. A total of 110 with
                // shipping 10 gives 100, while shipping 0 leaves 110.
                params.putFloat("value", order.shippingRate > 0 ? order.totalPrice - order.shippingRate : order.totalPrice);
                params.putFloat("tax", order.tax);
                params.putFloat("shipping", order.shippingRate);
                params.putFloat("quantity", order.orderedItems.size());
                params.putString("currency", AppConfig.isoCurrencyCode);
                params.putString("coupon", order.orderDiscountCode);
                // A non-empty AppConfig.firebasePurchaseEvent replaces the standard event name
                // "purchase".
                if (AppConfig.firebasePurchaseEvent.isEmpty()) {
                    MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("purchase", params);
                } else {
                    MyApplicationKt.Companion.getFirebaseAnalytics().logEvent(AppConfig.firebasePurchaseEvent, params);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sends two values to CleverTap only: the country code that onboarding saved under its
     * preference key, and the current language.
     */
    public static void trackOnboardingCountry(Context context) {
        try {
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                String countryCode = Preferences.Companion.get("ONBOARDING_PAGE_SELECTED_COUNTRY_CODE", "").toString();
                String language = LanguageManager.getLanguage2();
                CleverTapHelper.instance.trackOnboardingCountry(context, countryCode, language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quantity is the number of cart lines, not units. A null totalItemValue fails when unboxed;
     * the exception is caught and nothing is logged.
     */
    public static void logFirebaseClearCart(List<Product2> itemList, Float totalItemValue, Context context) {
        try {
            Bundle params = new Bundle();
            params.putFloat("value", totalItemValue);
            params.putFloat("quantity", itemList.size());
            params.putString("currency", AppConfig.isoCurrencyCode);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("clear_cart", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a product view to every enabled tool in the same order as trackAddToCart, starting
     * with PushEvents.
     */
    public static void trackProductView(Product2 product, String collection, Context context) {
        try {
            PushEvents.trackProductViewed(product);

            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0) {
                sendGoogleProductDetail(product, collection);
            }
            if (AppConstants.FACEBOOK_SDK_ENABLED) {
                logFacebookEvent("fb_mobile_content_view", "Product", product.name, product.productID,
                        AppConfig.isoCurrencyCode, product.sellingPrice, product.quantity);
            }
            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED) {
                logAppsFlyerContentView(product, context);
            }
            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseViewItem(product, context);
            }

            if (AppConfig.ZenravanEnabled) {
                new ZenravanTracker().trackProductViewed(product);
            }

            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackProductView(context, CleverTapHelper.instance.getProductViewedEvent(), product);
            }

            if (AppConfig.klaviyoEnabled) {
                AppConstants.EVENT = AppConfig.productViewed;
                KlaviyoTracker.instance.trackProductEvent(product);
            }

            if (AppConfig.moEngageEnabled) {
                new EventTracker().trackProductEvent(product, context, "Product Viewed");
            }

            // WebEngage and telemetry get the detailed product map (product id, stock flag,
            // variant) without quantity.
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.productViewedEvent(),
                        productParams(product, true, false, true, true));
            }
            if (AppConfig.telemetryEnabled) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getProductViewedEvent(),
                        productParams(product, true, false, true, true));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Called only from trackPurchase, and only when a coupon code is stored in
     * AppConfig.couponCodeUsedStr.
     */
    private static void logFirebaseCoupon() {
        try {
            Bundle params = new Bundle();
            params.putString("coupon", AppConfig.couponCodeUsedStr);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("coupon_code_applied", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block. Klaviyo, EventTracker and WebEngage use the customer passed
     * in, while telemetry uses the session's current user and is skipped when there is none.
     */
    public static void trackRegister(UserSession customer, Context context) {
        // The register event name is stored even when Klaviyo is off.
        AppConstants.EVENT = AppConfig.eventRegister;

        if (AppConfig.klaviyoEnabled) {
            KlaviyoTracker.instance.identifyUser(customer);
        }
        if (AppConfig.moEngageEnabled) {
            new EventTracker().trackEvent(customer, context, "Register");
        }
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.registerEvent(), AnalyticsTracker.buildUserParams(customer));
        }
        if (AppConfig.telemetryEnabled && UserSession.getCurrentUser() != null) {
            TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getRegisterEvent(), buildUserParams(UserSession.getCurrentUser()));
        }
    }

    /**
     * The user id comes from the "USER ID" preference, or is empty when unset, and the method
     * comes from AppConstants.LOGIN_TYPE.
     */
    private static void logFirebaseLogin(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("unique_user_id", Preferences.Companion.get("USER ID", "").toString());
            params.putString("method", AppConstants.LOGIN_TYPE);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("login", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackRemoveFromCart(Context context, Product2 product) {
        try {
            // Cart state is restored before the null check, so it also runs for a null product.
            PushEvents.trackRemoveFromCart(product);
            PushEvents.restoreCartState(context);

            if (product == null) {
                return;
            }
            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0) {
                sendGoogleCartView(product);
            }

            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebaseRemoveFromCart(product, context);
            }

            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackProductEvent(context, CleverTapHelper.instance.getRemoveFromCartEvent(), product);
            }
            if (AppConfig.klaviyoEnabled) {
                AppConstants.EVENT = AppConfig.eventRemovedFromCart;
                KlaviyoTracker.instance.trackProductEvent(product);
            }
            if (AppConfig.moEngageEnabled) {
                new EventTracker().trackProductEvent(product, context, "Removed From Cart");
            }
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.removeFromCartEvent(), productParams(product, true, true, true, false));
            }
            if (AppConfig.telemetryEnabled) {
                // Telemetry uses its generic cart event for removals, the same event
                // trackWebEngageProduct sends.
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.cartEvent(),
                        productParams(product, true, true, true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order total, tax, shipping and line count as Firebase make_payment; unlike
     * logFirebasePurchase, the value here includes shipping.
     */
    public static void logFirebaseMakePayment(Order order, Context context) {
        try {
            Bundle params = new Bundle();
            params.putFloat("value", order.totalPrice);
            params.putFloat("tax", order.tax);
            params.putFloat("shipping", order.shippingRate);
            params.putFloat("quantity", order.orderedItems.size());
            params.putString("currency", AppConfig.isoCurrencyCode);
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("make_payment", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the short-form product map, without variant, both to WebEngage's product event and to
     * telemetry's generic cart event.
     */
    public static void trackWebEngageProduct(Product2 product) {
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.productEvent(), productParams(product, false, true, true, false));
        }
        if (AppConfig.telemetryEnabled) {
            TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.cartEvent(), productParams(product, false, true, true, false));
        }
    }

    /**
     * Sends a Firebase view_item with one formatted item id and the unit selling price; no
     * quantity is sent.
     */
    private static void logFirebaseViewItem(Product2 product, Context context) {
        try {
            Bundle p = new Bundle();
            p.putString("item_id", buildFirebaseItemId(product.productID, product.optionString));
            p.putString("item_name", product.getName());
            Bundle params = new Bundle();
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            params.putParcelableArray("items", new Bundle[]{p});
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("view_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a screen name to up to four tools; exceptions are caught and reported through
     * MyApplicationKt.logException.
     */
    public static void trackScreen(String screenName, Activity activity) {
        try {
            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0) {
                trackGoogleScreen(screenName);
            }

            // Firebase and CleverTap need a non-null activity, while Google and WebEngage are sent
            // even without one.
            if (activity != null && AppConfig.firebaseAnalyticsEnabled) {
                trackFirebaseScreen(screenName);
            }
            if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled && activity != null) {
                CleverTapHelper.instance.trackScreen(activity, CleverTapHelper.instance.getScreenViewEvent(), screenName);
            }
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.trackScreen(screenName);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Same shape as logFirebaseAddToCart, sent under remove_from_cart.
     */
    private static void logFirebaseRemoveFromCart(Product2 product, Context context) {
        try {
            Bundle p = new Bundle();
            p.putString("item_id", buildFirebaseItemId(product.productID, product.optionString));
            p.putString("item_name", product.getName());
            Bundle params = new Bundle();
            params.putString("quantity", String.valueOf(product.getQuantity()));
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            params.putParcelableArray("items", new Bundle[]{p});
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("remove_from_cart", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a caller-built map through WebEngage's map variant of trackEvent, with no keys added
     * here.
     */
    public static void trackWebEngageEvent(String eventName, HashMap<String, Object> hashMap) {
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackEventWithMap(eventName, hashMap);
        }
    }

    private static void logFirebaseSelectItem(String screenName, Product2 product) {
        try {
            Bundle p = new Bundle();
            p.putString("item_id", buildFirebaseItemId(product.productID, product.optionString));
            p.putString("item_name", product.getName());
            Bundle params = new Bundle();
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            // item_list_id is added only for a non-empty screen name. A null screen name throws,
            // the exception is caught, and select_item is not logged.
            if (!screenName.isEmpty()) {
                params.putString("item_list_id", screenName);
            }
            params.putParcelableArray("items", new Bundle[]{p});
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("select_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block. Klaviyo is called with AppConstants.EVENT set to the search
     * event name, and EventTracker receives appContext, which is null before initAnalytics.
     */
    public static void trackSearch(String term, int page, String numberOfResults) {
        if (AppConfig.klaviyoEnabled) {
            AppConstants.EVENT = AppConfig.eventSearchTerm;
            KlaviyoTracker.instance.trackSearch(AppConstants.EVENT, term, numberOfResults, page, searchRadius);
        }

        if (AppConfig.moEngageEnabled) {
            new EventTracker().trackSearch(appContext, term);
        }

        if (AppConstants.FACEBOOK_SDK_ENABLED) {
            // Facebook gets a search with empty id and currency and value 0, so it takes the plain
            // logEvent path rather than the Currency lookup.
            logFacebookEvent("fb_mobile_search", AppConstants.EMPTY_STRING, term, AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING, 0, 0);
        }
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.searchEvent(), AnalyticsTracker.searchParams(term, numberOfResults));
        }
        if (AppConfig.telemetryEnabled) {
            TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getSearchEvent(), AnalyticsTracker.searchParams(term, numberOfResults));
        }
    }

    /**
     * Sends a Firebase share event shaped like add_to_cart, with one formatted item, its quantity
     * and its unit price.
     */
    private static void logFirebaseShare(Product2 product) {
        try {
            Bundle p = new Bundle();
            p.putString("item_id", buildFirebaseItemId(product.productID, product.optionString));
            p.putString("item_name", product.getName());
            Bundle params = new Bundle();
            params.putString("quantity", String.valueOf(product.getQuantity()));
            params.putFloat("value", product.getSellingPrice());
            params.putString("currency", AppConfig.isoCurrencyCode);
            params.putParcelableArray("items", new Bundle[]{p});
            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("share", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSelect(String screenName, Product2 product) {
        if (AppConfig.firebaseAnalyticsEnabled) {
            logFirebaseSelectItem(screenName, product);
        }
    }

    /**
     * AppsFlyer add-to-cart carries the product's own quantity and unit price, and af_content_type
     * holds the product name.
     */
    private static void logAppsFlyerAddToCart(Product2 product, Context context) {
        try {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_content_id", product.getProductID());
            eventValues.put("af_quantity", product.getQuantity());
            eventValues.put("af_price", product.getSellingPrice());
            if (!AppConfig.isoCurrencyCode.isEmpty()) {
                eventValues.put("af_currency", AppConfig.isoCurrencyCode);
            }
            eventValues.put("af_content_type", product.getName());
            AppsFlyerLib.getInstance().logEvent(context, "af_add_to_cart", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackShare(Product2 product, String source, Context context) {
        if (AppConfig.firebaseAnalyticsEnabled) {
            logFirebaseShare(product);
        }
    }

    /**
     * The random order id serves as the content id, with the order total as price.
     */
    private static void logAppsFlyerInitiatedCheckout(Order order, Context context) {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_content_id", order.randomOrderID);
            eventValues.put("af_price", order.getTotalPrice());
            if (!AppConfig.isoCurrencyCode.isEmpty()) {
                eventValues.put("af_currency", AppConfig.isoCurrencyCode);
            }
            AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block, so a missing current order or shipping address throws to the
     * caller before Firebase is reached.
     */
    public static void trackShippingInfo() {
        if (AppConfig.webEngageEnabled) {
            HashMap<String, Object> parameters = new HashMap<>();
            // The address is Address1 alone, or "A, B" when Address1 is A and Address2 is a
            // non-empty B.
            if (AppConfig.getCurrentOrder().shippingAddress.getAddress2().isEmpty()) {
                parameters.put(WebEngageTracker.instance.addressKey(), AppConfig.getCurrentOrder().shippingAddress.getAddress1());
            } else {
                parameters.put(WebEngageTracker.instance.addressKey(), AppConfig.getCurrentOrder().shippingAddress.getAddress1() + ", " + AppConfig.getCurrentOrder().shippingAddress.getAddress2());
            }

            parameters.put(WebEngageTracker.instance.cityKey(), AppConfig.getCurrentOrder().shippingAddress.getCity());
            parameters.put(WebEngageTracker.instance.stateKey(), AppConfig.getCurrentOrder().shippingAddress.getState());
            parameters.put(WebEngageTracker.instance.countryKey(), AppConfig.getCurrentOrder().shippingAddress.getCountry());
            WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.shippingInfoEvent(), parameters);
        }
        // Firebase gets add_shipping_info with an empty bundle.
        if (AppConfig.firebaseAnalyticsEnabled) {
            Bundle params = new Bundle();

            MyApplicationKt.Companion.getFirebaseAnalytics().logEvent("add_shipping_info", params);
        }
    }

    /**
     * af_price and af_revenue both hold the order total.
     */
    private static void logAppsFlyerPurchase(Order order, Context context) {
        try {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_content_id", order.randomOrderID);
            eventValues.put("af_price", order.getTotalPrice());
            if (!AppConfig.isoCurrencyCode.isEmpty()) {
                eventValues.put("af_currency", AppConfig.isoCurrencyCode);
            }
            eventValues.put("af_revenue", order.getTotalPrice());
            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a finished order to every enabled tool; a null order is ignored. Google and
     * AppsFlyer each have their own AppConfig switch to skip transactions. PushEvents and
     * AnalyticsEvents run last, so an exception from an earlier call that is not guarded skips
     * them.
     */
    public static void trackPurchase(Order order, Context context, String screen) {
        if (order == null) {
            return;
        }
        try {
            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0 && !AppConfig.googleAnalyticsDisableTransaction) {
                sendGooglePurchase(order);
            }
            if (AppConstants.FACEBOOK_SDK_ENABLED) {
                // Goes straight to the detailed Facebook method so the item count (number of order
                // lines) is set; payment info is sent as 0.
                logFacebookEventDetailed(AppConstants.EVENT_FACEBOOK_PURCHASE, AppConstants.CONTENT_TYPE_ORDER, order.randomOrderID, order.randomOrderID,
                        AppConfig.isoCurrencyCode, order.totalPrice, order.orderedItems.size(), false, 0);
            }

            if (AppConstants.APPSFLYER_ID.length() > 0 && AppConstants.APPSFLYER_ENABLED &&
                    !AppConfig.appsflyerAnalyticsDisableTransaction) {
                logAppsFlyerPurchase(order, context);
            }

            if (AppConfig.firebaseAnalyticsEnabled) {
                logFirebasePurchase(order, context);
                // The coupon event follows the purchase only when AppConfig.couponCodeUsedStr is
                // non-empty; CleverTap below applies the same rule.
                if (!AppConfig.couponCodeUsedStr.isEmpty()) {
                    logFirebaseCoupon();
                }
            }
            if (!AppConfig.decodedShopifyOrderIDClevertapEnabled && AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                CleverTapHelper.instance.trackOrder(context, order);
                if (!AppConfig.couponCodeUsedStr.isEmpty()) {
                    CleverTapHelper.instance.trackCoupon(context, AppConfig.couponCodeUsedStr);
                }
            }
            if (AppConfig.klaviyoEnabled) {
                // Klaviyo gets 0 for both counts and AppConstants.EVENT as last set elsewhere.
                KlaviyoTracker.instance.trackOrderEvent(AppConstants.EVENT, order, 0, 0, screen);
            }
            if (AppConfig.moEngageEnabled) {
                new EventTracker().trackCheckout(context, "Purchase", order, screen);
            }
            if (AppConfig.webEngageEnabled) {
                if (AppConfig.webEngageCustomIntegration) {
                    WebEngageTracker.instance.trackEvent(WebEngageTracker.instance.purchaseEvent(), buildOrderParamsFull(order, true));
                }
            }
            if (AppConfig.telemetryEnabled) {
                TelemetryTracker.instance.trackEvent(TelemetryTracker.instance.getPurchaseEvent(), buildOrderParamsFull(order, false));
            }
            PushEvents.trackOrderCompleted(order);
            AnalyticsEvents.recordOrder(order, "orders");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs AppsFlyer af_login with an empty value map.
     */
    private static void logAppsFlyerLogin(Context context) {
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValues);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs only when Google is the chosen tool with a key, and returns quietly if the tracker is
     * null.
     */
    public static void trackCampaign(String screen) {

        try {
            if (AppConstants.ANALYTICS.equals("google") && AppConstants.ANALYTIC_KEY.length() > 0) {
                Tracker t = MyApplicationKt.Companion.getInstance().getAnalyticsTracker();

                if (t == null) {
                    return;
                }

                t.setScreenName("");
                // The Google library parses campaign fields from the given URL string onto this
                // empty-named screen view.
                t.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(screen).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same values as logAppsFlyerAddToCart, sent under af_content_view.
     */
    private static void logAppsFlyerContentView(Product2 product, Context context) {
        try {
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put("af_content_id", product.getProductID());
            eventValues.put("af_quantity", product.getQuantity());
            eventValues.put("af_price", product.getSellingPrice());
            if (!AppConfig.isoCurrencyCode.isEmpty()) {
                eventValues.put("af_currency", AppConfig.isoCurrencyCode);
            }
            eventValues.put("af_content_type", product.getName());
            AppsFlyerLib.getInstance().logEvent(context, "af_content_view", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike trackScreen, this uses WebEngage's page call and touches no other tool.
     */
    public static void trackWebEngageScreen(String screenName) {
        if (AppConfig.webEngageEnabled) {
            WebEngageTracker.instance.trackPage(screenName);
        }
    }

    private static HashMap<String, Object> buildCartParams(List<Product2> itemList, float totalPrice, Boolean isLongForm) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // An empty list returns an empty map, so no item count or total is sent.
        if (itemList.size() > 0) {
            ArrayList<Object> p = new ArrayList<>();

            StringBuilder productNames = new StringBuilder();
            int totalCount = 0;
            float totalValue = 0;
            for (Product2 i : itemList) {
                productNames.append(i.getName());
                productNames.append(",");
                p.add(productParams(i, true, true, true, true));
                // Units and value add up per line. Lines of 2 × 10.0 and 1 × 5.0 give an item
                // count of 3 and a computed value of 25.0.
                totalValue = totalValue + ((float) i.sellingPrice * i.quantity);
                totalCount += i.quantity;
            }
            // Only the long form adds each line's detailed product map and the names joined by
            // commas, with the trailing comma removed.
            if (isLongForm) {
                if (productNames.length() > 0) {
                    productNames.deleteCharAt(productNames.length() - 1);
                }
                hashMap.put(WebEngageTracker.instance.productsKey(), p);
                hashMap.put(WebEngageTracker.instance.productNamesKey(), productNames);
            }
            hashMap.put(WebEngageTracker.instance.itemCountKey(), totalCount);
            // A positive totalPrice from the caller wins, so 30 is reported as 30. The computed
            // sum is used only when totalPrice is 0 or less.
            if (totalPrice > 0) {
                hashMap.put(WebEngageTracker.instance.totalValueKey(), totalPrice);
            } else {
                hashMap.put(WebEngageTracker.instance.totalValueKey(), totalValue);
            }
        }
        return hashMap;
    }

    /**
     * Builds the order map shared by checkout and purchase events. It holds a detailed product map
     * per line, the source entry, and the total rounded by PriceFormatter. When the order has a
     * discount code, it also holds that code and the coupon discount taken from
     * AppConfig.currentOrder.
     */
    private static HashMap<String, Object> buildOrderParams(Order order, Boolean isTotalCount, Boolean isLongForm) {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            ArrayList<Object> hashMapArrayList = new ArrayList<>();
            StringBuilder prodNames = new StringBuilder();
            StringBuilder prodIds = new StringBuilder();
            for (Product2 p : order.orderedItems) {
                hashMapArrayList.add(productParams(p, true, true, true, true));
                prodNames.append(p.name);
                prodNames.append(",");
                prodIds.append(p.productID);
                prodIds.append(",");
            }
            hashMap.put(WebEngageTracker.instance.productsKey(), hashMapArrayList);
            hashMap.put(ApiConfig.CustomerField.SOURCE.getValue(), ApiConfig.CustomerField.QUALARO.getValue());
            if (isLongForm) {
                // The long form adds comma-joined names and ids. With no ordered items
                // deleteCharAt throws, the catch logs it, and the map keeps only the products list
                // and source put before it.
                hashMap.put(WebEngageTracker.instance.nameKey(), prodNames.deleteCharAt(prodNames.length() - 1).toString());
                hashMap.put(WebEngageTracker.instance.productIdsKey(), prodIds.deleteCharAt(prodIds.length() - 1).toString());
            }
            hashMap.put(WebEngageTracker.instance.totalValueKey(), PriceFormatter.roundToCurrencyDecimals(order.totalPrice));
            if (!order.orderDiscountCode.isEmpty()) {
                hashMap.put(WebEngageTracker.instance.couponCodeKey(), order.orderDiscountCode);
                hashMap.put(WebEngageTracker.instance.couponDiscountKey(), PriceFormatter.roundToCurrencyDecimals(AppConfig.currentOrder.couponDiscount));
            }
            // The total count is cartItemCount + pendingCount; for example, 2 and 3 give 5.
            if (isTotalCount) {
                hashMap.put(WebEngageTracker.instance.totalCountKey(), cartItemCount + pendingCount);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Builds on the short or long order map by adding the reported order id, tax, shipping and the
     * number of lines.
     */
    private static HashMap<String, Object> buildOrderParamsFull(Order order, Boolean isLongForm) {
        HashMap<String, Object> hashMap = AnalyticsTracker.buildOrderParams(order, false, isLongForm);
        String orderId = order.finalOrderId;
        // A final id starting with ORDER_ID_START_STRING is decoded by
        // DimensionUtils.decodeOrderId first; any other id is used as is.
        if (orderId.startsWith(AppConstants.ORDER_ID_START_STRING)) {
            orderId = DimensionUtils.decodeOrderId(orderId);
        }
        hashMap.put(WebEngageTracker.instance.orderIdKey(), orderId);
        hashMap.put(WebEngageTracker.instance.taxKey(), order.tax);
        hashMap.put(WebEngageTracker.instance.shippingKey(), order.shippingRate);
        hashMap.put(WebEngageTracker.instance.itemCountKey(), order.orderedItems.size());
        return hashMap;
    }

    // Fills the "productId" and "variantId" placeholders of the configured format.
    public static String buildFirebaseItemId(String productId, String variantId) {
        // An empty format returns productId unchanged. Otherwise String.replace swaps every
        // literal occurrence of the placeholder. With the format "productId_variantId" and product
        // 123, no variant gives "123_", and a variant gives "123_" followed by that variant as
        // parsed by DimensionUtils.parseVariantId.
        if (!AppConfig.firebaseParamsFormat.isEmpty()) {
            String formattedProductId = AppConfig.firebaseParamsFormat.replace("productId", productId);
            if (variantId != null && !variantId
                    .isEmpty()) {
                String formattedVariantId = DimensionUtils.parseVariantId(variantId);
                return formattedProductId.replace("variantId", formattedVariantId);
            }
            // A null or empty variant leaves no placeholder text behind, because it is replaced
            // with an empty string.
            return formattedProductId.replace("variantId", AppConstants.EMPTY_STRING);
        }

        return productId;
    }

    /**
     * Builds the login and register payload for WebEngage and telemetry from the given user and
     * the login globals in AppConstants.
     */
    private static HashMap<String, Object> buildUserParams(UserSession user) {
        HashMap<String, Object> userParams = new HashMap<>();
        try {
            // If the parsed id is not numeric, the NumberFormatException is caught before any key
            // is put, so the map comes back empty.
            userParams.put("Customer Id",
                    Long.parseLong(DimensionUtils.parseCustomerId(user.id)));
            userParams.put("method_used", AppConstants.LOGIN_TYPE);
            userParams.put("social_login_type", AppConstants.SOCIAL_LOGIN_TYPE);
            userParams.put("status", AppConstants.LOGIN_STATUS);
            // Email is added only when non-empty; a null email throws and is caught, leaving the
            // keys already put.
            if (!user.email.isEmpty()) {
                userParams.put("Email", user.email);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userParams;
    }

    // Forms the callers use for the members above.

    /** The session was verified at start: the logged-in customer is reported to the analytics tools. */
    public static void fetchLogin(Activity activity) {
        trackLogin(activity);
    }

    /** The store config was applied (analytics ids included): analytics start with it. */
    public static void onConfigLoaded(Context context) {
        Context app = context.getApplicationContext();
        // A context whose application context is not an Application passes null, which only
        // affects AppsFlyer setup.
        initAnalytics(context, app instanceof Application ? (Application) app : null);
    }

    public static void logAddToWishlist(Context context, Product2 product) {
        trackAddToWishlist(context, product);
    }

    /** A customer was loaded (email, id): the trackers that follow customers identify the session user. */
    public static void sendEvent(app.metrics.CustomerEvent event) {
        try {
            UserSession user = UserSession.getCurrentUser();
            // The event is only checked for null, and its content is not read. The identity sent
            // is always the session's current user, and nothing is sent when there is none.
            if (event == null || user == null) {
                return;
            }
            if (AppConfig.ZenravanEnabled) {
                new ZenravanTracker().identifyCustomer(user);
            }
            if (AppConfig.webEngageEnabled) {
                WebEngageTracker.instance.identifyUser(user);
            }
            if (AppConfig.klaviyoEnabled) {
                KlaviyoTracker.instance.identifyUser(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * identify and track make the same call to sendEvent.
     */
    public static void identify(app.metrics.CustomerEvent event) {
        sendEvent(event);
    }

    public static void track(app.metrics.CustomerEvent event) {
        sendEvent(event);
    }

    public static void logEvent(String event, JSONObject data, Context context) {
        trackEvent(event, data, context);
    }

    public static void logScreenView(String screenName, Activity activity) {
        trackScreen(screenName, activity);
    }

    // Errors of a screen's action go to the error tracker (engineering metrics).

    public static void logException(String pageName, String apiName, Throwable error) {
        app.core.ApiErrorTracker.Companion.logException(pageName, apiName, error);
    }

    public static void logThrowable(String pageName, String apiName, Throwable error) {
        app.core.ApiErrorTracker.Companion.logThrowable(pageName, apiName, error);
    }

    public static void logError(String pageName, String apiName, String error) {
        // A null message is sent as an empty string; exceptions go through logException or
        // logThrowable of ApiErrorTracker instead.
        app.core.ApiErrorTracker.Companion.logErrorMessage(pageName, apiName, error == null ? "" : error);
    }
}
