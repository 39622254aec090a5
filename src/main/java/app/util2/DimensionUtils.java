package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.utility.Keys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.localdb.Preferences2;
import app.resources.ResourceIds;
import com.qualaro.model.UserSession;
import app.resources.StringRes;

/**
 * The app's grab-bag of helpers: sizes (dp/px, screen), toasts and simple dialogs, network state, Shopify id
 * parsing, request authorization headers, currency conversion of prices, toolbar/theme colors and the cart badge.
 */
public final class DimensionUtils {
    private static final String TAG = "DimensionUtils";
    private static final String PREFS = "qualaro_utils";
    private static final String KEY_CART_HANDLES = "cart_product_handles";
    private static final String KEY_ZIPCODE = "zipcode";
    private static final int PLACEHOLDER_COLOR = 0xFFF5F5F5;

    /** The last product-availability response of the cart (see {@link #processAvailability}). */
    private static JSONObject lastAvailability;

    private DimensionUtils() {
    }

    /**
     * Gets told when the user asks to retry something that failed for want of a network (the "Retry" of
     * {@link #showNoInternetDialog}); {@code flow} is the name the caller gave the failed action.
     * Implementers override one of the three methods; {@link #onAction} is the one called.
     */
    public interface FlowListener {
        default void onAction(String flow) {
            onFlowCompleted(flow);
        }

        default void onFlowCompleted(String flow) {
            onFlowChanged(flow);
        }

        default void onFlowChanged(String flow) {
        }
    }

    // ------------------------------------------------------------------ sizes

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to whole pixels (of this device). */
    public static int dpToPx(double dp) {
        return Math.round((float) dp * density());
    }

    public static int dpToPx(int dp) {
        return dpToPx((double) dp);
    }

    public static int dpToPx(float dp) {
        return dpToPx((double) dp);
    }

    /** Same as {@link #dpToPx(double)}. */
    public static int dp(double dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx((double) dp);
    }

    /** Same as {@link #dpToPx(double)}. */
    public static int toPx(int dp) {
        return dpToPx((double) dp);
    }

    public static int toPx(double dp) {
        return dpToPx(dp);
    }

    /** dp to pixels, at least 1 pixel for a positive size (hairlines). */
    public static int dpToPxPrecise(double dp) {
        float px = (float) dp * density();
        return dp > 0 ? Math.max(1, Math.round(px)) : Math.round(px);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }

    /** Makes a (non-scrolling) ListView as tall as all its rows. */
    public static void setListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth()
                : getScreenWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Same as {@link #setListViewHeight}. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeight(listView);
    }

    /** Sizes {@code view} to the screen width and the height that keeps {@code aspectRatio} (width / height). */
    public static void applyAspectRatio(Activity activity, View view, float aspectRatio) {
        if (view == null || aspectRatio <= 0) {
            return;
        }
        int width = activity != null ? activity.getResources().getDisplayMetrics().widthPixels : getScreenWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.height = Math.round(width / aspectRatio);
        view.setLayoutParams(params);
    }

    // ------------------------------------------------------------------ messages

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A short toast (from any thread); nothing for an empty message. */
    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        onMain(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }

    /** Same as {@link #showToast}. */
    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    /** Same as {@link #showToast}. */
    public static void displayToast(Context context, String message) {
        showToast(context, message);
    }

    /** Same as {@link #showToast}. */
    public static void showText(Context context, String message) {
        showToast(context, message);
    }

