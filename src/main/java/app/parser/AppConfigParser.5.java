package app.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualaro.engineeringmetrics.EngineeringMetricsTracker;
import com.qualaro.image.ImageOptimizerConfig;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.ApiErrorTracker;

import app.address.AddressPageModel;
import app.android.config.AddonConfig;
import app.android.config.AndroidCachingConfig;
import app.android.config.AndroidConfig;
import app.android.config.AndroidShopifySdkConfig;
import app.android.config.AndroidVpnBlockerConfig;
import app.cart.limits.ChatWidget;
import app.cart.limits.QuantityDiscountHelper;
import app.cart.limits.RewardPage;
import inapp.forms.DynamicFormConfig;
import onboarding.model.OnboardingPageModel;
import app.prefs.Preferences;
import app.resources.ColorRes;
import app.resources.StringRes;
import app.stack.StackConfig;
import app.strings.PlatformStrings;
import app.telemetry.TelemetryTracker;
import app.api.ApiMethod;
import app.api.Screen;
import app.util2.AnalyticsTracker;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.version.VersionGate;
import app.webengage.WebEngageTracker;

public class AppConfigParser {
    public static boolean applyStoreConfig(JSONObject jsonObjectStoreData, Context context) {
        if (jsonObjectStoreData != null) {
            Boolean brandLevelPlaceHolder = false;
            JSONObject jsonObjectAddOnFlag = null;
            try {
                AppConfig.rootJson = jsonObjectStoreData;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (jsonObjectStoreData.has("appid")) {
                    AppConstants.APP_ID = jsonObjectStoreData.getString("appid");
                } else {
                    AppConstants.APP_ID = jsonObjectStoreData.getString("appId");
                }
                AppConstants.SHOULD_FORCE_UDPATE = false;

                if (jsonObjectStoreData.has("sessionId")) {
                    AppConfig.sessionId = jsonObjectStoreData.getString("sessionId");
                }
                if (jsonObjectStoreData.has("addonflags")) {
                    try {
                        jsonObjectAddOnFlag = jsonObjectStoreData.getJSONObject("addonflags");
                        AppConfig.abandonedCartEnabled = jsonObjectAddOnFlag.getBoolean("abandonedCartEnabled");
                        AppConfig.rateUsEnabled = jsonObjectAddOnFlag.getBoolean("rateUsEnabled");
                        AppConfig.sortFilterEnabled = jsonObjectAddOnFlag.getBoolean("sortFilterEnabled");
                        AppConfig.suggestionsEnabled = jsonObjectAddOnFlag.getBoolean("suggestionsEnabled");
                        AppConfig.showStoreSwitcherOnEveryAppOpen = jsonObjectAddOnFlag.optBoolean("showStoreSwitcherOnEveryAppOpen", false);
                        if (jsonObjectAddOnFlag.has("trackEvents"))
                            AppConfig.trackEvents = jsonObjectAddOnFlag.getBoolean("trackEvents");
                        if (jsonObjectAddOnFlag.has("load_instant_pdp"))
                            AppConfig.loadInstantPdp = jsonObjectAddOnFlag.getBoolean("load_instant_pdp");
                        if (jsonObjectAddOnFlag.has("homePaginationEnabled"))
                            AppConfig.homePaginationEnabled = jsonObjectAddOnFlag.getBoolean("homePaginationEnabled");

                        if (jsonObjectAddOnFlag.has("homePageV2Enabled"))
                            AppConfig.homePageV2Enabled = jsonObjectAddOnFlag.getBoolean("homePageV2Enabled");

                        if (jsonObjectAddOnFlag.has("productListV2AndroidEnabled"))
                            AppConfig.productListV2AndroidEnabled = jsonObjectAddOnFlag.getBoolean("productListV2AndroidEnabled");

                        if (jsonObjectAddOnFlag.has("stackEvents")) {
                            AppConfig.stackEvents = jsonObjectAddOnFlag.getBoolean("stackEvents");
                        }
                        if (jsonObjectAddOnFlag.has("stackThreshold")) {
                            StackConfig.INSTANCE.setThreshold(jsonObjectAddOnFlag.getInt("stackThreshold"));
                        }

                        if (jsonObjectAddOnFlag.has("isQualaroScriptsActive"))
                            AppConfig.isQualaroScriptsActive = jsonObjectAddOnFlag.getBoolean("isQualaroScriptsActive");

                        if (!AppConfig.isQualaroScriptsActive && jsonObjectAddOnFlag.has("isCustomizeEnabled"))
                            AppConfig.isQualaroScriptsActive = jsonObjectAddOnFlag.getBoolean("isCustomizeEnabled");

                        if (jsonObjectAddOnFlag.has("disableUpdateCheckout"))
                            AppConfig.disableUpdateCheckout = jsonObjectAddOnFlag.getBoolean("disableUpdateCheckout");

                        if (jsonObjectAddOnFlag.has("initMobileBuySDKWithLocale"))
                            AppConfig.initMobileBuySDKWithLocale = jsonObjectAddOnFlag.getBoolean("initMobileBuySDKWithLocale");
                        if (jsonObjectAddOnFlag.has("disableImageHandler"))
                            ImageOptimizerConfig.INSTANCE.setImageHandlerEnabled(!jsonObjectAddOnFlag.getBoolean("disableImageHandler"));
                        if (jsonObjectAddOnFlag.has("enableCloudinaryOptimizer"))
                            ImageOptimizerConfig.INSTANCE.setCloudinaryEnabled(jsonObjectAddOnFlag.getBoolean("enableCloudinaryOptimizer"));
                        if (jsonObjectAddOnFlag.has("appendLanguageCode"))
                            AppConfig.appendLanguageCode = jsonObjectAddOnFlag.getBoolean("appendLanguageCode");
                        if (jsonObjectAddOnFlag.has("disableLanguageCodeInShopify"))
                            AppConfig.disableLanguageCodeInShopify = jsonObjectAddOnFlag.getBoolean("disableLanguageCodeInShopify");
                        if (jsonObjectAddOnFlag.has("looxEnabled"))
                            AppConfig.looxEnabled = jsonObjectAddOnFlag.getBoolean("looxEnabled");
                        if (jsonObjectAddOnFlag.has("addAddressV1Enabled"))
                            AppConfig.addAddressV1Enabled = jsonObjectAddOnFlag.getBoolean("addAddressV1Enabled");
                        if (jsonObjectAddOnFlag.has("enableFullScreenVideo"))
                            AppConfig.enableFullScreenVideo = jsonObjectAddOnFlag.getBoolean("enableFullScreenVideo");
                        if (jsonObjectAddOnFlag.has("rewardsV1Enabled"))
                            AppConfig.rewardsV1Enabled = jsonObjectAddOnFlag.getBoolean("rewardsV1Enabled");
                        if (jsonObjectAddOnFlag.has("isAppLaunchingSoon"))
                            AppConfig.isAppLaunchingSoon = jsonObjectAddOnFlag.getBoolean("isAppLaunchingSoon");
                        if (jsonObjectAddOnFlag.has("liveVideoRealTimeViewerCountEnabled"))
                            AppConfig.liveVideoRealTimeViewerCountEnabled = jsonObjectAddOnFlag.getBoolean("liveVideoRealTimeViewerCountEnabled");
                        if (jsonObjectAddOnFlag.has("multiSelectionFilterEnabled"))
                            AppConfig.multiSelectionFilterEnabled = jsonObjectAddOnFlag.getBoolean("multiSelectionFilterEnabled");
                        if (jsonObjectAddOnFlag.has("googleAnalyticsDisableCheckoutStep"))
                            AppConfig.googleAnalyticsDisableCheckoutStep = jsonObjectAddOnFlag.getBoolean("googleAnalyticsDisableCheckoutStep");
                        if (jsonObjectAddOnFlag.has("googleAnalyticsDisableTransaction"))
                            AppConfig.googleAnalyticsDisableTransaction = jsonObjectAddOnFlag.getBoolean("googleAnalyticsDisableTransaction");
                        if (jsonObjectAddOnFlag.has("appsflyerAnalyticsDisableTransaction"))
                            AppConfig.appsflyerAnalyticsDisableTransaction = jsonObjectAddOnFlag.getBoolean("appsflyerAnalyticsDisableTransaction");
                        if (jsonObjectAddOnFlag.has("decodedShopifyOrderIDClevertapEnabled"))
                            AppConfig.decodedShopifyOrderIDClevertapEnabled = jsonObjectAddOnFlag.getBoolean("decodedShopifyOrderIDClevertapEnabled");
                        if (jsonObjectAddOnFlag.has("shopifyEmiEnabled"))
                            AppConfig.isShopifyEmiEnabled = jsonObjectAddOnFlag.getBoolean("shopifyEmiEnabled");
                        if (jsonObjectAddOnFlag.has("boxLogicEnabled"))
                            AppConfig.boxLogicEnabled = jsonObjectAddOnFlag.getBoolean("boxLogicEnabled");
                        if (jsonObjectAddOnFlag.has("restrictCartLimitEnabled"))
                            AppConfig.restrictCartLimitEnabled = jsonObjectAddOnFlag.getBoolean("restrictCartLimitEnabled");
                        if (jsonObjectAddOnFlag.has("priceTestingEnabled"))
                            AppConfig.isPriceTestingEnabled = jsonObjectAddOnFlag.getBoolean("priceTestingEnabled");
                        AppConfig.shopifyRecommendationsEnabled = jsonObjectAddOnFlag.optBoolean("shopifyRecommendationsEnabled", false);
                        if (jsonObjectAddOnFlag.has("redirectHomeAfterPaymentEnabled"))
                            AppConfig.redirectHomeAfterPaymentEnabled = jsonObjectAddOnFlag.getBoolean("redirectHomeAfterPaymentEnabled");
                        if (jsonObjectAddOnFlag.has("cartBottomSheetEnabled"))
                            AppConfig.cartBottomSheetEnabled = jsonObjectAddOnFlag.getBoolean("cartBottomSheetEnabled");
                        if (jsonObjectAddOnFlag.has("contactForPriceEnabled"))
                            AppConfig.contactForPriceEnabled = jsonObjectAddOnFlag.getBoolean("contactForPriceEnabled");
                        if (jsonObjectAddOnFlag.has("otpLoginEnabled"))
                            AppConfig.otpLoginEnabled = jsonObjectAddOnFlag.getBoolean("otpLoginEnabled");
                        if (jsonObjectAddOnFlag.has("storeLogoDisabled"))
                            AppConfig.storeLogoDisabled = jsonObjectAddOnFlag.getBoolean("storeLogoDisabled");
                        if (jsonObjectAddOnFlag.has("zenravanEnabled"))
                            AppConfig.ZenravanEnabled = jsonObjectAddOnFlag.getBoolean("zenravanEnabled");
                        if (jsonObjectAddOnFlag.has("homeIconInSearchResultsPagesEnabled"))
                            AppConfig.homeIconInSearchResultsPagesEnabled = jsonObjectAddOnFlag.getBoolean("homeIconInSearchResultsPagesEnabled");
                        if (jsonObjectAddOnFlag.has("shippingProtectionEnabled"))
                            AppConfig.isShippingProtectionEnabled = jsonObjectAddOnFlag.getBoolean("shippingProtectionEnabled");
                        if (jsonObjectAddOnFlag.has("swapMyShopifyDomain"))
                            AppConfig.swapMyShopifyDomain = jsonObjectAddOnFlag.getBoolean("swapMyShopifyDomain");
                        if (jsonObjectAddOnFlag.has("cleverTapEnabled"))
                            AppConfig.cleverTapEnabled = jsonObjectAddOnFlag.getBoolean("cleverTapEnabled");
                        if (jsonObjectAddOnFlag.has("deliveryOptionsEnabled"))
                            AppConfig.telrivelDeliveryOptionsEnabled = jsonObjectAddOnFlag.getBoolean("deliveryOptionsEnabled");

                        if (jsonObjectAddOnFlag.has("instorePickupLocalDeliveryEnabled"))
                            AppConfig.instorePickupLocalDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("instorePickupLocalDeliveryEnabled");

                        if (jsonObjectAddOnFlag.has("nativeCheckoutProcessEnabled"))
                            AppConfig.nativeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("nativeCheckoutProcessEnabled");

                        if (jsonObjectAddOnFlag.has("agePopupEnabled"))
                            AppConfig.agePopupEnabled = jsonObjectAddOnFlag.getBoolean("agePopupEnabled");
                        if (jsonObjectAddOnFlag.has("deliveryRegionEnabled"))
                            AppConfig.deliveryRegionEnabled = jsonObjectAddOnFlag.getBoolean("deliveryRegionEnabled");
                        if (jsonObjectAddOnFlag.has("deliverySlotEnabled"))
                            AppConfig.deliverySlotEnabled = jsonObjectAddOnFlag.getBoolean("deliverySlotEnabled");

                        if (jsonObjectAddOnFlag.has("findifyEnabled"))
                            AppConfig.findifyEnabled = jsonObjectAddOnFlag.getBoolean("findifyEnabled");


                        if (jsonObjectAddOnFlag.has("hideOnboardCountryListPage"))
                            AppConfig.hideOnBoardingCountryListPage = jsonObjectAddOnFlag.getBoolean("hideOnboardCountryListPage");
                        if (jsonObjectAddOnFlag.has("disablePlusMinusForMultipleVariants"))
                            AppConfig.disablePlusMinusForMultipleVariants = jsonObjectAddOnFlag.getBoolean("disablePlusMinusForMultipleVariants");
                        if (jsonObjectAddOnFlag.has("webAppleGooglePayEnabled"))
                            AppConfig.webAppleGooglePayEnabled = jsonObjectAddOnFlag.getBoolean("webAppleGooglePayEnabled");
                        if (jsonObjectAddOnFlag.has("rewardEnabled"))
                            AppConfig.loyaltyRewardEnabled = jsonObjectAddOnFlag.getBoolean("rewardEnabled");

                        if (jsonObjectAddOnFlag.has("growaveEnabled"))
                            AppConfig.growaveEnabled = jsonObjectAddOnFlag.getBoolean("growaveEnabled");

                        if (jsonObjectAddOnFlag.has("growaveRewardsEnabled"))
                            AppConfig.growaveRewardsEnabled = jsonObjectAddOnFlag.getBoolean("growaveRewardsEnabled");

                        if (jsonObjectAddOnFlag.has("showLineItemCount"))
                            AppConfig.showLineItemCount = jsonObjectAddOnFlag.getBoolean("showLineItemCount");

                        if (jsonObjectAddOnFlag.has("branchSDKEnabled"))
                            AppConfig.branchSDKEnabled = jsonObjectAddOnFlag.getBoolean("branchSDKEnabled");


                        if (jsonObjectAddOnFlag.has("customerChatEnabled"))
                            AppConfig.chatEnabled = jsonObjectAddOnFlag.getBoolean("customerChatEnabled");

                        if (jsonObjectAddOnFlag.has("viaEnabled"))
                            AppConfig.viaEnabled = jsonObjectAddOnFlag.getBoolean("viaEnabled");

                        if (jsonObjectAddOnFlag.has("nativeCheckoutProcessEnabled"))
                            AppConfig.nativeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("nativeCheckoutProcessEnabled");

                        if (jsonObjectAddOnFlag.has("postAffiliateProEnabled"))
                            AppConfig.postAffiliateProEnabled = jsonObjectAddOnFlag.getBoolean("postAffiliateProEnabled");

                        if (jsonObjectAddOnFlag.has("quantityBreaksEnabled"))
                            AppConfig.quantityBreaksEnabled = jsonObjectAddOnFlag.getBoolean("quantityBreaksEnabled");

                        if (jsonObjectAddOnFlag.has("blogEnabled"))
                            AppConfig.blogEnabled = jsonObjectAddOnFlag.getBoolean("blogEnabled");

                        if (jsonObjectAddOnFlag.has("fbLoginEnabled"))
                            AppConfig.fbLoginEnabled = jsonObjectAddOnFlag.getBoolean("fbLoginEnabled");

                        AppConfig.openCollectionInWebview = jsonObjectAddOnFlag.optBoolean("forceCollectionsToOpenInWebView", false);
                        AppConfig.isStoreFrontDecryptionEnabled = jsonObjectAddOnFlag.optBoolean("storefrontDecryptEnabled", false);

                        if (jsonObjectAddOnFlag.has("googleLoginEnabled"))
                            AppConfig.googleLoginEnabled = jsonObjectAddOnFlag.getBoolean("googleLoginEnabled");

                        if (jsonObjectAddOnFlag.has("shareCollectionEnabled"))
                            AppConfig.shareCollectionEnabled = jsonObjectAddOnFlag.getBoolean("shareCollectionEnabled");

                        AppConfig.showRegistrationButton = jsonObjectAddOnFlag.optBoolean("showRegistrationButton", true);

                        if (jsonObjectAddOnFlag.has("browserDeeplinkEnabled"))
                            AppConfig.browserDeeplinkEnabled = jsonObjectAddOnFlag.getBoolean("browserDeeplinkEnabled");

                        if (jsonObjectAddOnFlag.has("refreshCartEnabled"))
                            AppConfig.refreshCartEnabled = jsonObjectAddOnFlag.getBoolean("refreshCartEnabled");


                        AppConfig.giftWrapperEnabled = jsonObjectAddOnFlag.optBoolean("giftWrapperEnabled", false);
                        AppConfig.restrictQuantityBasedOnSku = jsonObjectAddOnFlag.optBoolean("restrictQuantityBasedOnSku", false);

                        if (jsonObjectAddOnFlag.has("productReviewsEnabled"))
                            AppConfig.productReviewsEnabled = jsonObjectAddOnFlag.getBoolean("productReviewsEnabled");
                        if (jsonObjectAddOnFlag.has("customProductOptionsEnabled"))
                            AppConfig.customProductOptionsEnabled = jsonObjectAddOnFlag.getBoolean("customProductOptionsEnabled");
                        AppConfig.variantsAsButtonsEnabled = jsonObjectAddOnFlag.optBoolean("variantsAsButtonsEnabled", false);

                        if (jsonObjectAddOnFlag.has("multiVendorCheckoutEnabled"))
                            AppConfig.multiVendorCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("multiVendorCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("multiLanguageEnabled"))
                            AppConfig.multiLanguageEnabled = jsonObjectAddOnFlag.getBoolean("multiLanguageEnabled");
                        if (jsonObjectAddOnFlag.has("multiCurrencyEnabled"))
                            AppConfig.multiCurrencyEnabled = jsonObjectAddOnFlag.getBoolean("multiCurrencyEnabled");
                        if (jsonObjectAddOnFlag.has("crossSellEnabled"))
                            AppConfig.crossSellEnabled = jsonObjectAddOnFlag.getBoolean("crossSellEnabled");
                        if (jsonObjectAddOnFlag.has("imageSearchEnabled"))
                            AppConfig.imageSearchEnabled = jsonObjectAddOnFlag.getBoolean("imageSearchEnabled");
                        AppConfig.disableVoiceSearch = jsonObjectAddOnFlag.optBoolean("disableVoiceSearch", false);
                        if (jsonObjectAddOnFlag.has("enableRetrofitNetworkCall"))
                            AppConfig.enableRetrofitNetworkCall = jsonObjectAddOnFlag.getBoolean("enableRetrofitNetworkCall");

                        if (jsonObjectAddOnFlag.has("firebaseAnalyticsEnabled"))
                            AppConfig.firebaseAnalyticsEnabled = jsonObjectAddOnFlag.getBoolean("firebaseAnalyticsEnabled");
                        AppConfig.webEngageEnabled = jsonObjectAddOnFlag.optBoolean("webengageEnabled", false);
                        AppConfig.webEngageCustomIntegration = jsonObjectAddOnFlag.optBoolean("webEngageCustomIntegration", true);
                        if (jsonObjectAddOnFlag.has("ignoreWidgetMargin"))
                            AppConfig.ignoreWidgetMargin = jsonObjectAddOnFlag.getBoolean("ignoreWidgetMargin");
                        if (jsonObjectAddOnFlag.has("orderNoteEnabled"))
                            AppConfig.orderNotesEnabled = jsonObjectAddOnFlag.getBoolean("orderNoteEnabled");
                        if (jsonObjectAddOnFlag.has("guestCheckoutEnabled"))
                            AppConfig.guestCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("guestCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("pullToRefreshEnabled"))
                            AppConstants.PULL_TO_REFRESH_ENABLED = jsonObjectAddOnFlag.getBoolean("pullToRefreshEnabled");
                        if (jsonObjectAddOnFlag.has("autoApplyCouponEnabled"))
                            AppConfig.autoApplyCouponEnabled = jsonObjectAddOnFlag.getBoolean("autoApplyCouponEnabled");
                        if (jsonObjectAddOnFlag.has("christmasModeEnabled"))
                            AppConfig.christmasEnabled = jsonObjectAddOnFlag.getBoolean("christmasModeEnabled");
                        if (jsonObjectAddOnFlag.has("valentinesDayEnabled"))
                            AppConfig.valentineEnabled = jsonObjectAddOnFlag.getBoolean("valentinesDayEnabled");
                        if (jsonObjectAddOnFlag.has("flitsEnabled"))
                            AppConfig.flitsEnabled = jsonObjectAddOnFlag.getBoolean("flitsEnabled");
                        if (jsonObjectAddOnFlag.has("rewardifyEnabled"))
                            AppConfig.rewardifyFlagEnabled = jsonObjectAddOnFlag.getBoolean("rewardifyEnabled");
                        if (jsonObjectAddOnFlag.has("backToStockAlertEnaled"))
                            AppConfig.bactToStockFlagEnabled = jsonObjectAddOnFlag.getBoolean("backToStockAlertEnaled");
                        if (jsonObjectAddOnFlag.has("productGridWishlistEnabled"))
                            AppConfig.productWishlistFlagEnabled = jsonObjectAddOnFlag.getBoolean("productGridWishlistEnabled");
                        if (jsonObjectAddOnFlag.has("reorderEnabled"))
                            AppConfig.reorderEnabled = jsonObjectAddOnFlag.getBoolean("reorderEnabled");
                        if (jsonObjectAddOnFlag.has("appsflyerEnabled"))
                            AppConstants.APPSFLYER_ENABLED = jsonObjectAddOnFlag.getBoolean("appsflyerEnabled");
                        if (jsonObjectAddOnFlag.has("minmaxifyEnabled"))
                            AppConfig.minMaxifyEnabled = jsonObjectAddOnFlag.getBoolean("minmaxifyEnabled");
                        if (jsonObjectAddOnFlag.has("clearCartOnLogout"))
                            AppConfig.clearCartOnLogoutEnabled = jsonObjectAddOnFlag.getBoolean("clearCartOnLogout");
                        if (jsonObjectAddOnFlag.has("judgeme_validation_enabled"))
                            AppConfig.judgemeValidationEnabled = jsonObjectAddOnFlag.getBoolean("judgeme_validation_enabled");
                        if (jsonObjectAddOnFlag.has("brandPlaceholderEnabled")) {
                            if (jsonObjectAddOnFlag.getString("brandPlaceholderEnabled").length() > 0)
                                brandLevelPlaceHolder = true;
                        }
                        if (jsonObjectAddOnFlag.has("playAudioVideoBannerWidget"))
                            AppConfig.playAudioVideoBannerWidget = jsonObjectAddOnFlag.getBoolean("playAudioVideoBannerWidget");
                        if (jsonObjectAddOnFlag.has("zipcodeValidatorEnabled"))
                            AppConfig.zipcodeValidatorEnabled = jsonObjectAddOnFlag.getBoolean("zipcodeValidatorEnabled");

                        if (jsonObjectAddOnFlag.has("customDeliveryEnabled"))
                            AppConfig.customDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("customDeliveryEnabled");
                        if(jsonObjectAddOnFlag.has("privateDeliveryEnabled"))
                            AppConfig.privateDeliveryEnabled = jsonObjectAddOnFlag.getBoolean("privateDeliveryEnabled");
                        if(jsonObjectAddOnFlag.has("hideDefaultVariantEnabled"))
                            AppConfig.hideDefaultVariantEnabled = jsonObjectAddOnFlag.getBoolean("hideDefaultVariantEnabled");
                        if(jsonObjectAddOnFlag.has("stackDiscountEnabled"))
                            AppConfig.stackDiscountEnabled = jsonObjectAddOnFlag.getBoolean("stackDiscountEnabled");
                        if(jsonObjectAddOnFlag.has("boldSubscriptionEnabled"))
                            AppConfig.boldSubscriptionEnabled = jsonObjectAddOnFlag.getBoolean("boldSubscriptionEnabled");
                        if(jsonObjectAddOnFlag.has("boldSubscriptionEnabled"))
                            AppConfig.boldSubscriptionEnabled = jsonObjectAddOnFlag.getBoolean("boldSubscriptionEnabled");

                        if(jsonObjectAddOnFlag.has("related_products_enabled"))
                            AppConfig.relatedProductsEnabled = jsonObjectAddOnFlag.getBoolean("related_products_enabled");
                        if(jsonObjectAddOnFlag.has("wishlistEnabled"))
                            AppConfig.isWishlistEnabled = jsonObjectAddOnFlag.getBoolean("wishlistEnabled");

                        if(jsonObjectAddOnFlag.has("loyaltyProgramEnabled"))
                            AppConfig.loyaltyProgramEnabled = jsonObjectAddOnFlag.getBoolean("loyaltyProgramEnabled");
                        if(jsonObjectAddOnFlag.has("askQuestionEnabled"))
                            AppConfig.askQuestionEnabled = jsonObjectAddOnFlag.getBoolean("askQuestionEnabled");
                        if(jsonObjectAddOnFlag.has("liveVideoRealTimeViewerCountEnabled"))
                            AppConfig.liveVideoRealTimeViewerCountEnabled = jsonObjectAddOnFlag.getBoolean("liveVideoRealTimeViewerCountEnabled");
                        if (jsonObjectAddOnFlag.has("customRegistrationUrlEnabled"))
                            AppConfig.customRegistrationUrlEnabled = jsonObjectAddOnFlag.getBoolean("customRegistrationUrlEnabled");
                        if (jsonObjectAddOnFlag.has("onboardPageEnabled"))
                            AppConfig.onboardPageEnabled = jsonObjectAddOnFlag.getBoolean("onboardPageEnabled");
                        if (jsonObjectAddOnFlag.has("onboardingPreferencesEnabled"))
                            AppConfig.onboardingPreferencesEnabled = jsonObjectAddOnFlag.getBoolean("onboardingPreferencesEnabled");
                        if (jsonObjectAddOnFlag.has("switch_search_suggestion_section"))
                            AppConfig.switch_search_suggestion_section = jsonObjectAddOnFlag.getBoolean("switch_search_suggestion_section");
                        if (jsonObjectAddOnFlag.has("androidSentry"))
                            AppConfig.androidSentry = jsonObjectAddOnFlag.getBoolean("androidSentry");
                        if (jsonObjectAddOnFlag.has("chromeCheckoutEnabled"))
                            AppConfig.chromeCheckoutEnabled = jsonObjectAddOnFlag.getBoolean("chromeCheckoutEnabled");
                        if (jsonObjectAddOnFlag.has("savedSearchNotifEnabled"))
                            AppConfig.savedSearchNotifEnabled = jsonObjectAddOnFlag.getBoolean("savedSearchNotifEnabled");
                        if (jsonObjectAddOnFlag.has("productPriceFormatEnglish"))
                            AppConfig.productPriceFormatEnglishEnabled = jsonObjectAddOnFlag.getBoolean("productPriceFormatEnglish");
                        if (jsonObjectAddOnFlag.has("reviewsWebview"))
                            AppConfig.reviewsWebView = jsonObjectAddOnFlag.getBoolean("reviewsWebview");
                        if (jsonObjectAddOnFlag.has("writeReviewDisabled"))
                            AppConfig.writeReviewDisabled = jsonObjectAddOnFlag.getBoolean("writeReviewDisabled");
                        if (jsonObjectAddOnFlag.has("productCustomizerEnabled"))
                            AppConfig.productCustomizerEnabled = jsonObjectAddOnFlag.getBoolean("productCustomizerEnabled");
                        if (jsonObjectAddOnFlag.has("customerTagsEnabled"))
                            AppConfig.customerTagsEnabled = jsonObjectAddOnFlag.getBoolean("customerTagsEnabled");
                        if (jsonObjectAddOnFlag.has("variantsAsPopupEnabled"))
                            AppConfig.variantsAsPopupEnabled = jsonObjectAddOnFlag.getBoolean("variantsAsPopupEnabled");
                        if (jsonObjectAddOnFlag.has("need_phone_number_for_registration"))
                            AppConfig.needPhoneNumberForRegistration = jsonObjectAddOnFlag.getBoolean("need_phone_number_for_registration");
                        if (jsonObjectAddOnFlag.has("hideDefaultVariantEnabled"))
                            AppConfig.hideDefaultVariantEnabled = jsonObjectAddOnFlag.getBoolean("hideDefaultVariantEnabled");

                        if (jsonObjectAddOnFlag.has("swapClearCartButtonEnabled"))
                            AppConfig.swapClearCartButtonEnabled = jsonObjectAddOnFlag.getBoolean("swapClearCartButtonEnabled");

                        if (jsonObjectAddOnFlag.has("disablePullToRefresh"))
                            AppConfig.disablePullToRefresh = jsonObjectAddOnFlag.getBoolean("disablePullToRefresh");
                        if (jsonObjectAddOnFlag.has("showTaxLabel"))
                            AppConfig.taxLabelEnabled = jsonObjectAddOnFlag.getBoolean("showTaxLabel");

                        AppConfig.nickNamesInLiveSellingEnabled = jsonObjectAddOnFlag.optBoolean("nickNamesInLiveSellingEnabled", false);
                        try {
                            if (jsonObjectAddOnFlag.has("plus_minus_at_top"))
                                AppConfig.plus_minus_at_top = jsonObjectAddOnFlag.getBoolean("plus_minus_at_top");
                            if(jsonObjectAddOnFlag.has("addToCartButtonViewEnabled"))
                                AppConfig.addToCartButtonViewEnabled = jsonObjectAddOnFlag.getBoolean("addToCartButtonViewEnabled");
                            if (jsonObjectAddOnFlag.has("wishlist_at_top"))
                                AppConfig.wishlist_at_top = jsonObjectAddOnFlag.getBoolean("wishlist_at_top");
                            else
                                AppConfig.wishlist_at_top = AppConfig.plus_minus_at_top;
                            if (jsonObjectAddOnFlag.has("showPlusMinusAtImageBottom"))
                                AppConfig.showPlusMinusAtImageBottom = jsonObjectAddOnFlag.getBoolean("showPlusMinusAtImageBottom");
                            if (jsonObjectAddOnFlag.has("hide_product_sticker"))
                                AppConfig.hide_product_sticker = jsonObjectAddOnFlag.getBoolean("hide_product_sticker");
                            if (jsonObjectAddOnFlag.has("oldReviewPageEnabled"))
                                AppConfig.oldReviewPageEnabled = jsonObjectAddOnFlag.getBoolean("oldReviewPageEnabled");
                            if (jsonObjectAddOnFlag.has("klaviyoEnabled"))
                                AppConfig.klaviyoEnabled = jsonObjectAddOnFlag.getBoolean("klaviyoEnabled");
                            AppConfig.moEngageEnabled = jsonObjectAddOnFlag.optBoolean("moEngageEnabled", false);
                            if (jsonObjectAddOnFlag.has("writeReviewEnabled"))
                                AppConfig.writeReviewEnabled = jsonObjectAddOnFlag.getBoolean("writeReviewEnabled");
                            AppConfig.okendoIntegrationEnabled = jsonObjectAddOnFlag.optBoolean("okendoIntegration",false);
                            AppConfig.leftAlignedGridView = jsonObjectAddOnFlag.optBoolean("leftAlignedGridView",false);
                            AppConfig.hideProductName = jsonObjectAddOnFlag.optBoolean("hideProductName",false);
                            AppConfig.showDiamondForRewards = jsonObjectAddOnFlag.optBoolean("showDiamondForRewards",false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppConfig.telemetryEnabled = jsonObjectAddOnFlag.optBoolean("telemetryEnabled", false);
                        AppConfig.customSortValidationEnabled = jsonObjectAddOnFlag.optBoolean("customSortValidationEnabled", false);
                        AppConfig.huaweiCitySupport = jsonObjectAddOnFlag.optBoolean("huaweiCitySupport", false);
                        AppConfig.wishlistV2Enabled = jsonObjectAddOnFlag.optBoolean("wishlistV2Enabled", false);
                        AppConfig.customAddToCartLayout = jsonObjectAddOnFlag.optBoolean("customAddToCartLayout", false);
                        AppConfig.showArrowsOnSliderWidgets = jsonObjectAddOnFlag.optBoolean("showArrowsOnSliderWidgets", false);
                        AppConfig.showPreviousNotificationsEnabled = jsonObjectAddOnFlag.optBoolean("showPreviousNotificationsEnabled", false);
                        AppConfig.showV2BuyButtons = jsonObjectAddOnFlag.optBoolean("showV2BuyButtons", false);
                        AppConfig.sliderDotsRepositionEnabled = jsonObjectAddOnFlag.optBoolean("sliderDotsRepositionEnabled", false);
                        AppConfig.webviewContentInMyAccounts = jsonObjectAddOnFlag.optBoolean("webviewContentInMyAccounts", false);
                        AppConfig.accessTokenLoginEnabled = jsonObjectAddOnFlag.optBoolean("accessTokenLoginEnabled", true);
                        AppConfig.showLocationSwitcherInHome = jsonObjectAddOnFlag.optBoolean("showLocationSwitcherInHome", false);
                        AppConfig.showCheckboxInRegisterPage = jsonObjectAddOnFlag.optBoolean("showCheckboxInRegisterPage", false);
                        AppConfig.persistLoginAcrossStores = jsonObjectAddOnFlag.optBoolean("persistLoginAcrossStores", false);
                        AppConfig.hideVariantThatDoesNotExist = jsonObjectAddOnFlag.optBoolean("hideVariantThatDoesNotExist", false);
                        AppConfig.magicalFeesEnabled = jsonObjectAddOnFlag.optBoolean("magicalFeesEnabled", false);
                        AppConfig.shopifyMarketsEnabled = jsonObjectAddOnFlag.optBoolean("shopifyMarketsEnabled", false);
                        AppConfig.shopFloEnabled = jsonObjectAddOnFlag.optBoolean("shopFloEnabled", false);
                        AppConfig.showLogoInPLP = jsonObjectAddOnFlag.optBoolean("showLogoInPLP", false);
                        AppConfig.showLogoInAllPages = jsonObjectAddOnFlag.optBoolean("showLogoInAllPages", false);
                        AppConfig.oneClickCheckoutEnabled = jsonObjectAddOnFlag.optBoolean("oneClickCheckoutEnabled", false);
                        AppConfig.gokwikCheckoutEnabled = jsonObjectAddOnFlag.optBoolean("gokwikCheckoutEnabled", false);
                        AppConfig.showMetafieldInGridAndSlider = jsonObjectAddOnFlag.optBoolean("showMetafieldInGridAndSlider", false);
                        AppConfig.enableMultipleDiscounts = jsonObjectAddOnFlag.optBoolean("shopifyMultipleDiscountsEnabled", false);
                        AppConfig.showQRCodeForEmail = jsonObjectAddOnFlag.optBoolean("showQRCodeForEmail", false);
                        AppConfig.membershipPriceEnabled = jsonObjectAddOnFlag.optBoolean("membershipPriceEnabled", false);
                        AppConfig.changeBackgroundColorOfWidgetsEnabled = jsonObjectAddOnFlag.optBoolean("changeBackgroundColorOfWidgetsEnabled", false);
                        AppConfig.resellingEnabled = jsonObjectAddOnFlag.optBoolean("resellingEnabled", false);
                        AppConfig.showDiscountInAllPages = jsonObjectAddOnFlag.optBoolean("showDiscountInAllPages", false);
                        AppConfig.sendCodeToMarketsOnLocationSwitch = jsonObjectAddOnFlag.optBoolean("sendCodeToMarketsOnLocationSwitch", false);
                        AppConfig.multipleProductImagesOnGrid = jsonObjectAddOnFlag.optBoolean("multipleProductImagesOnGrid", false);
                        AppConfig.showLocationSwitcherAsToggle = jsonObjectAddOnFlag.optBoolean("showLocationSwitcherAsToggle", false);
                        AppConfig.boldProductNameEnabled = jsonObjectAddOnFlag.optBoolean("boldProductNameEnabled", false);
                        AppConfig.showDiscountValue = jsonObjectAddOnFlag.optBoolean("showDiscountValue", false);

                        AppConstants.SHOULD_FORCE_UDPATE = jsonObjectAddOnFlag.getBoolean("isForceUpdate");

                        AppConfig.disableXtendProductDeletion = jsonObjectAddOnFlag.optBoolean("disableXtendProductDeletion",false);
                        AppConfig.webviewLoginRedirectEnabled = jsonObjectAddOnFlag.optBoolean("webviewLoginRedirectEnabled",false);
                        AppConfig.marketUrlEnabledForAppUpdate = jsonObjectAddOnFlag.optBoolean("marketUrlEnabledForAppUpdate",false);
                        AppConfig.disableClientSidePushDeliveryLogs = jsonObjectAddOnFlag.optBoolean("disableClientSidePushDeliveryLogs",false);
                        AppConfig.mandatoryLoginEnabled = jsonObjectAddOnFlag.optBoolean("mandatoryLoginEnabled",false);
                        AppConfig.enableNewCheckoutFlow = jsonObjectAddOnFlag.optBoolean("enableNewCheckoutFlow", true);
                        AppConfig.newCustomerAccountEnabled = jsonObjectAddOnFlag.optBoolean("newCustomerAccountEnabled", false);
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    try {

                        Gson gson = new GsonBuilder().create();
                        AppConfig.newAddonObject = gson.fromJson(String.valueOf(jsonObjectStoreData.getJSONObject("addonflags")), AddonConfig.class);

                        AppConfig.newAddonObject.getEngineeringMetric().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getMinVersion(), AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getMaxVersion(),
                                AppConstants.QUALARO_VERSION, AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getEnabled()));
                        EngineeringMetricsTracker.Companion engineeringMetricsTracker = EngineeringMetricsTracker.Companion;
                        engineeringMetricsTracker.setEnabled(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getEnabled());
                        engineeringMetricsTracker.setBusinessMetrics(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getBusinessMetrics());
                        engineeringMetricsTracker.setPerformanceMetrics(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getPerformanceMetrics());
                        engineeringMetricsTracker.setRestApiTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getRestApiTracker());
                        engineeringMetricsTracker.setShopifySdkCallTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getShopifySdkCallTracker());
                        engineeringMetricsTracker.setErrorTracker(AppConfig.newAddonObject.getEngineeringMetric().getAndroid().getErrorTracker());

                        AndroidCachingConfig config = AppConfig.newAddonObject.getClientCaching().getAndroid();
                        AppConfig.newAddonObject.getClientCaching().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(config.getMinVersion(), config.getMaxVersion(), AppConstants.QUALARO_VERSION, config.getEnabled()));

                        AndroidShopifySdkConfig androidShopifySdkConfig = AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid();
                        AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(VersionGate.Companion.isVersionSupported(androidShopifySdkConfig.getMinVersion(), androidShopifySdkConfig.getMaxVersion(), "16.3.0", androidShopifySdkConfig.getSoftRestriction()));
                        AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setHardRestriction(VersionGate.Companion.isVersionSupported(androidShopifySdkConfig.getMinVersion(), androidShopifySdkConfig.getMaxVersion(), "16.3.0", androidShopifySdkConfig.getHardRestriction()));
                        if (AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().getHardRestriction())
                            AppConfig.newAddonObject.getRestrictShopifySdkCall().getAndroid().setSoftRestriction(true);

                        AndroidVpnBlockerConfig androidVpnBlockerConfig = AppConfig.newAddonObject.getVpnBlocker().getAndroid();
                        AppConfig.newAddonObject.getVpnBlocker().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidVpnBlockerConfig.getMinVersion(), androidVpnBlockerConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidVpnBlockerConfig.getEnabled()));

                        AndroidConfig androidConfig = AppConfig.newAddonObject.getRateUs().getAndroid();
                        AppConfig.newAddonObject.getRateUs().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidConfig.getMinVersion(), androidConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidConfig.getEnabled()));

                        AndroidConfig androidGPSConfig = AppConfig.newAddonObject.getGpsPrompt().getAndroid();
                        AppConfig.newAddonObject.getGpsPrompt().getAndroid().setEnabled(VersionGate.Companion.isVersionSupported(androidGPSConfig.getMinVersion(), androidGPSConfig.getMaxVersion(), AppConstants.QUALARO_VERSION, androidGPSConfig.getEnabled()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(AppConfig.nativeCheckoutEnabled) {
                        Preferences.putBoolean("NativeCheckoutPrefs", Boolean.TRUE);
                    }
                }
                AppConstants.initFonts(jsonObjectStoreData, context);
                if (jsonObjectStoreData.has("default_country")) {
                    AppConstants.DEFAULT_COUNTRY = jsonObjectStoreData.getString("default_country");
                }
                if (jsonObjectStoreData.has("text_zipcode_enabled")) {
                    AppConfig.textZipcodeEnabled = jsonObjectStoreData.getBoolean("text_zipcode_enabled");
                }
                if (jsonObjectStoreData.has("force_default_country")) {
                    AppConstants.FORCE_DEFAULT_COUNTRY = jsonObjectStoreData.getBoolean("force_default_country");
                }
                if (jsonObjectStoreData.has("default_language")) {
                    AppConfig.defaultLanguage = jsonObjectStoreData.getString("default_language");

                }

                if (jsonObjectStoreData.has("iso_currency_code")) {
                    AppConfig.isoCurrencyCode = jsonObjectStoreData.getString("iso_currency_code");
                }
                try {
                    String selected_currency = Preferences.getString("selected_currency_code");
                    if(!selected_currency.isEmpty())
                        AppConfig.isoCurrencyCode = selected_currency;
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }


                if (jsonObjectStoreData.has("storedata") && !AppConstants.HAS_PREVIEW_MODE_ENABLED) {
                    if (jsonObjectStoreData.getJSONObject("storedata").has("android_package_name")) {
                        AppConstants.PACKAGE_NAME = jsonObjectStoreData.getJSONObject("storedata").getString("android_package_name");
                    }
                    if (jsonObjectStoreData.getJSONObject("storedata").has("ios_appid"))
                        AppConstants.IOS_APP_ID = jsonObjectStoreData.getJSONObject("storedata").getString("ios_appid");
                }
                //logo url stored
                if (jsonObjectStoreData.has("logo")) {
                    AppConstants.APP_LOGO_URL = jsonObjectStoreData.getString("logo");
                }

                AppConstants.ConfigSetup.init(jsonObjectStoreData);

                if (jsonObjectStoreData.has("addonconfig")) {
                    AppConfig.addonConfigJson = jsonObjectStoreData.getJSONObject("addonconfig");
                    AppConstants.ADD_ON_CONFIG = jsonObjectStoreData.getJSONObject("addonconfig");
                    if (jsonObjectStoreData.getJSONObject("pages").getJSONObject("home").has("fab")) {
                        JSONObject fabJson = jsonObjectStoreData.getJSONObject("pages").getJSONObject("home").getJSONObject("fab");
                        AppConfig.fabEnabled = fabJson.optBoolean("enabled", false);
                    }
                    if (AppConfig.addonConfigJson.has("chat")) {
                        if (AppConfig.chatEnabled || AppConfig.fabEnabled) {
                            ChatWidget.setChatProvider(AppConfig.addonConfigJson.getJSONObject("chat").optString("tool", AppConstants.EMPTY_STRING));
                            ChatWidget.widgetKey = AppConfig.addonConfigJson.getJSONObject("chat").optString("android_key", AppConstants.EMPTY_STRING);
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("chat_html")) {
                                ChatWidget.htmlTemplate = AppConfig.addonConfigJson.getJSONObject("chat").getString("chat_html");
                            }
                            ChatWidget.inboxUrl = AppConfig.addonConfigJson.getJSONObject("chat").optString("chatUrl", AppConstants.EMPTY_STRING);
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("chaticon_img_url")) {
                                ChatWidget.reportKey = AppConfig.addonConfigJson.getJSONObject("chat").getString("chaticon_img_url");
                            }
                            if (AppConfig.addonConfigJson.getJSONObject("chat").has("tool")) {
                                ChatWidget.reportTag = AppConfig.addonConfigJson.getJSONObject("chat").getString("tool");
                            }

                            if (AppConfig.chatEnabled)
                                ChatWidget.initZendesk(context);

                        }
                    }
                    if (AppConfig.addonConfigJson.has("otp")) {
                        if (AppConfig.addonConfigJson.getJSONObject("otp").has("login_with_otp_url_v2")) {
                            AppConstants.OTP_LOGIN_BASE_API_URL = AppConfig.addonConfigJson.getJSONObject("otp").getString("login_with_otp_url_v2");
                        } else {
                            AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                        }
                    } else {
                        AppConstants.OTP_LOGIN_BASE_API_URL = AppConstants.BASE_API_URL;
                    }

                    if (AppConfig.addonConfigJson.has("locked_routes")) {
                        AppConfig.lockedRoutes = AppConfig.addonConfigJson.getJSONArray("locked_routes");
                    }

                    if (AppConfig.addonConfigJson.has("contact_for_price_tag")) {
                        AppConfig.contactForPriceTag = AppConfig.addonConfigJson.getString("contact_for_price_tag");
                    }
                    if (AppConfig.addonConfigJson.has("custom_form_config")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("custom_form_config", AppConfig.addonConfigJson.getJSONObject("custom_form_config"));
                        Gson gson1 = new Gson();
                        AppConfig.dynamicFormConfig = new DynamicFormConfig();
                        AppConfig.dynamicFormConfig = gson1.fromJson(jsonObject.toString(), DynamicFormConfig.class);
                    }

                    if (AppConfig.addonConfigJson.has("locked_routes_config")) {
                        AppConfig.lockedRoutesConfig = AppConfig.addonConfigJson.getJSONObject("locked_routes_config");
                        if (AppConfig.lockedRoutesConfig.has("bg_color")) {
                            AppConfig.lockedRouteBgColor = AppConfig.lockedRoutesConfig.getString("bg_color");
                        }
                        if (AppConfig.lockedRoutesConfig.has("button_color")) {
                            AppConfig.lockedRouteButtonColor = AppConfig.lockedRoutesConfig.getString("button_color");
                        }
                        if (AppConfig.lockedRoutesConfig.has("logo")) {
                            AppConfig.lockedRouteLogo = AppConfig.lockedRoutesConfig.getString("logo");
                        }
                    }
                    if (AppConfig.addonConfigJson.has("productCustomizer")) {
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("product_name")) {
                            AppConfig.itemCustomizorName = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getString("product_name");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("retail_price")) {
                            AppConfig.itemCustomizorRetailPrice = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getDouble("retail_price");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("productCustomizer").has("selling_price")) {
                            AppConfig.itemCustomizorSellingPrice = AppConfig.addonConfigJson.getJSONObject("productCustomizer").getDouble("selling_price");
                        }
                    }
                    if (AppConfig.addonConfigJson.has("custom_registration_url")) {
                        AppConstants.CUSTOM_REGISTRATION_URL = AppConfig.addonConfigJson.getString("custom_registration_url");
                        AppConstants.URL_BASED_REGISTRATION_ENABLED = AppConstants.CUSTOM_REGISTRATION_URL.length() > 0;
                    }
                    if (AppConfig.addonConfigJson.has("magicalFees")) {
                        AppConfig.magicFeeItem = ZenravanTracker.parseProductFromJson(AppConfig.addonConfigJson.getJSONObject("magicalFees"));
                        AppConfig.magicFeeItem.quantity = 1;
                    }

