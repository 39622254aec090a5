package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;

import analytics2.AnalyticsKeys;
import analytics2.MetricType;
import app.api.LogLevel;
import app.checkout.CheckoutRepository;
import app.core.ApiConfig;
import app.core.ApiErrorTracker;
import app.core.ShopifyUtils;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import app.parser.ProductCallback;
import parser.StoreApi;
import localization.PlatformStrings;
import app.localdb.Preferences2;
import app.resources.StringRes;
import app.cart.limits.ChatWidget;
import app.cart.limits.CurrencyHelper;
import app.cart.limits.RewardPage;
import app.cart.limits.RewardPoints;
import app.dortavia.LockManager;
import app.dortavia.LockedRoute;
import lowcode.LowCodeBridge;
import onboarding.model.SupportedLanguage;

import com.google.gson.Gson;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.BlogListActivity;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.DynamicActivity;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.activity.MyOrdersActivity;
import com.qualaro.robin.activity.NotificationActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.activity.SearchResultsActivity;
import com.qualaro.robin.activity.SizeChartActivity;
import com.qualaro.robin.activity.WishlistActivity;
import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenAudienceView.activity.ZenbefenAudienceLiveVideoActivity;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.activity.ZenbefenReplayLiveVideoActivity;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReservation.activity.ZenbefenReservationActivity;
import com.qualaro.robin.kotlin.ui.about.activity.AboutActivityKt;
import com.qualaro.robin.kotlin.ui.contactus.activity.ContactActivityKt;
import com.qualaro.robin.kotlin.ui.countrylistpage.activity.CountryListActivity;
import com.qualaro.robin.kotlin.ui.growaverewards.activity.GrowaveRewardsActivityKt;
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment;
import com.qualaro.robin.kotlin.ui.html.HtmlKtActivity;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.robin.kotlin.ui.multiplegeo.activity.GeoLocationActivity;
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt;
import com.qualaro.robin.kotlin.ui.prelandingpage.activity.PreLandingActivity;
import com.qualaro.robin.kotlin.ui.register.activity.RegisterActivityKt;
import com.qualaro.robin.kotlin.ui.videoview.activity.FullScreenVideoActivity;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Has no fields and no instance methods, so every route gets its inputs from its parameters or
 * from the static configuration classes.
 */
public class NavigationHelper{

