package com.qualaro.robin.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.options.OptionSelectorView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FilterItem;
import com.qualaro.model.PageSection;
import com.qualaro.model.Product2;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.customWidget.contactforprice.DynamicFormDialog;
import com.qualaro.robin.kotlin.customWidget.pdpwebview.DynamicPDPWebViewFormDialog;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt;
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt;
import com.qualaro.widget.horizontalview.CarouselAdapter;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import app.adapter.DiscountAdapter;

import base.BaseActivity;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import translations.AppSession;
import org.json.JSONException;
import org.json.JSONObject;

import transitions.ScreenTransitions;

import app.cart.limits.Wishlist;
import wishlist.WishlistHelper;

import utils.CartEvents;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.NavigationHelper;
import app.util2.PushEvents;

import contract.ProductDetailsContract;

import api.ApiCallback;
import app.parser.AppConfigParser;
import app.parser.QualaroApi;
import cart.CartState;
import clevertap.CleverTapHelper;
import app.dialog.AlertDialogHelper;
import app.localdb.CartDatabase;
import app.localdb.Preferences2;
import app.localdb.QualaroSqliteHelper;
import analytics2.AnalyticsKeys;
import analytics2.MetricType;
import resources.AnimationRes;
import app.resources.StringRes;
import app.api.LogLevel;
import app.api.Screen;
import translations.SandboxMessages;
import translations.ToastMessages;
import translations.UploadMessages;
import translations.WishlistMessages;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract,
        OptionSelectorView.VariantSelectedListener {
    public static StringCallback imageUploadCallback;
    public static IntentCallback intentCallback;
    public static boolean isLoggedFlag;
    public static JSONObject productJson;
    public static Product2 product;
    public static boolean hasPendingRefresh;
    public static Boolean aspectFillEnabled;
    public static String pendingLabel = "";
    public static ValueCallback<Uri[]> fileChooserCallback;
    private LinearLayout bottomBar;
    private LinearLayout bottomActionBar;
    FontTextView subtitleText;
    LinearLayout attributesLayout;
    LinearLayout bannerLayout;
    Bitmap selectedImage;
    public FontTextView writeReviewLabel;
    FontTextView vendorNameText;
    HashMap<Integer, StyledPlayerView> playerViews;
    FontTextView ratingText;
    ObservableScrollView scrollView;
    JSONObject cartJson;
    QualaroSqliteHelper cartRepository;
    JSONObject pageConfig;
    WebView descriptionWebView;
    JSONObject detailsJson;
    DiscountAdapter discountAdapter;
    RecyclerView collectionList;
    ImageView backIcon;
    Dialog loadingDialog;
    FontEditText commentInput;
    String productId;
    Dialog reviewDialog;
    private PageSection pageSection;
    ImageView shareIcon;
    FontEditText reviewMessageInput;
    String sourceScreen;
    FrameLayout bottomBarFrame2;
    FontEditText reviewTitleInput;
    String collectionId;
    FrameLayout bannerContainer;
    ImageView cartImage;
    FontEditText reviewAuthorInput;
    String productHandle;
    FontTextView badgeText;
    ImageView rightIcon;
    FontEditText reviewEmailInput;
    String referenceId;
    FontTextView stockText;
    WishlistHelper wishlistHelper;
    boolean isLoading;
    Activity hostActivity;
    Integer uploadType;
    Context context;
    ImageButton closeButton;
    CarouselAdapter carouselAdapter;
    LottieAnimationView addToFavAnimation;
    FontTextView productNameText;
    FontTextView quantityText;
    LinearLayout optionsLayout2;
    FontTextView priceText;
    LinearLayout reviewLayout;
    ShimmerFrameLayout shimmerLayout;
    FontTextView salePriceText;
    RelativeLayout bannerContainer2;
    FontTextView discountText;
    private FontButton actionButton;
    String imageShape = "circle";
    String fromScreen = "";
    String imageKey = "";
    String customCss = "";
    String lastQuery = "";
    boolean isBuyNowVisible = false;
    boolean hasMultipleOptions = false;
    boolean overlayEnabled = true;
    boolean isInWishlist = false;
    boolean firstLoad = true;
    Boolean isAddToCartEnabled;
    Boolean isLoggedIn;
    Boolean isAvailable;
    Boolean hideDescriptionTitle;
    Handler handler;
    Boolean isBuyNow;
    Boolean isExpanded;
    String imageExtension;
    Boolean isFileAttached;
    Boolean hideMultipleNativeComponents;
    boolean hasVideo;
    private boolean customDescriptionDisabled;
    private boolean isCustomizable;
    private boolean isCustomizedSelected;
    DynamicPDPWebViewFormDialog formDialog;
    private boolean isDescriptionWebEnabled;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    private boolean bannerLoaded;
    int sandboxTapCount;
    long lastClickTime;
    private Drawable placeholderDrawable;
    private String currentPrefix;
    Boolean inStockFlag;

    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {
        JSONObject responseJson;

        @Override
        protected Void doInBackground(String... params) {
            ProductDetailsActivity activity = ProductDetailsActivity.this;
            responseJson = QualaroApi.fetchPincodeAvailability(activity.productId, activity.referenceId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            JSONObject response = responseJson;
            if (response != null) {
                optionList = AppConfigParser.parseDeliveryChecks(response);
                processProductResponse(responseJson);
            }
        }
    }

    public interface StringCallback {
        void onResult(String str);
    }

    private void applyDiscountTextStyle(FontTextView view) {
        if (AppConfig.discountText != null) {
            try {
                JSONObject editJson = new JSONObject();
                editJson = AppConfig.discountText;
                if (editJson.has("android_product_detail_font_size"))
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, editJson.getInt("android_product_detail_font_size"));
                if (editJson.has("font_type")) {
                    if (editJson.getString("font_type").equalsIgnoreCase("bold"))
                        view.setTypeface(view.getTypeface(), Typeface.BOLD);
                }
                if (editJson.has("text_bg_color")) {
                    String bgColor = editJson.getString("text_bg_color");
                    if (!bgColor.isEmpty()) {
                        view.setBackgroundColor(Color.parseColor(bgColor));
                        view.setPadding(5, 2, 5, 2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onIncrementQuantityClick(View view) {
        try {
            if (canAddToCart(product)) {
                if (product.incrementQuantity()) {
                    if (CartDatabase.isInCart(product)) {
                        Product2 cartProduct = product;
                        cartProduct.prevOptionTitle = "";
                        CartDatabase.updateCartItem(cartProduct);
                        showToast(LanguageManager.getString(ToastMessages.INSTANCE.getCartQuantityMessage(),
                                getResources().getString(StringRes.toast_cart_quantity_message))
                                .replace("{{quantity}}", product.quantity.toString()));
                        trackCartChange(product, "Increment");
                        CartEvents.notifyCartChanged(CartDatabase.getCartTotal(cartRepository, ""), 0.0F,
                                CartState.INSTANCE.getCartValue());
                    } else {
                        Product2 newProduct = product;
                        QualaroSqliteHelper repository = MyApplicationKt.Companion.getInstance().getCartRepository();
                        Context currentContext = this.context;
                        Screen screen = Screen.PRODUCT_DETAIL;
                        if (CartDatabase.addToCart(newProduct, repository, currentContext, screen.getValue())) {
                            Analytics.Companion.logEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, screen.getValue());
                            onAddedToCart(isBuyNow);
                            showToast(LanguageManager.getString(ToastMessages.INSTANCE.getProductAddedMessage(),
                                    this.context.getString(StringRes.toast_cart_product_added)));
                            trackCartChange(null, "");
                        }
                    }
                    PushEvents.trackAddToCart(product);
                    quantityText.setText(product.quantity.toString());
                } else {
                    showToast(LanguageManager.getString(ToastMessages.INSTANCE.getQuantityLimitMessage(),
                            this.context.getString(StringRes.toast_product_quantity_limit_reached)));
                }
                DimensionUtils.refreshCartBadge(this.context, hostActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void accessProcessProductResponse(ProductDetailsActivity activity, JSONObject object) {
        activity.processProductResponse(object);
    }

    private void applyLayoutVisibility() {
        if (AppConfig.hideNamePriceVendorSection) {
            productNameText.setVisibility(View.GONE);
            vendorNameText.setVisibility(View.GONE);
            attributesLayout.setVisibility(View.GONE);
        }
        if (hideMultipleNativeComponents) {
            overlayEnabled = false;
            Boolean disabled = Boolean.FALSE;
            inStockFlag = disabled;
            isLoggedIn = disabled;
            isAvailable = disabled;
            isBuyNowVisible = false;
            hasVideo = false;
            isAddToCartEnabled = disabled;
            hideDescriptionTitle = Boolean.TRUE;
            customDescriptionDisabled = true;
            bannerContainer2.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
            bottomBarFrame2.setVisibility(View.GONE);
            optionsLayout2.setVisibility(View.GONE);
        } else if (!AppConfig.showProductImages) {
            bannerContainer2.setVisibility(View.GONE);
        }
        setupProductViews();
        hideShimmer();
        if (product != null &&
                product.getProductDetailWebViewBannerResponse() != null &&
                product.getProductDetailWebViewBannerResponse().getWebviews() != null &&
                AppConfig.isQualaroScriptsActive) {
            loadWebviewBanners();
            sendWebViewCountMetrics();
        }
        JSONObject uiComponents = product.uiComponents;
        if (uiComponents != null && uiComponents.length() > 0 && AppConfig.isQualaroScriptsActive) {
            JSONObject tweaksObject = new JSONObject();
            try {
                tweaksObject.put("screen", Screen.PRODUCT_DETAIL);
                tweaksObject.put("tweaks", product.uiComponents);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Analytics.Companion.logCustomMetric("customize", tweaksObject, LogLevel.INFO, MetricType.BUSINESS_METRICS, "session");
            this.runOnUiThread(this::sendOptionsToWebview);
        }
    }

    private void stopHeartAnimation() {
        addToFavAnimation.q();
    }

    static void accessShowProductContent(ProductDetailsActivity activity) {
        activity.showProductContent();
    }

    private void cancelPendingWork() {
        try {
            if (playerViews.size() > 0) {
                for (Map.Entry<Integer, StyledPlayerView> entry : playerViews.entrySet()) {
                    StyledPlayerView playerView = entry.getValue();
                    if (playerView != null)
                        playerView.getPlayer().setPlayWhenReady(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onHeartAnimationUpdate(ValueAnimator animator) {
    }

    static void accessSetupVariantViews(ProductDetailsActivity activity) {
        activity.setupVariantViews();
    }

    private void toggleWishlist(View v) {
        if (!isInWishlist) {
            addToFavAnimation.e(animator -> onHeartAnimationUpdate(animator));
            addToFavAnimation.q();
            addToFavAnimation.o();
            addToFavAnimation.setProgress(0.5f);
            addToFavAnimation.q();
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.addToWishlist(product.getProductID(), null, new Wishlist.ProductCallback() {
                    @Override
                    public void onError() {
                        stopHeartAnimation();
                        isInWishlist = false;
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                CartDatabase.addToWishlist(product, cartRepository, getApplicationContext());
                DimensionUtils.showToast(this, LanguageManager.getString(WishlistMessages.INSTANCE.getItemAddedMessage(),
                        getResources().getString(StringRes.item_added_wishlist)));
            }
            PushEvents.trackAddToWishlist(product, this);
            isInWishlist = true;

            JSONObject additionalProperties = new JSONObject();
            try {
                additionalProperties.put("Name", product.getName());
                additionalProperties.put("App Name", AppConstants.APP_NAME);
                additionalProperties.put("productId", product.getProductID());
                additionalProperties.put("quantity", product.getQuantity());
                additionalProperties.put("price", product.getSellingPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.removeFromWishlist(product.getProductID(), null, new Wishlist.ProductCallback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            } else {
                CartDatabase.removeFromWishlist(product, cartRepository, getApplicationContext());
                DimensionUtils.showToast(this, LanguageManager.getString(WishlistMessages.INSTANCE.getItemRemovedMessage(),
                        getResources().getString(StringRes.item_removed_wishlist)));
                //send the removed from wishlist information
                if (AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled) {
                    CleverTapHelper.CleverTapTracker cleverTapTracker = CleverTapHelper.instance;
                    cleverTapTracker.trackRemoveFromWishlist(context, cleverTapTracker.getCleverTapUser(), product);
                }
            }
            PushEvents.trackRemoveFromWishlist(product, this);
            JSONObject additionalProperties = new JSONObject();
            try {
                additionalProperties.put("Name", product.getName());
                additionalProperties.put("App Name", AppConstants.APP_NAME);
                additionalProperties.put("price", product.getSellingPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
            isInWishlist = false;
            addToFavAnimation.r();
            addToFavAnimation.setAnimation(AnimationRes.heart_animation);
        }

    }

    private void openRecentProduct(Product2 product) {
        NavigationHelper.openProductDetails(this, product, "Recently Viewed", AppConstants.EMPTY_STRING);
        finish();

    }

    static void accessRefreshPriceSection(ProductDetailsActivity activity) {
        activity.refreshPriceSection();
    }

    private void loadCartIcon() {
        try {
            if (!AppConstants.TOOLBAR_CART_ICON.isEmpty()) {
                Glide.with(this).load(AppConstants.TOOLBAR_CART_ICON)

                        .into(cartImage);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartImage.getLayoutParams();
                params.width = AppConstants.CUSTOM_CART_BUTTON_SIZE;
                params.height = AppConstants.CUSTOM_CART_BUTTON_SIZE;

                cartImage.setLayoutParams(params);
                cartImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openVendorProducts(View view) {
        FilterItem filterItem = new FilterItem();
        filterItem.setType("vendor");
        filterItem.setValue(product.getVendor());
        NavigationHelper.openProductList(this, context, filterItem, AppConstants.EMPTY_STRING);
    }

    private void showContactForPriceDialog() {
        DynamicFormDialog dialog = new DynamicFormDialog();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("product_title", product.name);
        bundle.putString("product_id", product.productID);
        dialog.setArguments(bundle);
        dialog.show(supportFragmentManager, "DynamicFormDialog");
    }

    static void accessShowImages(ProductDetailsActivity activity, List list) {
        activity.showImages(list);
    }

    private void toggleShimmer(boolean shouldShow) {
        try {
            if (shouldShow) {
                if (shimmerLayout.getVisibility() != View.VISIBLE || !shimmerLayout.isShimmerStarted()) {
                    shimmerLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.startShimmer();
                }
            } else {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOverlayIfEnabled() {
        if (overlayEnabled) {
            updateOverlayVisibility();
        }
    }

    private void showCustomFormWebviews() {
        try {
            if (!product.getCustom_form_webviews().isEmpty()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                if (formDialog.isAdded()) {
                    return;
                }
                formDialog.setFormData(product.getCustom_form_webviews(), product, isBuyNow, this, productJson, "url", "", "", "");
                formDialog.show(supportFragmentManager, "DynamicPDPWebViewFormDialog");
                formDialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void accessRefreshStockSection(ProductDetailsActivity activity) {
        activity.refreshStockSection();
    }

    private void toggleSandboxMode() {
        if (Preferences2.getBoolean("sandbox_mode_enabled")) {
            Preferences2.putBoolean("sandbox_mode_enabled", Boolean.FALSE);
            AppSession.Companion session = AppSession.Companion;
            session.clearData();
            session.restartServices();
            showToast(LanguageManager.getString(SandboxMessages.INSTANCE.getDisabledMessage(), getString(StringRes.sandbox_mode_disabled)));
            finish();
        } else {
            AlertDialogHelper dialogHelper = new AlertDialogHelper();
            dialogHelper.setListener(new AlertDialogHelper.ConfirmListener() {
                @Override
                public void onConfirm() {
                    Preferences2.putBoolean("sandbox_mode_enabled", Boolean.TRUE);
                    AppSession.Companion session = AppSession.Companion;
                    session.clearData();
                    session.restartServices();
                    ProductDetailsActivity.accessShowMessage(ProductDetailsActivity.this,
                            LanguageManager.getString(SandboxMessages.INSTANCE.getEnabledMessage(),
                                    ProductDetailsActivity.this.getString(StringRes.sandbox_mode_enabled)));
                    ProductDetailsActivity.this.finish();
                }

                @Override
                public void onCancel() {
                }
            });
            dialogHelper.showConfirmDialog(this, "",
                    LanguageManager.getString(SandboxMessages.INSTANCE.getConfirmMessage(), getString(StringRes.sandbox_mode_confirm_msg)));
        }
        sandboxTapCount = 0;
    }

    private void focusCommentInput(View view) {
        commentInput.requestFocus();
        commentInput.setCursorVisible(true);
    }

    private void openReviewFormIfNeeded() {
        try {
            if (AppConfig.showWriteReview && pageConfig.has("review")
                    && pageConfig.getJSONObject("review").has("source_to_show_review_form")) {
                String source = pageConfig.getJSONObject("review").getString("source_to_show_review_form");
                if (SplashActivityKt.Companion.getReviewSources().contains(source)) {
                    Intent intent = new Intent(this, ProductReviewActivityKt.class);
                    intent.putExtra("productID", product.getProductID());
                    setResult(101, intent);
                    startActivityForResult(intent, 101);
                    ScreenTransitions.Companion.slideIn(this);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void accessShowRelatedProducts(ProductDetailsActivity activity, List list) {
        activity.showRelatedProducts(list);
    }

    private boolean onCommentEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                commentInput.setCursorVisible(false);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }

    static void accessRefreshReviewSection(ProductDetailsActivity activity) {
        activity.refreshReviewSection();
    }

    private void setBottomBarHidden(Boolean hidden) {
        bottomBar.setVisibility(hidden.booleanValue() ? View.GONE : View.VISIBLE);
        bottomActionBar.setVisibility(hidden.booleanValue() ? View.GONE : View.VISIBLE);
        if (hidden && isBuyNowVisible) {
            actionButton.setVisibility(View.GONE);
        }
    }

    private void onWriteReviewClick(View view) {
        if (AppConfig.judgemeValidationEnabled) {
            DimensionUtils.openJudgemeReview(product.productID, this);
        } else {
            DimensionUtils.openReviewForm(product.productID, this);
        }
    }

    static void accessOpenRecentProduct(ProductDetailsActivity activity, Product2 product) {
        activity.openRecentProduct(product);
    }

    private void updateWriteReviewVisibility() {
        try {
            if (AppConfig.showWriteReview) {
                writeReviewLabel.setVisibility(View.VISIBLE);
            } else {
                writeReviewLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReviewsClick(View view) {
        if (AppConfig.judgemeValidationEnabled) {
            DimensionUtils.openJudgemeReview(product.productID, this);
        } else {
            DimensionUtils.openReviewForm(product.productID, this);
        }
    }

    static void accessShowContactForPriceDialog(ProductDetailsActivity activity) {
        activity.showContactForPriceDialog();
    }

    private void updateAttributesVisibility() {
        if (shouldHideAttributes()) {
            attributesLayout.setVisibility(View.GONE);
        }
    }

    private void onUploadResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (uploadType.intValue() == 1) {
                selectedImage = (Bitmap) data.getExtras().get("data");
                // Images of 2 MB or more are rejected
                if (selectedImage.getByteCount() / 1024 < 2048) {
                    if (carouselAdapter != null) {
                        imageUploadCallback.onResult(getString(StringRes.label_file_linked));
                        isFileAttached = Boolean.TRUE;
                    }
                } else {
                    showToast(LanguageManager.getString(UploadMessages.INSTANCE.getUploadImageAlert(), getString(StringRes.alert_upload_image)));
                }
            } else if (uploadType.intValue() == 3) {
                ValueCallback<Uri[]> callback = fileChooserCallback;
                if (callback == null) {
                    return;
                }
                callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), data));
                fileChooserCallback = null;
            }
        }
    }

    private void submitReview() {
        if (!productId.isEmpty()) {
            if (DimensionUtils.isUserLoggedIn(this)) {
                JSONObject reviewJson = new JSONObject();
                showProgress();
                try {
                    reviewJson.put("appid", AppConstants.APP_ID);
                    reviewJson.put("author", reviewAuthorInput.getText().toString());
                    reviewJson.put("email", reviewEmailInput.getText().toString());
                    reviewJson.put("productId", productId);
                    reviewJson.put("reviewRating", ratingText.getText().toString());
                    reviewJson.put("reviewTitle", reviewTitleInput.getText().toString());
                    reviewJson.put("reviewMessage", reviewMessageInput.getText().toString());
                    reviewJson.put("productTitle", product.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                QualaroApi.post(AppConstants.BASE_API_URL + "/v1/reviews", reviewJson, new ApiCallback<JSONObject>() {
                    @Override
                    public void onError(String message) {
                        try {
                            ProductDetailsActivity.accessHideProgress(ProductDetailsActivity.this);
                            AlertDialogHelper dialogHelper = new AlertDialogHelper();
                            BaseActivity activity = ProductDetailsActivity.this;
                            dialogHelper.showMessageDialog(activity, activity.getResources().getString(StringRes.title_message_text),
                                    ProductDetailsActivity.this.getResources().getString(StringRes.review_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void onSuccess(JSONObject response) {
                        ProductDetailsActivity.accessHideProgress(ProductDetailsActivity.this);
                        ProductDetailsActivity.this.reviewDialog.dismiss();
                        BaseActivity activity = ProductDetailsActivity.this;
                        DimensionUtils.showToast(activity, activity.getResources().getString(StringRes.thanks_for_review));
                        ProductDetailsActivity.this.refreshReviews();
                    }
                });
            } else {
                DimensionUtils.showLoginPrompt(this, this, "SubmitReview");
            }
        }
    }

    static void accessShowOptionsSheet(ProductDetailsActivity activity) {
        activity.showOptionsSheet();
    }

    private void hideShimmer() {
        toggleShimmer(false);
    }

    private void onImagePicked(Uri uri) {
        if (uri != null) {
            String type = getContentResolver().getType(uri);
            if (type != null && type.equals("image/jpeg")) {
                imageExtension = "jpg";
            } else {
                if (type == null || !type.equals("image/png")) {
                    DimensionUtils.showAlert(this, LanguageManager.getString(UploadMessages.INSTANCE.getSupportingFormatAlert(),
                            getString(StringRes.alert_message_supporting_format)));
                    return;
                }
                imageExtension = "png";
            }
            InputStream stream;
            try {
                stream = getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                stream = null;
            }
            // Files of 2 MB or more are rejected
            if (getFileSize(this, uri) / 1024L < 2048L) {
                selectedImage = BitmapFactory.decodeStream(stream);
                if (carouselAdapter != null) {
                    isFileAttached = Boolean.TRUE;
                    imageUploadCallback.onResult(getString(StringRes.label_file_linked));
                }
            } else {
                showToast(LanguageManager.getString(UploadMessages.INSTANCE.getUploadImageAlert(), getString(StringRes.alert_upload_image)));
            }
        }
    }

    public static void setImageUploadCallback(StringCallback callback) {
        imageUploadCallback = callback;
    }

    static void accessHandleLink(ProductDetailsActivity activity, String link) {
        activity.handleLink(link);
    }

    private void dismissLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}