                    if (AppConfig.addonConfigJson.has("box_cart_logic")) {
                        JSONObject box_cart_logic = new JSONObject();
                        box_cart_logic = AppConfig.addonConfigJson.getJSONObject("box_cart_logic");
                        if (box_cart_logic.has("config")) {
                            if (box_cart_logic.getJSONObject("config").has("bg_color_cart")) {
                                AppConfig.boxLogicProductBgColor = box_cart_logic.getJSONObject("config").getString("bg_color_cart");
                            }
                        }
                        if (box_cart_logic.has("flags")) {
                            if (box_cart_logic.getJSONObject("flags").has("android_enabled")) {
                                AppConfig.boxLogicAndroidEnabled = box_cart_logic.getJSONObject("flags").getBoolean("android_enabled");
                            }
                            if (box_cart_logic.getJSONObject("flags").has("hide_quantity_manipulator_in_cart_enabled")) {
                                AppConfig.hideQtyManipulator = box_cart_logic.getJSONObject("flags").getBoolean("hide_quantity_manipulator_in_cart_enabled");
                            }
                            if (box_cart_logic.getJSONObject("flags").has("show_free_enabled")) {
                                AppConfig.showFreeEnabled = box_cart_logic.getJSONObject("flags").getBoolean("show_free_enabled");
                            }
                        }
                        AppConfig.boxProduct = ZenravanTracker.parseProductFromJson(box_cart_logic);
                        String prefix = PlatformStrings.Companion.getBoxProductPrefix();
                        AppConfig.boxProduct.setName(LanguageManager.translateOr(prefix,AppConfig.boxProduct.name));
                        Product2 boxProduct =  AppConfig.boxProduct;

                        if (boxProduct != null) {
                            boxProduct.customAttributes.put("isBoxProduct", true);
                        }
                        if (box_cart_logic.has("logic") && box_cart_logic.getJSONObject("logic").has("value") && box_cart_logic.getJSONObject("logic").get("value") != null) {
                            AppConfig.BoxlogicValue = box_cart_logic.getJSONObject("logic").getDouble("value");
                        }
                    }

