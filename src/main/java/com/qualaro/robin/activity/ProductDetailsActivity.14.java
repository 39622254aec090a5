package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductImagePagerAdapter;
import app.api.LogLevel;
import app.api.Screen;
import app.base.BaseActivity;
import app.cart.limits.RecurringOrderView;
import app.contract.ProductDetailsContract;
import app.core.ApiConfig;
import app.core.PhotoSourcePicker;
import app.core.ShopifyUtils;
import app.dialog.AlertDialogHelper;
import analytics2.MetricType;
import app.options.OptionSelectorView;
import app.parser.ApiClient;
import app.parser.AppConfigParser;
import app.parser.ProductCallback;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.viewmodel.CheckoutViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonArray;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator;
import com.qualaro.widget.horizontalview.HorizontalCarouselAdapter;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lowcode.LowCodeBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static Product2 product;
    public static Boolean aspectFillFlag;
    private LinearLayout bottomBar;
    LinearLayout contentLayout;
    LinearLayout colorLayout;
    LinearLayout addToCartLayout;
    LinearLayout cartLayout;
    LinearLayout customParaLayout;
    FontTextView vendorNameText;
    FontTextView taxLabelText;
    LinearLayout deliveryInLayout;
    FontTextView moreText;
    AppCompatImageView wishlistIcon;
    RecyclerView imageThumbnailsRecycler;
    ListView detailsListView;
    ProductImagePagerAdapter adapterHolder;
    StickyAddButtonWidget stickyAddButton;
    JSONObject jsonTertiary;
    FrameLayout bottomBarFrame;
    JSONObject variantJson;
    WebView descriptionWebView;
    FrameLayout bannerFrame;
    RecyclerView recentlyViewedRecycler;
    ImageView backIcon;
    FontEditText quantityInput;
    ImageView arrowIcon;
    ImageView shareIcon;
    String htmlBottomContent;
    FrameLayout webviewBannerFrame;
    ImageView cartIcon;
    RecurringOrderView subscriptionHelper;
    FrameLayout headerLayout;
    PhotoSourcePicker cartUpdater;
    boolean isLoading;
    Context context;
    TextView badgeText;
    ImageButton toolbarButton;
    HorizontalCarouselAdapter carouselAdapter;
    LottieAnimationView loadingAnimation;
    FontTextView productNameText;
    FontTextView retailPriceText;
    FontTextView sellingPriceText;
    FontTextView prefixText;
    public FontTextView emiInfoText;
    FontTextView discountText;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout contentContainer;
    FontTextView discountText2;
    LinearLayout descriptionContainer;
    LinearLayout addToCartButton;
    CheckoutViewModel checkoutViewModel;
    RelativeLayout bannerLayout2;
    String fromScreen = "";
    String imageKey = "";
    String disableBnplParam = "";
    boolean isCustom = false;
    boolean allowEmptyDescription = true;
    boolean isVariantChanged = false;
    boolean isWishlisted = false;
    boolean isReviewLoaded = false;
    boolean disableSoftLayerForWebView = false;
    boolean isZipcodeValid = false;
    Boolean boldSubscriptionFlag;
    String buyButtonFontSize;
    boolean hasVideo;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    private Drawable placeholderDrawable;
    Boolean inStockFlag;

    public interface StringCallback {
        void onResult(String result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            pauseWebView();
            descriptionWebView.destroy();
            product = null;
            AppConstants.PUSH_SOURCE = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConfig.globalPlaceholder = placeholderDrawable;
        aspectFillFlag = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {

            descriptionWebView.onPause();
            pauseWebView();
            descriptionWebView.pauseTimers();
            cancelPendingWork();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig.looxEnabled && AppConfig.looxClosePage) {
            loadReviews2();
            AppConfig.looxClosePage = false;
        }

        AnalyticsTracker.trackScreen("product-details", this);
        if (product != null) {
            refreshProductView();
            loadProductOptions();
        }

        DimensionUtils.registerFlowListener(this, this);

        if (AppConfig.boldSubscriptionEnabled && subscriptionHelper != null) {
            subscriptionHelper.pushRecurringData();
        }

        try {
            if (descriptionWebView != null) {
                descriptionWebView.onResume();
                descriptionWebView.resumeTimers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadWebViewBanners();
        if (webviewBanners.size() > 0) {
            if (product != null)
                refreshWebviewBanners(0);
        }
    }

    @Override
    protected void onStop() {
        cancelPendingWork();
        super.onStop();
    }

    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {

        JSONObject productJson;

        @Override
        protected Void doInBackground(String... urls) {
            productJson = ApiClient.fetchPincodeAvailability(productId, commentText);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (productJson != null) {
                optionList = AppConfigParser.parseDeliveryChecks(productJson);
                ProductDetailsActivity.onProductLoaded(ProductDetailsActivity.this, productJson);
            }
        }
    }

    void showInvalidPincodePopup() {
        AlertDialogHelper d = new AlertDialogHelper();
        d.showAlert(ProductDetailsActivity.this, getResources().getString(StringRes.popup_title_invalid_pincode), getResources().getString(StringRes.enter_validpincode_text));
    }

    public void loadEmiPaymentInfo() {

        String url = AppConstants.BASE_API_URL + "/v4/shopify/emiPaymentGateway?appid=" + AppConstants.APP_ID + "&amount=" + product.getSellingPrice() + "&languageCode=" + LanguageManager.getSavedLanguage();
        JSONObject obj = new JSONObject();
        try {
            String timestamp1 = DimensionUtils.getTimestamp(url);
            obj.put("Authorization", DimensionUtils.generateAuthToken(timestamp1));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiClient.fetchJsonWithBody(url, obj, new ProductCallback<JSONObject>() {
            private void onEmiBannerClick(String imageUrl, View view) {
                showEmiPopup(ProductDetailsActivity.this, imageUrl);
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if (data.has("status") && data.optString("status").equals("success")) {
                        bannerLayout2.setVisibility(View.VISIBLE);
                        bannerFrame.setVisibility(View.GONE);
                        if (AppConfig.multiCurrencyEnabled && !data.optString("replaceText", "").equals("") && !data.optString("price", "").equals("")) {
                            String replaceText = data.optString("replaceText");
                            String priceText = data.optString("price");
                            priceText = PriceFormatter.formatPrice(Float.valueOf(priceText));
                            String newText = data.optString("text");
                            String replaceWithText = newText.replace(replaceText, priceText);
                            moreText.setText(Html.fromHtml(replaceWithText, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            moreText.setText(Html.fromHtml(data.optString("text"), Html.FROM_HTML_MODE_COMPACT));
                        }
                        String url = data.optString("img");
                        String popupImageUrl = data.optString("popUpImage");
                        Glide.with(getApplicationContext()).load(url).into(wishlistIcon);
                        bannerLayout2.setOnClickListener(v -> onEmiBannerClick(popupImageUrl, v));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ShopifyUtils.Companion.
                        logApiEvent(ApiConfig.ApiType.BUYNOWPAYLATER.getValue(), url, 0,
                                true,
                                error,
                                AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING, AppConstants.EMPTY_STRING,
                                AppConstants.EMPTY_STRING, LogLevel.ERROR,
                                MetricType.ERROR_TRACKER);
                bannerLayout2.setVisibility(View.GONE);
            }

        });

    }
    void setupStickyAddButton() {
        if (hasVideo && !isBuyNowPayLaterAvailable()) {
            stickyAddButton = new StickyAddButtonWidget(context);
            stickyAddButton = (StickyAddButtonWidget) findViewById(ResourceIds.stickeyAddBtn);
            stickyAddButton.setVisibility(View.VISIBLE);
            stickyAddButton.setDynamicHeight(jsonTertiary);
            stickyAddButton.bindProduct(product);
            if (inStockFlag) bottomBar.setVisibility(View.VISIBLE);
        }
    }
public void loadWebViewBanners(){
    try {
        LowCodeBridge teaBridge = new LowCodeBridge();
        teaBridge.setListener(new LowCodeBridge.BridgeListener() {

            @Override
            public void getWebViewFormData(@NonNull JSONObject payload) {
            }

            @Override
            public void onWebViewReady(int height, String screenJourney) {
                handleWebViewReady(ProductDetailsActivity.this,height);
            }

            @Override
            public void onLoadingHidden() {

            }

            @Override
            public void onBannerHtmlReceived(@NonNull String tokenAction) {

            }

            @Override
            public void onCodeBlockChanged(@NonNull String blockId, @NonNull String code) {

            }

            @Override
            public void loadCartFragment() {

            }

            @Override
            public void addToCartResponse(String response) {

            }

            @Override
            public void removeFromCartResponse(String response) {

            }

            @Override
            public void loadHomeFragment() {

            }

            @Override
            public void lowCodePageNavigation(@NonNull String pageAction, @NonNull String linkType, String urlString, @NonNull Function1<? super String, Unit> returnDeepLinkLowCode) {
                LowCodeBridge.helper.navigate(pageAction, linkType, ProductDetailsActivity.this.context, fromScreen, urlString, returnDeepLinkLowCode);
            }

            @Override
            @SuppressLint("CheckResult")
            public JsonArray onSectionRequested(@NonNull String sectionId, @NonNull String code) {
                switch (code) {
                    case "productName":
                        break;
                    case "vendorName": {
                        JsonArray styles = getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(vendorNameText,sectionId,"vendorName",ProductDetailsActivity.this);
                        if (styles.size()!=0)
                            return styles;
                        return null;
                    }
                    case "placeHolder":
                        try {
                            Glide.with(ProductDetailsActivity.this).asDrawable().load(sectionId).addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable placeHolderDrawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    AppConfig.globalPlaceholder = placeHolderDrawable;
                                    if (adapterHolder!= null){
                                        runOnUiThread(() ->   adapterHolder.notifyDataSetChanged() );
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }
                            }).submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "sliderIndicator": {
                        JsonArray styles = loadSliderIndicator(ProductDetailsActivity.this,imageThumbnailsRecycler,sectionId,"sliderIndicator");
                        if (styles.size()!=0)
                            return styles;
                        return null;
                    }
                    case "retailPrice": {
                        JsonArray styles = getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(retailPriceText,sectionId,"retailPrice",ProductDetailsActivity.this);
                        if (styles.size()!=0)
                            return styles;
                        return null;
                    }
                    case "sellingPrice": {
                        JsonArray styles = getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(sellingPriceText,sectionId,"sellingPrice",ProductDetailsActivity.this);
                        getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(prefixText,sectionId,"sellingPrice",ProductDetailsActivity.this);
                        getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(discountText,sectionId,"sellingPrice",ProductDetailsActivity.this);
                        if (styles.size()!=0)
                            return styles;
                        return null;
                    }
                    case "prefixText":
                        prefixText.setText(sectionId);
                        prefixText.setVisibility(View.VISIBLE);
                        return null;
                    case "suffixText":
                        discountText.setText(sectionId);
                        discountText.setVisibility(View.VISIBLE);
                        return null;
                    case "wishlist":
                        runOnUiThread(() -> updateWishlist(sectionId));
                        return null;
                    case "discount": {
                        JsonArray styles = getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(discountText2,sectionId,"discount",ProductDetailsActivity.this);
                        if (styles.size()!=0)
                            return styles;
                        return null;
                    }
                    case "sticker":
                        runOnUiThread(()->showSticker(sectionId));
                        return null;
                    case "sliderMedia": {
                        JsonArray media = getLowCodeBridge(ProductDetailsActivity.this).parseProductImages(sectionId,product.variants,ProductDetailsActivity.this,"sliderMedia");
                        runOnUiThread(()-> refreshSliderMedia());
                        if (media.size()!= 0)
                            return media;
                        return null;
                    }
                    case "aspectFill":
                        if (adapterHolder != null){
                            aspectFillFlag = sectionId.equals("true");
                          runOnUiThread(() ->   adapterHolder.notifyDataSetChanged() );
                        }
                        return null;
                    case "recentlyViewed":
                        setProductName(ProductDetailsActivity.this,sectionId);
                        return null;
                    case "productRating":
                        setProductImageUrl(ProductDetailsActivity.this,sectionId);
                        return null;
                    case "addToCart":
                        setCurrentCurrency(ProductDetailsActivity.this,sectionId);
                        JSONObject data;
                        try {
                            data = new JSONObject(sectionId);
                            if (getLowCodeBridge(ProductDetailsActivity.this).isValidHexColor(data.optString("addToCartBgColor"))) {
                                setCurrentPrefix(ProductDetailsActivity.this, data.optString("addToCartBgColor"));
                            }
                            if (getLowCodeBridge(ProductDetailsActivity.this).isValidHexColor(data.optString("outOfStockBgColor")))
                            {
                                setCategoryName(ProductDetailsActivity.this,data.optString("outOfStockBgColor"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(()->refreshProduct());
                        return null;
                    case "variantSelection":
                        handleOptionCallback(ProductDetailsActivity.this,carouselAdapter,sectionId);
                        return null;
                    case "customAddButton":

                            runOnUiThread(()->updateCustomAddButton(sectionId));

                        return null;


                    default:
                        return null;


                }
                // Reached by "productName" and, once the placeholder load has been started, by "placeHolder"
                JsonArray styles = getLowCodeBridge(ProductDetailsActivity.this).applyTextViewStyle(productNameText,sectionId,"productName",ProductDetailsActivity.this);
                if (styles.size()!=0)
                    return styles;
                return null;
            }

            private void showSticker(String json) {
                setBannerVisible(ProductDetailsActivity.this,true);
                applyWidgetStyle(ProductDetailsActivity.this,headerLayout,json);
            }

            private void updateWishlist(String json) {
                applyWidgetStyle(ProductDetailsActivity.this,bottomBarFrame,json);
            }

            private void refreshProduct() {
                refreshProductView();
            }

            private void refreshSliderMedia() {
                reloadImageSlider(ProductDetailsActivity.this);

            }

            private void updateCustomAddButton(String sectionId) {
                applyCustomAddButton(ProductDetailsActivity.this,sectionId);
            }

            @Override
            @NonNull
            public void setWebViewContent(@NonNull String slotId, @NonNull String htmlCode, @NonNull String cssCode, boolean isOwner, @NonNull String pageName, @NonNull String screenJourney, @NonNull Function1<? super String, Unit> returnDeeplinkHtml) {
                switch (slotId) {
                    case "above_product_details":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_product_details",true,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "below_recently_viewed":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"below_recently_viewed",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "above_image_carousel":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_image_carousel",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "above_product_description":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_product_description",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "overlay_popup":
                        showOverlayPopup(ProductDetailsActivity.this,htmlCode,cssCode,pageName,screenJourney);
                        break;
                    case "above_add_to_cart":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_add_to_cart",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "above_variants":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_variants",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "above_recently_viewed":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"above_recently_viewed",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                    case "hidden":
                        LowCodeBridge.helper.loadWebViewContent(webviewBanners.get(slotId),htmlCode,cssCode,isOwner,pageName,"hidden",false,Screen.PRODUCT_DETAIL,returnDeeplinkHtml);
                        break;
                }
            }

        });
    }
        catch (Exception e){
            e.printStackTrace();
        }
}

    public void validateZipcode() {
        ZipcodeValidator validator = findViewById(ResourceIds.zipcodeValidator);
        if(AppConfig.zipcodeValidatorEnabledinPDP) {
            validator.setVisibility(View.VISIBLE);
            validator.initViewModel(this);
        }
        else validator.setVisibility(View.GONE);
    }


}