    /** An alert with the message and an OK button (a toast when there is no live activity to show it in). */
    public static void showAlertDialog(Context context, String message) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null || activity.isFinishing()) {
            showToast(context, message);
            return;
        }
        onMain(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(StringRes.ok_button_title), (d, w) -> d.dismiss())
                .show());
    }

    /** A non-cancelable "Loading…" dialog (not shown yet), the loader handed to the web view banners. */
    public static androidx.appcompat.app.AlertDialog createProgressDialog(Context context) {
        return new androidx.appcompat.app.AlertDialog.Builder(context)
                .setMessage(context.getString(StringRes.loading))
                .setCancelable(false)
                .create();
    }

    /**
     * Shows the "no internet" dialog; its Retry calls {@code listener.onAction(flow)} (nothing to retry when the
     * listener is null: the dialog only informs).
     */
    public static void showNoInternetDialog(Context context, FlowListener listener, String flow) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        String message = context.getString(StringRes.no_internet_message);
        if (activity == null || activity.isFinishing()) {
            showToast(context, message);
            return;
        }
        onMain(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(StringRes.popup_title_oops))
                    .setMessage(message)
                    .setCancelable(listener == null);
            if (listener != null) {
                builder.setPositiveButton(activity.getString(StringRes.retry), (d, w) -> {
                    d.dismiss();
                    listener.onAction(flow == null ? "" : flow);
                });
            } else {
                builder.setPositiveButton(activity.getString(StringRes.ok_button_title), (d, w) -> d.dismiss());
            }
            builder.show();
        });
    }

    /** Same as {@link #showNoInternetDialog}. */
    public static void showNoNetworkDialog(Context context, FlowListener listener, String flow) {
        showNoInternetDialog(context, listener, flow);
    }

    /** Same as {@link #showNoInternetDialog}. */
    public static void showNoInternetMessage(Context context, FlowListener listener, String flow) {
        showNoInternetDialog(context, listener, flow);
    }

    /** Same as {@link #showNoInternetDialog}. */
    public static void openFlow(Context context, FlowListener listener, String flow) {
        showNoInternetDialog(context, listener, flow);
    }

    /** The store's cart-limit alert: the template with the product name and quantity filled in. */
    private static void showLimitAlert(String template, String fallback, String productName, String quantity,
            Context context, Activity activity) {
        String name = productName == null ? "" : productName;
        String qty = quantity == null ? "" : quantity;
        String message = template == null || template.isEmpty() ? fallback : template;
        message = message.replace("{{product}}", name).replace("{{product_title}}", name)
                .replace("{{name}}", name).replace("{{quantity}}", qty).replace("{{qty}}", qty)
                .replace("{{value}}", qty);
        showAlertDialog(activity != null ? activity : context, message);
    }

    /** "At most {{quantity}} of {{product}}" alert of the min/max cart limits. */
    public static void showMaximumAlert(String template, String productName, String maximum, Context context,
            Activity activity) {
        showLimitAlert(template, "You can add at most {{quantity}} of {{product}}.", productName, maximum, context,
                activity);
    }

    /** "At least {{quantity}} of {{product}}" alert of the min/max cart limits. */
    public static void showMinimumAlert(String template, String productName, String minimum, Context context,
            Activity activity) {
        showLimitAlert(template, "You need to add at least {{quantity}} of {{product}}.", productName, minimum,
                context, activity);
    }

    /** "In multiples of {{quantity}}" alert of the min/max cart limits. */
    public static void showMultipleAlert(String template, String productName, String multiple, Context context,
            Activity activity) {
        showLimitAlert(template, "{{product}} can only be bought in multiples of {{quantity}}.", productName, multiple,
                context, activity);
    }

    /**
     * The quantity nearest to {@code value} that is a multiple of {@code multiple} and within [min, max]
     * (null bounds are open; the bounds themselves are rounded to multiples inward).
     */
    public static int adjustToMultiple(int value, Integer multiple, Integer min, Integer max) {
        int step = multiple == null || multiple <= 0 ? 1 : multiple;
        int result = Math.max(step, Math.round((float) value / step) * step);
        if (min != null && result < min) {
            result = ((min + step - 1) / step) * step;
        }
        if (max != null && max > 0 && result > max) {
            result = Math.max(step, (max / step) * step);
        }
        return result;
    }

    /** The message of an API error body ({"message"|"error"|"errors": ...}), else the body itself. */
    private static String apiErrorMessage(String body) {
        if (body == null || body.trim().isEmpty()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(body);
            for (String key : new String[]{"message", "error_message", "error", "errors"}) {
                Object value = json.opt(key);
                if (value instanceof String && !((String) value).isEmpty()) {
                    return (String) value;
                }
                if (value instanceof JSONObject) {
                    String inner = ((JSONObject) value).optString("message", "");
                    if (!inner.isEmpty()) {
                        return inner;
                    }
                }
                if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
                    Object first = ((JSONArray) value).opt(0);
                    return first instanceof JSONObject ? ((JSONObject) first).optString("message", first.toString())
                            : String.valueOf(first);
                }
            }
        } catch (JSONException ignored) {
            // not JSON: the body is the message
        }
        return body.trim();
    }

    /** An API error: its message and the translation key of the message (empty when the body has none). */
    public static final class ApiError {
        public final String message;
        public final String translationKey;

        ApiError(String message, String translationKey) {
            this.message = message;
            this.translationKey = translationKey;
        }
    }

    /** The message and translation key of an API error body (see {@link #apiErrorMessage}). */
    public static ApiError parseApiError(String body) {
        String key = "";
        try {
            key = new JSONObject(body).optString("translationKey", "");
        } catch (JSONException | NullPointerException ignored) {
            // no JSON: no key
        }
        return new ApiError(apiErrorMessage(body), key);
    }

    /** Same as {@link #parseApiError}. */
    public static ApiError parseErrorResponse(String body) {
        return parseApiError(body);
    }

    // ------------------------------------------------------------------ network and apps

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps != null) {
                return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        @SuppressWarnings("deprecation")
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same as {@link #isNetworkAvailable}. */
    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Same as {@link #isPackageInstalled}. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** Opens the review form (Okendo reviews) of the product. */
    public static void openOkendoReview(String productId, Activity activity) {
        Intent intent = new Intent(activity, com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt.class);
        intent.putExtra("productID", productId);
        activity.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts {@code intent} (as a new task from a non-activity context), noting where it was started from. */
    public static void startTrackedActivity(Context context, Intent intent, String source) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            Log.d(TAG, "started " + intent + (source == null || source.isEmpty() ? "" : " from " + source));
            // the source is the loyalty rule the visit or share earns points by
            if (source != null && !source.isEmpty()) app.cart.limits.RewardPoints.earnRewardPoints(source);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent, e);
        }
    }

    /** Opens {@code url} in the app that handles it. */
    public static void launchApp(Context context, String url) {
        startTrackedActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "");
    }

    public static boolean isWebLink(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isValidJson(String text) {
        if (text == null) {
            return false;
        }
        String t = text.trim();
        try {
            if (t.startsWith("{")) {
                new JSONObject(t);
                return true;
            }
            if (t.startsWith("[")) {
                new JSONArray(t);
                return true;
            }
        } catch (JSONException ignored) {
            // not JSON
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The app's version code (true) or version name (false). */
    public static String getAppVersion(boolean versionCode) {
        try {
            Context context = MyApplicationKt.appContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (versionCode) {
                return String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
            }
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ texts and ids

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The plain text of a possibly HTML-escaped name ("Tom &amp; Jerry" -> "Tom & Jerry"), trimmed. */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Same as {@link #cleanText}. */
    public static String formatText(String text) {
        return cleanText(text);
    }

    /** A banner's overlay HTML: the template with {{overlay}} (or {{content}}) replaced by the banner's text. */
    public static String buildOverlayHtml(String overlay, String template) {
        String text = overlay == null ? "" : overlay;
        if (template == null || template.isEmpty()) {
            return text;
        }
        if (!template.contains("{{overlay}}") && !template.contains("{{content}}")) {
            return template + text;
        }
        return template.replace("{{overlay}}", text).replace("{{content}}", text);
    }

    /**
     * The numeric id of a Shopify id: "gid://shopify/ProductVariant/123?x=1" -> "123", also when the gid is
     * base64-encoded (older Storefront API); anything else is returned as it is.
     */
    public static String getVariantId(String id) {
        if (id == null) {
            return "";
        }
        String gid = decodeGidIfEncoded(id.trim());
        if (gid.startsWith("gid://")) {
            String last = gid.substring(gid.lastIndexOf('/') + 1);
            int query = last.indexOf('?');
            return query >= 0 ? last.substring(0, query) : last;
        }
        return gid;
    }

    private static String decodeGidIfEncoded(String id) {
        if (id.startsWith("gid://") || id.isEmpty() || TextUtils.isDigitsOnly(id)) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    /** Same as {@link #getVariantId}. */
    public static String toVariantId(String id) {
        return getVariantId(id);
    }

    /** Same as {@link #getVariantId}. */
    public static String parseVariantId(String id) {
        return getVariantId(id);
    }

    /** Same as {@link #getVariantId}. */
    public static String decodeVariantIDIfNeeded(String id) {
        return getVariantId(id);
    }

    /** The numeric customer id of a customer gid. */
    public static String formatCustomerId(String id) {
        return getVariantId(id);
    }

    /** Same as {@link #formatCustomerId}. */
    public static String parseCustomerId(String id) {
        return getVariantId(id);
    }

    /** The numeric id of a gid, or null for no id. */
    public static String safeId(String id) {
        return id == null ? null : getVariantId(id);
    }

    /** The numeric order id of an order gid. */
    public static String formatOrderId(String id) {
        return getVariantId(id);
    }

    /** Same as {@link #formatOrderId}. */
    public static String decodeOrderId(String id) {
        return getVariantId(id);
    }

    /** The numeric id of a user gid. */
    public static String encodeId(String id) {
        return getVariantId(id);
    }

    /** A realtime-database key for an id: the numeric id, without the characters keys cannot hold (. # $ [ ] /). */
    public static String encodeKey(String id) {
        String key = getVariantId(id);
        return key.replaceAll("[.#$\\[\\]/]", "_");
    }

    /** Base64 (no line breaks) of the UTF-8 text. */
    public static String encode(String text) {
        return Base64.encodeToString(nullToEmpty(text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ------------------------------------------------------------------ authorization of the store API

    /** What an Authorization header signs: "<app id>:<path of the url>:<unix time>". */
    public static String toKey(String url) {
        String path;
        try {
            Uri uri = Uri.parse(url);
            path = uri.getPath() == null ? url : uri.getPath();
        } catch (RuntimeException e) {
            path = url;
        }
        return AppConstants.APP_ID + ":" + path + ":" + (System.currentTimeMillis() / 1000L);
    }

    /** HMAC-SHA256 (hex) of the key of {@code url} under the app's API key (callers handle NoSuchAlgorithmException). */
    public static String computeHash(String url) throws NoSuchAlgorithmException {
        return hmacSha256Hex(toKey(url));
    }

    private static String hmacSha256Hex(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Keys.apiKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Authorization header value for a hash from {@link #computeHash}. */
    public static String buildAuthorization(String hash) {
        return "Bearer " + hash;
    }

    /** Same as {@link #buildAuthorization}. */
    public static String buildAuthorizationHeader(String hash) {
        return buildAuthorization(hash);
    }

    /** The Authorization header value of a {@code method} request to {@code url}. */
    public static String getAuthorization(String url, String method) throws NoSuchAlgorithmException {
        String key = (method == null ? "GET" : method.toUpperCase()) + ":" + toKey(url);
        return "Bearer " + encode(key + ":" + hmacSha256Hex(key));
    }

    /** The url of a store API request, with the app id added when the url has none. */
    public static String prepareUrl(String url) {
        if (url == null || url.isEmpty() || AppConstants.APP_ID == null || AppConstants.APP_ID.isEmpty()) {
            return url;
        }
        if (url.contains("appid=") || url.contains("app_id=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "appid=" + Uri.encode(AppConstants.APP_ID);
    }

    /** An API url without spaces and doubled slashes in its path. */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim().replace(" ", "%20");
        int scheme = trimmed.indexOf("://");
        if (scheme < 0) {
            return trimmed;
        }
        String head = trimmed.substring(0, scheme + 3);
        String rest = trimmed.substring(scheme + 3);
        int query = rest.indexOf('?');
        String path = query >= 0 ? rest.substring(0, query) : rest;
        String tail = query >= 0 ? rest.substring(query) : "";
        return head + path.replaceAll("/{2,}", "/") + tail;
    }

    /** Keeps the cart's last product-availability response (the "data" the cart was refreshed from). */
    public static void processAvailability(JSONObject response) {
        lastAvailability = response;
    }

    public static JSONObject getLastAvailability() {
        return lastAvailability;
    }

    // ------------------------------------------------------------------ prices and currencies

    private static JSONObject multiCurrencyConfig() {
        JSONObject addons = AppConfig.addonConfigJson;
        return addons == null ? null : addons.optJSONObject("multi_currency");
    }

    private static String selectedCurrency() {
        String selected = Preferences2.getString("selected_currency_code");
        return selected.isEmpty() ? nullToEmpty(AppConfig.isoCurrencyCode) : selected;
    }

    /** Prices are shown converted when multi-currency is on (without Shopify Markets) and another currency is picked. */
    public static boolean isCurrencyConversionEnabled() {
        if (!AppConfig.multiCurrencyEnabled || AppConfig.shopifyMarketsEnabled) {
            return false;
        }
        JSONObject config = multiCurrencyConfig();
        String base = config == null ? "" : config.optString("base_currency", "");
        String selected = selectedCurrency();
        return !selected.isEmpty() && !selected.equalsIgnoreCase(base);
    }

    /** Same as {@link #isCurrencyConversionEnabled}. */
    public static boolean isPricingConverted() {
        return isCurrencyConversionEnabled();
    }

    /** The multi-currency config gives conversion ratios of its own (rather than live rates). */
    public static boolean isCurrencyRateLookupEnabled() {
        JSONObject config = multiCurrencyConfig();
        JSONArray currencies = config == null ? null : config.optJSONArray("currencies");
        if (currencies == null) {
            return false;
        }
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject c = currencies.optJSONObject(i);
            if (c != null && c.has("conversion_ratio")) {
                return true;
            }
        }
        return false;
    }

    /** The conversion ratio from the base currency to {@code currencyCode}, or 0 when there is none. */
    public static Double getCurrencyRate(String currencyCode) {
        JSONObject config = multiCurrencyConfig();
        JSONArray currencies = config == null ? null : config.optJSONArray("currencies");
        if (currencies == null || currencyCode == null) {
            return 0.0;
        }
        for (int i = 0; i < currencies.length(); i++) {
            JSONObject c = currencies.optJSONObject(i);
            if (c != null && currencyCode.equalsIgnoreCase(c.optString("currency_code", ""))) {
                return c.optDouble("conversion_ratio", 0.0);
            }
        }
        return 0.0;
    }

    /** A price in the picked currency (rounded up, as the web store does); unchanged when not converting. */
    public static Float convertPrice(Float price) {
        if (price == null || !isCurrencyConversionEnabled()) {
            return price;
        }
        double rate = getCurrencyRate(selectedCurrency());
        return rate > 0 ? (float) Math.ceil(price * rate) : price;
    }

    public static Float convertPrice(double price) {
        return convertPrice(Float.valueOf((float) price));
    }

    /** An amount in the picked currency's format ("{{amount}}" of its currency_format), else the store's format. */
    public static String formatConvertedPrice(String amount) {
        String value = amount == null ? "" : amount;
        String format = Preferences2.getString("selected_currency_format");
        if (format.isEmpty()) {
            format = nullToEmpty(AppConfig.getPriceFormat());
        }
        if (format.contains("{{amount}}")) {
            return format.replace("{{amount}}", value);
        }
        return format + value;
    }

    /** Same as {@link #formatConvertedPrice}. */
    public static String formatPriceString(String amount) {
        return formatConvertedPrice(amount);
    }

    // ------------------------------------------------------------------ colors, drawables, toolbar

    private static int parseColor(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Perceived brightness below one half. */
    public static boolean isDarkColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }

    /** The store has its own toolbar colors (a non-white toolbar with a readable content color). */
    public static boolean useToolbarColors() {
        int toolbar = parseColor(AppConstants.TOOLBAR_COLOR, Color.WHITE);
        int content = parseColor(AppConstants.TOOLBAR_CONTENT_COLOR, Color.BLACK);
        return toolbar != Color.WHITE && toolbar != content;
    }

    /** Same as {@link #useToolbarColors}. */
    public static boolean useToolbarColor() {
        return useToolbarColors();
    }

    /** Same as {@link #useToolbarColors}. */
    public static boolean useToolbarContentColor() {
        return useToolbarColors();
    }

    /** The toolbar is dark (light content on it), so colors taken from it are used inverted on light pages. */
    public static boolean isDarkTheme() {
        return isDarkColor(parseColor(AppConstants.TOOLBAR_COLOR, Color.WHITE));
    }

    /** Same as {@link #isDarkTheme}. */
    public static boolean shouldInvertToolbarColors() {
        return isDarkTheme();
    }

    /** A rectangle filled with {@code backgroundColor} and a 1dp {@code borderColor} border. */
    public static Drawable createBorderDrawable(String borderColor, String backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(parseColor(backgroundColor, Color.WHITE));
        drawable.setStroke(dpToPxPrecise(1.0), parseColor(borderColor, Color.LTGRAY));
        return drawable;
    }

    /** A white card background with 8dp rounded corners and a light border. */
    public static Drawable getRoundedBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(8));
        drawable.setColor(Color.WHITE);
        drawable.setStroke(dpToPxPrecise(1.0), Color.parseColor("#E0E0E0"));
        return drawable;
    }

    /** The image placeholder: a light grey fill. */
    public static Drawable getPlaceholderDrawable(Context context) {
        return new ColorDrawable(PLACEHOLDER_COLOR);
    }

    /** Same as {@link #getPlaceholderDrawable}. */
    public static Drawable placeholderDrawable(Context context) {
        return getPlaceholderDrawable(context);
    }

    public static Drawable placeholderDrawable() {
        return getPlaceholderDrawable(null);
    }

    public static Drawable placeholderImage() {
        return getPlaceholderDrawable(null);
    }

    public static Drawable getPlaceholder() {
        return getPlaceholderDrawable(null);
    }

    /** The bitmap of a drawable (drawn at its intrinsic size, 1x1 at least). */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Colors the status bar like the toolbar, with dark icons on a light one. */
    public static void initStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        int color = parseColor(AppConstants.TOOLBAR_COLOR, Color.WHITE);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = isDarkColor(color) ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Colors the activity's action bar with the store's toolbar colors, with an up button. */
    public static void setupToolbar(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(parseColor(AppConstants.TOOLBAR_COLOR, Color.WHITE)));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initStatusBar(activity);
    }

    /** {@link #setupToolbar(AppCompatActivity)} with a title. */
    public static void setupToolbar(AppCompatActivity activity, String title) {
        setupToolbar(activity);
        setToolbarTitle(activity, title);
    }

    /** Shows {@code title} in the action bar, in the toolbar content color. */
    public static void setToolbarTitle(AppCompatActivity activity, String title) {
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title == null ? "" : title);
        } else {
            activity.setTitle(title == null ? "" : title);
        }
    }

    // ------------------------------------------------------------------ cart badge and stored values

    /** Number of products in the cart (the handles the cart keeps of its products). */
    public static int getCartCount() {
        Map<String, String> handles = AppConstants.cartProductsHandle;
        return handles == null ? 0 : handles.size();
    }

    /** Shows the cart's product count in the activity's cart badge (hidden when the cart is empty). */
    public static void updateCartCount(Context context, Activity activity) {
        if (activity == null) {
            return;
        }
        int count = getCartCount();
        onMain(() -> {
            View badge = activity.findViewById(ResourceIds.badgeValueView);
            if (badge == null) {
                badge = activity.findViewById(ResourceIds.badge_text_view);
            }
            if (badge instanceof TextView) {
                ((TextView) badge).setText(String.valueOf(count));
                badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
            activity.invalidateOptionsMenu();
        });
    }

    /** Same as {@link #updateCartCount}. */
    public static void refreshCart(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    /** Same as {@link #updateCartCount}. */
    public static void updateCartBadge(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    /** Same as {@link #updateCartCount}. */
    public static void refreshScreen(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    /** Same as {@link #updateCartCount} (the badge is refreshed when a screen comes back). */
    public static void onScreenResumed(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    /** Same as {@link #updateCartCount}. */
    public static void adjustToActivity(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : MyApplicationKt.appContext();
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the cart's product handles (AppConstants.cartProductsHandle) so they survive a restart. */
    public static void saveCartProductHandles(Context context) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : AppConstants.cartProductsHandle.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
        } catch (JSONException e) {
            Log.w(TAG, "cart handles not saved", e);
            return;
        }
        prefs(context).edit().putString(KEY_CART_HANDLES, json.toString()).apply();
    }

    /** Empties the cart's product handles, in memory and stored. */
    public static void clearCartProductHandles(Context context) {
        AppConstants.cartProductsHandle.clear();
        prefs(context).edit().remove(KEY_CART_HANDLES).apply();
    }

    /** The zip code the customer checked delivery for (empty = none). */
    public static void saveZipcode(Context context, String zipcode) {
        Preferences2.putString(KEY_ZIPCODE, zipcode == null ? "" : zipcode);
    }

    public static String getZipcode() {
        return Preferences2.getString(KEY_ZIPCODE);
    }

    // ------------------------------------------------------------------ login

    /** The web checkout logs the customer in with a Shopify multipass token. */
    public static boolean isMultipassEnabled() {
        JSONObject autoLogin = AppConfig.shopifyAutoLogin;
        return autoLogin != null && autoLogin.optBoolean("multipass_enabled", false)
                && !getMultipassToken().isEmpty();
    }

    /** The multipass token the store's OTP service gave at login (OtpFragment.onUserLoggedIn saves it). */
    public static String getMultipassToken() {
        return String.valueOf(Preferences2.get("MULTI_PASS_ACCESS_TOKEN", ""));
    }

    /** The saved customer signed in by multipass (OtpFragment.onUserLoggedIn): the splash signs them in again that way. */
    public static boolean isAlternateLoginEnabled() {
        return Boolean.TRUE.equals(Preferences2.get("MULTI PASS ENABLE", false));
    }

    // ------------------------------------------------------------------ product page

    /** Width of one card of a horizontal product list: 2.3 cards per screen width on phones, 4.3 on tablets. */
    public static int getListItemWidth() {
        return (int) (getScreenWidth() / (isTablet() ? 4.3f : 2.3f));
    }

    /** Same as {@link #updateCartCount}. */
    public static void refreshCartBadge(Context context, Activity activity) {
        updateCartCount(context, activity);
    }

    private static FlowListener registeredFlowListener;

    /** The listener told about the flows (login, no-network retry) the given screen starts. */
    public static void registerFlowListener(FlowListener listener, Activity activity) {
        registeredFlowListener = listener;
    }

    public static FlowListener getRegisteredFlowListener() {
        return registeredFlowListener;
    }

    /** The write-a-review screen for a product. */
    public static void openReviewForm(String productId, Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt");
        intent.putExtra("productID", productId);
        activity.startActivityForResult(intent, 101);
    }

    /** The write-a-review screen for stores whose reviews go through Judge.me (the review carries the provider). */
    public static void openJudgemeReview(String productId, Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt");
        intent.putExtra("productID", productId);
        intent.putExtra("provider", "judgeme");
        activity.startActivityForResult(intent, 101);
    }

    /** Same as {@link #openFlow}: the flow to run again once the network is back. */
    public static void startFlow(Context context, FlowListener listener, String flow) {
        openFlow(context, listener, flow);
    }

    /** Asks the customer to log in for {@code flow} (e.g. "SubmitReview"); OK opens the login screen, which
     *  tells the listener once logged in. */
    public static void showLoginPrompt(Context context, FlowListener listener, String flow) {
        registeredFlowListener = listener;
        new AlertDialog.Builder(context)
                .setMessage(context.getString(StringRes.header_login_text))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setClassName(context, "com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt");
                    intent.putExtra("flow", flow);
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The toolbar's search button of the screen, shown when the store shows search, opening the search screen. */
    public static void setupSearchIcon(Activity activity, FlowListener listener) {
        View search = activity.findViewById(ResourceIds.searchButton);
        if (search == null) {
            return;
        }
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.qualaro.robin.activity.SearchActivity");
            activity.startActivity(intent);
        });
    }

    /** The screen's toolbar title (e.g. the product or category name). */
    public static void setCategoryName(Activity activity, String name) {
        if (activity instanceof AppCompatActivity) {
            setToolbarTitle((AppCompatActivity) activity, name);
        }
    }

    /** Same as {@link #saveZipcode}. */
    public static void savePincode(Context context, String pincode) {
        saveZipcode(context, pincode);
    }

    public static boolean isUserLoggedIn(Context context) {
        return UserSession.getCurrentUser() != null;
    }

    /** Same as {@link #isNetworkAvailable}. */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** The request key of a store API url (see {@link #computeHash}), signed by {@link #generateAuthToken}. */
    public static String getTimestamp(String url) throws NoSuchAlgorithmException {
        return computeHash(url);
    }

    /** Same as {@link #buildAuthorization}. */
    public static String generateAuthToken(String hash) {
        return buildAuthorization(hash);
    }

    /** The numeric id of a variant option string ("gid://shopify/ProductVariant/123" -> "123"); "0" when none. */
    public static String getOptionValue(String optionString) {
        String id = getVariantId(optionString);
        return id.isEmpty() ? "0" : id;
    }

    /** Device, OS and app version, as sent with support comments. */
    public static String getDeviceInfo(Context context) {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                + ", Android " + android.os.Build.VERSION.RELEASE
                + ", app " + getAppVersion(false);
    }

    /** Same as {@link #showAlertDialog}. */
    public static void showAlert(Context context, String message) {
        showAlertDialog(context, message);
    }

    /** Same as {@link #createProgressDialog}. */
    public static androidx.appcompat.app.AlertDialog createDialog(Context context) {
        return createProgressDialog(context);
    }

    /** Same as {@link #computeHash}: the signed part of a store API request. */
    public static String buildAuthPayload(String url) throws NoSuchAlgorithmException {
        return computeHash(url);
    }

    /** Same as {@link #buildAuthorization}. */
    public static String encodeAuthHeader(String payload) {
        return buildAuthorization(payload);
    }

    /** The screen's status bar as the store styles it (see {@link #initStatusBar}). */
    public static void applyInsets(Context context, Activity activity) {
        if (activity != null) {
            initStatusBar(activity);
        }
    }

    /** Same as {@link #setListViewHeight}. */
    public static void adjustListViewHeight(ListView listView) {
        setListViewHeight(listView);
    }

    /**
     * Lets the delivery date picker offer only the days of a delivery calendar (/fetch_calendar): its listed dates,
     * or else the listed week days (e.g. "monday") between its first and last date ("yyyy/MM/dd").
     */
    public static void applyCalendar(com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker,
                                     com.qualaro.model.DeliveryCalendar calendar) {
        if (picker == null || calendar == null) return;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.US);
        java.util.Calendar min = calendarDay(format, calendar.getMinDate());
        java.util.Calendar max = calendarDay(format, calendar.getMaxDate());
        if (min != null) picker.setMinDate(min);
        if (max != null) picker.setMaxDate(max);
        java.util.List<java.util.Calendar> selectable = new java.util.ArrayList<>();
        for (String date : calendar.getDates()) {
            java.util.Calendar day = calendarDay(format, date);
            if (day != null) selectable.add(day);
        }
        if (selectable.isEmpty() && !calendar.getDays().isEmpty() && min != null && max != null) {
            java.text.SimpleDateFormat dayName = new java.text.SimpleDateFormat("EEEE", java.util.Locale.US);
            for (java.util.Calendar day = (java.util.Calendar) min.clone(); !day.after(max); day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                for (String open : calendar.getDays()) {
                    if (open.equalsIgnoreCase(dayName.format(day.getTime()))) selectable.add((java.util.Calendar) day.clone());
                }
            }
        }
        if (!selectable.isEmpty()) picker.setSelectableDays(selectable.toArray(new java.util.Calendar[0]));
    }

    private static java.util.Calendar calendarDay(java.text.SimpleDateFormat format, String date) {
        if (date == null || date.isEmpty()) return null;
        try {
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.setTime(format.parse(date));
            return day;
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
