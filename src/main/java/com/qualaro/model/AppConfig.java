/*
 * Holds the app's store configuration as static fields on a class that cannot be instantiated, so
 * every screen reads and writes one shared copy for the life of the process. Values are set by
 * plain assignment or by the accessors at the end, and there is no reset, so a value stays until
 * something overwrites it. Defaults declared here decide behaviour before store data is applied:
 * booleans start false and references null unless they have an initializer. A few fields are
 * private and reached only through get/set pairs.
 */
package com.qualaro.model;

import android.graphics.drawable.Drawable;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.address.AddressPageConfig;
import app.android.config.AddonConfig;
import inapp.forms.DynamicFormConfig;
import onboarding.model.OnboardingPageModel;

/**
 * Global, process-wide store configuration. Filled from the store data JSON by
 * app.parser.AppConfigParser.applyStoreConfig (add-on flags, add-on config, pages, colors ...)
 * and read everywhere in the app. The current cart order and the selected product live here too.
 */
@SuppressWarnings({"rawtypes", "unused"})
public class AppConfig {

    // Private and empty, so no code outside the class can create an instance and every member is
    // used statically.
    private AppConfig() {
    }

    // Fields run roughly alphabetically, ignoring case, which makes a flag easier to find. A
    // boolean with no initializer starts false, so a new feature flag stays off until something
    // sets it.
    public static boolean abandonedCartEnabled;
    // One of the few flags that starts true, so this login path stays on unless the config turns
    // it off.
    public static boolean accessTokenLoginEnabled = true;
    public static boolean addAddressV1Enabled;
    // Starts as an empty JSONObject rather than null, so reads need no null check before the
    // config is applied. JSON fields with no initializer, such as awsAppAnalyticsConfig, do need
    // one.
    public static JSONObject addonConfigJson = new JSONObject();
    // Created when the class loads, so address screens find a config object even before any store
    // data is parsed.
    public static AddressPageConfig addressPageConfig = new AddressPageConfig();
    public static boolean addToCartButtonViewEnabled;
    public static boolean agePopupEnabled;
    public static String android_font_size = "";
    public static boolean androidSentry;
    public static String anonymousID = "";
    public static boolean appendLanguageCode;
    public static boolean appsflyerAnalyticsDisableTransaction;
    public static boolean askQuestionEnabled;
    public static boolean autoApplyCouponEnabled;
    public static boolean autoSelectOptionValues;
    public static JSONObject awsAppAnalyticsConfig;
    public static boolean bactToStockFlagEnabled;
    public static String bg_color = "";
    public static String bgColor = "";
    public static boolean blogEnabled;
    public static boolean boldProductNameEnabled;
    public static boolean boldSubscriptionEnabled;
    public static boolean bottombarDynamicColorEnabled;
    public static boolean bottomBarHideTitleVisible;
    public static JSONObject bottomBarObject;
    public static JSONObject bottomSheetObject;
    public static boolean boxLogicAndroidEnabled;
    public static boolean boxLogicEnabled;
    public static String boxLogicProductBgColor = "";
    // Capitalised unlike its neighbours but an ordinary static double that starts at 0.0.
    public static double BoxlogicValue;
    // Null until assigned; like giftWrapperProduct and magicFeeItem, it holds a product object
    // rather than a flag.
    public static Product2 boxProduct;
    public static boolean branchSDKEnabled;
    public static boolean browserDeeplinkEnabled;
    public static String cart_ribbon_enabled_pages = "";
    public static boolean cartBottomSheetEnabled;
    public static JSONObject cartPageUIComponentsJson;
    // Raw List with no element type, so the compiler checks neither what is added nor what readers
    // cast elements to.
    public static List cartPageWebViews = new ArrayList<>();
    public static JSONObject cartProductLogic;
    // One shared list instance: adding or removing items changes it for every reader, and
    // reassigning the field replaces it for all of them.
    public static List<Product2> cartProducts = new ArrayList<>();
    // Private so that setCategories can keep it non-null.
    private static List<Category> categories = new ArrayList<>();
    public static boolean changeBackgroundColorOfWidgetsEnabled;
    public static boolean chatEnabled;
    public static boolean checkoutDisabled;
    public static String checkoutDisabledTranslationKey = "";
    public static boolean christmasEnabled;
    public static boolean chromeCheckoutEnabled;
    public static boolean citybasedPushEnabled;
    public static boolean clearCartOnLogoutEnabled;
    public static boolean cleverTapEnabled;
    public static boolean common_reservation_enable;
    public static boolean contactForPriceEnabled;
    public static String contactForPriceTag = "";
    public static String couponCodeUsedStr = "";
    public static boolean crossSellEnabled;
    public static boolean currency_comma_enabled;
    public static String currencyCode = "";
    // Starts at -1 rather than 0, so a check for zero decimal places does not match the never-set
    // state, and readers have to allow for the negative value.
    public static int currencyDecimalPlaces = -1;
    // Given an empty Order when the class loads, so getCurrentOrder returns an object from the
    // start. The field is also public, so direct assignment and setCurrentOrder write the same
    // value.
    public static Order currentOrder = new Order();
    public static boolean customAddToCartLayout;
    public static boolean customDeliveryEnabled;
    public static boolean customerTagsEnabled;
    public static String customPageJavascript = "";
    public static boolean customProductOptionsEnabled;
    public static JSONObject customRegistration;
    public static boolean customRegistrationUrlEnabled;
    public static boolean customSortValidationEnabled;
    public static JSONObject customToastConfig = new JSONObject();
    public static boolean customToastEnabled;
    public static boolean dataMigrationEnabled;
    public static boolean decodedShopifyOrderIDClevertapEnabled;
    // Starts as an empty list, so iterating over it before the config is applied simply does
    // nothing.
    public static List<DynamicObject> deepLinkMappings = new ArrayList<>();
    public static String default_variant = "";
    public static String defaultLanguage = "";
    public static boolean deliveryRegionEnabled;
    public static boolean deliverySlotEnabled;
    public static boolean developerModeEnabled;
    public static String deviceId = "";
    public static boolean disableClientSidePushDeliveryLogs;
    public static boolean disabledAlreadySelectedFilter;
    public static String disabledDomain = "";
    public static boolean disableLanguageCodeInShopify;
    public static boolean disablePlusMinusForMultipleVariants;
    public static boolean disablePullToRefresh;
    public static boolean disablePurchaseEvent;
    public static boolean disableUpdateCheckout;
    public static boolean disableVoiceSearch;
    public static boolean disableXtendProductDeletion;
    // Nested maps in which each outer key holds its own string-to-string map. The outer map starts
    // empty, and an inner map exists only once something puts it.
    public static HashMap<String, HashMap<String, String>> discountDetails = new HashMap<>();
    public static String discountFrom = "";
    public static int discountInAllPagesPercentage;
    public static JSONObject discountText;
    public static DynamicFormConfig dynamicFormConfig;
    public static boolean enableFullScreenVideo;
    public static boolean enableMultipleDiscounts;
    // Starts true, so this checkout flow is the default unless the config disables it.
    public static boolean enableNewCheckoutFlow = true;
    public static boolean enablePinnedChatMessage;
    public static boolean enableRetrofitNetworkCall;
    public static boolean enableVendorRedirection;
    public static String eventAddedToCart = "";
    public static String eventAddedToWishlist = "";
    public static String eventBeginCheckout = "";
    public static String eventCartHoldProduct = "";
    public static String eventCollectionViewed = "";
    public static String eventCurrencyCode = "";
    public static String eventEmail = "";
    public static String eventId = "";
    public static String eventLiveSaleViewed = "";
    public static String eventLogin = "";
    public static String eventPurchase = "";
    public static String eventRegister = "";
    public static String eventRemovedFromCart = "";
    public static String eventSearchTerm = "";
    public static String eventTotalPrice = "";
    public static String eventWebUrl = "";
    public static boolean fabEnabled;
    public static boolean fadeOutOfStockOptions;
    public static boolean fbLoginEnabled;
    public static boolean filterPageShowCount;
    public static boolean findifyEnabled;
    public static boolean firebaseAnalyticsEnabled;
    public static JSONObject firebaseConfig;
    public static String firebaseParamsFormat = "";
    public static String firebasePurchaseEvent = "";
    public static boolean flitsEnabled;
    public static String font_color = "";
    public static boolean giftWrapperEnabled;
    public static Product2 giftWrapperProduct;
    public static Drawable globalPlaceholder;
    public static String globalPlaceholderURL = "";
    public static boolean gokwikCheckoutEnabled;
    public static String google_client_id = "";
    public static boolean googleAnalyticsDisableCheckoutStep;
    public static boolean googleAnalyticsDisableTransaction;
    public static boolean googleLoginEnabled;
    // Typed as Object, so each reader must cast it to the type it expects, and a wrong cast fails
    // only at run time with ClassCastException.
    public static Object graphQlData;
    public static boolean growaveEnabled;
    public static boolean growaveRewardsEnabled;
    public static boolean guestCheckoutEnabled;
    public static boolean hide_instock_status;
    public static boolean hide_outofstock_variants;
    public static boolean hide_product_sticker;
    public static boolean hideAnOption;
    public static boolean hideDefaultVariantEnabled;
    public static boolean hideMultipleNativeComponents;
    public static boolean hideNamePriceVendorSection;
    public static boolean hideOnBoardingCountryListPage;
    public static boolean hideOutOfStockOptions;
    // Starts true while showOutofStockProducts starts false. They are separate fields that nothing
    // here keeps consistent, so each reader follows whichever one it checks.
    public static boolean hideOutOfStockProducts = true;
    public static boolean hideProductName;
    public static boolean hideQtyManipulator;
    public static boolean hideVariantThatDoesNotExist;
    public static boolean homeIconInSearchResultsPagesEnabled;
    public static boolean homePageV2Enabled;
    public static boolean homePaginationEnabled;
    public static boolean huaweiCitySupport;
    public static boolean ignoreWidgetMargin;
    // Starts at -1 rather than a real width, so readers must tell that value apart from one that
    // has been set.
    public static float IMAGE_WIDTH = -1;
    public static boolean imageSearchEnabled;
    public static String inHouseEventsBaseUrl = "";
    // Boxed Boolean defaulting to false; if it is ever set to null, unboxing it in a condition
    // throws NullPointerException.
    public static Boolean inHousePushEnabled = false;
    public static String inHouseRegisterBaseUrl = "";
    public static boolean initMobileBuySDKWithLocale;
    public static boolean instorePickupLocalDeliveryEnabled;
    public static String invalidDeeplinkKeywords = "";
    public static boolean isAppLaunchingSoon;
    public static boolean isDeviceRegistered;
    public static boolean isFetchLoginCalled;
    public static boolean isFromBottomBarMyAccount;
    public static boolean isloyaltyRewardEnabled;
    public static String isoCurrencyCode = "";
    public static boolean isOptionalDeliverySlotAndRegion;
    public static boolean isPriceTestingEnabled;
    public static boolean isQualaroScriptsActive;
    public static boolean isShippingProtectionEnabled;
    public static boolean isShopifyEmiEnabled;
    public static boolean isStoreFrontDecryptionEnabled;
    public static boolean isStoreSelected;
    public static boolean isWishlistEnabled;
    public static String itemCustomizorName = "";
    public static double itemCustomizorRetailPrice;
    public static double itemCustomizorSellingPrice;
    public static String judgeme_response_msg = "";
    public static boolean judgemeValidationEnabled;
    public static JSONObject klaviyoConfig;
    public static boolean klaviyoEnabled;
    public static String klaviyoUrl = "";
    public static boolean krMobileSalesChannelEnabled;
    public static JSONObject labelConfigJson;
    public static boolean leftAlignedGridView;
    public static boolean liveVideoRealTimeViewerCountEnabled;
    public static boolean loadInstantPdp;
    // Like lockedRouteEntireStore, lockedRouteProductPage and lockedRouteSeparator, this string
    // has a non-empty default but is a mutable static, so reassigning it changes every comparison
    // that reads it.
    public static String lockedRouteAll = "all";
    public static String lockedRouteBgColor = "";
    public static String lockedRouteButtonColor = "";
    public static String lockedRouteEntireStore = "entire_store";
    public static boolean lockedRouteHidePrice;
    public static String lockedRouteLogo = "";
    public static String lockedRouteProductPage = "product_page";
    // Null until assigned, unlike the string defaults around it.
    public static JSONArray lockedRoutes;
    public static JSONObject lockedRoutesConfig;
    public static String lockedRouteSeparator = "_";
    public static boolean looxClosePage;
    public static boolean looxEnabled;
    public static boolean loyaltyProgramEnabled;
    public static boolean loyaltyRewardEnabled;
    public static boolean magicalFeesEnabled;
    public static Product2 magicFeeItem;
    public static boolean mandatoryLoginEnabled;
    public static String marketCountry = "";
    public static String marketPriceFormat = "";
    public static boolean marketUrlEnabledForAppUpdate;
    public static String membershipIcon = "";
    public static JSONObject memberShipLogoJson;
    public static int membershipPercentage;
    public static boolean membershipPriceEnabled;
    public static boolean metafieldBasedPricing;
    public static String minMaxifyAlertTitleMsg = "";
    public static String minMaxifyCartAutoUpdatelertMsg = "";
    public static String minMaxifyCombineProductMaximumAlertMsg = "";
    public static String minMaxifyCombineProductMinimumAlertMsg = "";
    public static String minMaxifyCombineProductMultipleAlertMsg = "";
    public static boolean minMaxifyCombineProductValid;
    public static boolean minMaxifyEnabled;
    public static JSONObject minMaxifyGeneralLimits;
    public static String minMaxifyMaximumSubTotalAlertMsg = "";
    public static String minMaxifyMaximumTotalItemsAlertMsg = "";
    public static String minMaxifyMaximumWeightAlertMsg = "";
    public static String minMaxifyMinimumSubTotalAlertMsg = "";
    public static String minMaxifyMinimumTotalItemsAlertMsg = "";
    public static String minMaxifyMinimumWeightAlertMsg = "";
    public static String minMaxifyMultipleTotalItemsAlertMsg = "";
    public static boolean moEngageEnabled;
    public static String moreInfoHtmlUrl = "";
    public static String moreInfoText = "";
    public static String moreInfoTextTranslationKey = "";
    public static boolean multiCurrencyEnabled;
    public static JSONObject multiGeoConfigJson;
    public static boolean multiLanguageEnabled;
    public static boolean multipleProductImagesOnGrid;
    public static boolean multiSelectionFilterEnabled;
    public static boolean multiVendorCheckoutEnabled;
    public static boolean nativeCheckoutEnabled;
    public static boolean needPhoneNumberForRegistration;
    // Created when the class loads, so an AddonConfig exists before any add-on config is parsed;
    // reassigning the field swaps it for every reader.
    public static AddonConfig newAddonObject = new AddonConfig();
    public static JSONObject newCustomerAccountConfig;
    public static boolean newCustomerAccountEnabled;
    public static boolean nickNamesInLiveSellingEnabled;
    public static boolean okendoIntegrationEnabled;
    public static boolean oldReviewPageEnabled;
    public static boolean oldWebViewEnabled;
    public static JSONObject onBoardingConfig;
    public static OnboardingPageModel onboardingPageModel;
    public static boolean onboardingPreferencesEnabled;
    public static JSONObject onBoardPage;
    public static boolean onboardPageEnabled;
    public static boolean oneClickCheckoutEnabled;
    public static boolean openCollectionInWebview;
    public static boolean orderNotesEnabled;
    public static String orderNotValidMsg = "";
    public static boolean otpLoginEnabled;
    // Private with no initializer, so getPagesJSONObject returns null until setPagesJSONObject is
    // called.
    private static JSONObject pagesJSONObject;
    public static boolean persistLoginAcrossStores;
    public static boolean playAudioVideoBannerWidget;
    public static boolean plus_minus_at_top;
    public static String postAffiliateProAppTrackingLink = "";
    public static boolean postAffiliateProEnabled;
    // Private and reached only through getPriceFormat and setPriceFormat.
    private static String priceFormat = "";
    public static String privacy_policy_url = "";
    public static boolean privateDeliveryEnabled;
    public static boolean productCustomizerEnabled;
    public static boolean productListV2AndroidEnabled;
    public static boolean productPriceFormatEnglishEnabled;
    public static boolean productReviewsEnabled;
    public static boolean productVideoEnabled;
    public static String productViewed = "";
    public static boolean productWishlistFlagEnabled;
    public static String publicKey = "";
    public static boolean quantityBreaksEnabled;
    public static boolean rateUsEnabled;
    public static JSONObject ratingJson;
    public static String razorPayCheckoutToken = "";
    public static boolean razorpayEnabled;
    public static boolean reachedMinMaxifyMaximumGeneralLimit;
    public static boolean recentlyViewed;
    // Defaults to 30 until something assigns another value.
    public static int recentlyViewedAging = 30;
    public static boolean redirectHomeAfterPaymentEnabled;
    public static boolean refreshCartEnabled;
    public static boolean refreshCartOnCheckoutEnabled;
    public static List<Product2> relatedProducts = new ArrayList<>();
    public static boolean relatedProductsEnabled;
    public static boolean reorderEnabled;
    public static boolean requiresLoginToPostReview;
    public static boolean resellingEnabled;
    public static String RESERVATION_BASE_URL = "";
    public static boolean restrictCartLimitEnabled;
    public static int restricted_cart_limit;
    public static int restrictedQuantity;
    public static boolean restrictQuantityBasedOnSku;
    public static boolean reviewsWebView;
    public static boolean rewardifyFlagEnabled;
    public static boolean rewardsV1Enabled;
    public static JSONObject rootJson;
    public static boolean savedSearchNotifEnabled;
    public static boolean scriptStaticWebViewHeightEnabled;
    // Private and reached only through getSelectedProduct and setSelectedProduct; null until the
    // first set.
    private static Product2 selectedProduct;
    public static boolean sendCodeToMarketsOnLocationSwitch;
    // Starts empty and has no accessor, so it is read and written directly.
    public static String sessionId = "";
    public static boolean shareCollectionEnabled;
    public static boolean shopFloEnabled;
    public static String shopFloToken = "";
    public static JSONObject shopifyAutoLogin;
    public static boolean shopifyMarketsEnabled;
    // Starts true, so this channel is on unless the config turns it off.
    public static boolean shopifyMobileSalesChannelEnabled = true;
    public static boolean shopifyRecommendationsEnabled;
    public static boolean show_cart_reservation_button;
    public static boolean showArrowsOnSliderWidgets;
    public static boolean showCheckboxInRegisterPage;
    public static boolean showDiamondForRewards;
    public static boolean showDiscountInAllPages;
    // Defaults to "left"; any other value is stored as an unchecked string.
    public static String showDiscountPosition = "left";
    public static boolean showDiscountValue;
    public static boolean showFreeEnabled;
    public static boolean showLineItemCount;
    public static boolean showLineItemPriceInCart;
    public static boolean showLocationSwitcherAsToggle;
    public static boolean showLocationSwitcherInHome;
    public static boolean showLogoInAllPages;
    public static boolean showLogoInPLP;
    public static boolean showMetafieldInGridAndSlider;
    public static boolean showOutofStockProducts;
    public static boolean showPlusMinusAtImageBottom;
    public static boolean showPreviousNotificationsEnabled;
    // showProductImages, showRegistrationButton, showRewardsInChrome and showWriteReview all start
    // true, so those parts show until the config turns them off.
    public static boolean showProductImages = true;
    public static boolean showQRCodeForEmail;
    public static String showRatingsPostion = "";
    public static boolean showRegistrationButton = true;
    public static boolean showRewardsInChrome = true;
    public static boolean showShopifyOptionsInDropdown;
    public static boolean showStoreSwitcherOnEveryAppOpen;
    public static boolean showV2BuyButtons;
    public static boolean showWriteReview = true;
    public static String sliderDotsColor = "";
    public static String sliderDotsPosition = "";
    public static boolean sliderDotsRepositionEnabled;
    // Both slider dot margins default to 50, and no range is enforced on them here.
    public static int sliderDotsXMargin = 50;
    public static int sliderDotsYMargin = 50;
    public static boolean sortFilterEnabled;
    public static boolean sslCertificateValidationEnabled;
    public static boolean stackDiscountEnabled;
    public static boolean stackEvents;
    public static boolean storeLogoDisabled;
    public static boolean storePickupMoreInfoEnabled;
    public static boolean suggestionsEnabled;
    public static boolean swapClearCartButtonEnabled;
    public static boolean swapMyShopifyDomain;
    public static boolean switch_search_suggestion_section;
    public static boolean taxLabelEnabled;
    public static JSONObject taxLabelJson;
    public static boolean telemetryEnabled;
    public static boolean telrivelDeliveryOptionsEnabled;
    public static boolean textZipcodeEnabled;
    // Initialised from AppConstants.BOTTOMBAR_TINT when the class loads, so the tint has a value
    // before any store colour is assigned.
    public static String tintColor = AppConstants.BOTTOMBAR_TINT;
    public static boolean trackEvents;
    public static boolean valentineEnabled;
    public static boolean variantsAsButtonsEnabled;
    public static boolean variantsAsPopupEnabled;
    public static boolean viaEnabled;
    public static boolean webAppleGooglePayEnabled;
    public static JSONObject webEngageConfig;
    // Starts true while webEngageEnabled starts false, so a check that needs both stays false
    // until webEngageEnabled is set.
    public static boolean webEngageCustomIntegration = true;
    public static boolean webEngageEnabled;
    public static JSONObject webView;
    public static boolean webviewContentInMyAccounts;
    public static boolean webviewLoginRedirectEnabled;
    public static JSONObject widgetSliderIconConfig;
    public static boolean wishlist_at_top;
    public static boolean wishlistV2Enabled;
    public static boolean writeReviewDisabled;
    public static boolean writeReviewEnabled;
    public static boolean writeReviewImageEnabled;
    public static JSONObject yotpoRewardJson;
    public static JSONObject zenbefen;
    // A second Order with its own empty default; setCurrentOrder never touches it.
    public static Order zenbefenCurrentOrder = new Order();
    public static boolean ZenravanEnabled;
    public static boolean zipcodeValidatorEnabled;
    public static boolean zipcodeValidatorEnabledinPDP;
    public static boolean zoomButtonEnabled;


