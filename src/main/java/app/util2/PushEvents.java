/*
 * Static helpers forward app events such as views, cart and wishlist changes, orders, sessions and
 * notification clicks to FcmPushManager as event tags, but only while AppConfig.inHousePushEnabled
 * is set. Exceptions are logged through logException and printed, not thrown. A second path
 * handles location: saveDefaultCity may seed the stored CITY from the session's default address,
 * then requestLocation asks LocationHelper for a fix, and resolveAddress merges the result,
 * registers it with FCM or passes it to saveLocation, and stores the city. Shared state lives in
 * AppConfig flags and the Preferences2 keys CITY, STATE and COUNTRY.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;

import app.core.ShopifyUtils;
import kotlin.Unit;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.location.LocationHelper;
import app.localdb.Preferences2;
import app.push.FcmPushManager;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEvents {


    /**
     * The tag carries AppConstants.PUSH_SOURCE as its source, unlike the cart and wishlist
     * trackers, which pass null.
     */
    public static void trackCollectionViewed(String collectionId) {
        try {
            if (AppConfig.inHousePushEnabled)
                FcmPushManager.Companion.pushTagsToServer("COLLECTION_VIEWED", collectionId, AppConstants.PUSH_SOURCE);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackOrderCompleted(Order order) {
        try {
            if (AppConfig.inHousePushEnabled) {
                // Two tags are sent in order: a completion time in epoch milliseconds, then the
                // order details through pushOrderTags. If the first call throws, the second is
                // skipped.
                FcmPushManager.Companion.pushTagsToServer("ORDER_COMPLETED", String.valueOf(System.currentTimeMillis()), null);
                FcmPushManager.Companion.pushOrderTags(order);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackEvent(String eventNotifier, String tagKey) {
        try {
            if (AppConfig.inHousePushEnabled) {
                // An empty PUSH_SOURCE is replaced by null rather than sent as an empty string.
                if (AppConstants.PUSH_SOURCE.isEmpty()) {
                    FcmPushManager.Companion.pushTagsToServer(eventNotifier, tagKey, null);
                } else {
                    FcmPushManager.Companion.pushTagsToServer(eventNotifier, tagKey, AppConstants.PUSH_SOURCE);
                }

            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackAddToCart(Product2 product) {
        try {
            if (AppConfig.inHousePushEnabled) {
                // The product ID goes into ADD_TO_CART, and LAST_CART_ADDED records the time of
                // the add in epoch milliseconds. A null product throws inside the try and is only
                // logged.
                FcmPushManager.Companion.pushTagsToServer("ADD_TO_CART", product.productID, null);
                FcmPushManager.Companion.pushTagsToServer("LAST_CART_ADDED", String.valueOf(System.currentTimeMillis()), null);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackAddToWishlist(Product2 product, Context context) {
        try {
            if (AppConfig.inHousePushEnabled) {
                FcmPushManager.Companion.pushTagsToServer("ADD_TO_WISHLIST", product.productID, null);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackRemoveFromCart(Product2 product) {
        try {
            if (AppConfig.inHousePushEnabled) {
                FcmPushManager.Companion.pushTagsToServer("REMOVE_FROM_CART", product.productID, null);
            }

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackRemoveFromWishlist(Product2 product, Context context) {
        try {
            if (AppConfig.inHousePushEnabled) {
                FcmPushManager.Companion.pushTagsToServer("REMOVE_FROM_WISHLIST", product.productID, null);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackProductViewed(Product2 product) {
        try {
            if (AppConfig.inHousePushEnabled) {
                FcmPushManager.Companion.pushTagsToServer("PRODUCT_VIEWED", product.productID, AppConstants.PUSH_SOURCE);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void registerAppId() {
        try {
            if (!AppConfig.inHousePushEnabled) {
                JSONObject attr = new JSONObject();
                attr.put("appid", AppConstants.APP_ID);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void saveDefaultCity(UserSession userSess, Activity mActivity) {
        try {
            // CITY is seeded from the default address only when all three hold: the session has a
            // default address, no city is stored yet, and location permission is not granted. The
            // seeded value keeps its original case, while resolveAddress stores a lowercased one.
            if (userSess.defaultAddress != null && Preferences2.INSTANCE.get("CITY", AppConstants.EMPTY_STRING).toString().isEmpty() && !ShopifyUtils.Companion.hasLocationPermission(mActivity)) {
                Preferences2.INSTANCE.put("CITY", userSess.defaultAddress.getCity());
            }
            // This runs whether or not the city was seeded, so a later location callback can
            // overwrite CITY.
            requestLocation(mActivity);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void restoreCartState(Context ctx) {
        try {
            if (!AppConfig.inHousePushEnabled) {
                QualaroSqliteHelper db = new QualaroSqliteHelper(ctx);
                List<Product2> lastCartProducts = CartDatabase.getCartItems(db, "");
                if (lastCartProducts.size() > 0) {
                    Product2 lastCartProduct = lastCartProducts.get(lastCartProducts.size() - 1);
                } else {
                    List<String> keyList = new ArrayList<>();
                    keyList.add("cart_item");
                    keyList.add("last_cart_item_timestamp");
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }


    public static void checkPushEnabled() {
        try {
            AppConfig.inHousePushEnabled.booleanValue();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * Callback for LocationHelper.fetchLocation. It returns Unit as null to fit the Kotlin lambda
     * type. The current user's default address supplies the starting city, state and country, and
     * a geocoded fix replaces them. It is not wrapped in a try, so a RuntimeException from
     * saveLocation propagates into the location callback.
     */
    private static Unit resolveAddress(LocationHelper helper, Activity activity, Location loc) {
        String city = null;
        String state = null;
        String country = null;

        if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().defaultAddress != null) {
            city = UserSession.getCurrentUser().defaultAddress.getCity() != null ? UserSession.getCurrentUser().defaultAddress.getCity() : null;
            state = UserSession.getCurrentUser().defaultAddress.getState() != null ? UserSession.getCurrentUser().defaultAddress.getState() : null;
            country = UserSession.getCurrentUser().defaultAddress.getCountry() != null ? UserSession.getCurrentUser().defaultAddress.getCountry() : null;
        }

        if (loc != null) {
            Address addr = helper.getAddressFromLocation(activity, loc.getLatitude(), loc.getLongitude());
            // A found address replaces all three values, even its null fields. For example, a
            // default city of "Lyon" with a geocoded locality of null leaves city null, and CITY
            // is not updated.
            if (addr != null) {
                state = addr.getAdminArea();
                city = addr.getLocality();
                country = addr.getCountryName();
            }
        }

        // Exactly one of these two branches runs. With in-house push, the fix, state and city go
        // to FCM registration, and country is not passed. Otherwise saveLocation records state and
        // country.
        if (AppConfig.inHousePushEnabled) {
            FcmPushManager.Companion.registerUserToFcm(activity, loc, state, city);
        }

        if (!AppConfig.inHousePushEnabled) {
            saveLocation(city, state, country);
        }

        // CITY is stored lowercased and only when non-empty, so an empty locality keeps the
        // previously stored city.
        if (city != null && !city.isEmpty()) {
            Preferences2.INSTANCE.put("CITY", city.toLowerCase());
        }

        return null;
    }

    public static void requestLocation(Activity act) {
        try {
            LocationHelper helper = new LocationHelper();
            // The lambda captures helper so that resolveAddress can reuse it for geocoding.
            // Exceptions from starting the fetch are printed but, unlike in the trackers, not
            // passed to logException.
            helper.fetchLocation(act, loc -> resolveAddress(helper, act, loc));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveLocation(String city, String state, String country) {
        JSONObject location = new JSONObject();
        // Nothing is stored unless a non-empty city is given. State and country are then checked
        // independently, so a missing state still lets country be saved. CITY itself is written by
        // resolveAddress, not here.
        if (city != null && !city.isEmpty()) {
            try {
                location.put("city", city.toLowerCase());
                if (state != null && !state.isEmpty()) {
                    location.put("state", state.toLowerCase());
                    Preferences2.INSTANCE.put("STATE", state.toLowerCase());
                }
                if (country != null && !country.isEmpty()) {
                    location.put("country", country.toLowerCase());
                    Preferences2.INSTANCE.put("COUNTRY", country.toLowerCase());
                }
                // Whenever a non-empty city arrives, city-based push is switched off.
                AppConfig.citybasedPushEnabled = false;
            } catch (JSONException e) {
                // JSONException is rethrown unchecked, whereas the other helpers here swallow
                // their errors.
                throw new RuntimeException(e);
            }
        }
    }


    public static void registerLanguage() {
        try {
            if (!CountryUtils.getLanguageCode().isEmpty() && !AppConfig.inHousePushEnabled) {
                JSONObject attr = new JSONObject();
                attr.put("language_code", CountryUtils.getLanguageCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackSessionStarted() {
        try {
            // A session start is tagged only after the device is registered. No other tracker here
            // checks isDeviceRegistered.
            if (AppConfig.inHousePushEnabled && AppConfig.isDeviceRegistered) {
                FcmPushManager.Companion.pushTagsToServer("SESSION_STARTED", String.valueOf(System.currentTimeMillis()), null);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackNotificationClicked(String pushMessageName) {
        try {
            if (AppConfig.inHousePushEnabled)
                FcmPushManager.Companion.pushTagsToServer("PUSH_NOTIFICATION_CLICKED", pushMessageName, null);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    public static void trackNotificationReceived(String pushMessageName) {
        try {
            if (AppConfig.inHousePushEnabled)
                FcmPushManager.Companion.pushTagsToServer("PUSH_NOTIFICATION_RECEIVED", pushMessageName, null);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /** The cart changed: the cart state kept for push reminders is refreshed. */
    public static void trackCartUpdated(Context ctx) {
        restoreCartState(ctx);
    }

    public static void trackPushEvent(String eventNotifier, String tagKey) {
        // This delegates to trackEvent, so the empty-PUSH_SOURCE handling applies here too.
        trackEvent(eventNotifier, tagKey);
    }
}