                    RewardPage.loadRewardConfig();

                    if (AppConfig.addonConfigJson.has("multiple_geos")) {
                        AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = true;
                    }
                    if (AppConfig.addonConfigJson.has("product_image")) {
                        AppConstants.PRODUCT_IMG_ASPECT_RATIO = (float) AppConfig.addonConfigJson.getJSONObject("product_image").getDouble("aspect_ratio");
                        AppConstants.PRODUCT_IMG_ASPECT_FILL = AppConfig.addonConfigJson.getJSONObject("product_image").getBoolean("aspect_fill");
                    }

                    if (AppConfig.addonConfigJson.has("pages")) {
                        AppConfig.customPageJavascript = AppConfig.addonConfigJson.getJSONObject("pages").getString("custom_script");
                    }

                    if (AppConfig.addonConfigJson.has("restricted_cart_limit")) {
                        AppConfig.restricted_cart_limit = AppConfig.addonConfigJson.getInt("restricted_cart_limit");
                    }

                    AppConfig.globalPlaceholder = null;
                    if (brandLevelPlaceHolder && AppConfig.addonConfigJson.has("global_placeholder_url") && AppConfig.addonConfigJson.getString("global_placeholder_url").length() > 0)
                        AppConfig.globalPlaceholderURL = AppConfig.addonConfigJson.getString("global_placeholder_url");