    // Price format around the amount: priceFormat before it, rPriceFormat after it.
    private static String rPriceFormat = "";

    // Returns the stored value as is: an empty string by default, or null if setPriceFormat(null)
    // was called.
    public static String getPriceFormat() {
        return priceFormat;
    }

    // Stores the argument without checks, null or empty included.
    public static void setPriceFormat(String format) {
        priceFormat = format;
    }

    // Returns the value stored after the amount, with the same null behaviour as getPriceFormat.
    public static String getrPriceFormat() {
        return rPriceFormat;
    }

    // Overwrites the value after the amount without checks.
    public static void setrPriceFormat(String format) {
        rPriceFormat = format;
    }

    /** Set from the store data as currency_comma_enabled. */
    public static boolean isCurrencyCommaEnabled() {
        // Returns the public field at call time, so a direct assignment to currency_comma_enabled
        // is reflected here.
        return currency_comma_enabled;
    }

    // Returns the shared list itself, not a copy, so a caller that adds to or clears it changes
    // the categories every other reader sees.
    public static List<Category> getCategories() {
        return categories;
    }

    // Null is replaced by a new empty list, so getCategories never returns null; for example,
    // setCategories(null) followed by getCategories().size() gives 0.
    public static void setCategories(List<Category> newCategories) {
        categories = newCategories != null ? newCategories : new ArrayList<>();
    }

