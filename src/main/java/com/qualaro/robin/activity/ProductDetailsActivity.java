package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.options.OptionSelectorView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.CollectionItem;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.kotlin.customWidget.pdpwebview.DynamicPDPWebViewFormDialog;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.HorizontalViewAdapter;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.SlowViewPager;

import app.adapter.CollectionAdapter;
import app.adapter.DiscountAdapter;
import app.adapter.ImageAdapter;
import app.adapter.ProductImagePagerAdapter;

import app.gallery.ThumbnailAdapter;

import app.base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lowcode.LowCodeBridge;
import org.json.JSONException;
import org.json.JSONObject;
import app.settings.AppSettings2;
import app.viewmodel.FileUploadViewModel;
import app.viewmodel.ProductViewModel;

import app.util2.AnalyticsEvents;
import app.core.CoreService;
import app.core.EventLogger;

import app.subscription.SubscriptionHelper;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import app.api.LogLevel;
import analytics2.MetricType;
import app.parser.ApiClient;
import app.parser.ProductCallback;
import app.localdb.CartDatabase;
import app.localdb.CartSqliteHelper;
import app.dialog.AlertDialogHelper;

import app.contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public interface IntentCallback {
        void onIntent(Intent data);
    }

    public interface StringCallback {
        void onResult(String result);
    }

    public static StringCallback imageUploadCallback;
    public static IntentCallback intentCallback;
    public static float imageAspectRatio = -1.0F;
    public static boolean hasPendingRefresh;
    public static JSONObject productJson;
    public static Product2 product;
    public static boolean refreshOnResume;
    public static Boolean isFullscreen;
    public static String buttonName = "";
    public static String addToCartLabel = "";
    public static ValueCallback<Uri[]> fileChooserCallback;

    FontTextView productTitleText;
    FontTextView skuText;
    private LinearLayout swatchLayout;
    FileUploadViewModel fileUploadViewModel;
    FontTextView priceText;
    FontTextView stockText;
    private LinearLayout optionsLayout;
    ConstraintLayout cartLayout2;
    FontTextView comparePriceText;
    LinearLayout cartLayout;
    LinearLayout bannerLayout;
    FontTextView discountText;
    LinearLayout descriptionContainer;
    Bitmap sharedBitmap;
    FontTextView badgeText;
    FontTextView vendorText;
    LinearLayout horizontalTopLayout;
    QualaroImageView productImageView;
    FontTextView savePriceText;
    LinearLayout quantityLayout;
    FontTextView ratingText;
    LinearLayout deliveryInLayout;
    public FontTextView subtitleText;
    LinearLayout addToCartLayout;
    FontTextView reviewCountText;
    LinearLayout bottomBar;
    FontTextView shippingText;
    LinearLayout sizeChartLayout;
    FontTextView taxText;
    LinearLayout reviewLayout;
    AppCompatImageView wishlistIcon;
    LinearLayout relatedLayout;
    TextView pincodeText;
    LinearLayout recentlyViewedLayout;
    List<CollectionItem> pincodeResults;
    HashMap<Integer, StyledPlayerView> videoPlayers;
    FontTextView descriptionTitleText;
    ListView deliveryListView;
    RecyclerView imageThumbnailsRecycler;
    CardView quantityCard;
    FontButton addButton;
    ListView discountList;
    SlowViewPager imagePager;
    CardView subscriptionCard;
    ListView pincodeListView;
    Intent intent;
    FontTextView subscriptionText;
    FrameLayout contentFrame;
    ListView faqListView;
    ObservableScrollView scrollView;
    AutoListView attributesList;
    ProductImagePagerAdapter adapterHolder;
    JSONObject cartJson;
    ThumbnailAdapter thumbnailAdapter;
    JSONObject displayConfig;
    CartSqliteHelper cartRepository;
    StickyAddButtonWidget stickyAddButton;
    JSONObject variantJson;
    OptionSelectorView customAnimator;
    FrameLayout bannerFrame;
    JSONObject cachedProductJson;
    View anchorView;
    FrameLayout addToCartFrame;
    JSONObject displayPrice;
    Uri deepLinkUri;
    FrameLayout bottomBarFrame;
    JSONObject productJson2;
    WebView descriptionWebView;
    FrameLayout bottomBarFrame2;
    JSONObject settingsJson;
    ImageAdapter imageAdapter;
    FrameLayout adjHeightLayout;
    RecyclerView recommendationsRecycler;
    FrameLayout videoFrame;
    CustomLinearLayoutManager layoutManager;
    ImageView leftArrow;
    FontEditText pincodeEditText;
    Dialog alertDialog;
    ImageView rightArrow;
    FontEditText nameEditText;
    String productId;
    Dialog alertDialog2;
    private ProductVariant selectedVariant;
    ImageView attributesIcon;
    FontEditText phoneEditText;
    String commentText;
    FrameLayout backInStockFrame;
    ImageView shareIcon;
    FontEditText messageEditText;
    String commentText2;
    FrameLayout subscribeFrame;
    ImageView cartIcon;
    FontEditText addressEditText;
    String availableText;
    FontTextView notifyTitleText;
    ImageView backIcon;
    FontEditText quantityInput;
    String pincode;
    FontTextView notifyButtonText;
    AppCompatImageView zoomIcon;
    FontEditText emailEditText;
    SubscriptionHelper subscriptionHelper;
    FrameLayout imageFrame;
    FontTextView emailLabelText;
    CoreService coreService;
    FontTextView pincodeLabelText;
    boolean isDescriptionVisible;
    Activity hostActivity;
    Integer badgeCount;
    FontTextView deliveryLabelText;
    Context context;
    TextView descriptionText;
    FontTextView stockLabelText;
    String shareUrl;
    ImageButton closeButton;
    FontTextView quantityText;
    RelativeLayout headerLayout;
    HorizontalViewAdapter crossSellAdapter;
    LottieAnimationView loadingAnimation;
    RelativeLayout priceLayout;
    FontTextView crossSellTitleText;
    HorizontalRecyclerView crossSellList;
    FontTextView originalPriceText;
    RelativeLayout ratingLayout;
    FontTextView recentlyViewedTitleText;
    FontTextView bannerTitleText;
    FontTextView offerText;
    LinearLayout variantsLayout;
    public RelativeLayout reviewSummaryLayout;
    FontTextView inventoryText;
    LinearLayout descriptionLayout;
    public CustomRatingBar ratingBar;
    FontTextView vendorLabelText;
    LinearLayout tagsLayout;
    public FontTextView ratingCountText;
    FontTextView tagText;
    LinearLayout pincodeInputLayout;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout stickyLayout;
    FontTextView typeText;
    LinearLayout pincodeResultLayout;
    String videoUrl;
    RelativeLayout videoLayout;
    FontTextView weightText;
    LinearLayout faqLayout;
    FontTextView barcodeText;
    LinearLayout customParamsLayout;
    FontTextView descriptionLabelText;
    LinearLayout attributesLayout;
    ImageView playIcon;
    ProductViewModel productViewModel;
    FontTextView reviewTitleText;
    RelativeLayout addToCartContainer;
    ImageView muteIcon;
    ProductDescriptionListWidget descriptionListWidget;
    LinearLayout specificationLayout;
    FrameLayout descriptionFrame;
    LinearLayout tabsLayout;
    private FontButton addToCartButton2;
    String imageShape = "circle";
    String pendingQuery = "";
    String imageKey = "";
    String pendingLabel = "";
    String lastQuery = "";
    boolean isExpanded = false;
    boolean isLoggedFlag = false;
    boolean changeImages = true;
    boolean canCheckout = true;
    boolean crossSellTop = false;
    boolean accessDeniedShown = false;
    boolean autoSelect = true;
    boolean showQuantity = true;
    boolean isCustom = false;
    boolean isCustomizable = false;
    boolean showShareIcon = true;
    boolean disableSoftLayerForWebView = false;
    boolean showWishlist = true;
    boolean showCart = true;
    boolean isVideoAutoplay = false;
    boolean isFullscreenMode = false;
    Boolean showPrice = Boolean.TRUE;
    Boolean showVendor = Boolean.TRUE;
    Boolean showSku = Boolean.FALSE;
    Boolean showStock = Boolean.TRUE;
    Boolean isOutOfStock = Boolean.FALSE;
    Boolean isSubscribed = Boolean.FALSE;
    Boolean isAddedToCart = Boolean.FALSE;
    Boolean isWishlisted = Boolean.FALSE;
    private boolean isClickLocked = false;
    Float basePrice = 0.0F;
    float currentPrice = 1000.0F;
    int descriptionTextSize = 0;
    ProductOption selectedOption = null;
    Handler handler = new Handler(Looper.getMainLooper());
    Boolean hasDiscount = Boolean.FALSE;
    String availabilityText = "";
    Boolean isPreorder = Boolean.FALSE;
    String imageExtension = "jpg";
    Boolean isImageLoaded = Boolean.FALSE;
    Boolean isZoomEnabled = Boolean.FALSE;
    Boolean isReviewLoaded = Boolean.FALSE;
    Boolean isRatingLoaded = Boolean.FALSE;
    int selectedPosition = -1;
    String cartProductIds = "";
    String productShopId = "";
    private Boolean autoAddToCartValue = Boolean.FALSE;
    String quantity = "";
    String countPlaceholder = "{{count}}";
    boolean hasVideo = false;
    private Boolean showDescription = Boolean.TRUE;
    private Boolean showReviews = Boolean.TRUE;
    private boolean isWebViewLoaded = false;
    private boolean isAddToCartEnabled = false;
    private boolean isCustomizedSelected = false;
    DynamicPDPWebViewFormDialog formDialog = new DynamicPDPWebViewFormDialog();
    private boolean isFormSubmitted = false;
    private final HashMap<String, WebviewBannerWidget> webviewBanners = new HashMap<>();
    private boolean bannerLoaded = false;
    int pendingIndex = 0;
    long lastClickTime = 0L;
    private Drawable placeholderDrawable = null;
    private String buttonStyleJson = "";
    private String accessDeniedText = "";
    private String currentPrefix = "";
    private LowCodeBridge textStyler = new LowCodeBridge();
    private boolean isPlayerReady = false;
    private boolean isPlayerPaused = false;
    private boolean isPlayerMuted = false;
    private String selectedImageUrl = null;
    private String selectedVideoUrl = null;
    Boolean boldSubscriptionFlag = Boolean.FALSE;
    Boolean customDescriptionDisabled = Boolean.FALSE;
    Boolean centerNameVendorPrice = Boolean.FALSE;
    ActivityResultLauncher<Intent> activityLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private ActivityResultLauncher<String[]> permissionLauncher;

    public ProductDetailsActivity() {
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleActivityResult
        );

        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::handleMediaUri
        );

        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::handlePermissionResult
        );
    }

    static LinearLayout getOptionsLayout(ProductDetailsActivity activity) {
        return activity.optionsLayout;
    }

    private boolean validateOptions() {
        try {
            buildSelectedOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // if options are selected.. otherwise
        if (product.isKRAllOptionsSelected()) {
            if (product.isStockAvailable()) {
                if (product.isAllOptionsAvailable()) {
                    if (!CartDatabase.hasCartItem(product, cartRepository)) {
                        return true;
                    } else {
                        // item already in cart
                        showProductAlreadyExistsDialog();
                    }
                } else {
                    new AlertDialogHelper().showCancelableAlert(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.option_outofstock_message), false);
                }
            } else {
                new AlertDialogHelper().showCancelableAlert(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.option_outofstock_message), false);
            }
        } else {
            // show invalid
            // options selection;
            new AlertDialogHelper().showAlert(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.invalid_option_message));
        }
        return false;
    }

    private void updateDiscountList() {
        if (product.getDiscountArrayList() != null) {
            if (product.getDiscountArrayList().size() > 0) {
                DiscountAdapter discountAdapter = new DiscountAdapter(this);
                if (product.getDiscountArrayList() != null) {
                    discountAdapter.setDiscounts(product.getDiscountArrayList());
                    discountList.setAdapter(discountAdapter);
                    discountAdapter.notifyDataSetChanged();
                    DimensionUtils.setListViewHeight(discountList);
                }
                discountList.setVisibility(View.VISIBLE);
                descriptionContainer.setVisibility(View.VISIBLE);
            } else {
                discountList.setVisibility(View.GONE);
                descriptionContainer.setVisibility(View.GONE);
            }
        } else {
            discountList.setVisibility(View.GONE);
            descriptionContainer.setVisibility(View.GONE);
        }
    }

    private void pauseWebView() {
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(descriptionWebView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static FontButton getAddToCartButton2(ProductDetailsActivity activity) {
        return activity.addToCartButton2;
    }

    private void enableView(View view) {
        view.setEnabled(true);
        isClickLocked = false;
    }

    private void loadCustomParams() {
        try {
            JSONObject jo = productJson2.getJSONObject("customPara");
            for (int i = 0; i < jo.getJSONArray("data").length(); i++) {
                JSONObject j = jo.getJSONArray("data").getJSONObject(i);
                //Inflate a new view for the Custom Item
                @SuppressLint({"InflateParams", "CutPasteId"}) View itemView1 = View
                        .inflate(this, LayoutRes.template_custom_para, null);
                // Fetch the elements from the inflated view
                FontTextView customParaTitle = itemView1.findViewById(ResourceIds.para_title);
                customParaTitle.setTypeface(AppConstants.TYPEFACE_BOLD);
                customParaTitle.setTextSize(15);
                WebView description1 = itemView1.findViewById(ResourceIds.para_content);
                description1.loadData("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> " + j.getString("content"),
                        "text/html", "utf-8");
                customParaTitle.setText(j.getString("title"));
                // Add the view to the parent
                customParamsLayout.addView(itemView1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBannerWidget(WebviewBannerWidget widget) {
        try {
            if (selectedVariant != null) {
                widget.productOptionSelected(
                        LowCodeBridge.helper.getConfig(context),
                        product,
                        new Gson().toJson(selectedVariant)
                );
            }
            bannerLoaded = true;
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    static boolean isAddToCartEnabled(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.isAddToCartEnabled;
    }

    private String resolveBoldLabel(String text) {
        try {
            if (AppConfig.boldSubscriptionEnabled && subscriptionHelper != null && subscriptionHelper.state != null) {
                if (subscriptionHelper.state.preOrder) {
                    return LanguageManager.translateOr(AppSettings2.settings.getPreOrderText(), "Pre Order");
                } else if (subscriptionHelper.state.singleProduct || subscriptionHelper.state.prepayEnabled) {
                    return LanguageManager.translateOr(AppSettings2.settings.getSubscriptionText(), "Complete Subscription");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    private void handleLaunchIntent() {
        deepLinkUri = getIntent().getData();
        if (deepLinkUri != null) {
            productId = deepLinkUri.getQueryParameter("id");
            if (productId != null) {
                loadProduct(productId);
            } else {
                showNoInternetPopup();
            }
        } else if (intent.hasExtra("productID")) {
            productId = intent.getStringExtra("productID");
            loadProduct(productId);
        } else if (intent.hasExtra("product_handle")) {
            imageKey = intent.getStringExtra("product_handle");
            ApiClient.fetchProductDetail("product_handle", imageKey, new ProductHandleCallback(this));
        } else {
            product = AppConfig.getSelectedProduct();
            applySelectedProduct();
        }
        initIntentData();
    }

    private void handlePincodeResponse(JSONObject object) {
        try {
            if (object.getString("status").equals("success")) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                pincodeEditText.clearFocus();
                pincodeInputLayout.setVisibility(View.GONE);
                pincodeResultLayout.setVisibility(View.VISIBLE);
                pincodeText.setText(pincode);
                DimensionUtils.showText(this, pincode);
                CollectionAdapter pincodeAdapter = new CollectionAdapter(this);
                pincodeAdapter.setItems(pincodeResults);
                pincodeListView.setAdapter(pincodeAdapter);
                pincodeAdapter.notifyDataSetChanged();
                DimensionUtils.setListViewHeight(pincodeListView);
            } else {
                showPincodeError();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void subscribeBackInStock() {
        try {
            showLoadingState();
            String variantId = DimensionUtils.getVariantId(product.optionString);
            String email = emailEditText.getText().toString().trim();
            if (DimensionUtils.isValidEmail(email)) {
                JSONObject object = new JSONObject();
                object.put("variant_id", variantId);
                object.put("product_id", product.getProductID());
                object.put("email", email);
                object.put("alert_type", "email");
                ApiClient.postJson(AppConstants.BASE_API_URL + "/subscribe_backtostock_alert?appid=" + AppConstants.APP_ID, object,
                        new ProductCallback<JSONObject>() {
                            @Override
                            public void onError(String error) {
                                ProductDetailsActivity.hideLoading(ProductDetailsActivity.this);
                                DimensionUtils.showMessage(ProductDetailsActivity.this, LanguageManager.translateOr("product_page_subscription_failure_alert_msg", error));
                                EventLogger.Companion logger = EventLogger.Companion;
                                String module = AnalyticsEvents.Module.BACK_IN_STOCK.getValue();
                                String empty = AppConstants.EMPTY_STRING;
                                logger.logEvent(module, empty, 0, true, error, empty, ProductDetailsActivity.product.getProductID(), variantId, email, "", LogLevel.ERROR,
                                        MetricType.ERROR_TRACKER);
                            }

                            @Override
                            @SuppressLint("NewApi")
                            public void onSuccess(JSONObject response) {
                                ProductDetailsActivity.hideLoading(ProductDetailsActivity.this);
                                try {
                                    String message = response.getString("message");
                                    DimensionUtils.showMessage(ProductDetailsActivity.this,
                                            LanguageManager.translateOr("product_page_subscription_sucess_alert_msg", message));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                hideLoadingState();
                DimensionUtils.showMessage(this, LanguageManager.translateOr("register_page_alert_msg_invalid_email", getString(StringRes.invalid_email_message)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setButtonStyleJson(ProductDetailsActivity activity, String buttonStyleJson) {
        activity.buttonStyleJson = buttonStyleJson;
    }

    // The sticky bar shows only while the add-to-cart frame is scrolled out of view and no keyboard is open
    private void updateBottomBarVisibility() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        Rect rect = new Rect();
        scrollView.getDrawingRect(rect);
        if (!(addToCartFrame.getY() <= rect.bottom) && !inputMethodManager.isAcceptingText()) {
            bottomBarFrame.setVisibility(View.VISIBLE);
        } else {
            bottomBarFrame.setVisibility(View.GONE);
        }
        refreshBottomBar();
    }

    private static ng.g0_2 lookupNullProduct(String key) {
        return null;
    }

    private void loadDeliveryPromise() {
        try {
            List<CollectionItem> ll1 = new ArrayList<>();
            JSONObject js = productJson2.getJSONObject("deliveryPromise");
            for (int i = 0; i < js.getJSONArray("data").length(); i++) {
                JSONObject j = js.getJSONArray("data").getJSONObject(i);
                CollectionItem ui = new CollectionItem();
                ui.setAvailable(j.getBoolean("available"));
                ui.setMessage(j.getString("message"));
                ll1.add(ui);
            }
            CollectionAdapter ad1 = new CollectionAdapter(this);
            ad1.setItems(ll1);
            ad1.notifyDataSetChanged();
            deliveryListView.setAdapter(ad1);
            DimensionUtils.setListViewHeight(deliveryListView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateBackInStockVisibility() {
        try {
            if (backInStockFrame == null) {
                initBackInStockViews();
            }
            if (AppConfig.bactToStockFlagEnabled) {
                if (product.isStockAvailable()) {
                    backInStockFrame.setVisibility(View.GONE);
                } else {
                    backInStockFrame.setVisibility(View.VISIBLE);
                }
            } else {
                backInStockFrame.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setCurrentPrefix(ProductDetailsActivity activity, String currentPrefix) {
        activity.currentPrefix = currentPrefix;
    }

    // Marks whether a selected option value is one of the variants configured to open the webview form
    private void checkCustomFormVariant() {
        try {
            String formVariants = "";
            if (productJson2.has("options") && productJson2.getJSONObject("options").has("custom_webview_form_variant")) {
                formVariants = LanguageManager.translate(productJson2.getJSONObject("options").getString("custom_webview_form_variant"));
            }
            if (!formVariants.isEmpty()) {
                String[] variantNames = formVariants.split(",");
                if (product.isAllOptionsSelected()) {
                    for (ProductOption option : product.getOptions()) {
                        boolean customOption = option.isCustomOption();
                        if (customOption) {
                            isCustomizedSelected = false;
                            continue;
                        }
                        for (String variantName : variantNames) {
                            if (!option.getDefaultLanguageOptionValues().isEmpty()) {
                                isCustomizedSelected = option.getSelectedLanguageOptionValue().getName().equals(variantName.trim());
                            } else {
                                isCustomizedSelected = option.getSelectedOptionValue().getName().equals(variantName.trim());
                            }
                            if (isCustomizedSelected) {
                                break;
                            }
                        }
                        if (isCustomizedSelected) {
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUiComponents() {
        textStyler.parseComponents(product.uiComponents.toString(), getApplicationContext(), key -> lookupNullProduct(key));
    }
}
