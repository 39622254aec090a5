/*
 * Holds the app's global state as static fields. It also provides helpers that set part of that
 * state or keep small values on the device. The server base URLs are built from apiSetting() when
 * the class is loaded. Mutable fields keep their declared defaults until code assigns them.
 * ConfigSetup.init and initFonts reset their own fields before reading the store data, so calling
 * them again with new data replaces the earlier values. The campaign, geo-store and auto-login
 * values live in one SharedPreferences file reached through the application context. They
 * therefore persist across launches, unlike the static fields.
 */
package com.qualaro.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Global constants and store-wide values (colors, fonts, ids, keys) of the app.
 * The store data JSON fills most of them through app.parser.AppConfigParser.applyStoreConfig.
 * Every base URL derives from ONE setting: the system property {@code robin.api.url}
 * (default {@code http://localhost:8480}).
 */
@SuppressWarnings("unused")
public class AppConstants {

    /**
     * The private constructor stops anyone creating an instance, so every member is used
     * statically.
     */
    private AppConstants() {
    }

    /** The one setting every server URL of the app is derived from. */
    public static String apiSetting() {
        // The system property is read on every call, but the URL fields below call this only once,
        // during class initialisation. Setting the property after the class has loaded does not
        // change them.
        String url = System.getProperty("robin.api.url", "http://localhost:8480");
        // Trailing slashes are stripped repeatedly, so a setting ending in "//" loses both. That
        // way the "/api/", "/otp/" and "/accounts" suffixes are added to a base with no slash of
        // its own.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The store's own REST API. Retrofit needs the base to end in '/'; the code also appends paths such as
     * "/v2/storedata" to it, which the server takes with the doubled slash.
     */
    public static String BASE_API_URL = apiSetting() + "/api/";

    /** Add-on (widget) types of the store pages that the app knows how to show. */
    public static final List<String> AddOnTypeList = Collections.unmodifiableList(Arrays.asList(
            "slider", "grid", "recent", "categoryGrid", "categoryTree", "smartBanner", "footerView", "space",
            "simpleList", "horizontalProductsList", "horizontalDynamicList", "html", "header", "crumbview",
            "countdown_timer", "video", "video_list"));

    public static String ACCENT_COLOR = "#000000";
    public static final String ACCESS_TOKEN = "access_token";
    public static int ADD_NOTES_CHARACTER_MAX;
    /**
     * This starts as an empty JSON object rather than null, so reads through opt* methods return
     * defaults until real configuration is assigned.
     */
    public static JSONObject ADD_ON_CONFIG = new JSONObject();
    public static final String ADD_TO_CART = "add_to_cart";
    public static final String ADD_TO_WISHLIST = "add_to_wishlist";
    public static final String ALIGN_CENTER = "center";
    public static final String ALIGN_RIGHT = "right";
    public static boolean ALTERNATE_CHECKOUT_FLOW;
    public static String ANALYTIC_KEY = "";
    public static String ANALYTICS = "";
    public static JSONObject ANDROID_ICONS = new JSONObject();
    public static String APP_ID = "";
    public static String APP_LOGO_URL = "";
    public static String APP_NAME = "";
    public static String APP_NAME_NO_SPACE = "";
    public static String APPLY_FILTER_BUTTON_COLOR = "";
    public static boolean APPSFLYER_ENABLED;
    public static String APPSFLYER_ID = "";
    public static boolean AUTO_MAPP_ENABLED_KARTROCKET;
    public static String BADGE_COLOR = "#D32F2F";
    public static String BADGE_TEXT_COLOR = "#FFFFFF";
    public static final String BORDER_COLOR = "#E0E0E0";
    public static final String BOTTOM_BAR_MY_ACCOUNT = "bottom_bar_my_account";
    public static final String BOTTOM_BAR_REWARDS = "bottom_bar_rewards";
    public static final String BOTTOMBAR_TINT = "#000000";
    /** The bottom bar tab that opens a blog url. */
    public static Tab bottomBarAttribute;
    public static String BUY_BUTTON_COLOR = "#000000";
    public static final String CAMPAIGN_ID = "campaign_id";
    public static boolean CART_IMG_ASPECT_FILL;
    /**
     * One map is shared by every caller for the life of the process; entries stay until code
     * removes them.
     */
    public static HashMap<String, String> cartProductsHandle = new HashMap<>();
    public static String CHAT_BUTTON_COLOR = "";
    public static String collectionId = "";
    public static final String content = "content";
    public static final String CONTENT_TYPE_ORDER = "order";
    public static final String contentType = "contentType";
    public static int CUSTOM_CART_BUTTON_SIZE = 96;
    public static final String CUSTOM_DELIVERY_CHECKOUT_DATE = "Delivery Date";
    public static final String CUSTOM_DELIVERY_CHECKOUT_OUT_OF_STOCK = "If Out Of Stock";
    public static final String CUSTOM_DELIVERY_CHECKOUT_PICKUP_TIME = "Pickup Time";
    public static final String CUSTOM_DELIVERY_CHECKOUT_SELECT_BARANGAY = "Barangay";
    public static final String CUSTOM_DELIVERY_CHECKOUT_SERVICE_OPTION = "Service Option";
    public static String CUSTOM_REGISTRATION_URL = "";
    public static final String customization = "customization";
    public static final String data = "data";
    public static final String DEFAULT = "default";
    public static String DEFAULT_COUNTRY = "";
    public static JSONObject DEFAULT_PAGES_JSON = new JSONObject();
    /** Signing key of JWTs sent to development servers (system property robin.dev.jwt.key). */
    public static final String DEV_SERVERS_JWT_KET = System.getProperty("robin.dev.jwt.key", "robin-dev-servers-jwt-key-of-hs256-length");
    public static boolean DISABLE_SHIPPING_RATES;
    public static String DISCOUNT_TEXT_COLOR = "#D32F2F";
    public static final String elements = "elements";
    public static String EMPTY_STATE_CART_PAGE = "";
    public static String EMPTY_STATE_NOTIFICATION_PAGE = "";
    public static String EMPTY_STATE_SEARCH_RESULTS_PAGE = "";
    public static String EMPTY_STATE_WISHLIST_PAGE = "";
    public static final String EMPTY_STRING = "";
    public static final String EMPTY_STRING_WITH_SPACE = " ";
    public static String EVENT = "";
    public static final String EVENT_FACEBOOK_PURCHASE = "fb_mobile_purchase";
    public static String FACEBOOK_SDK_APPID = "";
    public static String FACEBOOK_SDK_CLIENTID = "";
    public static boolean FACEBOOK_SDK_ENABLED;
    public static final String flows = "flows";
    public static JSONObject FONT_SIZE = new JSONObject();
    public static boolean FORCE_DEFAULT_COUNTRY;
    public static boolean HAS_PREVIEW_MODE_ENABLED;
    public static final String hidden = "hidden";
    public static String HIDE_BUY_BUTTON_TAG = "";
    public static boolean HIDE_COUPONCODE_BOX;
    public static boolean HIDE_OUT_OF_STOCK;
    public static JSONObject ICONS = new JSONObject();
    public static final String ID_TOKEN = "id_token";
    public static String INVENTORY_MANAGEMENT = "";
    public static String IOS_APP_ID = "";
    public static boolean IS_CLEVERTAP_ENABLED = true;
    public static boolean IS_INITIAL_FILTER;
    public static String KR_STORE_BASE_URL = "";
    public static String KR_STORE_KEY = "";
    public static final String LIVE_VIDEO_CHATS = "liveVideoChats";
    public static final String LIVE_VIDEO_INFO = "liveVideoInfo";
    public static final String LOCAL_DELIVERY = "local_delivery";
    public static String LOGIN_ATTRIBUTED_TEXT_COLOR = "#000000";
    public static String LOGIN_STATUS = "";
    public static String LOGIN_TYPE = "";
    public static boolean MAINTENANCE_MODE_ON;
    /**
     * A default cap of 100 applies until another value is assigned.
     */
    public static int MAX_CART_QUANTITY = 100;
    public static String MULTIGEO_ITEM_COLOR = "#FFFFFF";
    public static boolean MULTIPLE_GEO_LOCATION_ENABLED;
    public static String MY_ACCOUNT_BG_COLOR = "";
    public static String MY_ACCOUNT_LOGO_URL = "";
    public static final String NORMAL_MESSAGE_COLOR = "#F1F1F1";
    public static String OPENCART_KEY = "";
    public static String OPENCART_URL = "";
    public static String OPTION_TO_HIDE = "";
    public static String OPTION_VALUE_COLOR = "#000000";
    public static String OPTIONS_BG_COLOR = "";
    public static final String ORDER_ID_START_STRING = "gid://";
    public static boolean ORDERSUMMARY_HIDE_COUPONCODE_BOX;
    /**
     * Built the same way as BASE_API_URL, with "/otp/" appended to the normalised setting.
     */
    public static String OTP_LOGIN_BASE_API_URL = apiSetting() + "/otp/";
    /** Shopify's customer-account host (https://shopify.com in the field): new customer accounts' login, tokens and
     *  Customer Account API, as {@code <setting>/accounts/<shop id>/...}. */
    public static String SHOPIFY_ACCOUNTS_URL = apiSetting() + "/accounts";
    public static String OUT_OF_STOCK_COLOR = "#9E9E9E";
    public static boolean OUT_OF_STOCK_IMAGE;
    public static String OUT_OF_STOCK_IMAGE_URL = "";
    public static String PACKAGE_NAME = "";
    public static String PLUS_MINUS_BUTTON_COLOR = "#000000";
    public static String PRIMARY_BUTTON_TEXT_COLOR = "#FFFFFF";
    public static String PRIMARY_COLOR = "#000000";
    public static final String PRIMARY_TEXT_COLOR = "#000000";
    public static final String PRIVATE_DELIVERY_CHECKOUT_DATE = "Slot Date";
    public static final String PRIVATE_DELIVERY_CHECKOUT_DELIVERY_DATE = "Delivery Date";
    public static final String PRIVATE_DELIVERY_CHECKOUT_SERVICE_OPTION = "Service Option";
    public static final String PRIVATE_DELIVERY_CHECKOUT_TIME = "Slot Time";
    public static String PRIVATE_DELIVERY_DATE_TEXT_COLOR = "#000000";
    public static final String PRIVATE_DELIVERY_INVOICE_LANG = "Invoice Language";
    public static final String PRIVATE_DELIVERY_LANG = "Language";
    public static String PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = "";
    public static boolean PRODUCT_IMG_ASPECT_FILL;
    public static float PRODUCT_IMG_ASPECT_RATIO;
    public static int PRODUCT_NAME_LABEL;
    public static boolean PRODUCT_VIDEO_ASPECT_FILL;
    public static String PRODUCT_VIDEO_OVERLAY_IMAGE = "";
    public static String PRODUCT_VIDEO_WEBVIEW_CSS = "";
    public static boolean PULL_TO_REFRESH_ENABLED;
    public static String PUSH_SOURCE = "";
    public static String QUALARO_VERSION = "";
    public static String RATING_TEXT_COLOR = "";
    public static final String REAL_TIME_VIEWER_COUNT = "realTimeViewerCount";
    public static final String REAL_TIME_VIEWERS = "realTimeViewers";
    public static final String RESERVATION = "reservation";
    public static final String RESERVATION_HINT = "Items are reserved for {time}";
    public static final String REVIEW_COUNT = "{{count}}";
    public static String REVIEW_STAR_COLOR = "";
    public static final String REWYND = "rewynd";
    public static String ROUTE_WOOCOMMERCE_CART = "cart";
    public static final String SALE_NAME = "sale_name";
    /** The PDF viewer the running PdfDownloadTask shows its document in. */
    public static PDFView pdfView;
    public static String scriptCouponCode = "";
    public static int SELLING_PRICE_LABEL;
    public static String SHARE_BUTTON_COLOR = "";
    public static String SHOPIFY_CHANNEL_ID = "";
    public static String SHOPIFY_DOMAIN = "";
    public static String SHOPIFY_STORE_DATA_STOREFRONT_ACCESSTOKEN = "";
    public static String SHOPIFY_STORE_ID = "";
    public static String SHOPIFY_STOREFRONT_ACCESSTOKEN = "";
    public static boolean SHOULD_FORCE_UDPATE;
    public static boolean SHOULD_USE_STORE_ADDRESS;
    public static String SOCIAL_LOGIN_TYPE = "";
    /**
     * A long with no initializer, so it starts at 0 until assigned.
     */
    public static long SPLASH_LOADING_TIME;
    public static boolean STORE_IS_ACTIVE;
    public static boolean STORE_IS_TRIAL;
    public static String STORE_PLATFORM = "";
    public static String STORE_URL = "";
    public static String STOREHIPPO_KEY = "";
    public static String STOREHIPPO_URL = "";
    public static String SUB_COLLECTION_COLOR = "#FFFFFF";
    public static String SYSTEM_BAR_COLOR = "#000000";
    public static String TELEMETRYHASH = "";
    public static String TOOLBAR_CART_ICON = "";
    public static String TOOLBAR_COLOR = "#FFFFFF";
    public static String TOOLBAR_CONTENT_COLOR = "#000000";
    public static String TOOLBAR_NOTIFICATION_ICON = "";
    public static final String type = "type";
    /**
     * Both typefaces start as the system fonts, so text can be styled before initFonts runs.
     * initFonts always overwrites both.
     */
    public static Typeface TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;
    public static Typeface TYPEFACE_DEFAULT = Typeface.DEFAULT;
    public static boolean URL_BASED_REGISTRATION_ENABLED;
    public static final String VARIANTS = "variants";
    public static String VENDOR_TEXT_COLOR = "#757575";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_VIEWERS = "video_viewers";
    public static final String VIEWER_COUNT = "viewerCount";
    public static final String VIEWERS = "viewers";
    public static final String visibility = "visibility";
    public static final String webviews = "webviews";
    public static final String WITHOUT_CART_HOLD = "withoutCartHold";
    public static String WOO_ACCESS_KEY = "";
    public static String WOO_ACCESS_SECRET = "";
    public static String WOOCOMMERCE_BASE_URL = "";
    public static final String ZENBEFEN = "zenbefen";
    public static final String ZENRAVAN_DEVICE_ID = "zenravan_device_id";
    public static boolean ZERO_DISCOUNT_COUPON;
    public static String ZERO_DISCOUNT_COUPON_CODE = "";

    /** Values read once from the store data when it is applied (see AppConfigParser). */
    public static class ConfigSetup {
        /**
         * Stays "" until init finds a value and returns to "" on every init call. Callers can
         * therefore treat "" as "no custom empty-wishlist image".
         */
        public static String EMPTY_WISHLIST_URL = "";

        private ConfigSetup() {
        }

        /**
         * Follows the path icons → android → empty_state_wishlist_page. If any level is missing or
         * is not a JSON object, the field remains "".
         */
        public static void init(JSONObject storeData) {
            // The reset comes before the null check, so init(null) also clears a value left over
            // from earlier store data.
            EMPTY_WISHLIST_URL = "";
            if (storeData == null) {
                return;
            }
            JSONObject icons = storeData.optJSONObject("icons");
            JSONObject android = icons != null ? icons.optJSONObject("android") : null;
            if (android != null) {
                EMPTY_WISHLIST_URL = android.optString("empty_state_wishlist_page", "");
            }
        }
    }

    // ---- values kept on the device ----

    private static final String PREFS = "qualaro_app_constants";
    /**
     * All keys below share the one preferences file named by PREFS. Renaming a key orphans the
     * values saved under the old name.
     */
    private static final String KEY_NOTIFICATION_CAMPAIGN_ID = "notification_campaign_id";
    private static final String KEY_NOTIFICATION_CAMPAIGN_ID_TIME = "notification_campaign_id_time";
    /**
     * Per-row keys are this prefix plus the cart row id; for example, row "42" is stored under
     * "campaign_id_of_42".
     */
    private static final String KEY_STORED_CAMPAIGN_PREFIX = "campaign_id_of_";
    private static final String KEY_MULTIPLE_GEO_APP_ID = "multiple_geo_app_id";
    private static final String KEY_AUTO_LOGIN_ENABLED = "auto_login_enabled";

    /**
     * Going through the application context means a short-lived Activity context passed in is not
     * the one used to open the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Campaign id of the push notification the app was opened from ("" when none). */
    public static String getNotificationCampaignId(Context context) {
        return prefs(context).getString(KEY_NOTIFICATION_CAMPAIGN_ID, "");
    }

    public static void setNotificationCampaignId(Context context, String campaignId) {
        // A null id is saved as "", so the getter cannot tell "set to null" from "never set".
        // apply() writes asynchronously, but later reads in the same process already see the new
        // value.
        prefs(context).edit().putString(KEY_NOTIFICATION_CAMPAIGN_ID, campaignId == null ? "" : campaignId).apply();
    }

    /** Time (millis) until which the notification campaign id is valid; 0 when none. */
    public static long getNotificationCampaignIdTime(Context context) {
        // Returns 0 when nothing was stored; callers comparing against the current time will then
        // find it already expired.
        return prefs(context).getLong(KEY_NOTIFICATION_CAMPAIGN_ID_TIME, 0L);
    }

    public static void setNotificationCampaignIdTime(Context context, long millis) {
        prefs(context).edit().putLong(KEY_NOTIFICATION_CAMPAIGN_ID_TIME, millis).apply();
    }

    /** Remembers the campaign id of a cart row ("" forgets it). */
    public static void storeCampaignIds(Context context, String cartRowId, String campaignId) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null or empty id removes the key instead of storing "". getStoredCampaignId then
        // returns its "" default, so both cases read back identically.
        if (campaignId == null || campaignId.isEmpty()) {
            editor.remove(KEY_STORED_CAMPAIGN_PREFIX + cartRowId);
        } else {
            editor.putString(KEY_STORED_CAMPAIGN_PREFIX + cartRowId, campaignId);
        }
        editor.apply();
    }

    public static String getStoredCampaignId(Context context, String cartRowId) {
        // Returns "" for any row that has no stored campaign, including rows cleared through
        // storeCampaignIds.
        return prefs(context).getString(KEY_STORED_CAMPAIGN_PREFIX + cartRowId, "");
    }

    /** App id of the store picked in the multiple-geo store switcher ("" when none). */
    public static String getlocalMultipleGeoAppId(Context context) {
        return prefs(context).getString(KEY_MULTIPLE_GEO_APP_ID, "");
    }

    public static void setlocalMultipleGeoAppId(Context context, String appId) {
        // A null id is saved as "", matching the getter's default for "none picked".
        prefs(context).edit().putString(KEY_MULTIPLE_GEO_APP_ID, appId == null ? "" : appId).apply();
    }

    /** Records that the customer was logged in automatically (multipass) in the web checkout. */
    public static boolean isAutoLoginEnabled(Context context, boolean enabled) {
        // Despite the name, this writes the flag and then returns the same value it was given; it
        // does not read the stored flag.
        prefs(context).edit().putBoolean(KEY_AUTO_LOGIN_ENABLED, enabled).apply();
        return enabled;
    }

    /**
     * Sets TYPEFACE_DEFAULT / TYPEFACE_BOLD: the store's custom fonts when the store data names font
     * files present in the assets ("custom_font_regular"/"custom_font_bold", at top level or in a
     * "fonts" object, without ".ttf"), else the system fonts.
     */
    public static void initFonts(JSONObject storeData, Context context) {
        // Starting from the system fonts means each of the two faces falls back on its own. A
        // missing bold file keeps DEFAULT_BOLD even when the regular font loads.
        Typeface regular = Typeface.DEFAULT;
        Typeface bold = Typeface.DEFAULT_BOLD;
        if (storeData != null && context != null) {
            JSONObject fonts = storeData.optJSONObject("fonts");
            // When a "fonts" object exists, top-level font keys are ignored entirely, even if the
            // object lacks one of them.
            JSONObject source = fonts != null ? fonts : storeData;
            Typeface custom = loadFont(context, source.optString("custom_font_regular", ""));
            if (custom != null) {
                regular = custom;
            }
            custom = loadFont(context, source.optString("custom_font_bold", ""));
            if (custom != null) {
                bold = custom;
            }
        }
        // Both fields are assigned on every call. Null store data or a null context therefore
        // resets any fonts loaded earlier back to the system ones.
        TYPEFACE_DEFAULT = regular;
        TYPEFACE_BOLD = bold;
    }

    private static Typeface loadFont(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // A name that already ends in ".ttf" or ".otf" is used as is; any other name gets ".ttf"
        // appended. For example, "Brand" becomes "Brand.ttf" and "Brand.otf" stays unchanged.
        String fileName = name.endsWith(".ttf") || name.endsWith(".otf") ? name : name + ".ttf";
        try {
            AssetManager assets = context.getAssets();
            // Only the root of the assets directory is listed, so a font stored in an asset
            // subfolder is never matched and the system font is kept.
            String[] files = assets.list("");
            if (files != null && Arrays.asList(files).contains(fileName)) {
                return Typeface.createFromAsset(assets, fileName);
            }
        } catch (Exception e) {
            // Any failure to list or load the asset is printed and treated like a missing file, so
            // the caller keeps the system font.
            e.printStackTrace();
        }
        return null;
    }
}