    // Can return null, because the field has no initializer and changes only through
    // setPagesJSONObject.
    public static JSONObject getPagesJSONObject() {
        return pagesJSONObject;
    }

    // Stores the given reference, null included.
    public static void setPagesJSONObject(JSONObject pages) {
        pagesJSONObject = pages;
    }

    // Reads the same field as the public currentOrder: it returns the empty Order created at class
    // load until it is replaced, and null after setCurrentOrder(null).
    public static Order getCurrentOrder() {
        return currentOrder;
    }

    // Replaces the shared order for every reader, and unlike setCategories it does not check for
    // null.
    public static void setCurrentOrder(Order order) {
        currentOrder = order;
    }

    // Returns whatever was last assigned to zenbefenCurrentOrder, whether directly or through the
    // setter.
    public static Order getZenbefenCurrentOrder() {
        return zenbefenCurrentOrder;
    }

    // Stores the given order, null included.
    public static void setZenbefenCurrentOrder(Order order) {
        zenbefenCurrentOrder = order;
    }

    // Returns null until setSelectedProduct is first called.
    public static Product2 getSelectedProduct() {
        return selectedProduct;
    }

    // Holds one selected product for the whole process, so each call replaces the previous product
    // for every reader.
    public static void setSelectedProduct(Product2 product) {
        selectedProduct = product;
    }
}