    /**
    open product page
     * */
    public static void openProductById(final Context mContext, final String productID, final String source, final String collectionID) {
        // The product intent is built before the lock check, so the same intent is reused for each
        // outcome. The lock checked is the one resolved for AppConfig.lockedRouteAll, not one
        // keyed by this product.
        try {
            Intent intent = new Intent(mContext, ProductDetailsActivity.class);
            intent.putExtra("productID", productID);
            intent.putExtra("source", source);
            intent.putExtra("collectionId", collectionID);
            LockManager lockManager = new LockManager();
            LockedRoute lockedRoute = lockManager.resolveLock(mContext, AppConfig.lockedRouteAll);
            if(lockedRoute.isLocked()){
                // A locked route goes to the password flow with the product page route and the
                // product ID. The return keeps the product screen from opening as well.
                lockManager.startPasswordLock(mContext, source, "", AppConfig.lockedRouteProductPage,"", lockedRoute.getKeyValues(), productID);
                return;
            }
            // An enabled route opens the product straight away. Otherwise login state and tag
            // matching decide, as traced in the branches below.
            if (lockedRoute.isEnabled()) {
                mContext.startActivity(intent);
            } else {
                if (lockedRoute.isLoggedIn()) {
                    if (lockedRoute.isTagMatched()) {
                        mContext.startActivity(intent);
                    } else {
                        // A logged-in user whose tag does not match still reaches the product
                        // screen, and the intent also carries access_denied_text from the lock.
                        intent.putExtra("access_denied_text",lockedRoute.getAccessDeniedText());
                        mContext.startActivity(intent);
                    }
                } else {
                    // A user who is not logged in gets the login screen, and the product screen is
                    // not started.
                    Intent intent2 = new Intent(mContext, LoginActivityKt.class);
                    intent.putExtra("source", "");
                    mContext.startActivity(intent2);
                }
            }
        } catch (Exception e) {
            // Any failure, including one inside the lock lookup, is logged and swallowed, so the
            // caller sees neither a new screen nor an exception.
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }

    /**
    open product page
     * */
    public static void openProduct(final Context mContext, final Product2 productDetail, final String source, final String collectionID) {
        try {
            Intent intent = new Intent(mContext, ProductDetailsActivity.class);
            intent.putExtra("productID", productDetail.productID);
            // The whole product is serialized with Gson into productObject only when
            // isQualaroScriptsActive is false and loadInstantPdp is true. In every other case only
            // productID identifies the product.
            if (!AppConfig.isQualaroScriptsActive && AppConfig.loadInstantPdp) {
                Gson gson = new Gson();
                String productjson = gson.toJson(productDetail);
                intent.putExtra("productObject", productjson);
            }
            intent.putExtra("source", source);
            intent.putExtra("collectionId", collectionID);
            LockManager lockManager = new LockManager();
            LockedRoute lockedRoute = lockManager.resolveLock(mContext, AppConfig.lockedRouteAll);
            // Same lock handling as openProductById. The password flow receives
            // productDetail.productID, so productDetail must be non-null, and a null one is caught
            // by the handler below.
            if(lockedRoute.isLocked()){
                lockManager.startPasswordLock(mContext, source, AppConstants.EMPTY_STRING, AppConfig.lockedRouteProductPage,AppConstants.EMPTY_STRING, lockedRoute.getKeyValues(), productDetail.productID);
                return;
            }
            if(lockedRoute.isEnabled()) {
                mContext.startActivity(intent);
            }else {
                if (lockedRoute.isLoggedIn()) {
                    if (lockedRoute.isTagMatched()) {
                        mContext.startActivity(intent);
                    } else {
                        intent.putExtra("access_denied_text",lockedRoute.getAccessDeniedText());
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivityKt.class);
                    intent.putExtra("source", AppConstants.EMPTY_STRING);
                    mContext.startActivity(intent2);
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }


    /**
    open register form
     * */
    public static void openRegistration(final Context mContext, Boolean clearTop, Boolean guestCheckout, String source, String productID) {
        try {
            // Three registration routes are tried in order: URL_BASED_REGISTRATION_ENABLED opens
            // CUSTOM_REGISTRATION_URL in the in-app browser; otherwise
            // customRegistrationUrlEnabled opens the HTML screen; otherwise the native register
            // screen opens.
            if (AppConstants.URL_BASED_REGISTRATION_ENABLED) {
                // new URI throws URISyntaxException for a malformed registration URL. The catch
                // below logs it and no screen opens.
                openInAppBrowser(new URI(AppConstants.CUSTOM_REGISTRATION_URL), "", mContext, source);
            } else {
                Intent intent;
                if (AppConfig.customRegistrationUrlEnabled) {
                    intent = new Intent(mContext, HtmlKtActivity.class);
                    // urlLink is set only when the customRegistration JSON has a url key, so a
                    // config without one still starts the HTML screen, but with no link extra.
                    if (AppConfig.customRegistration.has("url"))
                        intent.putExtra("urlLink", AppConfig.customRegistration.optString("url"));
                    intent.putExtra("isFromLogin", true);
                } else {
                    intent = new Intent(mContext, RegisterActivityKt.class);
                    // clearTop is a boxed Boolean, so a null value throws on unboxing and ends in
                    // the catch. When it is true, FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                    // register screen in the task and finishes the activities above it.
                    if (clearTop)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // guestCheckout, productID and source are passed only on the native path. The
                    // two custom routes drop them.
                    intent.putExtra("guestcheckout", guestCheckout);
                    intent.putExtra("productid", productID);
                    intent.putExtra("source", source);
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }

    /**
    open given url in browser
     * */
    public static void openReviewUrl(URI uri, String screenName, Context mContext, String source) {

        try {
            // Same launch as openInAppBrowser except for the extra isFrom value of review.
            Intent intent = new Intent(mContext, BrowserActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the browser screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", uri.toString());
            intent.putExtra("screenName", screenName);
            intent.putExtra("source", source);
            intent.putExtra("isFrom","review");
            mContext.startActivity(intent);
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }

    /**
    open given url in in app browser
     * */
    private static void openInAppBrowser(URI uri, String screenName, Context mContext, String source) {
        try {
            // Used for links that have no native screen, such as non-web links, collections when
            // openCollectionInWebview is set, blog paths that are too deep, and links to hosts
            // outside the store. NEW_TASK allows any Context.
            Intent intent = new Intent(mContext, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", uri.toString());
            intent.putExtra("screenName", screenName);
            intent.putExtra("source", source);
            mContext.startActivity(intent);
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * show the access denied page of a locked route
     */
    private static void openAccessDeniedPage(String remoteUrl, Context mContext) {
        try {
            // Hands the given string straight to DimensionUtils.launchApp. openStoreUrl calls this
            // with the lock's access-denied text.
            DimensionUtils.launchApp(mContext, remoteUrl);
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
    fetch the order of the current checkout; on success record the purchase,
    tag the order and clear the cart
     * */
    public static void checkOrderStatus(Context context, Activity activity, ProductCallback<String> productCallback) {
        try {
            // When the soft restriction is set, the method returns before any fetch, and
            // productCallback is never called in either direction.
            if(AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().getSoftRestriction()){
                return;
            }
            // The order summary is fetched for the checkoutID of AppConfig.getCurrentOrder(). The
            // result arrives later through the anonymous callback, so this method returns before
            // the order is known.
            CheckoutRepository.Companion.fetchOrderSummary(AppConfig.getCurrentOrder().checkoutID, new ProductCallback<Order>() {
                @Override
                public void onSuccess(final Order order) {
                    // The checkout is reset first, and only when disableUpdateCheckout is set. The
                    // purchase is then recorded with the DEFAULT source, which writes into the
                    // current order rather than the reservation order.
                    refreshCheckout();
                    String source = AppConstants.DEFAULT;
                    recordPurchase(order, activity, source);
                    // Tagging the order and clearing the cart are posted to the main looper. The
                    // activity finish and home launch in clearCartAfterOrder therefore run on the
                    // UI thread, whatever thread delivered onSuccess.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        StoreApi.addTagsToOrder(order.orderID);
                        NavigationHelper.onOrderSuccess(context, activity);
                    });
                }
                @Override
                public void onError(String error) {
                    ShopifyUtils.Companion shopifyUtils = ShopifyUtils.Companion;
                    // Only retryable errors, as judged by ShopifyUtils.isRetryable, go back to the
                    // caller's callback. Any other error closes the checkout screen instead, and
                    // the caller is not told.
                    if (shopifyUtils.isRetryable(new Throwable(error))) {
                        productCallback.onError(error);
                    } else {
                        closeCheckoutActivity(activity);
                    }
                }
            });
        } catch (Exception e) {
            // A failure before the fetch starts, such as a null in the restriction config chain,
            // is only printed, and productCallback gets no call.
            e.printStackTrace();
        }
    }
    
    /**
     * record purchase in all the analytcs platforms
     * */
    public static void recordPurchase(Order order,Activity activity,String source){
        try{
            Order currentOrder;
            // The RESERVATION source selects the zenbefen order, and any other source selects the
            // current order. For example, checkOrderStatus passes DEFAULT, so finalOrderId is
            // written on getCurrentOrder().
            if(source.equals(AppConstants.RESERVATION)){
                AppConfig.getZenbefenCurrentOrder().finalOrderId= DimensionUtils.formatOrderId(order.orderID);
                currentOrder = AppConfig.getZenbefenCurrentOrder();
            }else{
                AppConfig.getCurrentOrder().finalOrderId= DimensionUtils.formatOrderId(order.orderID);
                currentOrder = AppConfig.getCurrentOrder();
            }
            // Shipping, discount code, tax and total are copied from the fetched order onto the
            // stored one, so trackPurchase sees the fetched values alongside the items already
            // held there.
            currentOrder.shippingRate = order.shippingRate;
            currentOrder.orderDiscountCode = order.orderDiscountCode;
            currentOrder.tax = order.tax;
            currentOrder.totalPrice = order.totalPrice;
            // The global AppConstants.EVENT is set to the purchase event before tracking and is
            // left set after this method returns.
            AppConstants.EVENT = AppConfig.eventPurchase;

            AnalyticsTracker.trackPurchase(currentOrder, activity, source);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * open in app shopify webcheckout in the given context
     * */
    public static void openReservationCheckout(Order order,Context context,boolean isLiveSale,boolean fromReservation){
        try {
            StringBuilder orderedItemsname = new StringBuilder();
            // Listing the reserved items has its own try, so a failure there still opens checkout
            // with whatever names were gathered up to that point.
            try {
                for (Product2 product : order.getReservedOrderedItems()) {
                    orderedItemsname.append(product.getName()).append(", ");
                }
                if (orderedItemsname.length() > 1) {
                    orderedItemsname.deleteCharAt(orderedItemsname.length() - 1);
                }
            } catch (Exception e) {
                MyApplicationKt.logError(e, false);
                e.printStackTrace();
            }
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity. If
            // another kind of context is passed and the platform refuses the start, the outer
            // catch logs it.
            final Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", order.shopifyWebCheckoutURL);
            intent.putExtra("products", orderedItemsname.toString());
            intent.putExtra("totalPrice", String.valueOf(order.totalPrice));
            // The title is the translated checkout title when LanguageManager has one; otherwise
            // it is the checkout_button_title string resource.
            intent.putExtra("screenName", LanguageManager.translateOr(PlatformStrings.Companion.getTitle(), context.getResources().getString(StringRes.checkout_button_title)));
            intent.putExtra("isLiveSale",isLiveSale);
            // Differs from openCheckout by reading getReservedOrderedItems and by adding the
            // fromReservation flag.
            intent.putExtra("fromReservation",fromReservation);
            intent.putExtra("screen","Checkout");
            context.startActivity(intent);
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * opens in app shopify webcheckout in the given context
     * */
    public static void openCheckout(Order order,Context context,boolean isLiveSale){
        try {
            StringBuilder orderedItemsname = new StringBuilder();
            // Uses the order's orderedItems list. A null list throws inside the inner try, and
            // checkout still opens with an empty products extra.
            try {
                for (Product2 product : order.orderedItems) {
                    orderedItemsname.append(product.getName()).append(", ");
                }
                if (orderedItemsname.length() > 1) {
                    orderedItemsname.deleteCharAt(orderedItemsname.length() - 1);
                }
            } catch (Exception e) {
                MyApplicationKt.logError(e, false);
                e.printStackTrace();
            }
            final Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", order.shopifyWebCheckoutURL);
            intent.putExtra("products", orderedItemsname.toString());
            intent.putExtra("totalPrice", String.valueOf(order.totalPrice));
            intent.putExtra("screenName",LanguageManager.translateOr(PlatformStrings.Companion.getTitle(),context.getResources().getString(StringRes.checkout_button_title)));
            intent.putExtra("isLiveSale",isLiveSale);
            intent.putExtra("screen","Checkout");
            context.startActivity(intent);
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * run after successful shopify order
     */
    static void onOrderSuccess(Context context, Activity activity) {
        // The only step run after an order succeeds here is clearing the cart, which also finishes
        // the activity and returns to home.
        clearCartAfterOrder(context, activity);
    }
    /**
     * perform a social share
     * */
    private static void shareOnSocial(String packageName, Context mContext, String url, String source) {
        // The text share is set up before it is known which app will receive it. The same
        // sendIntent is either pinned to a package or replaced by a browser view below.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);

        boolean package_install_status = DimensionUtils.isPackageInstalled(mContext,packageName);
        // A non-empty source with the requested app missing retries with the fallback package
        // named below. An empty source skips that retry and is renamed to share_to_twitter so the
        // tracked launch still has a label. handleSocialRule passes an empty source for the
        // share_to_twitter rule.
        if(!source.isEmpty()) {
            if (!package_install_status) {
                packageName = "com.facebook.lite";
                package_install_status = DimensionUtils.isPackageInstalled(mContext, packageName);
            }
        }else{
            source = "share_to_twitter";
        }

        // With both growave flags on, launches go through DimensionUtils.startTrackedActivity with
        // the source label. Otherwise they are plain startActivity calls with the same targets.
        if(AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled){
            if(package_install_status){
                sendIntent.setPackage(packageName);
                DimensionUtils.startTrackedActivity(mContext, sendIntent , source);
            }else{
                // When neither package is installed, the URL itself is opened with ACTION_VIEW, so
                // any installed handler, usually a browser, receives it instead of a share sheet.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                DimensionUtils.startTrackedActivity(mContext, launchBrowser , source);
            }
        } else {
            if (package_install_status) {
                sendIntent.setPackage(packageName);
                mContext.startActivity(sendIntent);
            } else {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(launchBrowser);
            }
        }
    }
    /**
     * close the shopify checkout and reset it
     *
     * * @param activity activity to be closed
     * */
    public static void closeCheckoutActivity(Activity activity){
        try {
            // The checkout reset and the finish both depend on disableUpdateCheckout. With that
            // flag off, this call leaves the checkout and the activity untouched.
            refreshCheckout();
            if (AppConfig.disableUpdateCheckout)
                activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * reset the shopify checkout session when updating the checkout is disabled
     */
    public static void refreshCheckout(){
        try {
            // Only with disableUpdateCheckout set is the checkout session reset. Otherwise the
            // checkout is kept so it can be updated later.
            if(AppConfig.disableUpdateCheckout){
                ShopifyUtils.Companion.resetCheckout();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the supported language object of a related supported language code
     * * @return supportedLanguage
     * */
    public static SupportedLanguage getSupportedLanguage() {
        // Starts from an empty SupportedLanguage, so callers always get a non-null object. For
        // example, with current code de and a list of en and fr, the empty default is returned;
        // with fr, the fr entry is returned.
        SupportedLanguage supportedLanguage = new SupportedLanguage();
        if(AppConfig.onboardingPageModel.getOnboardingConfig() != null) {
            List<SupportedLanguage> supportedLanguages = AppConfig.onboardingPageModel.getOnboardingConfig().getSupportedLanguages();
            if (supportedLanguages.size() > 0) {
                for (int i = 0; i < supportedLanguages.size(); i++) {
                    // Matching is by exact, case-sensitive equality with
                    // LanguageManager.getCurrentLanguageCode(), and the first match wins.
                    if (supportedLanguages.get(i).getLanguageCode().equals(LanguageManager.getCurrentLanguageCode())) {
                        supportedLanguage = supportedLanguages.get(i);
                        break;
                    }
                }
            }
        }
        return supportedLanguage;
    }
    
    /**
     * open a social page, in its app when installed
     * * @param packageName app id of the app we want to open
     * * @param mContext current context
     * */
    private static void openSocialPage(String packageName, Context mContext, String url, String source) {
        Uri uri = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        // The app package is pinned only when installed. Otherwise the VIEW intent is left open to
        // any handler, and both cases are launched through the tracked path with the given source.
        if (DimensionUtils.isPackageInstalled(mContext, packageName)) {
            launchBrowser.setPackage(packageName);
        }
        DimensionUtils.startTrackedActivity(mContext, launchBrowser, source);
    }
    
    /**
     * open web page in browser
     * * @param toolbarTitle topbarTile of the browser screen
     * * @param mContext current context
     * * @param source current screen i.e from which screen this method is called
     * * @param uri uri of the link that we want to open
     * * @param mActivity current activity
     * */
    public static void handleUrl(URI uri, Context mContext, Activity mActivity, String source, String toolbarTitle) {
        // When login is mandatory, onboarding is on and onboarding cannot be skipped, a user who
        // is not logged in is stopped before any routing.
        if (AppConfig.mandatoryLoginEnabled && AppConfig.onboardPageEnabled && !AppConfig.onBoardPage.optBoolean("allow_skip", false)) {
            ShopifyUtils.Companion instance = ShopifyUtils.Companion;
            // Logged-out users get the pre-landing screen, and the return also skips the Splash
            // finish at the end of this method.
            if (!instance.isLoggedIn()) {
                try {
                    Intent intentPreLanding = new Intent(mContext, PreLandingActivity.class);
                    mContext.startActivity(intentPreLanding);
                } catch (Exception e) {
                    ApiErrorTracker.Companion.logException("handleDeeplink", "isFromMandatoryLogin", e);
                }
                return;
            }
        }
        // Links that DimensionUtils.isWebLink rejects go to the in-app browser without
        // platform-specific parsing.
        if (!DimensionUtils.isWebLink(uri.toString())) {
            openInAppBrowser(uri, toolbarTitle, mContext, source);
        } else {
            String activeStore = AppConstants.STORE_PLATFORM;
            if (activeStore.equals("Shopify")) {
                String requestUrl = uri.toString();
                String extension = "";
                try {
                    // The extension is everything from the last dot. For example, a URL ending in
                    // clip.mp4 gives .mp4 and opens the video screen. A product link whose last
                    // dot sits in the host name gives a longer string such as .com/products/shirt,
                    // which matches neither video type and goes to openStoreUrl.
                    if (requestUrl.contains("."))
                        extension = requestUrl.substring(requestUrl.lastIndexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (extension.equals(".mov")) {
                    Intent intent = new Intent(mContext, FullScreenVideoActivity.class);
                    intent.putExtra("url", requestUrl);
                    mContext.startActivity(intent);
                } else if (extension.equals(".mp4")) {
                    Intent intent = new Intent(mContext, FullScreenVideoActivity.class);
                    intent.putExtra("url", requestUrl);
                    mContext.startActivity(intent);
                } else {
                    // openStoreUrl gets the link both as an android.net.Uri, used for parsing, and
                    // as the original java.net.URI, used when falling back to the in-app browser.
                    openStoreUrl(Uri.parse(uri.toString()), uri, toolbarTitle, mContext, source, mActivity);
                }
            } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                openKartRocketUrl(uri, toolbarTitle, mContext, source);
            } else {
                // Platforms other than the two named ones only reopen home, and that step is
                // skipped when the caller is already the home screen, compared ignoring case.
                if (!source.equalsIgnoreCase("home"))
                    openHome(mContext, false);
            }
        }
        // Splash is finished after routing so that the back button from the routed screen does not
        // return to it.
        if(source.equals("Splash")){
            mActivity.finish();
        }
    }
    /**
     * handle dynamic button click in home page for multi languages
     * * @param item currently clicked button
     * * @param mContext current context
     * * @param mActivity current activity
     * * @param mFragment current fragment
     * */
    public static void handleHomeButtonClick(Activity mActivity,  Context mContext, DynamicObject item, String sourceName,
                         HomeFragment mFragment) {
        // The home screen's language button opens the home-specific picker, which takes the
        // HomeFragment. Every other value goes through navigate.
        if (item.getValue().equalsIgnoreCase("multi_language") && AppConfig.multiLanguageEnabled) {
            LanguageManager.showLanguagePickerHome(mContext, mActivity, mFragment);
        } else {
            navigate(mActivity, mContext, item, sourceName);
        }
    }
    
    /**
     * navigate user according to the key value pair
     * * @param mActivity current activity
     * * @param mContext current context
     * * @param item current dynamic object which contains the name key value pairs
     * * @param sourceName current source
     * */
    public static void routeLink(Activity mActivity, Context mContext, DynamicObject item, String sourceName) { navigate(mActivity, mContext, item, sourceName); }

    /**
     * Dispatches on item.getType(), with some types further split on item.getValue(). Types are
     * compared case-sensitively except vendor, oUrl and eUrl, and page values ignore case. An
     * unknown type, or a chat or reward type whose feature flag is off, matches no branch and
     * nothing happens. Every failure is caught and logged at the end.
     */
    public static void navigate(Activity mActivity, final Context mContext, final DynamicObject item, final String sourceName) {
        try {
            // category sends the name as both the category string and the title, and the value as
            // the category ID.
            if (item.getType().equals("category")) {
                final Intent intent = new Intent(mContext, SearchResultsActivity.class);
                intent.putExtra("categoryString", item.getName());
                intent.putExtra("toolbarTitle", item.getName());
                intent.putExtra("categoryId", item.getValue());
                intent.putExtra("source", sourceName);
                mContext.startActivity(intent);
            } else if (item.getType().equalsIgnoreCase("vendor")) {
                final Intent intent = new Intent(mContext, SearchResultsActivity.class);
                intent.putExtra("toolbarTitle", item.getName());
                intent.putExtra("vendor", item.getValue());
                intent.putExtra("source", sourceName);
                mContext.startActivity(intent);
            } else if (item.getType().equals("product")) {
                final Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                intent.putExtra("productID", item.getValue());
                intent.putExtra("source", sourceName);
                // An item-driven product launch carries an empty collection ID and, unlike
                // openProduct, skips the route lock check.
                intent.putExtra("collectionId", "");
                mContext.startActivity(intent);
            } else if (item.getType().equals("search")) {
                // search sends no source extra, unlike the category and vendor branches.
                final Intent intent = new Intent(mContext, SearchResultsActivity.class);
                intent.putExtra("toolbarTitle", item.getName());
                intent.putExtra("keyword", item.getValue());
                intent.putExtra("sortParam", item.getSortparam());
                mContext.startActivity(intent);
            } else if (item.getType().equals("zenbefen_reservation")) {

                // The reservation screen needs a signed-in user. Otherwise login opens with source
                // zenbefen_reservation.
                if (UserSession.getCurrentUser() != null) {
                    final Intent intent = new Intent(mContext, ZenbefenReservationActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivityKt.class);
                    intent2.putExtra("source", "zenbefen_reservation");
                    mContext.startActivity(intent2);
                }
            } else if (item.getType().equals("live_video")) {
                // Live video also needs a user, and the login intent keeps the video value so it
                // travels with the source.
                if (UserSession.getCurrentUser() != null) {
                    final Intent intent = new Intent(mContext, ZenbefenAudienceLiveVideoActivity.class);
                    intent.putExtra("value", item.getValue());
                    mContext.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivityKt.class);
                    intent2.putExtra("source", "live_video");
                    intent2.putExtra("value", item.getValue());
                    mContext.startActivity(intent2);
                }
            } else if (item.getType().equalsIgnoreCase("oUrl")) {
                // Custom Tabs are used only when one of the three listed browser packages is
                // installed, preferring them in the order listed. Otherwise a plain VIEW intent
                // opens the link.
                if (DimensionUtils.isPackageInstalled(mContext, "com.android.chrome") ||
                        DimensionUtils.isPackageInstalled(mContext, "com.chrome.dev") ||
                        DimensionUtils.isPackageInstalled(mContext, "com.chrome.beta")) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    if (DimensionUtils.isPackageInstalled(mContext, "com.android.chrome"))
                        customTabsIntent.intent.setPackage("com.android.chrome");
                    else if (DimensionUtils.isPackageInstalled(mContext, "com.chrome.dev"))
                        customTabsIntent.intent.setPackage("com.chrome.dev");
                    else if (DimensionUtils.isPackageInstalled(mContext, "com.chrome.beta"))
                        customTabsIntent.intent.setPackage("com.chrome.beta");
                    // launchUrl takes the Activity rather than the Context, so this branch needs
                    // mActivity to be non-null.
                    customTabsIntent.launchUrl(mActivity, Uri.parse(item.getValue()));
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getValue()));
                    intent.putExtra("source", sourceName);
                    mContext.startActivity(intent);
                }
            } else if (item.getType().equalsIgnoreCase("eUrl")) {
                // A non-empty rule type is sent to handleSocialRule for tracked social actions.
                // Otherwise the link opens through openExternalUrl.
                if (!item.getRule_type().isEmpty()) {
                    handleSocialRule(item.getValue(), item.getRule_type(), mContext);
                } else {
                    openExternalUrl(item.getValue(), mContext);
                }
            } else if (item.getType().equals("url")) {
                // A null or empty url value reopens home. A home-screen source keeps its own name,
                // and any other source is replaced by Home, so handleUrl and openStoreUrl treat
                // the link as coming from home.
                if (item.getValue() != null && !item.getValue().isEmpty()) {
                    if (ShopifyUtils.Companion.isHomeScreen(sourceName)) {
                        handleUrl(URI.create(item.getValue()), mContext, mActivity, sourceName, item.getName());
                    } else {
                        handleUrl(URI.create(item.getValue()), mContext, mActivity, "Home", item.getName());
                    }
                } else {
                    openHome(mContext, false);
                }
            } else if (item.getType().equals("shareapp")) {
                String shareBody;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The App Store line is appended only when IOS_APP_ID is non-empty, so
                // Android-only apps share just the Play Store link.
                if (!AppConstants.IOS_APP_ID.isEmpty()) {
                    shareBody = "Hey! Check out this app, " + AppConstants.APP_NAME
                            + " . You can download it from here \n Play Store: https://play.google.com/store/apps/details?id="
                            + AppConstants.PACKAGE_NAME + "\n App Store: https://itunes.apple.com/app/id" + AppConstants.IOS_APP_ID;
                } else {
                    shareBody = "Hey! Check out this app, " + AppConstants.APP_NAME
                            + " . You can download it from here \n Play Store: https://play.google.com/store/apps/details?id="
                            + AppConstants.PACKAGE_NAME;

                }
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Inviting you to use" + AppConstants.APP_NAME);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Shown through a chooser so the user picks the target app on each share.
                mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            } else if (item.getType().equals("share_link")) {
                String shareBody;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                shareBody = item.getValue();

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Inviting you to use" + AppConstants.APP_NAME);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // With both growave flags on, the share is launched as a tracked activity labelled
                // social_share, without a chooser. Otherwise a chooser with the translated title
                // is shown.
                if (AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled) {
                    DimensionUtils.startTrackedActivity(mContext, sharingIntent, "social_share");
                } else {
                    mContext.startActivity(Intent.createChooser(sharingIntent, mContext.getResources().getString(StringRes.share_via_text)));
                }
            } else if (item.getType().equals("page")) {

                Intent intent;
                // Page values are matched ignoring case, and several have aliases such as
                // notification and notifications. Any value not listed falls to DynamicActivity
                // with the value as the page name.
                if (item.getValue().equalsIgnoreCase("cart")) {
                    intent = new Intent(mContext, CartActivity.class);
                    intent.putExtra("source", sourceName);
                } else if (item.getValue().equalsIgnoreCase("zenbefen_reservation")) {

                    if (UserSession.getCurrentUser() != null) {
                        intent = new Intent(mContext, ZenbefenReservationActivity.class);
                    } else {
                        intent = new Intent(mContext, LoginActivityKt.class);
                        intent.putExtra("source", "zenbefen_reservation");
                    }
                } else if (item.getValue().equalsIgnoreCase("wishlist")) {
                    intent = new Intent(mContext, WishlistActivity.class);
                    intent.putExtra("source", sourceName);
                } else if (item.getValue().equalsIgnoreCase("multi_language") && AppConfig.multiLanguageEnabled) {
                    // Language and currency pickers show their own UI rather than an activity, so
                    // the method returns before the shared startActivity below. With the feature
                    // flag off, these values fall through to DynamicActivity.
                    LanguageManager.showLanguagePickerActivity(mContext, mActivity);
                    return;
                } else if (item.getValue().equalsIgnoreCase("multi_currency") && AppConfig.multiCurrencyEnabled) {
                    CurrencyHelper.showCurrencyDialog(mContext, mActivity);
                    return;
                } else if (item.getValue().equalsIgnoreCase("multiple_geos")) {
                    intent = new Intent(mContext, GeoLocationActivity.class);
                } else if (item.getValue().equalsIgnoreCase("notifications") || item.getValue().equalsIgnoreCase("notification")) {
                    intent = new Intent(mContext, NotificationActivity.class);
                    intent.putExtra("source", sourceName);
                } else if (item.getValue().equalsIgnoreCase("contact us") || item.getValue().equalsIgnoreCase("contact")||item.getValue().equalsIgnoreCase("contactus")) {
                    intent = new Intent(mContext, ContactActivityKt.class);
                    intent.putExtra("source", sourceName);
                } else if (item.getValue().equalsIgnoreCase("switch country") || item.getValue().equalsIgnoreCase("switch_country")) {
                    // The country list receives the SupportedLanguage matched to the current
                    // language, or an empty one when none matches.
                    SupportedLanguage supportedLanguage = getSupportedLanguage();
                    intent = new Intent(mContext, CountryListActivity.class);
                    intent.putExtra(ApiConfig.CountryKeys.INSTANCE.getCountryListKey(), supportedLanguage);
                } else if (item.getValue().equalsIgnoreCase("myaccount") || item.getValue().equalsIgnoreCase("account") || item.getValue().equalsIgnoreCase("my account")) {
                    // isFromBottomBarMyAccount is cleared on this route whether or not the user is
                    // logged in.
                    AppConfig.isFromBottomBarMyAccount = false;
                    if (UserSession.getCurrentUser() != null) {
                        intent = new Intent(mContext, MyAccountActivityKt.class);
                        intent.putExtra("source", sourceName);
                    } else {
                        intent = new Intent(mContext, LoginActivityKt.class);
                        intent.putExtra("source", "account");
                    }
                } else if (item.getValue().equalsIgnoreCase("myorders") || item.getValue().equalsIgnoreCase("orders")) {

                    if (UserSession.getCurrentUser() != null) {
                        intent = new Intent(mContext, MyOrdersActivity.class);
                    } else {
                        intent = new Intent(mContext, LoginActivityKt.class);
                    }
                } else if (item.getValue().equalsIgnoreCase("blog") || item.getValue().equalsIgnoreCase("blogs")) {
                    intent = new Intent(mContext, BlogListActivity.class);
                } else if (item.getValue().equalsIgnoreCase("reels")) {
                    intent = new Intent(mContext, com.qualaro.robin.kotlin.ui.reels.activity.ReelsActivity.class).putExtra("title", item.getName());
                } else if (item.getValue().equalsIgnoreCase("about-page")) {
                    // About is started with startActivityForResult using request code 5, then the
                    // method returns so the shared startActivity does not open it a second time.
                    mActivity.startActivityForResult(new Intent(mContext, AboutActivityKt.class), 5);
                    return;
                } else {
                    intent = new Intent(mContext, DynamicActivity.class);
                    intent.putExtra("page", item.getValue());
                    intent.putExtra("source", sourceName);
                }
                // Every page branch that did not return has assigned intent, so exactly one screen
                // starts here.
                mContext.startActivity(intent);
            } else if (item.getType().equals("mail")) {
                // The item value is used as both the recipient and the subject.
                sendMail(mContext, item.getValue(), item.getValue());
            } else if (item.getType().equals("rateus")) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + AppConstants.PACKAGE_NAME)));
            } else if (item.getType().equals("chat") && AppConfig.chatEnabled) {
                ChatWidget.openChat(mContext, mActivity);
            } else if (item.getType().equals("blog_article")) {
                Intent intent = new Intent(mContext, BlogListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("article_handle", item.getValue());
                intent.putExtra("blog", item.getBlog_handle());
                intent.putExtra("toolbarTitle", item.getName());
                mContext.startActivity(intent);
            } else if (item.getType().equals("reward") && AppConfig.loyaltyRewardEnabled) {
                if (UserSession.getCurrentUser() != null) {
                    // Inside the reward branch, growave rewards take priority. Otherwise
                    // isloyaltyRewardEnabled is set true and rewardPageShown is reset before the
                    // reward page opens.
                    if(item.getType().equals("reward") && AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled){
                        Intent growaveIntent = new Intent(mContext, GrowaveRewardsActivityKt.class);
                        mContext.startActivity(growaveIntent);
                    }else{
                        AppConfig.isloyaltyRewardEnabled = true;
                        RewardPage.rewardPageShown = false;
                        RewardPage.openRewardPage(mContext);
                    }
                } else {
                    Intent intent_ = new Intent(mContext, LoginActivityKt.class);
                    intent_.putExtra("source", "reward");
                    mContext.startActivity(intent_);
                }
            } else if (item.getType().equals("replayLivevideo")) {
                if (UserSession.getCurrentUser() != null) {
                    // Replay settings go through static setters on the fragment companion, not
                    // intent extras. A logged-out user gets the same three values as login extras
                    // instead.
                    ZenbefenReplayLiveVideoFragment.Companion.setSourceLabel(item.getValue());
                    ZenbefenReplayLiveVideoFragment.Companion.setCartLabel(item.getViewerCount());
                    ZenbefenReplayLiveVideoFragment.Companion.setBannerText(item.getLiveVideoName());
                    mContext.startActivity(new Intent(mContext, ZenbefenReplayLiveVideoActivity.class));
                } else {
                    Intent intent = new Intent(mContext, LoginActivityKt.class);
                    intent.putExtra("source", AppConstants.REWYND);
                    intent.putExtra(AppConstants.VIDEO_ID, item.getValue());
                    intent.putExtra(AppConstants.VIDEO_VIEWERS, item.getViewerCount());
                    intent.putExtra(AppConstants.SALE_NAME, item.getLiveVideoName());
                    mContext.startActivity(intent);
                }
            } else if (item.getType().equals("phone")) {
                openDialer(mContext, item.getValue());
            } else if (item.getType().equals("none") && item.getValue().equals("none")) {
                if (sourceName.equals("Notification Activity")) {
                    openHome(mContext, true);
                } else if (sourceName.equals("Notification Fragment")) {
                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).closeNotificationFragment();
                    }
                }

            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }

    }
    /**
     * handle clicks for dynamic button
     * */
    public static void handleDynamicButtonClick(Activity mActivity, final Context mContext, final DynamicObject item, final String sourceName,
                         final SuperFragment mFragment) {
        // Only the language picker is handled here. Every other value leaves the click without
        // effect.
        if (item.getValue().equalsIgnoreCase("multi_language") && AppConfig.multiLanguageEnabled) {
            LanguageManager.showLanguagePicker(mContext, mActivity, mFragment);
        }
    }
    /**
     * open deeplink into multiple screens
     * */
    public static void openKartRocketUrl(URI uri, String screenName, Context mContext, String source) {
        try {
            String hostStr = uri.getAuthority();
            // The host is matched against STORE_URL in both directions, ignoring case, so either
            // one may contain the other. A link to any other host opens in the in-app browser.
            if (AppConstants.STORE_URL.toLowerCase().contains(hostStr.toLowerCase()) || hostStr.toLowerCase().contains(AppConstants.STORE_URL.toLowerCase())) {
                // The last path segment becomes the handle. For example, /collection/summer splits
                // to an empty string, collection and summer, so the handle is summer. A bare /
                // splits to an empty array and reopens home.
                String[] handlePath = uri.getPath().split("/");

                if (handlePath.length > 1) {

                    String handle = handlePath[handlePath.length - 1];
                    Intent intent = new Intent(mContext, SearchResultsActivity.class);
                    intent.putExtra("handle", handle);
                    intent.putExtra("toolbarTitle", screenName);
                    // The raw query string is passed unparsed as rootValue.
                    intent.putExtra("rootValue", uri.getQuery());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else {
                    openHome(mContext, true);
                }

            } else {
                openInAppBrowser(uri, screenName, mContext, source);
            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * open a given store url in the respective screen (shopify)
     * */
    private static void openStoreUrl(Uri fullUrl, URI uri, String screenName, Context mContext, String source, Activity mActivity) {
        try {
            Uri newUri = fullUrl;
            Intent intent = null;
            try {
                // A relative link such as /products/blue-shirt, with no scheme or host, is made
                // absolute by prefixing STORE_URL, but only when ShopifyUtils accepts its path
                // segments.
                if(fullUrl.getHost() == null && fullUrl.getScheme() == null && fullUrl.toString().startsWith("/")) {
                    ShopifyUtils.Companion instance = ShopifyUtils.Companion;
                    if(instance.hasValidSegments(fullUrl.getPathSegments())){
                        newUri = Uri.parse(AppConstants.STORE_URL + fullUrl.toString());
                    }
                }
            } catch (Exception e) {
                MyApplicationKt.logError(e, false);
                e.printStackTrace();
            }
            String handle = "";
            String path = newUri.getPath();
            boolean deepLinkParse = false;
            if (AppConstants.STORE_URL != null && newUri.getHost() != null && (AppConstants.STORE_URL.replace("www.", "")).contains(newUri.getHost().replace("www.", ""))) {

                // The /://open marker is stripped from the path before it is matched.
                path = path.replaceAll("/://open", "");

                // Product links take everything after products/ as the handle. For example,
                // /products/blue-shirt gives blue-shirt. deepLinkParse is set, which changes how
                // the lock is resolved below.
                if (path.contains("/products/")) {

                    try {
                        deepLinkParse = true;
                        handle = path.split("products/")[1];
                    } catch (Exception e) {
                        MyApplicationKt.logError(e, false);
                        e.printStackTrace();
                    }

                    intent = new Intent(mContext, ProductDetailsActivity.class);
                    intent.putExtra("product_handle", handle);
                    intent.putExtra("toolbarTitle", screenName);
                    intent.putExtra("collectionId", "");

                } else if (path.contains("/collections/")) {

                    // openCollectionInWebview sends every collection link to the in-app browser,
                    // and intent stays null, so the lock check below is skipped.
                    if (AppConfig.openCollectionInWebview) {

                        openInAppBrowser(uri, screenName, mContext, source);
                    } else if (path.contains("/vendors")) {
                        String searchtext1 = "";

                        if (newUri.getQuery() != null) {

                            String[] queryArray = newUri.getQuery().split("q=");
                            String searchText;
                            if (queryArray.length > 0) {
                                searchText = queryArray[1];

                                if (searchText.contains("&")) {

                                    queryArray = searchText.split("&");
                                    queryArray[1] = queryArray[0];
                                }

                                if (queryArray[1].contains("+")) {

                                    queryArray[1] = queryArray[1].replace("+", " ");
                                }

                                searchtext1 = queryArray[1];
                            }

                            if (searchtext1.length() > 0) {

                                intent = new Intent(mContext, SearchResultsActivity.class);
                                intent.putExtra("vendor", searchtext1);
                                intent.putExtra("toolbarTitle", searchtext1);
                            }
                        }

                    } else {

                        // The collection handle comes from the q= parameter when present, with +
                        // turned into spaces; otherwise it comes from the text after collections/.
                        // For example, /collections/summer with no query gives summer.
                        String searchtext = "";

                        if (newUri.getQuery() != null) {

                            String[] queryArray = newUri.getQuery().split("q=");

                            if (queryArray.length > 1) {

                                searchtext = queryArray[1];

                                if (searchtext.contains("+")) {
                                    searchtext = searchtext.replace("+", " ");
                                }
                            } else {
                                queryArray = path.split("collections/");
                                searchtext = queryArray[1];
                            }
                        } else {

                            String[] queryArray = path.split("collections/");

                            if (queryArray.length > 1) {
                                searchtext = queryArray[1];
                            }
                        }
                        // An empty handle, such as a bare /collections/ path, opens the page in
                        // the browser screen instead of search results.
                        if (searchtext.length() == 0) {

                            intent = new Intent(mContext, BrowserActivity.class);

                            try {
                                intent.putExtra("url", newUri.toString());
                                intent.putExtra("screenName", screenName);
                                intent.putExtra("toolbarTitle", screenName);
                            } catch (Exception e) {
                                MyApplicationKt.logError(e, false);
                                e.printStackTrace();
                            }
                        } else {
                            intent = new Intent(mContext, SearchResultsActivity.class);

                            // Splash and home-screen sources get no toolbar title on search
                            // results.
                            if (!(source.equals("Splash") || ShopifyUtils.Companion.isHomeScreen(source))) {
                                intent.putExtra("toolbarTitle", screenName);
                            }

                            intent.putExtra("handle", searchtext);
                            intent.putExtra("rootValue", newUri.getQuery());

                            // With homeIconInSearchResultsPagesEnabled set, the calling activity's
                            // simple class name is passed. A failure reading it is logged and does
                            // not stop the launch.
                            if (AppConfig.homeIconInSearchResultsPagesEnabled) {

                                try {
                                    intent.putExtra("sourceClassName", mActivity.getClass().getSimpleName());
                                } catch (Exception e) {

                                    MyApplicationKt.logError(e, true);
                                }
                            }
                        }
                    }

                } else if (path.contains("/blogs/") && AppConfig.blogEnabled) {

                    // The text after /blogs/ is split on slash. For example, /blogs/news/post-1
                    // gives news and post-1, which opens that article, and /blogs/news gives one
                    // part, which opens the blog list for news.
                    String blog_handle = path.split("/blogs/")[1];
                    String[] handles = blog_handle.split("/");

                    // More than two parts hands the link to the in-app browser.
                    if (handles.length > 2) {

                        openInAppBrowser(uri, screenName, mContext, source);
                    } else if (handles.length == 2) {
                        intent = new Intent(mContext, BlogListActivity.class);
                        intent.putExtra("article_handle", handles[1]);
                        intent.putExtra("blog", handles[0]);
                    } else {
                        intent = new Intent(mContext, BlogListActivity.class);
                        intent.putExtra("blog_handle", blog_handle);
                    }
                    if (!source.equals("Splash"))
                        intent.putExtra("toolbarTitle", screenName);
                } else if (path.contains("/pages/")) {

                    // Store pages open in the browser screen with the full rebuilt URL.
                    intent = new Intent(mContext, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", newUri.toString());
                    intent.putExtra("screenName", screenName);

                } else if (path.contains("/search")) {

                    // The search keyword is taken from q= or from category/ in the query. For
                    // example, q=red+shoes&sort=price gives red+shoes after the split on &, then
                    // red shoes once + is replaced.
                    String searchtext = "";
                    String[] queryArray = {};
                    if (newUri.getQuery() != null) {
                        if (newUri.getQuery().contains("q=")) {
                            queryArray = newUri.getQuery().split("q=");
                        } else if (newUri.getQuery().contains("category/")) {
                            queryArray = newUri.getQuery().split("category/");
                        }

                        if (queryArray.length > 0) {

                            searchtext = queryArray[1];

                            if (searchtext.contains("&")) {

                                queryArray = searchtext.split("&");
                                queryArray[1] = queryArray[0];
                            }

                            if (queryArray[1].contains("+")) {

                                queryArray[1] = queryArray[1].replace("+", " ");
                            }

                            searchtext = queryArray[1];
                        }

                        // An empty keyword leaves intent null, so nothing opens for that link.
                        if (searchtext.length() > 0) {
                            intent = new Intent(mContext, SearchResultsActivity.class);
                            intent.putExtra("keyword", searchtext);
                            intent.putExtra("toolbarTitle", searchtext);
                        }
                    }
                } else if (path.contains("cart")) {
                    // Cart links are rebuilt as a page item with value cart and routed through
                    // navigate with source Splash. intent stays null, so no lock is checked here.
                    DynamicObject dynamicObject = new DynamicObject();
                    dynamicObject.setType("page");
                    dynamicObject.setValue("cart");
                    dynamicObject.setName("Cart");
                    navigate(mActivity, mContext, dynamicObject, "Splash");
                } else if (path.contains("about") || path.contains("contact") || path.contains("wishlist")) {
                    // About, contact and wishlist paths are looked up in deepLinkMappings by exact
                    // path, and the first match is routed through navigate. A null mapping list or
                    // no match opens nothing.
                    if (AppConfig.deepLinkMappings != null) {
                        for (DynamicObject item : AppConfig.deepLinkMappings) {
                            if (item.getPath().equals(path)) {
                                navigate(mActivity, mContext, item, "Splash");
                                break;
                            }
                        }
                    }

                } else if (path.length() > 1) {
                    intent = new Intent(mContext, BrowserActivity.class);
                    try {
                        intent.putExtra("url", newUri.toString());
                        intent.putExtra("screenName", screenName);
                    } catch (Exception e) {
                        MyApplicationKt.logError(e, false);
                        e.printStackTrace();
                    }
                } else {
                    try {

                        // A root link whose query holds st_intent or smile- opens the reward page
                        // when loyalty rewards are on, with rewardPageShown reset and
                        // isloyaltyRewardEnabled set false. The return skips the home launch.
                        if (path.equals("/") && newUri.getQuery() != null && (newUri.getQuery().contains("st_intent") || newUri.getQuery().contains("smile-"))) {
                            if (AppConfig.loyaltyRewardEnabled) {

                                RewardPage.rewardPageShown = false;
                                AppConfig.isloyaltyRewardEnabled = false;
                                RewardPage.openRewardPage(mContext);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logError(e, false);
                        e.printStackTrace();
                    }
                    // Any other root link, or a root link with loyalty rewards off, opens home.
                    intent = new Intent(mContext, HomeActivity.class);
                }
            } else {
                intent = new Intent(mContext, BrowserActivity.class);
                try {

                    intent.putExtra("url", newUri.toString());
                    intent.putExtra("screenName", screenName);
                } catch (Exception e) {
                    MyApplicationKt.logError(e, false);
                    e.printStackTrace();
                }
                // links outside the store open in the browser without route locks
                mContext.startActivity(intent);
                return;
            }

            // Splash launches start a fresh task so the splash screen is not kept beneath the
            // routed screen.
            if (source.equals("Splash")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            if (intent != null) {
                LockedRoute lockedRoute;
                LockManager lockManager = new LockManager();
                // A product link arriving from Deeplink or Notification is checked against the
                // lock for all routes. Every other link is checked against its own path.
                if((source.equalsIgnoreCase("Deeplink") || source.equalsIgnoreCase("Notification")) && deepLinkParse){
                     lockedRoute = lockManager.resolveLock(mContext, AppConfig.lockedRouteAll);
                }else{
                     lockedRoute = lockManager.resolveLock(mContext, path);
                }

                if(lockedRoute.isLocked()){
                    // The password flow gets the full URL, path and title so the link can be
                    // routed again. Here the product ID is empty, unlike openProduct.
                    lockManager.startPasswordLock(mContext, source, newUri.toString(), path,screenName, lockedRoute.getKeyValues(), "");
                    return;
                }

                if (lockedRoute.isEnabled()) {
                    mContext.startActivity(intent);
                } else {
                    if (lockedRoute.isLoggedIn()) {
                        if (lockedRoute.isTagMatched()) {
                            mContext.startActivity(intent);
                        } else {
                            // For a parsed product link, a tag mismatch still opens the product
                            // with access_denied_text. For other links, the access-denied page
                            // opens instead of the target.
                            if (deepLinkParse) {
                                intent.putExtra("access_denied_text", lockedRoute.getAccessDeniedText());
                                mContext.startActivity(intent);
                            } else {
                                openAccessDeniedPage(lockedRoute.getAccessDeniedText(), mContext);
                            }
                        }
                    } else {
                        Intent intent2 = new Intent(mContext, LoginActivityKt.class);
                        intent2.putExtra("source", "");
                        // For Deeplink or Notification sources, the product handle is parsed again
                        // and passed to login. For a non-product path the split fails, the failure
                        // is logged, and the handle stays as it was.
                        if(source.equalsIgnoreCase("Deeplink") || source.equalsIgnoreCase("Notification")){
                            try {
                                handle = path.split("products/")[1];
                            } catch (Exception e) {
                                MyApplicationKt.logError(e, false);
                                e.printStackTrace();
                            }
                            intent2.putExtra("product_handle", handle);

                        }
                        mContext.startActivity(intent2);
                    }
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * clear cart on successful order
     * */
    private static void clearCartAfterOrder(Context mContext, Activity activity) {
        try {
            QualaroSqliteHelper mDbHelper = new QualaroSqliteHelper(activity);
            if (activity != null) {
                // The cart is emptied with a cause of OrderSuccess, and the label is prefixed with
                // the activity's local class name when an activity is given.
                CartDatabase.emptyCart(mDbHelper, activity.getLocalClassName().concat(":inAppBrowserCheckoutCompleted"), new JSONObject().put(AnalyticsKeys.CAUSE_OF_CLEAR_CART.getKey(), "OrderSuccess"));
            } else {
                CartDatabase.emptyCart(mDbHelper, "inAppBrowserCheckoutCompleted", new JSONObject().put(AnalyticsKeys.CAUSE_OF_CLEAR_CART.getKey(), "OrderSuccess"));
            }

            // Remove-from-cart events are pushed for each item in the stored current order, not
            // for rows read from the emptied database.
            for (Product2 product2 : AppConfig.getCurrentOrder().orderedItems) {
                PushEvents.trackRemoveFromCart(product2);
            }

            PushEvents.restoreCartState(mContext);
            Preferences2 preferences = Preferences2.INSTANCE;
            // The checkout ID, coupon flag, custom order attributes and zenbefen checkout ID are
            // cleared so the next cart starts a new checkout. The cart web views are reloaded and
            // coupons cleared afterwards.
            preferences.put("CHECKOUT_ID", "");
            preferences.put("COUPON_APPLIED", false);
            LowCodeBridge.Utils lowCode = LowCodeBridge.Utils;
            lowCode.clearOrderCustomAttributes();
            preferences.put("ZENBEFEN_CHECKOUT_ID", "");

            lowCode.reloadCartWebViews(mContext);
            lowCode.clearCoupons();

            // The activity is finished, and home is started with CLEAR_TOP so an existing home
            // screen in the task is reused.
            activity.finish();
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * handle click from in app messages
     * */
    public static void handleInAppMessageClick(Context context, Activity activity, HashMap<String, String> attributes) {
        // A null attribute map is ignored. Otherwise name, type and value are copied into a
        // DynamicObject and routed through navigate with source InApp.
        if (attributes != null) {
            try {
                DynamicObject dynamicObject = new DynamicObject();
                dynamicObject.setName(attributes.get("name"));
                dynamicObject.setType(attributes.get("type"));
                dynamicObject.setValue(attributes.get("value"));
                navigate(activity, context, dynamicObject, "InApp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * ask the user before opening the given url
     * */
    public static void showOpenUrlDialog(Context mContext,String messageStr,String url){
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setMessage(messageStr);
        // The positive button opens the URL in any VIEW handler, and the negative button only
        // dismisses the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(StringRes.ok_button_title), (dialog, which) -> onOpenUrlConfirmed(url, mContext, dialog, which));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(StringRes.cancel_button_title), (dialog, which) -> onOpenUrlCancelled(alertDialog, dialog, which));
        alertDialog.show();
    }
    private static void onOpenUrlConfirmed(String url, Context mContext, DialogInterface dialog, int which) {
        // Opens the URL with a plain VIEW intent. The dialog and button arguments are not used.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }


    private static void onOpenUrlCancelled(AlertDialog alertDialog, DialogInterface dialog, int which) {
        // Dismissing the dialog is the only action. The dialog and which arguments are not used.
        alertDialog.dismiss();
    }
    public static void openDialer(Context mContext, String phoneNumber) {
        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in. The call is not
        // placed, so no call permission is involved.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }
    public static void openExternalUrl(String url,Context context){
        try {
            // Messenger links try the two messenger packages in order, and each one is used only
            // if resolveActivity finds a matching activity; otherwise the URL opens in any
            // handler. With neither package installed, a dialog asks before opening the URL.
            if(url.contains("https://m.me")){
                if(DimensionUtils.isPackageInstalled(context, "com.facebook.orca")) {
                    Intent messengerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    messengerIntent.setPackage("com.facebook.orca");
                    if (messengerIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(messengerIntent);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }else if(DimensionUtils.isPackageInstalled(context, "com.facebook.mlite")){

                    Intent messengerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    messengerIntent.setPackage("com.facebook.mlite");
                    if (messengerIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(messengerIntent);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }else{
                    showOpenUrlDialog(context, context.getString(StringRes.str_install_fb_msg), url);
                }

            }else {
                /**reward earn*/
                try {
                    // Reward points are earned by the first matching substring in the order
                    // facebook, instagram, twitter, so at most one reward is earned per link. A
                    // reward failure is logged and does not stop the link from opening.
                    if(url.contains("facebook"))
                        RewardPoints.earnRewardPoints("facebook_page_visit");
                    else if(url.contains("instagram"))
                        RewardPoints.earnRewardPoints("instagram_follow");
                    else if(url.contains("twitter"))
                        RewardPoints.earnRewardPoints("twitter_follow");
                }catch (Exception e){

                    MyApplicationKt.logError(e, false);
                    e.printStackTrace();
                }
                /**reward earn end*/
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);

            }
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }

    /**
     * perform a social share depending on the rule_type
     * * @param url social share url
     * * @param rule type of social share
     * * @param mContext current context
    */
    private static void handleSocialRule(String url, String rule, Context mContext) {
        try{
            // Maps each rule to a share, a follow page or a tracked page visit. An unknown rule
            // matches no case and does nothing.
            switch (rule) {
                case "facebook_share":
                    shareOnSocial("com.facebook.katana", mContext, url, rule);
                    break;
                case "twitter_follow":
                    openSocialPage("com.twitter.android", mContext, url, "twitter_follow");
                    break;
                case "share_to_twitter":
                    shareOnSocial("com.twitter.android", mContext, url, "");
                    break;
                case "instagram_follow":
                    openSocialPage("com.instagram.android", mContext, url, "instagram_follow");
                    break;
                case "facebook_page_visit":
                    // The page-visit rule opens the URL in any VIEW handler, launched through the
                    // tracked path with its rule name.
                    DimensionUtils.startTrackedActivity(mContext, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "facebook_page_visit");
                    break;
            }
        }catch (Exception e){
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }

    }
    /**
     open default mail intent with the given email
     * */
    public static void sendMail(Context mContext, String email, String subject) {
        try {
            Intent email_intent = new Intent(Intent.ACTION_SEND);
            email_intent.setType("plain/text");
            // EXTRA_EMAIL takes an array, so the single address is wrapped. The body is left
            // empty.
            email_intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            email_intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            email_intent.putExtra(Intent.EXTRA_TEXT, "");
            mContext.startActivity(Intent.createChooser(email_intent, "Send mail..."));
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }
    /**
     * open size chart activity for the given product
     * */
    public static void openSizeChart(Context context, Product2 mProduct) {
        String sizechartimage = AppConstants.EMPTY_STRING;
        try{
            // A size-chart image string longer than two characters is shown directly. Anything
            // shorter, including an empty string, falls back to the size-chart API URL built from
            // APP_ID and the product ID.
            if (mProduct.getSizechartImage().length() > 2) {
                sizechartimage = mProduct.getSizechartImage();
                Intent intent = new Intent(context, SizeChartActivity.class);
                intent.putExtra("sizeChartUrl", sizechartimage);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, SizeChartActivity.class);
                sizechartimage = AppConstants.BASE_API_URL + "/v0.7/sizechart?appid=" + AppConstants.APP_ID + "&productid=" + mProduct.getProductID();
                intent.putExtra("sizeChartUrl", sizechartimage);
                context.startActivity(intent);
            }
        }catch (Exception e){
            ShopifyUtils.Companion instance = ShopifyUtils.Companion;
            String value = ApiConfig.Integration.SIZECHART.getValue();
            String message = e.getMessage();
            String empty = AppConstants.EMPTY_STRING;
            LogLevel logLevel = LogLevel.ERROR;
            MetricType metricType = MetricType.BUSINESS_METRICS;
            // A failure is reported as a size-chart integration error event carrying the URL tried
            // and the product ID, then logged. sizechartimage still holds its empty default if the
            // failure came before it was set.
            instance.logEvent(value, sizechartimage, 0, true, message, empty, mProduct.productID, empty, empty, empty, logLevel, metricType);
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }

    }
    /**
     * open the home screen in a new task
     * */
    public static void openHome(Context context, Boolean isFromNotification) {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK makes home the only activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags replaces the two flags added above, so a notification launch carries only
        // FLAG_ACTIVITY_CLEAR_TOP. isFromNotification is boxed, and a null value throws on
        // unboxing.
        if (isFromNotification)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    /**
     * open myaccount screen
     * */
    public static void openMyAccount(Activity mActivity, Context mContext) {
        try {
            // Reuses the account page route, so login gating and the isFromBottomBarMyAccount
            // reset both come from navigate. The source passed is empty.
            DynamicObject item = new DynamicObject();
            item.setName("My Account");
            item.setType("page");
            item.setValue("account");
            navigate(mActivity, mContext, item, "");
        } catch (Exception e) {
            MyApplicationKt.logError(e, false);
            e.printStackTrace();
        }
    }

    // Forms the callers use for the members above.

    public static void handleDeeplink(URI uri, Context mContext, Activity mActivity, String source, String toolbarTitle) {
        // Routes a deep link through handleUrl, including the mandatory-login gate and the Splash
        // finish.
        handleUrl(uri, mContext, mActivity, source, toolbarTitle);
    }

    public static void openUri(URI uri, Context mContext, Activity mActivity, String source, String toolbarTitle) {
        // Same routing as handleDeeplink, under a name for general URI opening.
        handleUrl(uri, mContext, mActivity, source, toolbarTitle);
    }

    public static void openProductDetails(final Context mContext, final Product2 productDetail, final String source, final String collectionID) {
        // Opens the product through openProduct, so the instant PDP payload and route lock apply.
        openProduct(mContext, productDetail, source, collectionID);
    }

    public static void openInAppMessage(Context context, Activity activity, HashMap<String, String> attributes) {
        // Routes an in-app message's attributes through handleInAppMessageClick.
        handleInAppMessageClick(context, activity, attributes);
    }

    public static void openExternalUrl(Context context, String url) {
        // Overload with the argument order swapped; it only reorders the parameters.
        openExternalUrl(url, context);
    }

    /** Opens the product list of a filter (e.g. type "vendor" and the vendor's name), titled with its value. */
    public static void openProductList(Activity mActivity, Context mContext, com.qualaro.model.FilterItem filterItem, String sourceName) {
        // The filter value fills both the item value and the item name, so navigate shows the
        // value as the toolbar title.
        DynamicObject item = new DynamicObject();
        item.setType(filterItem.getType());
        item.setValue(filterItem.getValue());
        item.setName(filterItem.getValue());
        navigate(mActivity, mContext, item, sourceName);
    }

    public static void openSignUp(final Context mContext, Boolean clearTop, Boolean guestCheckout, String source, String productID) {
        // Registration under a second name; all three registration routes still apply.
        openRegistration(mContext, clearTop, guestCheckout, source, productID);
    }

    public static void openWebCheckout(Order order, Context context, boolean isLiveSale) {
        // Opens the regular web checkout, not the reservation checkout.
        openCheckout(order, context, isLiveSale);
    }

    public static void updateWebCheckout(Context context, Activity activity, ProductCallback<String> productCallback) {
        // Runs the order status check, and its purchase recording and cart clearing, under a
        // second name.
        checkOrderStatus(context, activity, productCallback);
    }

    public static void handleAction(Activity mActivity, Context mContext, DynamicObject item, String sourceName) {
        // Dispatches the item exactly as navigate does.
        navigate(mActivity, mContext, item, sourceName);
    }

    /** After an add to cart the screen stays the one told about the flows that follow (login, no-network retry). */
    public static void trackAddToCartFlow(Activity activity, DimensionUtils.FlowListener listener) {
        // Registration of the listener and activity is left entirely to
        // DimensionUtils.registerFlowListener.
        DimensionUtils.registerFlowListener(listener, activity);
    }
}