                    if (AppConfig.addonConfigJson.has("deeplinks")) {
                        if (AppConfig.addonConfigJson.getJSONObject("deeplinks").has("invalid_keywords")) {
                            AppConfig.invalidDeeplinkKeywords = AppConfig.addonConfigJson.getJSONObject("deeplinks").getString("invalid_keywords");
                        }
                        if (AppConfig.addonConfigJson.getJSONObject("deeplinks").has("auto_mapp"))
                            AppConstants.AUTO_MAPP_ENABLED_KARTROCKET = AppConfig.addonConfigJson.getJSONObject("deeplinks").getBoolean("auto_mapp");
                    }

                    if (AppConfig.addonConfigJson.has("quantity_break")) {
                        if (AppConfig.addonConfigJson.getJSONObject("quantity_break").has("group_product_type"))
                            QuantityDiscountHelper.sumQuantityByType = AppConfig.addonConfigJson.getJSONObject("quantity_break").getBoolean("group_product_type");
                    }

                    if (AppConfig.addonConfigJson.has("postAffiliatePro")) {
                        if (AppConfig.addonConfigJson.getJSONObject("postAffiliatePro").has("appTrackingLink"))
                            AppConfig.postAffiliateProAppTrackingLink = AppConfig.addonConfigJson.getJSONObject("postAffiliatePro").getString("appTrackingLink");
                    }

