package com.qualaro.robin.activity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.resources.StringRes;

import app.options.OptionSelectorView;

import analytics2.AnalyticsKeys;

import app.parser.ProductCallback;
import app.parser.ProductJsonParser;
import app.parser.QualaroApi;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.gson.Gson;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.kotlin.customWidget.pdpwebview.DynamicPDPWebViewFormDialog;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.robin.kotlin.data.model.response.ProductDetailWebViewBannerResponse;
import com.qualaro.widget.horizontalview.CarouselAdapter;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import app.adapter.ProductImagePagerAdapter;

import base.BaseActivity;

import app.device2.DeviceRegistrar;

import app.dialog.AlertDialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

import app.api.ApiMethod;
import app.api.Screen;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import settings.AppSettings2;
import settings.StoreSettings;
import app.viewmodel.CheckoutViewModel;
import app.viewmodel.FileUploadViewModel;
import app.viewmodel.ResultCallback;

import app.core.ApiConfig;
import app.core.PhotoSourcePicker;
import core.ViewStyleHelper;

import app.cart.limits.RecurringOrderView;

import app.model.shop.AppIcon;

import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener,
        ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static StringCallback imageUploadCallback;
    public static float maxImageHeight = -1.0F;
    public static JSONObject productJson;
    public static Product2 product;
    public static Boolean aspectFillEnabled;
    public static String pendingQuery = "";
    public static String pendingLabel = "";
    public static ValueCallback<Uri[]> fileChooserCallback;
    FontTextView titleText;
    FontTextView priceText;
    CheckoutViewModel checkoutFacade;
    FontTextView sizeChartLabel;
    FontTextView deliveryInText;
    FontTextView subtitleText;
    LinearLayout attributesLayout;
    FontTextView dispatchTimeText;
    QualaroImageView productImageView;
    FontTextView attributesLabel;
    LinearLayout addToCartButton;
    public FontTextView noReviewsLabel;
    FontTextView vendorNameText;
    FontTextView moreText;
    AppCompatImageView topImageView;
    LinearLayout buyButtonsRow;
    LinearLayout horizontalTopLayout;
    RecyclerView imageThumbnailsRecycler;
    Intent receivedIntent;
    FrameLayout addToCartContainer;
    ObservableScrollView scrollView;
    AutoListView attributesList;
    ProductImagePagerAdapter adapterHolder;
    JSONObject cachedProductJson;
    QualaroSqliteHelper cartRepository;
    OptionSelectorView customAnimator;
    FrameLayout bottomBarFrame2;
    FrameLayout addToCartFrame;
    WebView descriptionWebView;
    FrameLayout adjHeightLayout;
    JSONObject productConfigJson;
    CustomLinearLayoutManager layoutManager;
    ImageView arrowIcon;
    Dialog alertDialog;
    FontEditText quantityInput2;
    String productId;
    private ProductVariant selectedVariant;
    ImageView cartIcon;
    ImageView shareIcon;
    String buttonText;
    FrameLayout bannerContainer;
    ImageView chartIcon;
    ImageView labelIcon;
    String productHandle;
    AppCompatImageView quantityIcon;
    RecurringOrderView subscriptionHelper;
    FontTextView infoText;
    PhotoSourcePicker photoSourcePicker;
    FontTextView bulkDiscountsText;
    Integer badgeCount;
    FontTextView reviewsLabel;
    Context context;
    FontTextView captionText;
    String commentText;
    ImageButton toolbarButton;
    FontTextView hintText;
    RelativeLayout headerLayout;
    CarouselAdapter carouselAdapter;
    LottieAnimationView addToFavAnimation;
    FontTextView addToCartText;
    FontTextView productNameText;
    FontTextView quantityText;
    FontTextView retailPriceText;
    public RelativeLayout ratingLayout;
    FontTextView sellingPriceText;
    LinearLayout loadingLayout;
    public CustomRatingBar ratingBar;
    FontTextView remainingQtyText;
    public FontTextView emiInfoText;
    FontTextView outOfStockText;
    ShimmerFrameLayout shimmerLayout;
    FontTextView discountText2;
    String accessDeniedText;
    FontTextView addCartText;
    FontTextView addToCartLabel2;
    FontTextView detailsLabel;
    FileUploadViewModel mediaPager;
    FontTextView availabilityLabel;
    RelativeLayout bottomLayout;
    ImageView cartImage;
    ProductDescriptionListWidget descriptionListWidget;
    FrameLayout favoriteLayout;
    String fromScreen = "";
    String imageKey = "";
    String lastQuery = "";
    boolean freezeBuyButton = true;
    boolean isFavorite = false;
    boolean isProcessing = false;
    boolean isUpdated = false;
    boolean crossSellTop = false;
    boolean autoSelect = true;
    Boolean isAddToCartEnabled;
    Boolean isAvailable;
    Boolean hasStock;
    Float basePrice;
    float currentPrice;
    Handler handler;
    String deliveryText;
    Boolean isExpanded;
    Boolean centerNameVendorPrice;
    String outOfStockMessage;
    private boolean pageReady;
    DynamicPDPWebViewFormDialog formDialog;
    private boolean isDescriptionWebEnabled;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    Boolean hideDescriptionTitle;
    ActivityResultLauncher<Intent> activityLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    public class FetchProductTask extends AsyncTask<String, Integer, Void> {
        JSONObject response;

        @Override
        protected Void doInBackground(String... params) {
            ProductDetailsActivity activity = ProductDetailsActivity.this;
            response = QualaroApi.fetchProduct(activity.productId, activity.productHandle);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            JSONObject json = response;
            if (json != null) {
                ProductDetailsActivity.this.productDetail = ProductJsonParser.parse(json);
                ProductDetailsActivity.onProductJsonLoaded(ProductDetailsActivity.this, response);
            }
        }
    }

    public interface StringCallback {
        void onResult(String value);
    }

    @SuppressLint("ResourceType")
    void loadProductDetails() {
        try {
            Analytics.Companion.startTrace(Screen.PRODUCT_DETAIL,
                    ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RENDERING_TIME.getKey());
            DimensionUtils.setCategoryName(this, product.getName());

            try {
                if (!isBuyNowPayLaterAvailable()) {
                    AnalyticsTracker.trackProductView(product, fromScreen, this);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }

            scrollView.setVisibility(View.VISIBLE);
            addToCartFrame.setVisibility(View.VISIBLE);

            Analytics.Companion.logEvent(Screen.PRODUCT_DETAIL, AnalyticsKeys.PRODUCT_VIEWED, product.name);
            basePrice = product.getSellingPrice();
            if (centerNameVendorPrice) {
                ((LinearLayout.LayoutParams) productNameText.getLayoutParams()).gravity = Gravity.CENTER;
                ((LinearLayout.LayoutParams) vendorNameText.getLayoutParams()).gravity = Gravity.CENTER;
                ((LinearLayout.LayoutParams) attributesLayout.getLayoutParams()).gravity = Gravity.CENTER;
                productNameText.setGravity(Gravity.CENTER);
                vendorNameText.setGravity(Gravity.CENTER);
                attributesLayout.setGravity(Gravity.CENTER);
            }
            arrangePriceViews();
            productNameText.setText(product.getName());
            vendorNameText.setText(product.getVendor());
            vendorNameText.setTypeface(AppConstants.TYPEFACE_BOLD);
            vendorNameText.setTextColor(Color.parseColor(AppConstants.VENDOR_TEXT_COLOR));
            discountText2.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            discountText2.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            retailPriceText.setPaintFlags(retailPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            retailPriceText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            sellingPriceText.setTypeface(AppConstants.TYPEFACE_BOLD);
            moreText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            emiInfoText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            subtitleText.setTypeface(AppConstants.TYPEFACE_BOLD);
            noReviewsLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            dispatchTimeText.setTypeface(AppConstants.TYPEFACE_BOLD);
            attributesLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            priceText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            priceText.setText(LanguageManager.translateOr(StoreSettings.instance.getQuantityLabel(),
                    this.getString(StringRes.quantity_label)));
            ViewStyleHelper.Companion.applyIconColor(quantityIcon, this.context);
            sizeChartLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            sizeChartLabel.setText(LanguageManager.translateOr(AppSettings2.instance.getSizeChartLabel(),
                    getString(StringRes.size_chart_label)));
            quantityInput2.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            deliveryInText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            deliveryInText.setText(LanguageManager.translateOr(AppSettings2.instance.getDeliveryInLabel(),
                    getString(StringRes.delivery_in)));
            infoText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            infoText.setText(LanguageManager.translateOr(AppSettings2.instance.getOptionsLabel(),
                    getString(StringRes.options_label)));
            bulkDiscountsText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            bulkDiscountsText.setText(LanguageManager.translateOr(AppSettings2.instance.getDiscountTitle(),
                    getString(StringRes.discount_text_title)));
            reviewsLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            addToCartLabel2.setTypeface(AppConstants.TYPEFACE_BOLD);
            quantityText.setTypeface(AppConstants.TYPEFACE_BOLD);
            addToCartText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            availabilityLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            titleText.setTypeface(AppConstants.TYPEFACE_BOLD);
            titleText.setText(LanguageManager.translateOr(AppSettings2.instance.getViewFullDescription(),
                    getResources().getString(StringRes.view_full_description)));
            detailsLabel.setTypeface(AppConstants.TYPEFACE_BOLD);
            captionText.setTypeface(AppConstants.TYPEFACE_BOLD);
            hintText.setTypeface(AppConstants.TYPEFACE_BOLD);
            addCartText.setTypeface(AppConstants.TYPEFACE_BOLD);
            updateAddToCartVisibility(false);
            final ProductDetailsActivity activity = this;
            if (CartDatabase.isInFavorites(product.getProductID(), cartRepository)) {
                isFavorite = true;
                new Handler().postDelayed(() -> activity.stopHeartAnimation(), 1000L);
            }
            activity.addToFavAnimation.setOnClickListener(view -> activity.toggleWishlist(view));

            setupStickyAddButton();
            applyDiscountTextStyle(discountText2);
            updatePriceDisplay();
            computeMaxImageHeight();
            refreshProductView();
            setupImageSlider();
            if (!isBuyNowPayLaterAvailable()) {
                if (product.isShowReviews()) {
                    loadReviews();
                }
                if (productJson.has("description") && productJson.getBoolean("description")) {
                    renderDescription();
                }
                showProductDescriptionList();
                if (isAddToCartEnabled) {
                    setupOptions();
                }
            }
            setupAttributes();
            setupWishlist();
            loadProductOptions();
            populateSpecifications();
            updateDiscountList();
            showDispatchTime();
            setupOutOfStockViews();
            showVariantMessage();
            if (AppConfig.shopifyRecommendationsEnabled) {
                if (!productId.isEmpty()) {
                    loadCrossSell();
                }
            } else {
                loadCrossSell();
            }
            validateZipcode();
            refreshBottomBar(true);
            refreshSubscriptionState();
            showTaxLabel();
            if (AppConfig.isPriceTestingEnabled) {
                if (DimensionUtils.isOnline(context)) {

                    if (!DeviceRegistrar.getDeviceId(activity).isEmpty()) {
                        DeviceRegistrar.refreshSession(context);
                    } else {
                        DeviceRegistrar.registerDevice(context);
                    }

                } else {
                    DimensionUtils.startFlow(activity, this, "StoreCreditAndCrossSell");
                }
            }

            if (AppConfig.isShopifyEmiEnabled) {
                loadEmiPaymentInfo();
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            if (AppConfig.relatedProductsEnabled && AppConfig.relatedProducts.size() > 0
                    && !isBuyNowPayLaterAvailable()) {
                showRelatedProducts();
            }
            if (AppConfig.recentlyViewed && !isBuyNowPayLaterAvailable()) {
                loadRecentlyViewed();
            }
            if (productJson.has("share_enabled")) {
                if (productJson.getBoolean("share_enabled")) {
                    toolbarButton.setVisibility(View.VISIBLE);
                    addToCartButton.setVisibility(View.VISIBLE);
                } else {
                    toolbarButton.setVisibility(View.GONE);
                    addToCartButton.setVisibility(View.GONE);
                }
            }
            if (productJson.optBoolean("show_vendor", false)) {
                vendorNameText.setVisibility(View.VISIBLE);
                if (AppConfig.enableVendorRedirection) {
                    vendorNameText.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                    vendorNameText.setPaintFlags(vendorNameText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    vendorNameText.setOnClickListener(view -> activity.openVendorPage(view));
                }
            }
            if (productJson.has("judgeme_validation_enabled")) {
                AppConfig.judgemeValidationEnabled = productJson.getBoolean("judgeme_validation_enabled");
            }
            if (productJson.has("freeze_buy_button")) {
                freezeBuyButton = productJson.getBoolean("freeze_buy_button");
                if (freezeBuyButton && !isBuyNowPayLaterAvailable()) {
                    showBuyButtons();
                    addToCartContainer.setVisibility(View.VISIBLE);
                } else {
                    adjHeightLayout.setVisibility(View.VISIBLE);
                    addToCartContainer.setVisibility(View.GONE);
                }
                hideBuyButtonIfTagged();
            }
            if (freezeBuyButton) {
                if (isAddToCartEnabled) {
                    addToCartContainer.setVisibility(View.VISIBLE);
                    hideBuyButtonIfTagged();
                }
            }
            loadingLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.post(() -> activity.restoreScrollPosition());
            try {
                activity.setupScrollObserver();
            } catch (Exception error) {
                error.printStackTrace();
            }
            activity.initBoldSubscription();
            activity.openWriteReview();
            if (activity.isPriceHidden()) {
                bottomBarFrame2.setVisibility(View.GONE);
            }
            Analytics.Companion.endTrace(Screen.PRODUCT_DETAIL,
                    ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RENDERING_TIME.getKey());

        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * Converts bitmap to JPEG byte array
     */
    public byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Uploads the image as Base64 and passes the returned image URL to the upload callback
     */
    void uploadProductImage(byte[] imageBytes, String imageType) {
        showProgressDialog();
        String uploadingMessage = LanguageManager.translateOr(AppSettings2.instance.getUploadingMessage(),
                context.getString(StringRes.toast_product_details_image));
        openUrl(uploadingMessage);
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        AppIcon request = new AppIcon();
        request.setAppid(Integer.parseInt(AppConstants.APP_ID));
        request.setImageType(imageType);
        request.setImage(encodedImage);

        new Gson();
        mediaPager.uploadRequest(request,
                new ResultCallback() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody body) {
                        refreshProductDetails(ProductDetailsActivity.this);

                        try {
                            JSONObject object = new JSONObject(body.string());
                            pendingLabel = object.optString("key", "");
                            if (object.has("imageUrl") && carouselAdapter != null) {
                                try {
                                    ProductDetailsActivity.imageUploadCallback.onResult(object.getString("imageUrl"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable error) {
                        refreshProductDetails(ProductDetailsActivity.this);
                    }
                });
    }

    Boolean isBuyNowPayLaterAvailable() {
        return AppConfig.loadInstantPdp && isExpanded && !AppConfig.isQualaroScriptsActive;
    }

    /**
     * Loads and displays webview banners
     */
    void loadWebviewBanners() {
        try {
            webviewBanners.clear();
            resetWebViewPositionArrays();
            AlertDialog progressDialog = DimensionUtils.createDialog(context);
            ProductDetailWebViewBannerResponse.Webviews webviews = product.getProductDetailWebViewBannerResponse().getWebviews();

            addWebviewBanners(webviews.getAboveImageCarousel(), false, "above_image_carousel", progressDialog);
            addWebviewBanners(webviews.getAboveProductDetails(), false, "above_product_details", progressDialog);
            addWebviewBanners(webviews.getAboveVariants(), false, "above_variants", progressDialog);
            addWebviewBanners(webviews.getAboveAddToCart(), false, "above_add_to_cart", progressDialog);
            try {
                if (productJson.has("webViewViewDescriptionEnabled")) {
                    isDescriptionWebEnabled = productJson.getBoolean("webViewViewDescriptionEnabled");
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
            addWebviewBanners(webviews.getAboveProductDescription(), isDescriptionWebEnabled, "above_product_description", progressDialog);
            addWebviewBanners(webviews.getAboveRecentlyViewed(), false, "above_recently_viewed", progressDialog);
            addWebviewBanners(webviews.getBelowRecentlyViewed(), false, "below_recently_viewed", progressDialog);
            addWebviewBanners(webviews.getHidden(), false, "hidden", progressDialog);
            ProductDetailsActivity activity = this;
            new Handler().postDelayed(() -> activity.sendWebViewPositionMetrics(), 10000L);
        } catch (Exception error) {
            error.printStackTrace();
        }

    }

    /**
     * Adds webview banners to the layout
     */
    void addWebviewBanners(List<ProductDetailWebViewBannerResponse.WebViewBanner> banners, Boolean shouldLoadWebview, String position, AlertDialog progressDialog) {
        try {
            if (banners == null || banners.isEmpty()) return;
            int idx = 0;
            for (ProductDetailWebViewBannerResponse.WebViewBanner banner : banners) {
                WebviewBannerWidget webviewBannerWidget = new WebviewBannerWidget(context);
                webviewBannerWidget.initWidget(false, Screen.PRODUCT_DETAIL);

                addViewAtPosition(webviewBannerWidget, position);
                if (AppConfig.oldWebViewEnabled) {
                    webviewBanners.put(position, webviewBannerWidget);
                } else {
                    if (position.equals("hidden") || banner.getShouldSendTriggers()) {
                        webviewBanners.put(position + idx, webviewBannerWidget);
                    }
                }

                webviewBannerWidget.loadContent(
                        banner.getContent(),
                        "",
                        banner.getContentType().equalsIgnoreCase("html"),
                        banner.getSourceType(),
                        shouldLoadWebview,
                        banner.getVisibility(),
                        position,
                        true,
                        progressDialog
                );
                loadBannerWidget(webviewBannerWidget);
                idx++;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Loads the product description WebView with product HTML
     */
    void loadDescriptionWebView(WebView webView, String htmlDescription) {
        try {
            FrameLayout descriptionLayout = findViewById(ResourceIds.view_full_description_layout);
            if (webView.getContentHeight() > DimensionUtils.dpToPx(currentPrice)) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (int) currentPrice);
                descriptionWebView.setLayoutParams(params);
                if (productJson.getBoolean("description")) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                descriptionLayout.setVisibility(View.GONE);
            }
            if (product != null) {
                descriptionWebView.loadDataWithBaseURL(
                        LanguageManager.TranslationConfig.buildProductUrl(product.handle),
                        htmlDescription,
                        "text/html; charset=utf-8",
                        "UTF-8",
                        "");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void setLayoutVisibility(LinearLayout view, Boolean visible) {
        try {
            if (isAvailable) {
                if (visible) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onVariantSelected() {
        try {
            ProductVariant variant = customAnimator.getSelectedVariant();
            if (variant != null) {
                product.sellingPrice = variant.sellingPrice;
                product.retailPrice = variant.retailPrice;
                product.setOptionString(variant.variantId);
                product.setOptionTitle(variant.variantTitle);
                product.setAvailableQuantity(variant.availableQuantity);
                product.setIsStockAvailable(variant.isStockAvailable);
                updatePriceDisplay();
                setupStickyAddButton();
                refreshStickyWidget();
                refreshProductView();
                updateStockAlertVisibility();
                showFirstImage(variant);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Hides the buy button if product has a specific tag
     */
    void hideBuyButtonIfTagged() {
        try {
            if (!AppConstants.HIDE_BUY_BUTTON_TAG.isEmpty()) {
                if (product.tags.contains(AppConstants.HIDE_BUY_BUTTON_TAG)) {
                    addToCartFrame.setVisibility(View.GONE);
                    addToCartContainer.setVisibility(View.GONE);
                    buyButtonsRow.setVisibility(View.GONE);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

    }


    public void loadReviews2() {
        if (!product.getProductID().isEmpty()) {
            QualaroApi.fetchReviews(product.getProductID(), new ProductCallback<Product2>() {
                @Override
                public void onError(String error) {
                    refreshRatings(ProductDetailsActivity.this);
                }

                @Override
                public void onSuccess(Product2 product) {
                    try {
                        if (product.getReviews() != null && product.getReviews().size() > 0) {
                            ProductDetailsActivity.product.setReviews(product.getReviews());
                        }

                        ProductDetailsActivity.product.setRatingCount(product.getRatingCount());
                        String before = ProductDetailsActivity.product.getReviewCount().toString();
                        ProductDetailsActivity.product.setReviewCount(product.getReviewCount());
                        ProductDetailsActivity.product.setAverageRating(product.getAverageRating());
                        if (ProductDetailsActivity.product.getAverageRating() > 0.0F) {
                            ratingBar.setScore(
                                    ProductDetailsActivity.product.getAverageRating());
                            ratingBar.setVisibility(View.VISIBLE);
                            ratingLayout.setVisibility(View.VISIBLE);
                            noReviewsLabel.setVisibility(View.GONE);
                            outOfStockMessage = before.replace(before, ProductDetailsActivity.product.getReviewCount().toString() + " " + getString(
                                    StringRes.reviews));
                            emiInfoText.setText(" (" + outOfStockMessage + ") ");
                            resetPricing(ProductDetailsActivity.this);
                        } else {
                            noReviewsLabel.setVisibility(View.VISIBLE);
                            resetPricing(ProductDetailsActivity.this);
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows the top layout only when crossSellTop is set
     */
    void updateReviewsVisibility() {
        try {
            if (!crossSellTop) {
                horizontalTopLayout.setVisibility(View.GONE);
            } else {
                horizontalTopLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Shows alert dialog for restricted quantity SKUs
     */
    public void showRestrictedQuantityAlert() {
        final AlertDialogHelper helper = new AlertDialogHelper();
        String restrictedMessage = LanguageManager.translateOr(AppSettings2.instance.getRestrictedQuantityMessage(),
                context.getResources().getString(StringRes.product_details_page_restrict_Quantity_based_on_sku_alert_message));
        String formattedMessage = restrictedMessage.replace(
                ApiConfig.QuantityToken.QUANTITY.getValue(),
                String.valueOf(AppConfig.restrictedQuantity));
        helper.showMessage(this, AppConstants.EMPTY_STRING, formattedMessage);
    }
}