                    if (AppConfig.addonConfigJson.has("social_login")) {
                        if (AppConfig.addonConfigJson.getJSONObject("social_login").has("google_client_id"))
                            AppConfig.google_client_id = AppConfig.addonConfigJson.getJSONObject("social_login").getString("google_client_id");
                        if (AppConfig.addonConfigJson.getJSONObject("social_login").has("privacy_policy_url"))
                            AppConfig.privacy_policy_url = AppConfig.addonConfigJson.getJSONObject("social_login").getString("privacy_policy_url");
                    }

                    if (jsonObjectStoreData.has("bottom_bar")) {
                        AppConfig.bottomBarObject = jsonObjectStoreData.getJSONObject("bottom_bar");
                    } else {
                        AppConfig.bottomBarObject = null;
                    }
                    if (AppConfig.addonConfigJson.has("bottom_toolbar")) {
                        AppConfig.bottomSheetObject = AppConfig.addonConfigJson.getJSONObject("bottom_toolbar");
                    } else {
                        AppConfig.bottomSheetObject = null;
                    }
                    if (AppConfig.addonConfigJson.has("discount_text")) {
                        AppConfig.discountText = AppConfig.addonConfigJson.getJSONObject("discount_text");
                    } else {
                        AppConfig.discountText = null;
                    }
                    if (AppConfig.addonConfigJson.has("onboard_page")) {
                        AppConfig.onBoardPage = AppConfig.addonConfigJson.getJSONObject("onboard_page");
                    }
                    if (AppConfig.addonConfigJson.has("custom_registration")) {
                        AppConfig.customRegistration = AppConfig.addonConfigJson.getJSONObject("custom_registration");
                    }
                    if (AppConfig.addonConfigJson.has("webview")) {
                        AppConfig.webView = AppConfig.addonConfigJson.getJSONObject("webview");
                        AppConfig.disabledDomain = AppConfig.webView.optString("disabledDomain", AppConstants.EMPTY_STRING);
                        if (AppConfig.addonConfigJson.getJSONObject("webview").has("validate_ssl_certificate"))
                            AppConfig.sslCertificateValidationEnabled = AppConfig.addonConfigJson.getJSONObject("webview").getBoolean("validate_ssl_certificate");
                    }
                    if (AppConfig.addonConfigJson.has("zenbefen")) {
                        AppConfig.zenbefen = AppConfig.addonConfigJson.getJSONObject("zenbefen");
                        if (AppConfig.zenbefen.has("hide_outofstock_variants")) {
                            AppConfig.hide_outofstock_variants = AppConfig.zenbefen.getBoolean("hide_outofstock_variants");
                        }
                        if (AppConfig.zenbefen.has("zoomButtonEnabled")) {
                            AppConfig.zoomButtonEnabled = AppConfig.zenbefen.getBoolean("zoomButtonEnabled");
                        }
                        if (AppConfig.zenbefen.has("hide_instock_status")) {
                            AppConfig.hide_instock_status = AppConfig.zenbefen.getBoolean("hide_instock_status");
                        }
                        if (AppConfig.zenbefen.has("reservation_url")) {
                            AppConfig.RESERVATION_BASE_URL = AppConfig.zenbefen.getString("reservation_url");
                        }
                        if (AppConfig.zenbefen.has("show_cart_reservation_button")) {
                            AppConfig.show_cart_reservation_button = AppConfig.zenbefen.getBoolean("show_cart_reservation_button");
                        }
                        if (AppConfig.zenbefen.has("reservation_enable")) {
                            AppConfig.common_reservation_enable = AppConfig.zenbefen.getBoolean("reservation_enable");
                        }

                        AppConfig.enablePinnedChatMessage = AppConfig.zenbefen.optBoolean("enablePinnedChatMessage", false);
                    }
                    if (AppConfig.addonConfigJson.has("filter")) {
                        JSONObject filterJson = AppConfig.addonConfigJson.getJSONObject("filter");
                        if (filterJson.has("mapping")) {
                            JSONObject mappingJson = filterJson.getJSONObject("mapping");
                            if (mappingJson.has("shouldResetFilterValuesAlways")) {
                                AppConfig.disabledAlreadySelectedFilter = mappingJson.getBoolean("shouldResetFilterValuesAlways");
                            }
                            if (mappingJson.has("showProductCount")) {
                                AppConfig.filterPageShowCount = mappingJson.getBoolean("showProductCount");
                            }
                        }
                    }
                    if (AppConfig.addonConfigJson.has("cart_ribbon_enabled_pages"))
                        AppConfig.cart_ribbon_enabled_pages = AppConfig.addonConfigJson.getString("cart_ribbon_enabled_pages");
                    if (AppConfig.addonConfigJson.has("onboarding_config")) {
                        AppConfig.onBoardingConfig = AppConfig.addonConfigJson.getJSONObject("onboarding_config");
                    }
                    if (AppConfig.addonConfigJson.has("klaviyo")) {
                        AppConfig.klaviyoConfig = AppConfig.addonConfigJson.getJSONObject("klaviyo");
                        if (AppConfig.klaviyoConfig.has("klaviyo_url"))
                            AppConfig.klaviyoUrl = AppConfig.klaviyoConfig.getString("klaviyo_url");
                        if (AppConfig.klaviyoConfig.has("klaviyoPublicKey"))
                            AppConfig.publicKey = AppConfig.klaviyoConfig.getString("klaviyoPublicKey");
                        if (AppConfig.klaviyoConfig.has("login"))
                            AppConfig.eventLogin = AppConfig.klaviyoConfig.getString("login");
                        if (AppConfig.klaviyoConfig.has("register"))
                            AppConfig.eventRegister = AppConfig.klaviyoConfig.getString("register");
                        if (AppConfig.klaviyoConfig.has("product_viewed"))
                            AppConfig.productViewed = AppConfig.klaviyoConfig.getString("product_viewed");
                        if (AppConfig.klaviyoConfig.has("search_term"))
                            AppConfig.eventSearchTerm = AppConfig.klaviyoConfig.getString("search_term");
                        if (AppConfig.klaviyoConfig.has("collection_viewed"))
                            AppConfig.eventCollectionViewed = AppConfig.klaviyoConfig.getString("collection_viewed");
                        if (AppConfig.klaviyoConfig.has("added_to_cart"))
                            AppConfig.eventAddedToCart = AppConfig.klaviyoConfig.getString("added_to_cart");
                        if (AppConfig.klaviyoConfig.has("removed_from_cart"))
                            AppConfig.eventRemovedFromCart = AppConfig.klaviyoConfig.getString("removed_from_cart");
                        if (AppConfig.klaviyoConfig.has("added_to_wishlist"))
                            AppConfig.eventAddedToWishlist = AppConfig.klaviyoConfig.getString("added_to_wishlist");
                        if (AppConfig.klaviyoConfig.has("begin_checkout"))
                            AppConfig.eventBeginCheckout = AppConfig.klaviyoConfig.getString("begin_checkout");
                        if (AppConfig.klaviyoConfig.has("purchase"))
                            AppConfig.eventPurchase = AppConfig.klaviyoConfig.getString("purchase");
                        if (AppConfig.klaviyoConfig.has("reserve_click"))
                            AppConfig.eventCartHoldProduct = AppConfig.klaviyoConfig.getString("reserve_click");
                        if (AppConfig.klaviyoConfig.has("live_sale_viewed"))
                            AppConfig.eventLiveSaleViewed = AppConfig.klaviyoConfig.getString("live_sale_viewed");
                    }
                    if (AppConfig.addonConfigJson.has("webengage")) {
                        AppConfig.webEngageConfig = AppConfig.addonConfigJson.getJSONObject("webengage");
                        WebEngageTracker.Companion.setWebEngageConfig(AppConfig.webEngageConfig);
                    }
                    if (AppConfig.addonConfigJson.has("appEventsToAWS")) {
                        AppConfig.awsAppAnalyticsConfig = AppConfig.addonConfigJson.getJSONObject("appEventsToAWS");
                        TelemetryTracker.Companion.setAwsConfig(AppConfig.awsAppAnalyticsConfig);
                    }
                    if (AppConfig.addonConfigJson.has("sliderDots")) {
                        JSONObject jsonSliderObject = AppConfig.addonConfigJson.getJSONObject("sliderDots");
                        AppConfig.sliderDotsPosition = jsonSliderObject.optString("position", AppConstants.EMPTY_STRING);
                        AppConfig.sliderDotsColor = jsonSliderObject.optString("dots_color", AppConstants.EMPTY_STRING);
                        if (jsonSliderObject.has("android")) {
                            JSONObject jsonSlider = jsonSliderObject.getJSONObject("android");
                            AppConfig.sliderDotsXMargin = jsonSlider.optInt("horizontalMargin", 50);
                            AppConfig.sliderDotsYMargin = jsonSlider.optInt("verticalMargin", 50);
                        }
                    }
                    if (AppConfig.addonConfigJson.has("firebase")) {
                        AppConfig.firebaseConfig = AppConfig.addonConfigJson.getJSONObject("firebase");
                        AppConfig.disablePurchaseEvent = AppConfig.firebaseConfig.optBoolean("disablePurchaseEvent", false);
                        AppConfig.firebasePurchaseEvent = AppConfig.firebaseConfig.optString("purchase", AppConstants.EMPTY_STRING);
                        if(AppConfig.firebaseConfig.has("params")) {
                            AppConfig.firebaseParamsFormat = AppConfig.firebaseConfig.getJSONObject("params").optString("productId", AppConstants.EMPTY_STRING);
                        }
                    }
                    if (AppConfig.addonConfigJson.has("default_variant"))
                        AppConfig.default_variant = AppConfig.addonConfigJson.getString("default_variant");
                    try {
                        if (AppConfig.addonConfigJson.has("custom_toast"))
                            AppConfig.customToastConfig = AppConfig.addonConfigJson.getJSONObject("custom_toast");
                        if (AppConfig.customToastConfig.has("toast_type")) {
                            if (AppConfig.customToastConfig.getString("toast_type").equals("customV1"))
                                AppConfig.customToastEnabled = true;

                            if (AppConfig.customToastConfig.has("bg_color"))
                                AppConfig.bg_color = AppConfig.customToastConfig.getString("bg_color");

                            if (AppConfig.customToastConfig.has("font_color"))
                                AppConfig.font_color = AppConfig.customToastConfig.getString("font_color");

                            if (AppConfig.customToastConfig.has("android_font_size"))
                                AppConfig.android_font_size = AppConfig.customToastConfig.getString("android_font_size");

                        }
                        if (AppConfig.addonConfigJson.has("tax_label"))
                            AppConfig.taxLabelJson = AppConfig.addonConfigJson.getJSONObject("tax_label");
                        if (AppConfig.addonConfigJson.has("rating")) {
                            AppConfig.ratingJson = AppConfig.addonConfigJson.getJSONObject("rating");
                            if (AppConfig.ratingJson.has("showRatingsPostion")) {
                                AppConfig.showRatingsPostion = AppConfig.ratingJson.getString("showRatingsPostion");
                            }
                        }
                        if (AppConfig.addonConfigJson.has("labelConfig")) {
                            AppConfig.labelConfigJson = AppConfig.addonConfigJson.getJSONObject("labelConfig");
                            AppConfig.showDiscountPosition = AppConfig.labelConfigJson.optString("showDiscountPosition", "left");
                        }
                        if (AppConfig.addonConfigJson.has("membership"))
                            AppConfig.memberShipLogoJson = AppConfig.addonConfigJson.getJSONObject("membership");

                        if (AppConfig.addonConfigJson.has("widget_slider_icon"))
                            AppConfig.widgetSliderIconConfig = AppConfig.addonConfigJson.getJSONObject("widget_slider_icon");

                        if (AppConfig.addonConfigJson.has("yotpo")) {
                            JSONObject yotpo = AppConfig.addonConfigJson.getJSONObject("yotpo");
                            if (yotpo.has("reward"))
                                AppConfig.yotpoRewardJson = yotpo.getJSONObject("reward");
                        }
                        if (AppConfig.addonConfigJson.has("priceConfig")) {
                            JSONObject membershipJson = AppConfig.addonConfigJson.optJSONObject("priceConfig");
                            if (membershipJson != null) {
                                AppConfig.membershipPercentage = membershipJson.optInt("percent", 0);
                                AppConfig.membershipIcon = membershipJson.optString("icon", AppConstants.EMPTY_STRING);
                                AppConfig.metafieldBasedPricing = membershipJson.optBoolean("metafieldBasedPricing", false);
                            }
                        }
                        if (AppConfig.addonConfigJson.has("discount_in_all_pages")) {
                            if (AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").has("percentage"))
                                AppConfig.discountInAllPagesPercentage = AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").optInt("percentage", 0);
                            if (AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").has("discountFrom"))
                                AppConfig.discountFrom = AppConfig.addonConfigJson.getJSONObject("discount_in_all_pages").optString("discountFrom", AppConstants.EMPTY_STRING);
                        }
                        if (AppConfig.addonConfigJson.has("multiple_geos_config")) {
                            AppConfig.multiGeoConfigJson = AppConfig.addonConfigJson.getJSONObject("multiple_geos_config");
                            if (AppConfig.multiGeoConfigJson.has("icon_background_color"))
                                AppConstants.MULTIGEO_ITEM_COLOR = AppConfig.multiGeoConfigJson.getString("icon_background_color");
                        }
                        if (AppConfig.addonConfigJson.has("newCustomerAccount")) {
                            AppConfig.newCustomerAccountConfig = AppConfig.addonConfigJson.getJSONObject("newCustomerAccount");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObjectStoreData.has("shopify_auto_login")) {
                    AppConfig.shopifyAutoLogin = jsonObjectStoreData.getJSONObject("shopify_auto_login");
                }
                AppConstants.STORE_PLATFORM = jsonObjectStoreData.getString("platform");
                AppConstants.STORE_URL = jsonObjectStoreData.getString("storeUrl");
                AppConstants.APP_NAME = jsonObjectStoreData.getString("name");
                AppConstants.APP_NAME_NO_SPACE = jsonObjectStoreData.getString("name").toLowerCase().trim();
                AppConstants.STORE_IS_ACTIVE = jsonObjectStoreData.getBoolean("isActive");

                if (jsonObjectStoreData.has("maintenanceMode")) {
                    AppConstants.MAINTENANCE_MODE_ON = jsonObjectStoreData.getBoolean("maintenanceMode");
                } else {
                    AppConstants.MAINTENANCE_MODE_ON = false;
                }
                if (AppConfig.addonConfigJson != null) {
                    if (AppConfig.addonConfigJson.has("restrict_quantity")) {
                        AppConfig.restrictedQuantity = AppConfig.addonConfigJson.getJSONObject("restrict_quantity").optInt("count",0);
                    }
                    if(AppConfig.addonConfigJson.has("cart_product_logic")) {
                        AppConfig.cartProductLogic = AppConfig.addonConfigJson.getJSONObject("cart_product_logic");
                        if(AppConfig.cartProductLogic.has("product"))
                            AppConfig.giftWrapperProduct = StoreHelper.parseProduct(AppConfig.cartProductLogic);
                    }
                }
                AppConstants.STORE_IS_TRIAL = jsonObjectStoreData.getBoolean("isTrial");
                int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // A forced update that this build does not satisfy skips the page setup below
                if ((!AppConstants.SHOULD_FORCE_UDPATE || AppConstants.HAS_PREVIEW_MODE_ENABLED || currentVersion >= AppConfig.addonConfigJson.getJSONObject("forcedupdate").getInt("minVersion"))
                        && AppConstants.STORE_IS_ACTIVE) {
                    if (jsonObjectStoreData.has("default-pages")) {
                        AppConstants.DEFAULT_PAGES_JSON = jsonObjectStoreData.getJSONObject("default-pages");
                    }
                    try {
                        if (AppConstants.DEFAULT_PAGES_JSON.has("account-page") &&
                                AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").has("config") &&
                                AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").has("logo_url")) {
                            com.qualaro.model.AppConstants.MY_ACCOUNT_LOGO_URL = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("account-page").getJSONObject("config").getString("logo_url");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AppConstants.DEFAULT_PAGES_JSON.has("product-page")) {
                        JSONObject productPageJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
                        if (productPageJson.has("flags")) {
                            if (productPageJson.getJSONObject("flags").has("auto_select_optionvalues")) {
                                AppConfig.autoSelectOptionValues = productPageJson.getJSONObject("flags").getBoolean("auto_select_optionvalues");
                            }
                            AppConfig.recentlyViewed = productPageJson.getJSONObject("flags").optBoolean("recentlyViewed", false);

                            AppConfig.hideAnOption = productPageJson.getJSONObject("flags").optBoolean("hideAnOption", false);
                            AppConfig.hideMultipleNativeComponents = productPageJson.getJSONObject("flags").optBoolean("hideMultipleNativeComponents", false);
                            AppConfig.hideNamePriceVendorSection = productPageJson.getJSONObject("flags").optBoolean("hideNamePriceVendorSection", false);
                        }
                        try {
                            if (productPageJson.has("widgets")) {
                                JSONObject widgetsJson = productPageJson.getJSONObject("widgets");
                                if (widgetsJson.has("max_quantity")) {
                                    AppConstants.MAX_CART_QUANTITY = widgetsJson.getInt("max_quantity");
                                }
                                if (widgetsJson.has("buyButton") && widgetsJson.getJSONObject("buyButton").has("hide_buy_button_tag")) {
                                    com.qualaro.model.AppConstants.HIDE_BUY_BUTTON_TAG = widgetsJson.getJSONObject("buyButton").getString("hide_buy_button_tag");
                                }
                                if (widgetsJson.has("options")) {
                                    if (widgetsJson.getJSONObject("options").has("inventory_management")) {
                                        AppConstants.INVENTORY_MANAGEMENT = widgetsJson.getJSONObject("options").getString("inventory_management");
                                    }
                                    com.qualaro.model.AppConstants.OPTIONS_BG_COLOR = widgetsJson.getJSONObject("options").optString("backgroundColor", AppConstants.EMPTY_STRING);
                                    com.qualaro.model.AppConstants.OPTION_TO_HIDE = widgetsJson.getJSONObject("options").optString("optionToHide", AppConstants.EMPTY_STRING);
                                }
                                if (widgetsJson.has("recentlyViewed")) {
                                    AppConfig.recentlyViewedAging = widgetsJson.getJSONObject("recentlyViewed").optInt("itemAge", AppConfig.recentlyViewedAging);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                        if (AppConstants.DEFAULT_PAGES_JSON.has("order_summary_page")) {
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("flags")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("hide_couponcode_box")) {
                                    AppConstants.ORDERSUMMARY_HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").has("zero_discount_coupon")) {
                                    AppConstants.ZERO_DISCOUNT_COUPON = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("flags").getBoolean("zero_discount_coupon");
                                }
                            }

                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").has("config")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").has("zero_coupon_code")) {
                                    AppConstants.ZERO_DISCOUNT_COUPON_CODE = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("order_summary_page").getJSONObject("config").getString("zero_coupon_code");
                                }
                            }

                        }
                        try {
                            if (AppConstants.DEFAULT_PAGES_JSON.has("address_page")) {
                                JSONObject addressPage = new JSONObject();
                                addressPage.put("address_page", AppConstants.DEFAULT_PAGES_JSON.get("address_page"));
                                Gson gson1 = new Gson();
                                AddressPageModel addressPageModel = new AddressPageModel();
                                addressPageModel = gson1.fromJson(addressPage.toString(), AddressPageModel.class);
                                AppConfig.addressPageConfig = addressPageModel.getAddressPage().getConfig();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        if (AppConstants.DEFAULT_PAGES_JSON.has("cart_page")) {
                            if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                                AppConfig.shopifyMobileSalesChannelEnabled = (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("shopify_mchannel_enabled"));
                            } else if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                                AppConfig.krMobileSalesChannelEnabled = (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("kr_mapp_enabled"));
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("disable_shipping_method")) {
                                AppConstants.DISABLE_SHIPPING_RATES = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("disable_shipping_method");
                            }
                            if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("refreshCartOnCheckoutEnabled")){
                                AppConfig.refreshCartOnCheckoutEnabled = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("refreshCartOnCheckoutEnabled");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("alternate_checkout_flow")) {
                                AppConstants.ALTERNATE_CHECKOUT_FLOW = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("alternate_checkout_flow");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("is_optional_delivery_slot_and_region")) {
                                AppConfig.isOptionalDeliverySlotAndRegion = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("is_optional_delivery_slot_and_region");
                            }
                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").has("hide_couponcode_box")) {
                                AppConstants.HIDE_COUPONCODE_BOX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("flags").getBoolean("hide_couponcode_box");
                            }

                            if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").has("config")) {
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("plus_minus_button_color")) {
                                    AppConstants.PLUS_MINUS_BUTTON_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("plus_minus_button_color");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("add_notes_character_max")) {
                                    AppConstants.ADD_NOTES_CHARACTER_MAX = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getInt("add_notes_character_max");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_date_text_color")) {
                                    AppConstants.PRIVATE_DELIVERY_DATE_TEXT_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_date_text_color");
                                }
                                if (AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("private_delivery_location_title_color")) {
                                    AppConstants.PRIVATE_DELIVERY_LOCATION_TITLE_COLOR = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("private_delivery_location_title_color");
                                }

                                if(AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").has("route_cart")) {
                                    AppConstants.ROUTE_WOOCOMMERCE_CART = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("cart_page").getJSONObject("config").getString("route_cart");
                                }
                            }
                        } else {
                            if(jsonObjectAddOnFlag!=null && jsonObjectAddOnFlag.has("shopifyMobileSalesChannelEnabled")){
                                AppConfig.shopifyMobileSalesChannelEnabled = jsonObjectAddOnFlag.getBoolean("shopifyMobileSalesChannelEnabled");
                            }else {
                                AppConfig.shopifyMobileSalesChannelEnabled = true;
                                AppConfig.krMobileSalesChannelEnabled = true;
                                AppConstants.ROUTE_WOOCOMMERCE_CART = "cart";
                            }
                        }
                    JSONObject pdpFlags = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page").getJSONObject("flags");
                        if (pdpFlags.has("auto_select_optionvalues")) {
                            AppConfig.autoSelectOptionValues = pdpFlags.getBoolean("auto_select_optionvalues");
                        }

                        AppConfig.requiresLoginToPostReview = pdpFlags.optBoolean("requiresLoginToPostReview", false);

                        if (pdpFlags.has("showShopifyOptionsInDropdown")) {
                            AppConfig.showShopifyOptionsInDropdown = pdpFlags.getBoolean("showShopifyOptionsInDropdown");
                        }

                        if (pdpFlags.has("write_review_images")) {
                            AppConfig.writeReviewImageEnabled = pdpFlags.getBoolean("write_review_images");
                        }
                        if (pdpFlags.has("zipcodeValidatorEnabled")) {
                            AppConfig.zipcodeValidatorEnabledinPDP = pdpFlags.optBoolean("zipcodeValidatorEnabled", false);
                        }
                        AppConfig.showWriteReview = pdpFlags.optBoolean("showWriteReviewButton", true);
                        //android icons
                        if (jsonObjectStoreData.has("icons")) {
                            try {
                                AppConstants.ICONS = jsonObjectStoreData.getJSONObject("icons");
                                if (AppConstants.ICONS.has("android")) {
                                    AppConstants.ANDROID_ICONS = AppConstants.ICONS.getJSONObject("android");
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_cart_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_CART_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_cart_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_search_results_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE = AppConstants.ANDROID_ICONS.get("empty_state_search_results_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_wishlist_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_WISHLIST_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_wishlist_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("empty_state_notification_page")) {
                                        com.qualaro.model.AppConstants.EMPTY_STATE_NOTIFICATION_PAGE = AppConstants.ANDROID_ICONS.getString("empty_state_notification_page");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("out_of_stock")) {
                                        com.qualaro.model.AppConstants.OUT_OF_STOCK_IMAGE_URL = AppConstants.ANDROID_ICONS.getString("out_of_stock");
                                    }
                                    if (AppConstants.ANDROID_ICONS.has("toolbar_cart_icon")) {
                                        com.qualaro.model.AppConstants.TOOLBAR_CART_ICON = AppConstants.ANDROID_ICONS.getString("toolbar_cart_icon");
                                    }
                                    com.qualaro.model.AppConstants.TOOLBAR_NOTIFICATION_ICON = AppConstants.ANDROID_ICONS.optString("notification", AppConstants.EMPTY_STRING);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObjectStoreData.has("font_size")) {
                            AppConstants.FONT_SIZE = jsonObjectStoreData.getJSONObject("font_size");
                            if (AppConstants.FONT_SIZE.has("selling_price_label")) {
                                com.qualaro.model.AppConstants.SELLING_PRICE_LABEL = AppConstants.FONT_SIZE.getInt("selling_price_label");
                            }
                            if (AppConstants.FONT_SIZE.has("product_name_label")) {
                                com.qualaro.model.AppConstants.PRODUCT_NAME_LABEL = AppConstants.FONT_SIZE.getInt("product_name_label");
                            }
                        }

                        if (jsonObjectStoreData.has("apidata")) {
                            StoreHelper.applyStoreConfig(jsonObjectStoreData.getJSONObject("apidata"));
                        }

                        if (jsonObjectStoreData.has("analytics")) {
                            if (jsonObjectStoreData.getJSONObject("analytics").has("tool")) {
                                AppConstants.ANALYTICS = jsonObjectStoreData.getJSONObject("analytics").getString("tool");
                            }
                            if (jsonObjectStoreData.getJSONObject("analytics").has("android_key")) {
                                AppConstants.ANALYTIC_KEY = jsonObjectStoreData.getJSONObject("analytics").getString("android_key");
                            }
                            if (AppConstants.ANALYTIC_KEY.length() == 0) {
                                AppConstants.ANALYTICS = "";
                            }
                            SharedPreferences preferenceAnalytics = context.getSharedPreferences("Analytics", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferenceAnalytics.edit();
                            editor.putString("Analytics", AppConstants.ANALYTICS);
                            editor.putString("AnalyticId", AppConstants.ANALYTIC_KEY);
                            editor.commit();
                            if (jsonObjectStoreData.getJSONObject("analytics").has("facebook_app_id") && !jsonObjectStoreData.getJSONObject("analytics").getString("facebook_app_id").isEmpty()) {
                                com.qualaro.model.AppConstants.FACEBOOK_SDK_APPID = jsonObjectStoreData.getJSONObject("analytics").getString("facebook_app_id");
                            }
                            if (com.qualaro.model.AppConstants.FACEBOOK_SDK_APPID.length() > 0 && com.qualaro.model.AppConstants.FACEBOOK_SDK_CLIENTID.length() > 0) {
                                com.qualaro.model.AppConstants.FACEBOOK_SDK_ENABLED = true;
                            }

                            AnalyticsTracker.initAnalytics(context.getApplicationContext(), MyApplicationKt.application.getApplication());
                        }

                        if (jsonObjectStoreData.has("colors")) {
                            AppConstants.PRIMARY_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_color");
                            if (jsonObjectStoreData.getJSONObject("colors").has("chat_button_color")) {
                                AppConstants.CHAT_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("chat_button_color");
                            }
                            if (jsonObjectStoreData.getJSONObject("colors").has("review_star_color")) {
                                AppConstants.REVIEW_STAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("review_star_color");
                            }
                            if (jsonObjectStoreData.getJSONObject("colors").has("apply_filter_button_color")) {
                                AppConstants.APPLY_FILTER_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("apply_filter_button_color");
                            }
                            AppConstants.TOOLBAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("toolbar_color");
                            AppConstants.SYSTEM_BAR_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_color_dark");
                            AppConstants.ACCENT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("accent_color");
                            try {
                                AppConstants.BADGE_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("badge_color");
                                AppConstants.BADGE_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("badge_text_color");
                                if (jsonObjectStoreData.getJSONObject("colors").has("option_value_color"))
                                    AppConstants.OPTION_VALUE_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("option_value_color");
                                else
                                    AppConstants.OPTION_VALUE_COLOR =  AppConstants.PRIMARY_COLOR;


                                //for outofstock color
                                if (jsonObjectStoreData.getJSONObject("colors").has("out_of_stock_color")) {
                                    AppConstants.OUT_OF_STOCK_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("out_of_stock_color");
                                }

                                if (jsonObjectStoreData.getJSONObject("colors").has("share_button_color")) {
                                    AppConstants.SHARE_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("share_button_color");
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("discount_color")) {
                                    AppConstants.DISCOUNT_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("discount_color");
                                }else {
                                    AppConstants.DISCOUNT_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("sub_collection_color")) {
                                    AppConstants.SUB_COLLECTION_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("sub_collection_color");
                                } else {
                                    AppConstants.SUB_COLLECTION_COLOR = AppConstants.TOOLBAR_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("vendor_color")) {
                                    AppConstants.VENDOR_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("vendor_color");
                                }else {
                                    AppConstants.VENDOR_TEXT_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("buy_button_color")) {
                                    AppConstants.BUY_BUTTON_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("buy_button_color");
                                }else{
                                    AppConstants.BUY_BUTTON_COLOR = AppConstants.ACCENT_COLOR;
                                }
                                if(jsonObjectStoreData.getJSONObject("colors").has("rating_text_color")){
                                    AppConstants.RATING_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("rating_text_color");
                                } else {
                                    AppConstants.RATING_TEXT_COLOR = String.valueOf(context.getResources().getColor(ColorRes.primary_text_color));
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("toolbar_content_color")) {
                                    AppConstants.TOOLBAR_CONTENT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("toolbar_content_color");
                                } else {
                                    AppConstants.TOOLBAR_CONTENT_COLOR = "#FFFFFF";
                                }
                                if (jsonObjectStoreData.getJSONObject("colors").has("primary_button_text_color"))
                                    AppConstants.PRIMARY_BUTTON_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("primary_button_text_color");
                                if (jsonObjectStoreData.getJSONObject("colors").has("outline_button_color"))
                                    AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("outline_button_color");

                                if (jsonObjectStoreData.getJSONObject("colors").has("my_account_page_bg_color"))
                                    AppConstants.MY_ACCOUNT_BG_COLOR = jsonObjectStoreData.getJSONObject("colors").getString("my_account_page_bg_color");

                            } catch (Exception e) {
                                MyApplicationKt.logException(e, false);
                                e.printStackTrace();
                            }
                        }

                        AppConfig.currencyCode = jsonObjectStoreData.getString("priceFormat");
                        if (jsonObjectStoreData.getString("priceFormat").equals("INR")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.INR));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("USD")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.USD));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("GBP")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.GBP));
                        } else if (jsonObjectStoreData.getString("priceFormat").equals("EUR")) {
                            AppConfig.setPriceFormat(context.getApplicationContext().getResources().getString(StringRes.EUR));
                        } else {
                            AppConfig.setPriceFormat(jsonObjectStoreData.getString("priceFormat"));
                        }

                        AppConfig.setrPriceFormat("");
                        if (jsonObjectStoreData.has("priceSuffix") && jsonObjectStoreData.getBoolean("priceSuffix")) {
                            AppConfig.setrPriceFormat(AppConfig.getPriceFormat());
                            AppConfig.setPriceFormat("");
                        }

                        if (jsonObjectStoreData.has("currency_comma_enabled")) {
                            AppConfig.currency_comma_enabled = jsonObjectStoreData.getBoolean("currency_comma_enabled");
                        } else {
                            AppConfig.currency_comma_enabled = false;
                        }
                        if (jsonObjectStoreData.has("currency_decimal_places")) {
                            AppConfig.currencyDecimalPlaces = jsonObjectStoreData.getInt("currency_decimal_places");
                        } else {
                            AppConfig.currencyDecimalPlaces = -1;
                        }
                        if(jsonObjectStoreData.has("currency_grouping_separator")) {
                            PriceFormatter.groupingSeparator = jsonObjectStoreData.getString("currency_grouping_separator");
                        } else {
                            PriceFormatter.groupingSeparator = "";
                        }
                        if(jsonObjectStoreData.has("currency_decimal_separator")) {
                            PriceFormatter.decimalSeparator = jsonObjectStoreData.getString("currency_decimal_separator");
                        } else {
                            PriceFormatter.decimalSeparator = "";
                        }

                        if (AppConfig.onboardingPreferencesEnabled && AppConfig.onBoardingConfig != null) {
                            try {
                                Gson gson1 = new Gson();
                                JSONObject test = new JSONObject();
                                test.put("onboarding_config",AppConfig.onBoardingConfig);
                                AppConfig.onboardingPageModel = gson1.fromJson(String.valueOf(test), OnboardingPageModel.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (jsonObjectStoreData.has("deeplinking")) {
                            JSONArray mappings = jsonObjectStoreData.getJSONObject("deeplinking").getJSONArray("mappings");
                            List<DynamicObject> dynamicObjects = new ArrayList<>();
                            for (int i = 0; i < mappings.length(); i++) {
                                JSONObject jsonObject = mappings.getJSONObject(i);
                                DynamicObject dynamicObject = new DynamicObject();
                                dynamicObject.setType(jsonObject.getString("type"));
                                dynamicObject.setValue(jsonObject.getString("value"));
                                dynamicObject.setName(jsonObject.getString("title"));
                                dynamicObject.setPath(jsonObject.getString("path"));


                                dynamicObjects.add(dynamicObject);
                            }
                            AppConfig.deepLinkMappings = dynamicObjects;
                        }
                        AppConfig.setPagesJSONObject(jsonObjectStoreData.getJSONObject("pages"));


                    /* initialize home page categories  */

                    try {
                        parseCategories(jsonObjectStoreData.getJSONObject("categories"));
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
                parseCartTweaks(AppConstants.ADD_ON_CONFIG);
                return true;
            } catch (Exception e) {
                ApiErrorTracker.Companion.logError(Screen.SPLASH.getKey(), ApiMethod.STORE_DATA.getKey(), e);
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

}
