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
import java.nio.charset.StandardCharsets;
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
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.api.LogLevel;
import analytics2.MetricType;
import app.parser.ProductCallback;
import app.localdb.CartDatabase;
import app.dialog.AlertDialogHelper;
import app.contract.ProductDetailsContract;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.Html;
import android.util.TypedValue;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.appcompat.app.AlertDialog;
import com.qualaro.engineeringmetrics.Analytics;
import app.api.Screen;
import app.core.ShopifyUtils;
import app.checkout3.CheckoutEventReporter;
import java.net.URI;
import java.net.URISyntaxException;
import org.json.JSONArray;
import config.AppSettings;
import app.util2.NavigationHelper;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import app.core.PhotoSourcePicker;
import analytics2.AnalyticsKeys;
import app.localdb.QualaroSqliteHelper;
import lowcode.LowCodeError;
import app.parser.AppConfigParser;
import parser.StoreApi;
import translations.AppSession;
import app.util2.PriceFormatter;
import app.util2.PushEvents;
import com.google.gson.JsonArray;
import com.qualaro.robin.kotlin.MyApplicationKt;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.qualaro.model.Discount;
import com.qualaro.model.Order;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.data.model.response.CheckoutUrlResponse;
import com.qualaro.robin.kotlin.data.model.response.HtmlCheckoutResponse;
import app.parser.QualaroApi;
import app.checkout.CheckoutApi;
import localization.LocalizationManager;
import localization.PlatformStrings;
import app.api.ApiMethod;
import app.viewmodel.CheckoutCallback;
import app.viewmodel.CheckoutListener;
import app.viewmodel.CheckoutViewModel;
import android.content.ContentResolver;
import android.text.Editable;
import android.text.TextWatcher;
import com.qualaro.model.OptionValue;
import com.qualaro.robin.kotlin.ui.reviewlist.activity.ReviewActivityKt;
import com.qualaro.robin.kotlin.ui.reviewlist.fragment.ReviewFragmentKt;
import com.qualaro.widget.horizontalview.ProductOptionView;
import adapter.ItemAdapter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import parser.ProductApi;
import app.resources.DrawableResources;
import app.resources.ColorRes;
import listeners.DismissListener;
import com.bumptech.glide.Glide;
import adapter.SpecificationAdapter;
import app.util2.AnalyticsTracker;
import com.qualaro.widget.horizontalview.HorizontalAdapter;
import settings.ProductPageSettings;
import webengage.WebEngageTracker;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;
import com.qualaro.model.FilterItem;
import com.qualaro.model.PageSection;
import com.qualaro.robin.kotlin.customWidget.contactforprice.DynamicFormDialog;
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt;
import com.qualaro.robin.kotlin.ui.splash.activity.SplashActivityKt;
import java.io.FileNotFoundException;
import java.util.Map;
import transitions.ScreenTransitions;
import app.cart.limits.Wishlist;
import wishlist.WishlistHelper;
import utils.CartEvents;
import api.ApiCallback;
import cart.CartState;
import clevertap.CleverTapHelper;
import app.localdb.Preferences2;
import resources.AnimationRes;
import translations.SandboxMessages;
import translations.ToastMessages;
import translations.UploadMessages;
import translations.WishlistMessages;
import android.Manifest;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Gravity;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.ui.productdetails.activity.AskQuestionActivity;
import com.qualaro.widget.gridview.ProductGridAdapter;
import app.adapter.WidgetProductAdapter;
import app.dortavia.LockManager;
import app.dortavia.LockedRoute;
import app.parser.ProductJsonParser;
import app.core.ApiConfig;
import app.settings.PermissionMessages;
import app.cart.limits.RecurringOrderView;
import android.view.LayoutInflater;
import android.view.WindowManager;
import app.resources.StyleRes;
import listeners.ProductNotFoundDismissListener;
import com.qualaro.model.DynamicObject;
import adapters.AttributesAdapter;
import java.util.Date;
import translation.CartKeys;
import sections.ProductSectionView;
import util.DisplayUtils;
import customizer.CustomizerHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qualaro.model.HomeWidget;
import com.qualaro.robin.kotlin.integration.sharebottomsheet.ShareBottomSheet;
import com.qualaro.widget.horizontalview.HorizontalItemClickListener;
import com.qualaro.widget.horizontalview.ProductOptionsAdapter;
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;
import java.text.DateFormat;
import java.util.Iterator;
import app.core.DeviceInfo;
import app.core.PermissionCallback;
import app.cart.limits.RewardPoints;
import app.parser.StoreHelper;
import android.graphics.Paint;
import android.util.Base64;
import com.qualaro.robin.kotlin.data.model.response.ProductDetailWebViewBannerResponse;
import app.device2.DeviceRegistrar;
import java.io.ByteArrayOutputStream;
import okhttp3.ResponseBody;
import settings.StoreSettings;
import app.viewmodel.ResultCallback;
import core.ViewStyleHelper;
import app.model.shop.AppIcon;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import factory.ViewModelFactory;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;
import labels.AppModes;
import labels.AppStrings;
import modules.ProductModule;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import java.util.Arrays;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
    public static boolean hasPendingRefresh = false;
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
    LinearLayout optionsLayout;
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
    QualaroSqliteHelper cartRepository;
    StickyAddButtonWidget stickyAddButton;
    JSONObject variantJson;
    OptionSelectorView customAnimator;
    FrameLayout bannerFrame;
    JSONObject cachedProductJson;
    View anchorView;
    FrameLayout addToCartFrame;
    String displayPrice;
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
    String commentText = "";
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
    /** The in-app button listener given to CleverTap, which keeps it only weakly: held here while the page lives. */
    private final com.clevertap.android.sdk.InAppNotificationButtonListener inAppButtonListener = this::onInAppMessage;
    FontEditText quantityInput;
    String pincode;
    FontTextView notifyButtonText;
    AppCompatImageView zoomIcon;
    FontEditText emailEditText;
    RecurringOrderView subscriptionHelper;
    FrameLayout imageFrame;
    FontTextView emailLabelText;
    CoreService coreService;
    FontTextView pincodeLabelText;
    boolean isDescriptionVisible = true;
    Activity hostActivity;
    Integer badgeCount;
    FontTextView deliveryLabelText;
    Context context;
    FontTextView descriptionText;
    FontTextView stockLabelText;
    String shareUrl;
    ImageButton closeButton;
    FontTextView quantityText;
    FrameLayout headerLayout;
    HorizontalViewAdapter crossSellAdapter;
    LottieAnimationView loadingAnimation;
    RelativeLayout priceLayout;
    FontTextView crossSellTitleText;
    HorizontalRecyclerView crossSellList;
    FontTextView originalPriceText;
    public RelativeLayout ratingLayout;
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
    ConstraintLayout customParamsLayout;
    FontTextView descriptionLabelText;
    LinearLayout attributesLayout;
    ImageView playIcon;
    ProductViewModel productViewModel;
    FontTextView reviewTitleText;
    FrameLayout addToCartContainer;
    ImageView muteIcon;
    ProductDescriptionListWidget descriptionListWidget;
    LinearLayout specificationLayout;
    FrameLayout descriptionFrame;
    LinearLayout tabsLayout;
    private FontButton addToCartButton2;
    String imageShape = "circle";
    public static String pendingQuery = "";
    String imageKey = "";
    public static String pendingLabel = "";
    String lastQuery = "";
    Boolean isExpanded = false;
    public static boolean isLoggedFlag = false;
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
    boolean isWishlisted = false;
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
    boolean isReviewLoaded = false;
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
    Boolean isAddToCartEnabled = false;
    private boolean isCustomizedSelected = false;
    DynamicPDPWebViewFormDialog formDialog = new DynamicPDPWebViewFormDialog();
    private boolean isFormSubmitted = false;
    private final HashMap<String, WebviewBannerWidget> webviewBanners = new HashMap<>();
    private boolean bannerLoaded = false;
    int pendingIndex = 0;
    long lastClickTime = 0L;
    private Drawable placeholderDrawable = null;
    private String buttonStyleJson = "";
    String accessDeniedText = "";
    private String currentPrefix = "";
    private LowCodeBridge textStyler = new LowCodeBridge();
    private boolean isPlayerReady = false;
    private boolean isPlayerPaused = false;
    private boolean isPlayerMuted = false;
    private String selectedImageUrl = null;
    private String selectedVideoUrl = null;
    Boolean boldSubscriptionFlag = Boolean.FALSE;
    boolean customDescriptionDisabled = Boolean.FALSE;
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
                String content = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> " + j.getString("content");
                description1.loadData(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                        "text/html", "base64");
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
            StoreApi.fetchProductDetail("product_handle", imageKey, new ProductHandleCallback(this));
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
            String email = cityInput.getText().toString().trim();
            if (DimensionUtils.isValidEmail(email)) {
                JSONObject object = new JSONObject();
                object.put("variant_id", variantId);
                object.put("product_id", product.getProductID());
                object.put("email", email);
                object.put("alert_type", "email");
                StoreApi.fetchJsonWithBody(AppConstants.BASE_API_URL + "/subscribe_backtostock_alert?appid=" + AppConstants.APP_ID, object,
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

    private static kotlin.Unit lookupNullProduct(String key) {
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

    // Static helpers that let nested classes reach private members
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

    LinearLayout colorLayout;
    boolean allowEmptyDescription = true;
    public static boolean productStateFlag;
    FrameLayout descriptionFrame2;
    ProductDescriptionListWidget descriptionList;
    FontTextView dispatchTimeText;
    String categoryName = "";
    private String headerStyleJson;
    String htmlContent;
    FontTextView prefixText;
    FontTextView addCartText;
    FontTextView addToCartLabel2;
    private String pendingTitle;
    LinearLayout addToCartButton;
    FileUploadViewModel mediaPager;
    boolean pendingSelection = false;
    String fromScreen = "";
    String customCss = "";
    boolean preloadDescription = true;
    FrameLayout bannerContainer;
    FrameLayout imageContainer;
    Boolean disableLayer;
    Boolean hideProductOptions;
    LinearLayout footerLayout;
    List<CollectionItem> optionList;
    Boolean hideDescriptionTitle;
    LinearLayout contentLayout;
    String buyButtonFontSize;
    Boolean isAvailable;
    Boolean hideMultipleNativeComponents;
    ImageView actionIcon;
    ImageView secondaryIcon;
    ImageView tertiaryIcon;
    ImageButton optionsButton;

    private void renderDescription() {
        try {
            if (product.description != null) {
                if (productJson.getBoolean("description")) {
                    descriptionWebView.setVisibility(View.VISIBLE);
                    colorLayout.setVisibility(View.VISIBLE);
                    descriptionTitleText.setVisibility(View.VISIBLE);
                } else {
                    descriptionWebView.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    descriptionFrame.setVisibility(View.GONE);
                    descriptionTitleText.setVisibility(View.GONE);
                }
                descriptionTitleText.setText(LanguageManager.translate(AppSettings.Companion.getDescriptionTitle()));
                try {
                    if (!lastQuery.isEmpty()) {
                        descriptionTitleText.setTextColor(Color.parseColor(lastQuery));
                    }
                    if (descriptionTextSize != 0)
                        descriptionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (allowEmptyDescription || product.description.length() != 0) {
                    String translations = LanguageManager.TranslationConfig.getCustomJs();
                    String description = "";
                    if (customCss.length() > 0)
                        description = description + customCss;
                    else {
                        description = "<style>div,img,iframe,ul,li,p,body,table{max-width:100% !important; font-size:15px;} div{margin-bottom: 20px; padding-left: 20px; padding-right: 20px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}</style>";

                    }
                    if (product.description.contains("</body>") && product.description.contains("</head>")) {
                        description = product.description.replace("</head>", description + translations + "</head>");
                    } else {
                        description = "<!doctype html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" +
                                description + "</head>" +
                                "<body>" + product
                                .description + translations + "</body></html>";
                    }
                    if (LanguageManager.getLanguage2().equalsIgnoreCase("ar"))
                        description = description.replaceAll("<body>", "<body dir=\"rtl\">");
                    description = description.replaceAll("\"//cdn.shopify", "\"https://cdn.shopify");
                    description = description.replaceAll("src=\"//", "src=\"https://");
                    description = description.replaceAll("src=\"http://", "src=\"https://");
                    try{
                        if (description.contains("gesture=\"media\"") && description.contains("<iframe"))
                            description = description.replace("gesture=\"media\"","allow=\"autoplay\"");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    htmlContent = description;

                    FrameLayout adjustForRTL = findViewById(ResourceIds.view_full_description_layout);
                    adjustForRTL.setOnClickListener(v -> openHtmlPage(v));
                    descriptionWebView.setWebChromeClient(new WebChromeClient());
                    descriptionWebView.getSettings().setJavaScriptEnabled(true);
                    descriptionWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                    descriptionWebView.getSettings().setLoadsImagesAutomatically(true);
                    descriptionWebView.getSettings().setAllowContentAccess(true);
                    descriptionWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                    descriptionWebView.getSettings().setAllowFileAccess(true);
                    descriptionWebView.getSettings().setAllowFileAccessFromFileURLs(true);
                    descriptionWebView.getSettings().setLoadsImagesAutomatically(true);
                    descriptionWebView.getSettings().setDomStorageEnabled(true);
                    descriptionWebView.getSettings().setUseWideViewPort(true);
                    descriptionWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    descriptionWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    descriptionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    descriptionWebView.setInitialScale(1);

                    if (disableLayer) {
                        descriptionWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                        scrollView.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        if (disableSoftLayerForWebView) {
                            descriptionWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            scrollView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        } else {
                            descriptionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                    }

                    descriptionWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            try {
                                URI productDetailURL = new URI(url);
                                NavigationHelper.handleDeeplink(productDetailURL, ProductDetailsActivity.this, ProductDetailsActivity.this, "Product Description", "");
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                            try {
                                if (request.getUrl().toString().startsWith("tel:")) {
                                    startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse(request.getUrl().toString())));
                                    return true;
                                }
                                URI productDetailURL = new URI(request.getUrl().toString());
                                NavigationHelper.handleDeeplink(productDetailURL, ProductDetailsActivity.this, ProductDetailsActivity.this, "Product Description", "");
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailsActivity.this);
                            AlertDialog alertDialog = builder.create();
                            String message = "SSL Certificate error.";

                            switch (error.getPrimaryError()) {
                                case SslError.SSL_UNTRUSTED:
                                    message = "The certificate authority is not trusted.";
                                    break;
                                case SslError.SSL_EXPIRED:
                                    message = "The certificate has expired.";
                                    break;
                                case SslError.SSL_IDMISMATCH:
                                    message = "The certificate Hostname mismatch.";
                                    break;
                                case SslError.SSL_NOTYETVALID:
                                    message = "The certificate is not yet valid.";
                                    break;
                            }
                            alertDialog.setTitle("SSL Certificate Error");
                            alertDialog.setMessage(message);

                            CheckoutEventReporter reporter = new CheckoutEventReporter();
                            String finalMessage = message;
                            reporter.reportWebViewError(finalMessage + view.getOriginalUrl() + "Product Details: WebView Error "+ error.getUrl());
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> handler.cancel());
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> handler.cancel());
                            alertDialog.show();

                        }
                    });
                    descriptionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    descriptionWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                    shareIcon.setOnClickListener(v -> toggleDescriptionView(v));

                    if (preloadDescription) {
                        WebView testWebView = findViewById(ResourceIds.test_webview);

                        testWebView.setVisibility(View.GONE);
                        testWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                return super.onShowFileChooser(mWebView, filePathCallback, fileChooserParams);
                            }
                        });
                        testWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                                // Show the preloaded page a second after it finishes loading
                                new Handler().postDelayed(() -> {
                                    if (testWebView.getVisibility() != View.VISIBLE) {
                                        testWebView.setVisibility(View.VISIBLE);
                                        loadDescriptionWebView(view, htmlContent);
                                    }
                                }, 1000);
                            }
                        });
                        testWebView.getSettings().setAllowFileAccessFromFileURLs(true);
                        testWebView.getSettings().setJavaScriptEnabled(true);
                        testWebView.getSettings().setDomStorageEnabled(true);
                        testWebView.getSettings().setUseWideViewPort(true);
                        testWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        testWebView.getSettings().setAllowFileAccess(true);
                        testWebView.getSettings().setAllowFileAccessFromFileURLs(true);
                        testWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        testWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        testWebView.getSettings().setLoadsImagesAutomatically(true);
                        testWebView.loadData(Base64.encodeToString(htmlContent.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
                        testWebView.reload();

                    } else {
                        descriptionWebView.loadDataWithBaseURL(LanguageManager.TranslationConfig.buildProductUrl(product.handle), htmlContent, "text/html; charset=utf-8", "UTF-8", "");
                        if (autoSelect){
                            adjustForRTL.setVisibility(View.VISIBLE);
                        } else {
                            adjustForRTL.setVisibility(View.GONE);
                        }
                    }

                } else {
                    descriptionWebView.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                }

            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    // Intentionally does nothing
    private static void onPlaceholderClick(View view) {

    }

    private void sendWebViewCountMetrics() {
        try {
            int totalCount = 0;
            int aboveImageCarousel = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveImageCarousel() == null)
                aboveImageCarousel = 0;
            else
                aboveImageCarousel = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveImageCarousel().size();
            int aboveProductDetails = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveProductDetails() == null)
                aboveProductDetails = 0;
            else
                aboveProductDetails = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveProductDetails().size();
            int aboveVariants = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveVariants() == null)
                aboveVariants = 0;
            else
                aboveVariants = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveVariants().size();
            int aboveAddToCart = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveAddToCart() == null)
                aboveAddToCart = 0;
            else
                aboveAddToCart = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveAddToCart().size();
            int aboveProductDescription = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveProductDescription() == null)
                aboveProductDescription = 0;
            else
                aboveProductDescription = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveProductDescription().size();
            int aboveRecentlyViewed = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getAboveRecentlyViewed() == null)
                aboveRecentlyViewed = 0;
            else
                aboveRecentlyViewed = product.getProductDetailWebViewBannerResponse().getWebviews().getAboveRecentlyViewed().size();
            int belowRecentlyViewed = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getBelowRecentlyViewed() == null)
                belowRecentlyViewed = 0;
            else
                belowRecentlyViewed = product.getProductDetailWebViewBannerResponse().getWebviews().getBelowRecentlyViewed().size();
            int hidden = 0;
            if (product.getProductDetailWebViewBannerResponse().getWebviews().getHidden() == null)
                hidden = 0;
            else
                hidden = product.getProductDetailWebViewBannerResponse().getWebviews().getHidden().size();

            totalCount = aboveImageCarousel + aboveProductDetails + aboveVariants + aboveAddToCart + aboveProductDescription + aboveRecentlyViewed + belowRecentlyViewed + hidden;
            if (totalCount > 0) {
                JSONObject webviewCount = new JSONObject();
                webviewCount.put("screen", Screen.PRODUCT_DETAIL);
                webviewCount.put("totalWebViewCount", totalCount);
                ShopifyUtils.Companion companion = ShopifyUtils.Companion;
                webviewCount.put("environment", companion.getEnvironment());
                Analytics.Companion.logMetrics("customize", webviewCount, LogLevel.INFO, MetricType.PERFORMANCE_METRICS, "session");
                JSONObject webviewPositionCount = new JSONObject();
                webviewPositionCount.put("screen", Screen.PRODUCT_DETAIL);
                webviewPositionCount.put("environment", companion.getEnvironment());
                JSONObject innerObject = new JSONObject();
                if (aboveImageCarousel > 0)
                    innerObject.put("above_image_carousel", aboveImageCarousel);
                if (aboveProductDetails > 0)
                    innerObject.put("above_product_details", aboveProductDetails);
                if (aboveVariants > 0)
                    innerObject.put("above_variants", aboveVariants);
                if (aboveAddToCart > 0)
                    innerObject.put("above_add_to_cart", aboveAddToCart);
                if (aboveProductDescription > 0)
                    innerObject.put("above_product_description", aboveProductDescription);
                if (aboveRecentlyViewed > 0)
                    innerObject.put("above_recently_viewed", aboveRecentlyViewed);
                if (belowRecentlyViewed > 0)
                    innerObject.put("below_recently_viewed", belowRecentlyViewed);
                if (hidden > 0)
                    innerObject.put("hidden", hidden);

                webviewPositionCount.put("webViewPositionCount", innerObject);

                Analytics.Companion.logMetrics("customize", webviewPositionCount, LogLevel.INFO, MetricType.PERFORMANCE_METRICS, "session");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetWebViewPositionArrays() {
        try {
            LowCodeBridge.aboveImageCarouselPositions = new JSONArray();
            LowCodeBridge.aboveProductDetailsPositions = new JSONArray();
            LowCodeBridge.aboveVariantsPositions = new JSONArray();
            LowCodeBridge.aboveAddToCartPositions = new JSONArray();
            LowCodeBridge.aboveProductDescriptionPositions = new JSONArray();
            LowCodeBridge.aboveRecentlyViewedPositions = new JSONArray();
            LowCodeBridge.belowRecentlyViewedPositions = new JSONArray();
            LowCodeBridge.hiddenPositions = new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDescriptionClick(View view) {
        submitStockAlert();
    }

    private void showProductDescriptionList() {
        try {
            if (customDescriptionDisabled) {
                descriptionWebView.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                descriptionFrame.setVisibility(View.GONE);
            } else {
                if (product.getProductDescriptionListResponse() != null) {
                    descriptionList = findViewById(ResourceIds.productDescriptionListWidget);
                    descriptionFrame2 = findViewById(ResourceIds.productDescriptionParent);
                    descriptionList.setData(product.getProductDescriptionListResponse(), customCss);
                    descriptionList.setVisibility(View.VISIBLE);
                    descriptionFrame2.setVisibility(View.VISIBLE);
                    descriptionWebView.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.GONE);
                    descriptionFrame.setVisibility(View.GONE);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendWebViewPositionMetrics() {
        try {
            JSONArray webviewPositionArray = new JSONArray();
            JSONObject eachObject = new JSONObject();
            if (LowCodeBridge.aboveImageCarouselPositions.length() > 0) {
                eachObject.put("above_image_carousel", LowCodeBridge.aboveImageCarouselPositions);
                webviewPositionArray.put(eachObject);
            }
            JSONObject eachObject2 = new JSONObject();
            if (LowCodeBridge.aboveProductDetailsPositions.length() > 0) {
                eachObject2.put("above_product_details", LowCodeBridge.aboveProductDetailsPositions);
                webviewPositionArray.put(eachObject2);
            }
            JSONObject eachObject3 = new JSONObject();
            if (LowCodeBridge.aboveVariantsPositions.length() > 0) {
                eachObject3.put("above_variants", LowCodeBridge.aboveVariantsPositions);
                webviewPositionArray.put(eachObject3);
            }
            JSONObject eachObject4 = new JSONObject();
            if (LowCodeBridge.aboveAddToCartPositions.length() > 0) {
                eachObject4.put("above_add_to_cart", LowCodeBridge.aboveAddToCartPositions);
                webviewPositionArray.put(eachObject4);
            }
            JSONObject eachObject5 = new JSONObject();
            if (LowCodeBridge.aboveProductDescriptionPositions.length() > 0) {
                eachObject5.put("above_product_description", LowCodeBridge.aboveProductDescriptionPositions);
                webviewPositionArray.put(eachObject5);
            }
            JSONObject eachObject6 = new JSONObject();
            if (LowCodeBridge.aboveRecentlyViewedPositions.length() > 0) {
                eachObject6.put("above_recently_viewed", LowCodeBridge.aboveRecentlyViewedPositions);
                webviewPositionArray.put(eachObject6);
            }
            JSONObject eachObject7 = new JSONObject();
            if (LowCodeBridge.belowRecentlyViewedPositions.length() > 0) {
                eachObject7.put("below_recently_viewed", LowCodeBridge.belowRecentlyViewedPositions);
                webviewPositionArray.put(eachObject7);
            }
            JSONObject eachObject8 = new JSONObject();
            if (LowCodeBridge.hiddenPositions.length() > 0) {
                eachObject8.put("above_variants", LowCodeBridge.hiddenPositions);
                webviewPositionArray.put(eachObject8);
            }
            if (webviewPositionArray.length() > 0) {
                JSONObject webViewPositionObject = new JSONObject();
                webViewPositionObject.put("screen", Screen.PRODUCT_DETAIL);
                webViewPositionObject.put("webViewPosition", webviewPositionArray);
                Analytics.Companion.logMetrics("customize", webViewPositionObject, LogLevel.INFO, MetricType.PERFORMANCE_METRICS, "session");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setPendingTitle(ProductDetailsActivity activity, String pendingTitle) {
        activity.pendingTitle = pendingTitle;
    }

    private void refreshProductDetails(){
        refreshProductView();
        updateOverlayVisibility();
    }

    private void showDispatchTime(){
        String time = product.getDispatchTime();
        if(time.length()>0) {
            dispatchTimeText.setVisibility(View.VISIBLE);
            dispatchTimeText.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
            dispatchTimeText.setText(Html.fromHtml(time));
        }else{
            dispatchTimeText.setVisibility(View.GONE);
        }
    }

    static void setHeaderStyleJson(ProductDetailsActivity activity, String headerStyleJson) {
        activity.headerStyleJson = headerStyleJson;
    }

    private void selectVariant(String title, String optionTitle) {
        for (ProductVariant variant : product.getVariants()) {
            String itemTitle = variant.getDefaultLanguageVariantTitle().isEmpty()
                    ? variant.getVariantTitle().toLowerCase()
                    : variant.getDefaultLanguageVariantTitle().toLowerCase();

            if (itemTitle.equalsIgnoreCase(title.toLowerCase())) {
                product.optionString = variant.variantId;

                if (optionTitle.isEmpty()) {
                    product.optionTitle = title;
                } else {
                    product.optionTitle = optionTitle;
                }

                product.isStockAvailable = variant.isStockAvailable();
                product.availableQuantity = variant.availableQuantity;
                product.sku = variant.sku;
                product.barcode = variant.barcode;
                product.variantBasedMessage = variant.variantBasedMessage;
                if (changeImages) {
                    if (variant.imagesArray.size() > 0) {
                        try {
                            List<String> updatedImgUrlList = variant.imagesArray;
                            showImages(variant.imagesArray);

                            // Set the image URL to the first image in the list
                            product.setImageUrl(updatedImgUrlList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            }
        }
    }

    private void applyButtonStyle(String stockStatus) {
        try {
            if (!buttonStyleJson.isEmpty()) {
                JSONObject obj = new JSONObject(buttonStyleJson);
                if (stockStatus.equals("addToCartTextStyle")) {
                    if (obj.has("addToCartTextStyle")) {
                        textStyler.applyTextViewStyle(addCartText, obj.getString("addToCartTextStyle"), "addToCartTextStyle", this);
                        textStyler.applyTextViewStyle(addToCartLabel2, obj.getString("addToCartTextStyle"), "addToCartTextStyle", this);
                    }
                    if (obj.has("hideAddToCart")) {
                        boolean hide = obj.getBoolean("hideAddToCart");
                        setCartVisibility(hide);
                    }
                    if (obj.has("enableAddToCart")) {
                        boolean enable = obj.getBoolean("enableAddToCart");
                        setButtonsEnabled(enable);
                    }

                } else {
                    if (obj.has("outOfStockTextStyle")) {
                        textStyler.applyTextViewStyle(addCartText, obj.getString("outOfStockTextStyle"), "outOfStockTextStyle", this);
                        textStyler.applyTextViewStyle(addToCartLabel2, obj.getString("outOfStockTextStyle"), "outOfStockTextStyle", this);
                    }
                    if (obj.has("hideOutOfStock")) {
                        boolean hide = obj.getBoolean("hideOutOfStock");
                        setCartVisibility(hide);
                    }
                    if (obj.has("enableOutOfStock")) {
                        boolean enable = obj.getBoolean("enableOutOfStock");
                        setButtonsEnabled(enable);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void dispatchProductLoaded(ProductDetailsActivity activity, Product2 loadedProduct, String source) {
        activity.onProductLoaded(loadedProduct, source);
    }

    public static float maxImageHeight = -1.0F;

    private void addToCartWithOptions() {
        if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
            if (product.getOptions() != null) {
                if (product.getOptions().size() > 0 && !AppConfig.hideVariantThatDoesNotExist) {
                    buildOptionSummary();
                }
            } else {
                product.setOptionString("");
                product.setOptionTitle("");
            }
        } else if (AppConstants.STORE_PLATFORM.equals("KartRocket") ||
                AppConstants.STORE_PLATFORM.equals("Opencart")) {
            product.setOptionString(buildSelectedOptions());
        } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce") && wooExtraValues.length() > 0) {
            product.extra_values = wooExtraValues.toString();
        }
        onAddToCartResult(addToCartFlag);
        applySubscriptionAttributes();
        if (AppConfig.restrictQuantityBasedOnSku && AppConfig.restrictedQuantity > 0
                && product.getQuantity().intValue() > AppConfig.restrictedQuantity) {
            showRestrictedQuantityAlert();
            return;
        }
        if (hasUploadImage) {
            uploadProductImage(bitmapToJpegBytes(uploadBitmap), uploadImageName);
        } else {
            addProductToCart();
        }
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("Name", product.getName());
            eventProperties.put("App Name", AppConstants.APP_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyCustomOptions();
    }

    private static void noOpClick(View v) { }

    private void applyViewLayout(View child, String attributes) {
        try {
            JSONObject layout = new JSONObject(attributes);
            if (layout.has("align")) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_START);
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                switch (layout.optString("align")) {
                    case "TOP_RIGHT":
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        break;
                    case "TOP_LEFT":
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                        break;
                    case "BOTTOM_RIGHT":
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        break;
                    case "BOTTOM_LEFT":
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.ALIGN_PARENT_START);
                        break;
                }
                child.setLayoutParams(params);
            }
            if (layout.has("hide")) {
                child.setVisibility(layout.optBoolean("hide") ? View.GONE : View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void refreshBanners(ProductDetailsActivity activity, int inStockFlag) {
        activity.refreshWebviewBanners(inStockFlag);
    }

    private void hideReviewsIfDisabled() {

        try {
            if (!AppConfig.showWriteReview) {

                writeReviewText.setVisibility(View.GONE);
                noReviewsLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBuyButtonClick(View view) {
        handleAddToCart();
    }

    private void setupPincodeViews() {
        pincodeInputLayout = findViewById(ResourceIds.pincode_input_layout);
        newPincodeLayout = findViewById(ResourceIds.new_pincode_layout);
        existingPincodeLayout = findViewById(ResourceIds.existing_pincode_layout);
        pincodeEditText = findViewById(ResourceIds.pincode_edittext);
        pincodeTextView = findViewById(ResourceIds.pincode_textview);
        TextView changeBtn = findViewById(ResourceIds.change_pincode_textview);
        Button checkBtn = findViewById(ResourceIds.check_button);

        if (pincode.length() == 0) {
            newPincodeLayout.setVisibility(View.VISIBLE);
            existingPincodeLayout.setVisibility(View.GONE);
        } else {
            pincodeTextView.setText(pincode);
            new PincodeCheckTask().execute();
            newPincodeLayout.setVisibility(View.GONE);
            existingPincodeLayout.setVisibility(View.VISIBLE);
        }
        pincodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = getCurrentFocus();

                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    newPincodeLayout.setVisibility(View.GONE);
                    existingPincodeLayout.setVisibility(View.VISIBLE);
                    pincodeTextView.setText(pincodeEditText.getText().toString());
                    pincode = pincodeEditText.getText().toString();
                    DimensionUtils.savePincode(ProductDetailsActivity.this, pincode);
                    refreshDeliveryInfo(ProductDetailsActivity.this);

                    return true;
                }
                return false;
            }
        });
        checkBtn.setOnClickListener(v -> onSearchSubmitted(v));
        changeBtn.setOnClickListener(v -> onClearClick(v));
    }

    // Applies low-code style attributes to the view and returns the validation errors found.
    private JsonArray applyLowCodeStyle(View view, String attributes, String elementId) {
        JsonArray errors = new JsonArray();
        try {
            JSONObject style = new JSONObject(attributes);
            if (style.has("color")) {
                if (this.lowCodeBridge.isValidColor(style.optString("color"))) {
                    runOnUiThread(() -> updateColorSelection(style));
                } else {
                    LowCodeError error = LowCodeError.ERROR_1016;
                    errors.add(this.lowCodeBridge.buildError(error.getCode(), error.getMessage(), elementId));
                }
            }
            if (style.has("hide")) {
                runOnUiThread(() -> applyHideVisibility(view, style));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errors;
    }

    static void refreshOverlay(ProductDetailsActivity activity) {
        activity.updateOverlayVisibility();
    }

    private void updatePriceDisplay() {

        if (AppConstants.STORE_PLATFORM.equals("KartRocket") ||
                AppConstants.STORE_PLATFORM.equals("Opencart")) {
            applyDynamicPricing();
        }
        Float retailPrice = product.getRetailPrice();
        Float sellingPrice = product.getSellingPrice();

        if (Objects.equals(retailPrice, sellingPrice) ||
                retailPrice == 0 ||
                retailPrice < sellingPrice) {
            retailPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        } else {
            new DecimalFormat("#").setRoundingMode(RoundingMode.CEILING);
            retailPriceText.setVisibility(View.VISIBLE);

            if (autoAddToCart) {
                discountText.setVisibility(View.GONE);
            } else {
                discountText.setVisibility(View.VISIBLE);
            }

            if (showMrpLabel) {
                retailPriceText.setText(PriceFormatter.extractNumber(
                        PriceFormatter.formatPrice(retailPrice)));
                prefixText.setText(getString(StringRes.mrp));
                prefixText.setVisibility(View.VISIBLE);
            } else {
                retailPriceText.setText(PriceFormatter.formatPrice(retailPrice));
            }
            sellingPriceText.setText(PriceFormatter.formatPrice(sellingPrice));

            float diff = retailPrice - sellingPrice;

            float discount = diff / retailPrice * 100;
            if (AppConfig.showDiscountValue) {
                ShopifyUtils.Companion.setDiscountValueText(retailPrice, sellingPrice, discountText);
            } else {
                if (discount > 0) {
                    discountText.setText(PriceFormatter.formatDiscount(discount));
                } else {
                    retailPriceText.setVisibility(View.GONE);
                    discountText.setVisibility(View.GONE);
                }
            }
        }
        ShopifyUtils.Companion.applyPriceLabels(product.getSellingPrice(), deliveryText, productImageView, customParamsLayout, false, product.metaField, retailPriceText, discountText);

        if (!AppConfig.showDiscountInAllPages) {
            sellingPriceText.setText(PriceFormatter.formatPrice(sellingPrice));
        } else {
            ShopifyUtils.Companion.applyDiscountPrices(retailPriceText, sellingPriceText, discountText, retailPrice, sellingPrice);
        }
    }

    private void onBuyNowClick(View view) {
        onDebouncedClick(bottomBar);
    }

    private void setupCartControls() {
        try {
            if (showQuantitySelector && !isBuyNowPayLaterAvailable()) {
                cartLayout.setVisibility(View.VISIBLE);
                product.quantity = 0;
                FrameLayout minus = findViewById(ResourceIds.minus_container);
                FrameLayout plus = findViewById(ResourceIds.plus_container);

                if (isPriceHidden()) {
                    addToCartLabel2.setText(LanguageManager.translateOr(AppSession.Companion.getContactForPriceText(), context.getString(StringRes.contact_for_price)));
                } else {
                    addToCartLabel2.setText(LanguageManager.translateOr(AppSettings.Companion.getPlusMinusAddToCartText(), getResources().getString(StringRes.str_plus_minus_add_to_cart)));
                }

                if (!hasCustomButtonColor) {
                    quantityCard.setCardBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                    addToCartCard.setCardBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

                    if (showAddToCartButton)
                        addToCartButton.setBackgroundColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                }
                addToCartCard.setVisibility(View.VISIBLE);
                quantityCard.setVisibility(View.GONE);
                if (showAddToCartButton)
                    addToCartButton.setVisibility(View.GONE);
                hideBuyButtonIfTagged();
                addToCartCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (isPriceHidden()) {
                                onContactForPrice(ProductDetailsActivity.this);
                            } else {
                                if (isProductSelectable(ProductDetailsActivity.this, product)) {
                                    if (product.incrementQuantity()) {
                                        if (CartDatabase.insertIntoCart(product, MyApplicationKt.appContainer.getStorage().getSqliteHelper(), ProductDetailsActivity.this.context, Screen.PRODUCT_DETAIL.getKey())) {
                                            Analytics.Companion.logEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, Screen.PRODUCT_DETAIL.getKey());
                                            onAddToCartResult(addToCartFlag);
                                            showToast(ProductDetailsActivity.this, LanguageManager.translateOr(AppSession.Companion.getProductAddedText(),
                                                    ProductDetailsActivity.this.context.getString(StringRes.toast_cart_product_added)));
                                            applyProduct(ProductDetailsActivity.this, null, "");
                                        }
                                        PushEvents.trackAddToCart(product);
                                        product.quantity = CartDatabase.getCartQuantity(product, cartRepository);
                                        quantityText.setText(product.quantity.toString());
                                        addToCartCard.setVisibility(View.GONE);
                                        quantityCard.setVisibility(View.VISIBLE);
                                        if (showAddToCartButton)
                                            getAddToCartButton(ProductDetailsActivity.this).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showToast(ProductDetailsActivity.this, LanguageManager.translateOr(AppSession.Companion.getQuantityLimitText(), context.getString(StringRes.toast_product_quantity_limit_reached)));
                                }
                                DimensionUtils.updateCartCount(ProductDetailsActivity.this.context, ProductDetailsActivity.this.hostActivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                plus.setOnClickListener(this::incrementQuantity);
                minus.setOnClickListener(this::decrementQuantity);
            } else {
                cartLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class PincodeCheckTask extends AsyncTask<String, Integer, Void> {

        JSONObject response;

        @Override
        protected Void doInBackground(String... urls) {
            response = StoreApi.fetchPincodeAvailability(productId, pincode);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if (response != null) {
                deliveryChecks = AppConfigParser.parseDeliveryChecks(response);
                applyProductJson(ProductDetailsActivity.this, response);
            }
        }
    }

    private void applyDynamicPricing() {
        product.setSellingPrice(basePrice);
        if (product.getOptions() == null)
            return;
        for (ProductOption option : product.getOptions()) {
            if (option.getSelectedOptionValue() != null && option.isDynamicPricing()) {
                if (option.getSelectedOptionValue().getPricePrefix().equals("-")) {
                    product.setSellingPrice(product.getSellingPrice() - option.getSelectedOptionValue().getSellingPrice());
                } else {
                    product.setSellingPrice(product.getSellingPrice() + option.getSelectedOptionValue().getSellingPrice());
                }
            }
        }
        refreshProductView();
    }

    static void showCustomWebviewForm(ProductDetailsActivity activity) {
        activity.loadCustomWebviewForm();
    }
    FontTextView titleText;
    FontTextView writeReviewText;
    FontTextView brandText;
    Bitmap uploadBitmap;
    FontTextView deliveryText;
    public FontTextView noReviewsLabel;
    LinearLayout buyButtonsRow;
    FontTextView taxLabelText;
    LinearLayout customLabelInfo;
    TextView pincodeTextView;
    FontTextView noteText;
    CardView addToCartCard;
    ProductImagePagerAdapter imagePagerAdapter;
    JSONObject wooExtraValues;
    OptionSelectorView optionSelectorView;
    ImageView arrowIcon;
    PhotoSourcePicker photoSourcePicker;
    TextView infoLabel;
    public FontTextView retailPriceText;
    FontTextView sellingPriceText;
    LinearLayout newPincodeLayout;
    LinearLayout existingPincodeLayout;
    boolean showQuantitySelector = false;
    boolean pendingRefresh = false;
    boolean isInitialLoad = false;
    boolean showMrpLabel = false;
    Boolean isLoggedIn;
    Boolean addToCartFlag = Boolean.FALSE;
    String uploadImageName;
    Boolean hasUploadImage = Boolean.FALSE;
    int buttonColor;
    private Boolean hideDiscountLabel;
    private Boolean isShippable;
    private Boolean isStockOut;
    private LowCodeBridge lowCodeBridge;
    private boolean hasCustomButtonColor;
    Boolean showAddToCartButton;

    CheckoutViewModel optionsContainer;
    FontTextView discountLabel;
    LinearLayout extraInfoLayout;
    HashMap<Integer, StyledPlayerView> playerViews;
    CardView addCard;
    FontTextView availability_info;
    CollectionAdapter collectionAdapter;
    ImageView cartImage;
    String productQuery;
    FontTextView ratingDisplay;
    LinearLayout addLayout;
    public FontTextView securePurchaseFooter;
    FontTextView optionsLabel;
    FontTextView percentageDisplay;
    RelativeLayout bottomLayout;
    ImageView closeIcon;
    String secondaryImageKey = "";
    boolean customStyleEnabled = false;
    boolean variantMatched = true;
    boolean optionsLoaded = false;
    private Boolean restockFlag;
    private boolean customBackgroundApplied;
    Boolean inStockFlag = false; // show_buy_in_pdp's default when the store has no occ_config

    /**
     * Loads the product details in the background and binds them once loaded.
     */
    public class LoadProductTask extends AsyncTask<String, Integer, Void> {
        JSONObject response;

        @Override
        protected Void doInBackground(String... params) {
            ProductDetailsActivity activity = ProductDetailsActivity.this;
            response = ProductApi.fetchProductDetails(activity.productHandle, activity.productQuery);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            JSONObject loaded = response;
            if (loaded != null) {
                ProductDetailsActivity.this.detailItems = AppConfigParser.parse(loaded);
                ProductDetailsActivity.callBindProductJson(ProductDetailsActivity.this, response);
            }
        }
    }

    private void checkoutNow() {
        try {
            if (AppConfig.shopFloEnabled) {
                showProgressDialog();
                Order order = new Order();
                List<Product2> orderedItems = new ArrayList<>();
                // the unit price the cart keeps for a line (CartDatabase.insertIntoCart), which ShopFlo's line prices read
                if (!product.customPrice) product.original_unit_price = product.sellingPrice;
                orderedItems.add(product);
                order.setOrderedItems(orderedItems);
                order.setTotalPrice(product.sellingPrice * (product.quantity > 1 ? product.quantity : 1));
                {
                    if (UserSession.getCurrentUser() != null) {
                        if (UserSession.getCurrentUser().defaultAddress != null) {
                            order.storePickup = true;
                            order.setShippingAddress(UserSession.getCurrentUser().defaultAddress);
                        }
                    }
                }
                MyApplicationKt.loaderEvent.post(null);
                CheckoutApi.Companion.createCheckout(false, order, true, true, new ProductCallback<Order>() {

                    @Override
                    public void onError(String message) {

                        MyApplicationKt.loaderEvent.post(null);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        refreshProductDetails(ProductDetailsActivity.this);
                    }

                    @Override
                    public void onSuccess(Order order) {
                        MyApplicationKt.loaderEvent.post(null);
                        if (order.checkoutID.isEmpty())
                            return;
                        optionsContainer.startShopFloCheckout(order, true, new CheckoutListener<CheckoutUrlResponse>() {
                            @Override
                            public void onSuccess(@NonNull CheckoutUrlResponse shopFloCheckout) {
                                refreshProductDetails(ProductDetailsActivity.this);
                                if (shopFloCheckout.getStatus().equals("success") && !shopFloCheckout.getCheckoutUrl().isEmpty()) {
                                    Intent intent = new Intent(ProductDetailsActivity.this, BrowserActivity.class);
                                    intent.putExtra("url", shopFloCheckout.getCheckoutUrl());
                                    intent.putExtra("screenName", LanguageManager.translateOr(LocalizationManager.INSTANCE.paymentMethodTitleKey(), getResources().getString(StringRes.payment_method_title)));
                                    intent.putExtra("screen", "Checkout");
                                    intent.putExtra("isOcc", true);
                                    intent.putExtra("isFromPdp", true);
                                    startActivity(intent);
                                } else if (!shopFloCheckout.getMessage().isEmpty()) {
                                    Toast.makeText(context, shopFloCheckout.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable error) {
                                refreshProductDetails(ProductDetailsActivity.this);
                                Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            } else if (AppConfig.oneClickCheckoutEnabled && AppConfig.addonConfigJson.has("occ_config")) {
                JSONObject occConfig = AppConfig.addonConfigJson.getJSONObject("occ_config");
                String checkoutUrl = occConfig.optString("url", AppConstants.EMPTY_STRING)
                        .replace("{{variantId}}", DimensionUtils.getVariantId(product.optionString))
                        .replace("{{handle}}", product.handle);
                if (!checkoutUrl.isEmpty()) {
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.putExtra("hide_toolbar", true);
                    intent.putExtra("screenName", LanguageManager.translateOr(PlatformStrings.INSTANCE.checkoutButtonTitleKey(), getResources().getString(StringRes.checkout_button_title)));
                    intent.putExtra("url", checkoutUrl);
                    intent.putExtra("isFromPdp", true);
                    intent.putExtra("handle_deeplink_first_time", false);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("quantity", product.quantity);
                    jsonObject.put("optionString", product.optionString);
                    intent.putExtra("product_data", jsonObject.toString());
                    startActivity(intent);
                }
            } else if (AppConfig.gokwikCheckoutEnabled) {

                ShopifyUtils.Companion.startGokwikCheckout(context, product, true);
            } else if (AppConfig.razorpayEnabled) {
                showProgressDialog();
                Order order = new Order();
                List<Product2> orderedItems = new ArrayList<>();
                orderedItems.add(product);
                order.setOrderedItems(orderedItems);
                order.setTotalPrice(product.sellingPrice * (product.quantity > 1 ? product.quantity : 1));
                {
                    if (UserSession.getCurrentUser() != null) {
                        if (UserSession.getCurrentUser().defaultAddress != null) {
                            order.storePickup = true;
                            order.setShippingAddress(UserSession.getCurrentUser().defaultAddress);
                        }
                    }
                }
                CheckoutApi.Companion.createCheckout(false, order, true, true, new ProductCallback<Order>() {

                    @Override
                    public void onError(String message) {

                        MyApplicationKt.loaderEvent.post(null);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        refreshProductDetails(ProductDetailsActivity.this);
                    }

                    @Override
                    public void onSuccess(Order order) {
                        MyApplicationKt.loaderEvent.post(null);
                        AppConfig.setCurrentOrder(order);
                        if (order.checkoutID.isEmpty())
                            return;
                        optionsContainer.startRazorpayCheckout(order, true, new CheckoutCallback<HtmlCheckoutResponse>() {

                            @Override
                            public void onSuccess(@NonNull HtmlCheckoutResponse htmlContent) {
                                refreshProductDetails(ProductDetailsActivity.this);
                                Intent intent = new Intent(ProductDetailsActivity.this, BrowserActivity.class);
                                intent.putExtra("hide_toolbar", true);
                                intent.putExtra("isFromPdp", true);
                                intent.putExtra("screen", "Checkout");
                                intent.putExtra("value", htmlContent.getHtmlContent());
                                startActivity(intent);

                            }

                            @Override
                            public void onError(@NonNull Throwable error) {
                                refreshProductDetails(ProductDetailsActivity.this);
                            }
                        });
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onWishlistClick(View view) {
        onDebouncedClick(optionsLayout);
    }

    private void applyKartRocketPrices() {
        if (!AppConstants.STORE_PLATFORM.equals("KartRocket")) {
            return;
        }
        Float selectedPrice = product.getSellingPrice();
        if (product.getDiscountArrayList() == null || product.getDiscountArrayList().size() == 0) {
            selectedPrice = product.getSellingPrice();
        } else {
            boolean discountFound = false;
            for (Discount discount : product.getDiscountArrayList()) {
                if (product.getQuantity() >= discount.getDiscountQuantity()) {
                    selectedPrice = discount.getDiscountPrice();
                    discountFound = true;
                }
            }
            if (!discountFound) {
                selectedPrice = product.getSellingPrice();
            }
        }
        product.setSellingPrice(selectedPrice);
    }

    private void applyCustomStyle(String json) {
        try {
            if (customStyleEnabled) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("bgColor") && textStyler.isValidHexColor(jsonObject.getString("bgColor"))) {
                    quantityCard.setCardBackgroundColor(Color.parseColor(jsonObject.getString("bgColor")));
                    addCard.setCardBackgroundColor(Color.parseColor(jsonObject.getString("bgColor")));
                    if (inStockFlag) {
                        addToCartButton2.setBackgroundColor(Color.parseColor(jsonObject.getString("bgColor")));
                    }
                    customBackgroundApplied = true;
                }
                if (jsonObject.has("plusMinusIconColor") && textStyler.isValidHexColor(jsonObject.getString("plusMinusIconColor"))) {
                    leftArrow.setColorFilter(Color.parseColor(jsonObject.getString("plusMinusIconColor")), PorterDuff.Mode.SRC_IN);
                    closeIcon.setColorFilter(Color.parseColor(jsonObject.getString("plusMinusIconColor")), PorterDuff.Mode.SRC_IN);
                }
                if (jsonObject.has("radius")) {
                    if (!jsonObject.getString("radius").isEmpty()) {
                        quantityCard.setRadius(Float.parseFloat(jsonObject.getString("radius")));
                        addCard.setRadius(Float.parseFloat(jsonObject.getString("radius")));
                    }
                }
                if (jsonObject.has("textStyle")) {
                    textStyler.applyTextViewStyle(availability_info, jsonObject.getString("textStyle"), "", this);
                    textStyler.applyTextViewStyle(quantityText, jsonObject.getString("textStyle"), "", this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void resetPricing(ProductDetailsActivity activity) {
        activity.restoreBasePrice();
    }

    private void setButtonsEnabled(Boolean isEnabled) {
        addToCartLayout.setEnabled(isEnabled);
        addLayout.setEnabled(isEnabled);
        optionsLayout.setEnabled(isEnabled);
        bottomBar.setEnabled(isEnabled);
        float alpha = isEnabled ? 1.0f : 0.5f;
        addToCartLayout.setAlpha(alpha);
        addLayout.setAlpha(alpha);
        optionsLayout.setAlpha(alpha);
        bottomBar.setAlpha(alpha);
        addCartText.setAlpha(alpha);
        addToCartLabel2.setAlpha(alpha);
        cartImage.setAlpha(alpha);
    }

    private void updateSelectedVariant() {
        variantMatched = false;
        product.setSellingPrice(basePrice);
        String selectedParams = "";
        if (product.isAllOptionsSelected()) {
            for (ProductOption prodOption : product.getOptions()) {
                if (prodOption.isCustomOption()) continue;
                String optionParam = "";
                if (!prodOption.getDefaultLanguageOptionValues().isEmpty()) {
                    optionParam = prodOption.getSelectedLanguageOptionValue().getName();
                } else {
                    optionParam = prodOption.getSelectedOptionValue().getName();
                }
                if (AppConfig.quantityBreaksEnabled && product.quantity > 1) {
                    optionParam += " " + product.quantity + "+";
                }
                selectedParams = selectedParams + " " + optionParam + " /";
            }
            selectedParams = selectedParams.substring(1, selectedParams.length() - 2);
        }
        for (ProductVariant pv : product.getVariants()) {
            if (!pv.getDefaultLanguageVariantTitle().isEmpty()) {
                if (pv.getDefaultLanguageVariantTitle().equalsIgnoreCase(selectedParams)) {
                    variantMatched = true;
                    refreshProductView();
                    populateSpecifications();
                    showVariantMessage();
                    product.setSellingPrice(pv.getSellingPrice());
                    product.setRetailPrice(pv.getRetailPrice());
                    break;
                }
            } else {
                if (pv.getVariantTitle().equalsIgnoreCase(selectedParams)) {
                    variantMatched = true;
                    refreshProductView();
                    populateSpecifications();
                    showVariantMessage();
                    product.setSellingPrice(pv.getSellingPrice());
                    product.setRetailPrice(pv.getRetailPrice());
                    break;
                }
            }
        }
        if (selectedParams.length() > 0 && !variantMatched) {
            refreshProductView();
            showVariantMessage();
            populateSpecifications();
        }
        if (AppConfig.isShopifyEmiEnabled) {
            loadEmiPaymentInfo();
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        if (hasVideo) {
            refreshStickyWidget();
        }
    }

    static void refreshVariantData(ProductDetailsActivity activity) {
        activity.updatePriceDisplay();
    }

    private void onAddToCartClick(View view) {
        onDebouncedClick(addToCartButton2);
    }

    private void setupImageSlider() {
        try {
            List<Product2.ProductImage> mediaList = new ArrayList<>();
            if (product.getExtraImages() == null) {
                mediaList.add(new Product2.ProductImage(product.getImageUrl()));
                product.setExtraImages(mediaList);
            } else if (product.getExtraImages().size() == 0) {
                mediaList.add(new Product2.ProductImage(product.getImageUrl()));
                product.setExtraImages(mediaList);
            } else if (product.getExtraImages().size() > 0) {
                mediaList = product.extraImages;
                CustomLinearLayoutManager llm = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                llm.setAutoMeasureEnabled(true);
                imageThumbnailsRecycler.setLayoutManager(llm);

                thumbnailAdapter = new ThumbnailAdapter(this);
                thumbnailAdapter.setSelectedPosition(0);
                thumbnailAdapter.setDotCount(product.getExtraImages().size(), imageShape);
                imageThumbnailsRecycler.setAdapter(thumbnailAdapter);
                if (AppConfig.sliderDotsRepositionEnabled && !AppConfig.sliderDotsPosition.isEmpty()) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageThumbnailsRecycler.getLayoutParams();
                    ShopifyUtils.Companion.positionSliderDots(params, imageThumbnailsRecycler);
                }
            }
            if (mediaList.size() > 1) {
                imageThumbnailsRecycler.setVisibility(View.VISIBLE);
            } else {
                imageThumbnailsRecycler.setVisibility(View.GONE);
            }
            try {
                for (int img = 0; img < mediaList.size(); img++) {
                    if (mediaList.get(img).video_src == null || mediaList.get(img).video_src.isEmpty()) {
                        disableLayer = false;
                    } else {
                        disableLayer = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapterHolder != null) {
                adapterHolder.setExtraImages(mediaList);
            } else {
                adapterHolder = new ProductImagePagerAdapter(this, product, mediaList, productJson2);
                imagePager.setAdapter(adapterHolder);
            }
            adapterHolder.setListener(new ProductImagePagerAdapter.PlayersListener() {
                @Override
                public void onPlayersChanged(HashMap<Integer, StyledPlayerView> hashMap) {
                    playerViews.putAll(hashMap);
                }
            });

            try {
                if (maxImageHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = imagePager.getLayoutParams();
                    layoutParams.height = (int) maxImageHeight;
                    imagePager.setLayoutParams(layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadRecentlyViewed() {
        try {
            List<Product2> recentList = null;
            if (cartRepository.isOpen()) {
                recentList = CartDatabase.getRecentlyViewed(" ORDER BY timestamp DESC", cartRepository);
            }
            if (recentList != null && recentList.size() != 0) {
                String productIDS = "";
                for (Product2 p2 : recentList) {
                    productIDS = productIDS + p2.getProductID() + ",";
                }
                final List<Product2> recentlyList = recentList;
                StoreApi.fetchProductsWithCallback(productIDS.substring(0, productIDS.length() - 1).trim(), new StoreApi.DefaultCallback() {
                    @Override
                    public void onProductsLoaded(List<Product2> priceList, List<Product2> detailList) {
                        Boolean isDiscount;
                        Float discountPrice;
                        for (Product2 productDummy : recentlyList) {
                            int i = 0;
                            for (Product2 product2 : detailList) {
                                if (productDummy.getProductID().equals(product2.getProductID())) {
                                    productDummy.setShippingTime(product2.getShippingTime());
                                    productDummy.setProductType(product2.getProductType());
                                    if (productDummy.getImageUrl().length() == 0) {
                                        productDummy.setImageUrl(product2.getImageUrl());
                                    }
                                    if (!product2.tags.isEmpty()) {
                                        productDummy.tags = product2.tags;
                                    }
                                    productDummy.setHasOptions(product2.isHasOptions());
                                    productDummy.optionString = product2.optionString;
                                    productDummy.optionTitle = product2.optionTitle;
                                    productDummy.handle = product2.handle;
                                    // price
                                    if (i >= 0 && i < priceList.size()) {
                                        if (productDummy.getSellingPrice() > priceList.get(i).getOriginalSellingPrice()) {
                                            productDummy.setSellingPrice(priceList.get(i).getOriginalSellingPrice());
                                        }
                                        productDummy.setRetailPrice(priceList.get(i).getRetailPrice());
                                        productDummy.setDiscountArrayList(priceList.get(i).getDiscountArrayList());

                                    }
                                    isDiscount = false;
                                    discountPrice = 0.0f;
                                    if (productDummy.getDiscountArrayList() == null || productDummy.getDiscountArrayList().size() == 0) {
                                        discountPrice = productDummy.getOriginalSellingPrice();
                                    } else {
                                        for (Discount dis : productDummy.getDiscountArrayList()) {
                                            if (productDummy.getQuantity() >= dis.getDiscountQuantity()) {
                                                discountPrice = dis.getDiscountPrice();
                                                isDiscount = true;
                                            }
                                        }
                                        if (!isDiscount) {
                                            discountPrice = productDummy.getOriginalSellingPrice();
                                        }
                                    }

                                    if (productDummy.getOriginalSellingPrice() > discountPrice) {
                                        productDummy.setSellingPrice(discountPrice);
                                    }
                                    productDummy.setAvailableQuantity(product2.getAvailableQuantity());
                                }
                                i++;
                            }
                        }
                        int x = recentlyList.size();
                        List<Product2> outOfStockProducts = new ArrayList<>();
                        List<Product2> inStockProducts = new ArrayList<>();
                        inStockProducts.addAll(recentlyList);
                        for (int i1 = 0; i1 < x; i1++) {
                            Product2 prod = inStockProducts.get(i1);
                            for (Product2 productCopy : priceList) {
                                if (prod.getProductID().equals(productCopy.getProductID())) {
                                    outOfStockProducts.add(productCopy);
                                }
                            }
                        }
                        if (outOfStockProducts.size() > 0) {
                            if (AppConfig.showOutofStockProducts) {
                                try {
                                    List<Product2> temp = new ArrayList<>();
                                    temp.addAll(recentlyList);
                                    temp.removeAll(outOfStockProducts);
                                    outOfStockProducts.addAll(temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            applyRelatedProducts(ProductDetailsActivity.this, outOfStockProducts);

                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String selectedOptions(ProductDetailsActivity activity) {
        return activity.buildSelectedOptions();
    }

    private void loadProduct() {
        if (DimensionUtils.isNetworkAvailable(this)) {
            Analytics.Companion.startTrace(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());

            if (AppConfig.isQualaroScriptsActive || !AppConfig.loadInstantPdp) {
                showLoadingState();
            } else {
                String productJson = getIntent().getStringExtra("productObject");
                product = new Gson().fromJson(productJson, Product2.class);
                if (product != null) {
                    isExpanded = true;
                    setupProductState();
                }
            }
            new Handler().postDelayed(() -> handleLaunchIntent(), 200);
        } else {
            DimensionUtils.showNoInternetDialog(this, this, "");
        }

    }

    private void onFormButtonClick(View view) {
        if (isPriceHidden()) {
            showDynamicFormDialog();
        }
    }

    public static Boolean aspectFillEnabled;
    public static String forceLabel = "";
    public static String forceCode = "";
    public static ValueCallback<Uri[]> filePathCallback;
    LinearLayout llCouponTxt;
    FontTextView comparePriceTextView;
    FontTextView savingsPercentText;
    FontTextView markupText;
    LinearLayout infoContainer;
    RecyclerView imageRecyclerView;
    SlowViewPager viewPager;
    ListView optionsList;
    FontTextView couponAppliedTxt;
    ListView variantsList;
    View headerView;
    ItemAdapter itemAdapter;
    FontEditText quantityInput2;
    ImageView videoImageView;
    String selectedOptionId;
    FrameLayout bottomContainer;
    ImageView productImage;
    FontTextView weightTextView;
    AppCompatImageView appCompatImageView;
    TextView cartCountText;
    ImageButton toolbarButton;
    FontTextView outOfStockText;
    FontTextView priceTextview3;
    FontTextView priceTextview1;
    public FontTextView emiInfoText;
    LinearLayout contentContainer;
    String url = "";
    boolean detailsLoaded = false;
    boolean firstLoad = true;
    boolean reloadImages = false;
    boolean firstResume = true;
    Boolean purchasable;
    String outOfStockMessage;
    String countTemplate = AppConstants.REVIEW_COUNT;
    private boolean relatedProductsShown;
    private boolean recentlyViewedShown;
    private boolean hasStockShown;
    Boolean hasStock = false;

    private void showImages(List<String> imageUrls) {
        try {
            List<Product2.ProductImage> images = new ArrayList<>();
            if (AppConstants.STORE_PLATFORM.equals("KartRocket")) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    int pos;
                    pos = imageUrls.get(i).indexOf("kartrocket-mtp.s3.amazonaws.com");
                    if (pos > -1) {
                        try {
                            images.add(new Product2.ProductImage("http://img.kartrocket.co/image/fetch/w_512/http://" + URLDecoder.decode(imageUrls.get(i).substring(pos), "UTF-8")));
                        } catch (UnsupportedEncodingException ex) {
                            images.add(new Product2.ProductImage(imageUrls.get(i)));
                        }
                    } else {
                        images.add(new Product2.ProductImage(imageUrls.get(i)));
                    }
                }
            } else {
                for (String imageUrl : imageUrls) {
                    images.add(new Product2.ProductImage(imageUrl));
                }
            }

            imageRecyclerView.setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                int index = product.findImagePosition(images.get(0).url);
                if (AppConfig.viaEnabled) {
                    imageRecyclerView.setVisibility(View.GONE);
                } else {
                    if (index != -1) {
                        thumbnailAdapter.setSelectedPosition(index);
                        viewPager.setCurrentItem(index, false);
                        imageRecyclerView.setVisibility(View.VISIBLE);
                        if (!reloadImages) return;
                    }
                }
            }

            thumbnailAdapter.configure(images.size(), imageShape);
            thumbnailAdapter.setSelectedPosition(0);
            imageRecyclerView.setAdapter(thumbnailAdapter);
            adapterHolder = new ProductImagePagerAdapter(ProductDetailsActivity.this, product, images, cartJson);
            viewPager.setAdapter(adapterHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void callApplyOptionStyles(ProductDetailsActivity activity, ProductOptionView optionView, String styleJson) {
        activity.applyOptionStyles(optionView, styleJson);
    }

    private void onAddClick(View view) {
        if (canAddToCart()) {
            addToCart();
        }
    }

    private void loadProductOptions() {
        try {
            Integer qty = CartDatabase.getCartQuantity(product, cartRepository);

            if (CartDatabase.hasCartItem(product, cartRepository)) {
                if (qty <= 0) {
                    quantityInput2.setText(String.valueOf(1));
                    product.setQuantity(Integer.parseInt(quantityInput2.getText().toString()));
                } else {
                    quantityInput2.setText(qty.toString());
                }

                View view = ProductDetailsActivity.this.getCurrentFocus();
                if (view != null) {
                    quantityInput2.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                quantityInput2.setEnabled(true);
            } else {
                quantityInput2.setEnabled(true);
                View view = ProductDetailsActivity.this.getCurrentFocus();
                if (view != null) {
                    quantityInput2.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            if (product.getQuantity() > 1) {
                Integer temp = Integer.parseInt(quantityInput2.getText().toString());
                if (temp > product.getAvailableQuantity()) {
                    quantityInput2.setText(String.format(product.getAvailableQuantity().toString()));
                    product.setQuantity(Integer.parseInt(quantityInput2.getText().toString()));
                } else if (temp < 1) {
                    quantityInput2.setText("1");
                    product.setQuantity(1);
                } else {
                    product.setQuantity(temp);
                }
                applyKartRocketPrices();
            }

            if (product.getAvailableQuantity() > 0) {

                quantityInput2.setSelectAllOnFocus(true);
                quantityInput2.setOnClickListener(this::onQuantityClick);
                quantityInput2.setOnEditorActionListener(this::onQuantityEditorAction);
                quantityInput2.addTextChangedListener(new TextWatcher() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            runOnUiThread(() -> {
                                try {
                                    quantityInput2.setCursorVisible(true);
                                    if (quantityInput2.getText().length() > 0) {
                                        Integer temp = Integer.parseInt(quantityInput2.getText().toString());
                                        if (product.getAvailableQuantity() <= 0) {
                                            quantityInput2.removeTextChangedListener(this);
                                            quantityInput2.setText("1");
                                            quantityInput2.setEnabled(false);
                                            product.setQuantity(1);
                                        } else if (temp > product.getAvailableQuantity()) {
                                            quantityInput2.setText(product.getAvailableQuantity().toString());
                                            product.setQuantity(Integer.parseInt(quantityInput2.getText().toString()));
                                        } else if (temp < 1) {
                                            quantityInput2.setText("1");
                                            product.setQuantity(1);
                                        } else {
                                            if (AppConfig.restrictCartLimitEnabled) {
                                                if (AppConfig.restricted_cart_limit < temp) {
                                                    quantityInput2.setText("" + AppConfig.restricted_cart_limit);
                                                    product.setQuantity(AppConfig.restricted_cart_limit);
                                                } else {
                                                    product.setQuantity(temp);
                                                }
                                            } else {
                                                product.setQuantity(temp);
                                            }
                                        }
                                        QualaroSqliteHelper cartDbHelper = new QualaroSqliteHelper(context);
                                        if (product != null && CartDatabase.isProductInCart(product)) {
                                            Integer tempQuantity = CartDatabase.getCartQuantity(product, cartDbHelper);
                                            if (tempQuantity.equals(product.getQuantity())) {
                                                hasStock = false;
                                            } else {
                                                hasStock = true;
                                            }
                                            refreshProductView();
                                        }
                                        ProductDetailsActivity.callRefreshPrice(ProductDetailsActivity.this);
                                    } else {
                                        product.setQuantity(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // unused
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // unused
                    }
                });
            }
            if (autoSelect)
                refreshStickyWidget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void callLoadProductData(ProductDetailsActivity activity) {
        activity.loadProductData();
    }

    /**
     * Returns the number of bytes readable from the given content uri, or 0 when it cannot be read.
     */
    public static long getFileSize(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        InputStream stream = null;
        try {
            stream = contentResolver.openInputStream(uri);
            return stream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0L;
    }

    private static void onEmptyClick(View view) {
    }

    private void loadReviews() {

        try {
            if (!AppConfig.productReviewsEnabled) {
                return;
            }
            if (this.product.getAverageRating() > 0) {

                this.ratingBar.setScore(this.product.getAverageRating());
                this.ratingBar.setVisibility(View.VISIBLE);
                this.ratingLayout.setVisibility(View.VISIBLE);
                applyPendingVariant();
            } else {
                this.ratingBar.setVisibility(View.GONE);
                this.ratingLayout.setVisibility(View.GONE);
                if (!this.product.getProductID().isEmpty()) {
                    StoreApi.fetchReviews(product.getProductID(), new ProductCallback<Product2>() {
                        @Override
                        public void onError(String error) {
                            ProductDetailsActivity.callHidePriceViews(ProductDetailsActivity.this);
                            ProductDetailsActivity.callOnReviewsLoaded(ProductDetailsActivity.this);
                        }

                        @Override
                        public void onSuccess(Product2 product) {
                            try {
                                if (ProductDetailsActivity.product != null) {
                                    if (product.getReviews() != null && product.getReviews().size() > 0)
                                        ProductDetailsActivity.product.setReviews(product.getReviews());
                                    ProductDetailsActivity.product.setReviewCount(product.getReviewCount());
                                    ProductDetailsActivity.product.setAverageRating(product.getAverageRating());
                                    if (ProductDetailsActivity.product.getAverageRating() > 0) {
                                        ratingBar.setScore(ProductDetailsActivity.product.getAverageRating());
                                        ratingBar.setVisibility(View.VISIBLE);
                                        ratingLayout.setVisibility(View.VISIBLE);
                                        outOfStockMessage = outOfStockMessage.replace(countTemplate, ProductDetailsActivity.product.getReviewCount().toString());
                                        emiInfoText.setText(" (" + outOfStockMessage + ") ");
                                        ratingBar.setOnClickListener(this::openReviews);
                                        ProductDetailsActivity.callResetPricing(ProductDetailsActivity.this);
                                    } else {
                                        noReviewsLabel.setVisibility(View.VISIBLE);
                                        ProductDetailsActivity.callResetPricing(ProductDetailsActivity.this);
                                    }
                                    ProductDetailsActivity.callOnReviewsLoaded(ProductDetailsActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void openReviews(View view) {
                            ReviewFragmentKt.product = ProductDetailsActivity.product;
                            Intent reviewActivity = new Intent(ProductDetailsActivity.this, ReviewActivityKt.class);
                            startActivity(reviewActivity);
                            ShopifyUtils.Companion.applyTransition(ProductDetailsActivity.this);
                        }
                    });
                }
            }
            noReviewsLabel.setOnClickListener(this::onNoReviewsClick);
            subtitleText.setOnClickListener(this::onSubtitleClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void callHidePriceViews(ProductDetailsActivity activity) {
        activity.hidePriceViews();
    }

    private void onToggleDetailsClick(View view) {
        if (attributesList.isShown()) {
            attributesIcon.setImageDrawable(this.getResources().getDrawable(DrawableResources.ic_add_black));
            attributesList.setVisibility(View.GONE);
        } else {
            attributesIcon.setImageDrawable(this.getResources().getDrawable(DrawableResources.ic_remove_black));
            attributesList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the recently viewed products, leaving out the one this page is opened for.
     */
    private void showRecentlyViewed(List<Product2> products2) {
        try {
            crossSellList = new HorizontalRecyclerView(ProductDetailsActivity.this);
            if (ProductDetailsActivity.product != null && !ProductDetailsActivity.product.getProductID().isEmpty()) {
                products2 = ShopifyUtils.Companion.excludeProduct(products2, product.getProductID());
            }
            if (products2.size() > 0) {
                priceTextview3 = new FontTextView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DimensionUtils.dpToPx(10.0), DimensionUtils.dpToPx(20.0), 0, 0);
                priceTextview3.setLayoutParams(params);
                priceTextview3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                priceTextview3.setTextColor(getResources().getColor(ColorRes.primary_text_color));
                priceTextview3.setText(LanguageManager.translateOr(AppSettings2.Companion.getRecentlyViewedLabel(), getResources().getString(StringRes.recently_viewed_label)));
                priceTextview3.setTypeface(AppConstants.TYPEFACE_BOLD);
                priceTextview3.setLayoutParams(params);
                contentContainer.addView(priceTextview3);
                crossSellList.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));

                if (isShippable) {
                    setupHorizontalList(crossSellList, products2, DimensionUtils.getListItemWidth());
                } else {
                    this.crossSellList.setProducts(products2, DimensionUtils.getListItemWidth());
                }
                contentContainer.addView(this.crossSellList);
                recentlyViewedShown = true;
                crossSellList.setHasFixedSize(true);
                final List<Product2> shownProducts = products2;
                crossSellList.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {
                    @Override
                    public void onItemClicked(int currentItemPosition) {
                        if (shownProducts.get(currentItemPosition).getProductID() != null) {
                            ProductDetailsActivity.callOpenProduct(ProductDetailsActivity.this, shownProducts.get(currentItemPosition));
                        }
                    }

                    @Override
                    public void onItemShown(int position) {

                    }

                    @Override
                    public void onItemUpdated(int currentItemPosition) {
                        DimensionUtils.refreshCart(context, hostActivity);
                        refreshStickyWidget();
                    }

                    @Override
                    public void onProductChecked(Product2 bundledProduct, boolean checked) {
                        DimensionUtils.refreshCart(context, hostActivity);
                        refreshStickyWidget();
                    }

                    @Override
                    public void onProductUpdated(Product2 product2) {

                    }
                });
                contentContainer.setVisibility(View.VISIBLE);
            } else {
                contentContainer.setVisibility(View.GONE);
            }
            if (headerStyleJson != null && !headerStyleJson.isEmpty()) {
                JSONObject jsonObject = new JSONObject(headerStyleJson);
                if (priceTextview3 != null && jsonObject.has("headerTextStyle")) {
                    textStyler.applyTextViewStyle(priceTextview3, jsonObject.getString("headerTextStyle"), "", this);
                }
                if (crossSellList != null) {
                    crossSellList.applyStyle(this.headerStyleJson, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void callUpdatePriceViews(ProductDetailsActivity activity) {
        activity.updatePriceViews();
    }

    private String buildSelectedOptions() {
        if (product.getOptions().size() == 0) {
            product.setOptionTitle("");
            return "";
        } else {
            StringBuilder options = new StringBuilder();
            String title = "";
            String optionSelections = "";
            if (selectedOption != null && selectedOption.getSelectedOptionValue() != null) {
                options.append(String.format("\"%s\":\"%s\"^,^", selectedOption.getProductOptionId(), selectedOption.getSelectedOptionValue().getProductOptionValueId()));
            }
            for (ProductOption option : product.getOptions()) {
                if (option.getOptionType().equals(ProductOption.OptionType.CHECK_BOX) && option.getSelectedOptionValues() != null) {
                    if (option.getSelectedOptionValues().size() != 0) {
                        options.append(String.format("\"%s\":[", option.getProductOptionId()));
                        for (OptionValue val : option.getSelectedOptionValues()) {
                            options.append(String.format("\"%s\"^,^", val.getProductOptionValueId()));
                        }
                        optionSelections = options.substring(0, options.length() - 3).trim() + "]";
                    }
                } else {
                    if (option.getSelectedOptionValue() != null) {
                        title += option.getName() + ": " + option.getSelectedOptionValue().getName() + "^,^";
                        options.append(String.format("\"%s\":\"%s\"^,^", option.getProductOptionId(), option.getSelectedOptionValue().getProductOptionValueId()));
                        optionSelections = options.substring(0, options.length() - 3).trim();
                    }
                }
            }
            if (title.length() > 0) {
                title = title.substring(0, title.length() - 3).trim();
                product.setOptionTitle(title);
            } else {
                product.setOptionTitle("");
            }
            return optionSelections;
        }
    }

    private void openHtmlPage(View view) {
        Intent intent = new Intent(this, HTMLActivity.class);
        intent.putExtra("title", LanguageManager.translate(AppSettings2.Companion.getHtmlTitleLabel()).replace(":", "").toUpperCase());
        intent.putExtra("html", htmlContent);
        startActivity(intent);
    }

    /**
     * Shows the related products configured for the store.
     */
    private void showRelatedProducts() {
        List<Product2> relatedProducts1 = AppConfig.relatedProducts;
        final HorizontalRecyclerView horizontal_recycler_view = new HorizontalRecyclerView(ProductDetailsActivity.this);
        if (((relatedProducts1 != null && relatedProducts1.size() > 0))) {
            FontTextView recommendation;
            recommendation = new FontTextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(DimensionUtils.dpToPx(10.0), 0, 0, 0);
            recommendation.setLayoutParams(params);
            recommendation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            recommendation.setTextColor(getResources().getColor(ColorRes.primary_text_color));
            recommendation.setText(LanguageManager.translateOr(AppSettings2.Companion.getRelatedProductsLabel(), getResources().getString(StringRes.related_products_label)));
            recommendation.setTypeface(AppConstants.TYPEFACE_BOLD);
            recommendation.setLayoutParams(params);
            contentContainer.addView(recommendation);
            horizontal_recycler_view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            if (isStockOut) {
                setupHorizontalList(horizontal_recycler_view, relatedProducts1, DimensionUtils.getListItemWidth());
            } else {
                horizontal_recycler_view.setProducts(relatedProducts1, DimensionUtils.getListItemWidth());
            }
            contentContainer.addView(horizontal_recycler_view);
            TextView textView = new TextView(this);
            textView.setLayoutParams(params);
            textView.setText("   .  ");
            textView.setTextColor(0);
            contentContainer.addView(textView);
            relatedProductsShown = true;
            horizontal_recycler_view.setHasFixedSize(true);
            horizontal_recycler_view.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {
                @Override
                public void onItemClicked(int currentItemPosition) {
                    if (relatedProducts1.get(currentItemPosition).getProductID() != null) {
                        ProductDetailsActivity.callOpenProduct(ProductDetailsActivity.this, relatedProducts1.get(currentItemPosition));
                    }
                }

                @Override
                public void onItemShown(int position) {

                }

                @Override
                public void onItemUpdated(int currentItemPosition) {
                    refreshStickyWidget();
                }

                @Override
                public void onProductChecked(Product2 bundledProduct, boolean checked) {
                    refreshStickyWidget();
                }

                @Override
                public void onProductUpdated(Product2 product) {

                }

            });
            contentContainer.setVisibility(View.VISIBLE);
        } else {
            contentContainer.setVisibility(View.GONE);
        }
    }

    JSONObject productPageConfig;
    JSONObject sectionConfig;
    JSONObject widgetConfig;
    boolean isOptionChanged = false;
    boolean isFirstLaunch = true;
    boolean isRefreshed = false;
    Boolean customOptionEnabled;
    Boolean customOptionSelected;
    SpecificationAdapter specificationAdapter;
    boolean isLoading;
    TextView availabilityInfoText;
    RecyclerView extraDetailsList;
    ImageView expandIcon;
    private FontButton secondaryAddButton;

    static void refreshProductDetails(ProductDetailsActivity activity) {
        activity.reloadState();
    }

    static void triggerAddToCart(ProductDetailsActivity activity) {
        activity.addProductToCart();
    }

    static void updateStickerState(ProductDetailsActivity activity, boolean hasItems) {
        activity.updateProductSticker(hasItems);
    }

    static boolean isProductSelectable(ProductDetailsActivity activity, Product2 product) {
        return activity.allRequiredOptionsSelected(product);
    }

    static void launchWebForm(ProductDetailsActivity activity, String eventName, String message, String successLabel, String failureLabel) {
        activity.showWebFormDialog(eventName, message, successLabel, failureLabel);
    }

    private void loadProduct(String productID) {
        try {
            Analytics.Companion.startTracking(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());

            StoreApi.fetchProductDetail("productID", productID, new ProductCallback<Product2>() {
                @Override
                public void onError(String errorMsg) {
                    isLoading = false;
                    refreshPrice(ProductDetailsActivity.this);
                    AlertDialogHelper alertDialog = new AlertDialogHelper();
                    alertDialog.showAlert(ProductDetailsActivity.this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.product_not_found_message), true);
                    addToCartContainer.setVisibility(View.GONE);
                    if (!AppConstants.PUSH_SOURCE.isEmpty()) {
                        PushEvents.trackEvent("PRODUCT_VIEWED", errorMsg);
                    }
                    alertDialog.setDismissListener(new DismissListener(ProductDetailsActivity.this));
                    alertDialog.setActionListener(new AlertDialogHelper.DialogActionListener() {

                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

                @Override
                public void onSuccess(Product2 data) {
                    Analytics.Companion.stopTracking(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());
                    if (data != null) {
                        isLoading = false;
                        product = data;
                        refreshSpecs(ProductDetailsActivity.this);
                        if (!product.getProductAvailable()) {
                            availabilityInfoText.setVisibility(View.VISIBLE);
                            availabilityInfoText.setText(LanguageManager.translateOr(ProductPageSettings.instance.productAvailableInfoKey(), getString(StringRes.product_available_info_text)));
                            setPurchaseEnabled(ProductDetailsActivity.this, false);
                        }
                    } else {
                        handleEmptyProduct(ProductDetailsActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleDescriptionView(View view) {
        if (descriptionWebView.isShown()) {
            expandIcon.setImageDrawable(getResources().getDrawable(DrawableResources.ic_add_black));
            descriptionWebView.setVisibility(View.GONE);
        } else {
            expandIcon.setImageDrawable(getResources().getDrawable(DrawableResources.ic_remove_black));
            descriptionWebView.setVisibility(View.VISIBLE);
        }
    }

    private void buildOptionSummary() {
        StringBuilder selectedOptions = new StringBuilder(), serverSelectedOptions = new StringBuilder();
        if (product.isAllOptionsSelected()) {
            for (ProductOption productOption : product.getOptions()) {
                if (productOption.isCustomOption()) {
                    if (customOptionEnabled) {
                        setCustomOptionFlag(customOptionSelected = true);
                    }
                } else {
                    String optionName = "", serverOptionName = "";
                    if (!productOption.getDefaultLanguageOptionValues().isEmpty()) {
                        optionName = productOption.getSelectedLanguageOptionValue().getName();
                        serverOptionName = productOption.getSelectedOptionValue().getName();
                    } else {
                        optionName = productOption.getSelectedOptionValue().getName();
                    }
                    if (AppConfig.quantityBreaksEnabled && product.quantity > 1) {
                        optionName = optionName + " " + product.quantity + "+";
                    }
                    selectedOptions.append(" ").append(optionName).append(" ").append("/");
                    if (!productOption.getDefaultLanguageOptionValues().isEmpty()) {
                        serverSelectedOptions.append(" ").append(serverOptionName).append(" ").append("/");
                    }
                }
            }
            if (selectedOptions.length() > 0) {
                if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                    if (serverSelectedOptions.length() == 0) {
                        selectVariant(selectedOptions.substring(1, selectedOptions.length() - 2).trim(), serverSelectedOptions.toString());
                    } else {
                        selectVariant(selectedOptions.substring(1, selectedOptions.length() - 2).trim(), serverSelectedOptions.substring(1, serverSelectedOptions.length() - 2).trim());
                    }
                    applyVariantTitle(selectedOptions.substring(1, selectedOptions.length() - 2).trim());
                }
            }
        }
    }

    private void applyReviewStyles(String jsonString) {
        try {
            if (!AppConfig.productReviewsEnabled) return;
            JSONObject data = new JSONObject(jsonString);

            if (data.has("ratingColor")) {
                if (textStyler.isValidHexColor(data.optString("ratingColor"))) {
                    ratingBar.setStarColor(data.getString("ratingColor"));
                }
            }
            if (data.has("hideRatingCount")) {
                ratingCountText.setVisibility(data.getBoolean("hideRatingCount") ? View.GONE : View.VISIBLE);
            }

            if (data.has("hideWriteReview")) {
                if (product.getAverageRating() > 0)
                    addCartText.setVisibility(data.getBoolean("hideWriteReview") ? View.GONE : View.VISIBLE);
                else
                    noReviewsLabel.setVisibility(data.getBoolean("hideWriteReview") ? View.GONE : View.VISIBLE);
            }

            if (data.has("ratingCountTextStyle")) {
                textStyler.applyTextViewStyle(ratingCountText, data.getString("ratingCountTextStyle"), "", this);
            }

            if (data.has("writeReviewTextStyle")) {
                if (product.getAverageRating() > 0)
                    textStyler.applyTextViewStyle(addCartText, data.getString("writeReviewTextStyle"), "", this);
                else textStyler.applyTextViewStyle(noReviewsLabel, data.getString("writeReviewTextStyle"), "", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchSubmitted(View view) {
        commentText = quantityInput.getText().toString();
        notifyIntentCallback();
    }

    private void populateSpecifications() {
        if (isBuyNowPayLaterAvailable()) return;
        ArrayList<HashMap<String, String>> specsList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();

        try {
            // Brand
            if (productJson.has("brand") && productJson.getBoolean("brand") && product.getVendor() != null && product.getVendor().length() > 0) {
                map = new HashMap<>();
                String brandLabel = productPageConfig.getJSONObject("shortDescription").getString("brand");
                try {
                    String translatedBrand = LanguageManager.translate(ProductPageSettings.instance.brandLabelKey());
                    if (translatedBrand.length() > 0) {
                        brandLabel = translatedBrand;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("Title", brandLabel);
                map.put("Value", product.getVendor());
                specsList.add(map);
            }

            // Barcode
            if (productJson.has("barcode") && productJson.getBoolean("barcode") && product.barcode != null && product.barcode.length() > 0) {
                map = new HashMap<>();
                String barcodeLabel = productPageConfig.getJSONObject("shortDescription").getString("barcode");
                try {
                    String translatedBarcode = LanguageManager.translate(ProductPageSettings.instance.barcodeLabelKey());
                    if (translatedBarcode.length() > 0) {
                        barcodeLabel = translatedBarcode;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("Title", barcodeLabel);
                map.put("Value", product.barcode);
                specsList.add(map);
            }

            // Model
            if (productJson.has("model") && productJson.getBoolean("model") && product.getModel() != null && product.getModel().length() > 0) {
                map = new HashMap<>();
                map.put("Title", productPageConfig.getJSONObject("shortDescription").getString("model"));
                map.put("Value", product.getModel());
                specsList.add(map);
            }

            // Available Quantity
            if (productJson.has("availableQuantity") && productJson.getBoolean("availableQuantity") && product.getAvailableQuantity() != null) {
                map = new HashMap<>();
                String quantityLabel = productPageConfig.getJSONObject("shortDescription").getString("quantity");
                try {
                    String translatedQuantity = LanguageManager.translate(ProductPageSettings.instance.quantityLabelKey());
                    if (translatedQuantity.length() > 0) {
                        quantityLabel = translatedQuantity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("Title", quantityLabel);
                if (product.isStockAvailable()) {
                    map.put("Value", LanguageManager.translateOr(ProductPageSettings.instance.inStockKey(), getResources().getString(StringRes.in_stock)));
                } else {
                    map.put("Value", LanguageManager.translateOr(ProductPageSettings.instance.outOfStockKey(), getResources().getString(StringRes.out_of_stock_text)));
                }
                specsList.add(map);
            }

            // Display Available Quantity
            if (productJson.has("displayAvailableQuantity") && productJson.getBoolean("displayAvailableQuantity") && product.getAvailableQuantity() != null) {
                map = new HashMap<>();
                map.put("Title", productPageConfig.getJSONObject("shortDescription").getString("quantity"));
                if (product.isStockAvailable()) {
                    map.put("Value", LanguageManager.translateOr(ProductPageSettings.instance.stockAvailabilityMessageKey(), getResources().getString(StringRes.product_page_stock_availability_message)).replace("{{qty}}", product.getAvailableQuantity().toString()));
                } else {
                    map.put("Value", LanguageManager.translateOr(ProductPageSettings.instance.outOfStockKey(), getResources().getString(StringRes.out_of_stock_text)));
                }
                specsList.add(map);
            }

            // SKU
            if (productJson.has("sku") && productJson.getBoolean("sku") && product.getSku() != null) {
                map = new HashMap<>();
                String skuLabel = productPageConfig.getJSONObject("shortDescription").getString("sku");
                try {
                    String translatedSku = LanguageManager.translate(ProductPageSettings.instance.skuLabelKey());
                    if (translatedSku.length() > 0) {
                        skuLabel = translatedSku;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("Title", skuLabel);
                map.put("Value", product.getSku());
                specsList.add(map);
            }

            // Reward Points
            if (productJson.has("rewardPoint") && productJson.getBoolean("rewardPoint") && product.getRewardPoints() != null) {
                map = new HashMap<>();
                String rewardLabel = productPageConfig.getJSONObject("shortDescription").getString("rewardpoints");
                try {
                    String translatedReward = LanguageManager.translate(ProductPageSettings.instance.rewardPointsLabelKey());
                    if (translatedReward.length() > 0) {
                        rewardLabel = translatedReward;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("Title", rewardLabel);
                map.put("Value", product.getRewardPoints());
                specsList.add(map);
            }

            // Price in Reward Points
            if (productJson.has("priceInRewardPoint") && productJson.getBoolean("priceInRewardPoint") && product.getPriceInRewardPoint() != null) {
                map = new HashMap<>();
                map.put("Title", productPageConfig.getJSONObject("shortDescription").getString("pinrewardpoints"));
                map.put("Value", product.getPriceInRewardPoint());
                specsList.add(map);
            }

            // Author
            if (productJson.has("author") && productJson.getBoolean("author") && product.getProductType() != null) {
                map = new HashMap<>();
                map.put("Title", productPageConfig.getJSONObject("shortDescription").getString("author"));
                map.put("Value", product.getProductType());
                specsList.add(map);
            }

            // Format
            if (productJson.has("format") && productJson.getBoolean("format") && product.getFormat() != null) {
                map = new HashMap<>();
                map.put("Title", productPageConfig.getJSONObject("shortDescription").getString("format"));
                map.put("Value", product.getFormat());
                specsList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        extraDetailsList.setLayoutManager(layoutManager);
        specificationAdapter = new SpecificationAdapter(hostActivity, this, specsList);
        extraDetailsList.setAdapter(specificationAdapter);
    }

    private void applyOptionStyles(HorizontalAdapter variantAdapter, String jsonString) {
        try {
            JSONObject data = new JSONObject(jsonString);
            for (int index = 0; index < product.getOptions().size(); index++) {
                for (int optionIndex = 0; optionIndex < product.getOptions().get(index).getOptionValues().size(); optionIndex++) {
                    if (textStyler.isValidHexColor(data.optString("selectedBgColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).selectedOptionBgColor = data.optString("selectedBgColor");
                    }
                    if (textStyler.isValidHexColor(data.optString("unSelectedBgColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).unSelectedOptionBgColor = data.optString("unSelectedBgColor");
                    }
                    if (textStyler.isValidHexColor(data.optString("selectedTextColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).selectedOptionTextColor = data.optString("selectedTextColor");
                    }
                    if (textStyler.isValidHexColor(data.optString("unSelectedTextColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).unSelectedOptionTextColor = data.optString("unSelectedTextColor");
                    }
                    if (textStyler.isValidHexColor(data.optString("selectedBorderColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).optionSelectedBorderColor = data.optString("selectedBorderColor");
                    }
                    if (textStyler.isValidHexColor(data.optString("unSelectedBorderColor"))) {
                        product.getOptions().get(index).getOptionValues().get(optionIndex).optionUnSelectedBorderColor = data.optString("unSelectedBorderColor");
                    }
                    product.getOptions().get(index).getOptionValues().get(optionIndex).optionShape = data.optString("shape", "BOX");
                    product.getOptions().get(index).getOptionValues().get(optionIndex).optionCornerRadius = data.optInt("radius", 2);
                    product.setHideVariants(data.optBoolean("hideVariants", false));
                    product.getOptions().get(index).getOptionValues().get(optionIndex).optionFontSize = data.optInt("fontSize", 0);
                    product.getOptions().get(index).getOptionValues().get(optionIndex).optionFontStyle = data.optString("fontStyle");
                }
            }
            setVariantsVisibility(hideProductOptions);
            runOnUiThread(variantAdapter::notifyDataSetChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onClearClick(View view) {
        commentText = "";
        notifyIntentCallback();
    }

    private View createSectionHeader(JSONObject headerData, boolean isFirst) {

        View headerLayout = null;
        FontTextView titleText = null;
        FontTextView viewMoreText = null;
        try {
            if (headerData.getString("headerType").equals("left")) {
                headerLayout = View.inflate(this, LayoutRes.template_title_left, null);
                titleText = headerLayout.findViewById(ResourceIds.tv_title_left);
                viewMoreText = headerLayout.findViewById(ResourceIds.viewmore_textview);
                viewMoreText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            } else if (headerData.getString("headerType").equals("centre")) {
                headerLayout = View.inflate(this, LayoutRes.template_title_center, null);
                titleText = headerLayout.findViewById(ResourceIds.tv_title_center);
                viewMoreText = headerLayout.findViewById(ResourceIds.viewmore_textview);
                viewMoreText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
                headerLayout.findViewById(ResourceIds.bg_line).setVisibility(View.GONE);
            } else if (headerData.getString("headerType").equals("default")) {
                headerLayout = View.inflate(this, LayoutRes.template_title_center, null);
                titleText = headerLayout.findViewById(ResourceIds.tv_title_center);
                viewMoreText = headerLayout.findViewById(ResourceIds.viewmore_textview);
                viewMoreText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            }

            titleText.setText(headerData.getString("name"));
            viewMoreText.setVisibility(View.GONE);

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(headerData.getString("fontSize")));
            viewMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Integer.parseInt(headerData.getString("fontSize")));

            titleText.setTypeface(AppConstants.TYPEFACE_BOLD);
            viewMoreText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            if (headerData.has("textColor")) {
                titleText.setTextColor(Color.parseColor(headerData.getString("textColor")));
                viewMoreText.setTextColor(Color.parseColor(headerData.getString("textColor")));
            } else {
                titleText.setTextColor(getResources().getColor(ColorRes.secondary_text_color));
                viewMoreText.setTextColor(getResources().getColor(ColorRes.secondary_text_color));
            }

            if (headerData.getString("fontType").equals("bold")) {
                titleText.setTypeface(AppConstants.TYPEFACE_BOLD);
                viewMoreText.setTypeface(AppConstants.TYPEFACE_BOLD);
            }
            return headerLayout;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadCartIcon() {
        try {
            if (!AppConstants.TOOLBAR_CART_ICON.isEmpty()) {
                Glide.with(this).load(AppConstants.TOOLBAR_CART_ICON).into(cartIcon);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartIcon.getLayoutParams();
                params.width = AppConstants.CUSTOM_CART_BUTTON_SIZE;
                params.height = AppConstants.CUSTOM_CART_BUTTON_SIZE;
                cartIcon.setLayoutParams(params);
                cartIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            cartIcon.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void decrementQuantity(View view) {
        try {
            if (allRequiredOptionsSelected(product)) {
                if (product.decrementQuantity()) {
                    if (product.getQuantity() == 0) {
                        JSONObject extraData = new JSONObject();
                        extraData.put("causeOfRemove", "manual");
                        CartDatabase.deleteFromCart(product, Screen.PRODUCT_DETAIL.getKey(), extraData);
                        showToast(LanguageManager.translateOr(AppSession.instance.cartProductRemovedMessageKey(), context.getString(StringRes.toast_cart_product_removed)));
                        addCard.setVisibility(View.VISIBLE);
                        quantityCard.setVisibility(View.GONE);
                        if (customOptionEnabled) {
                            secondaryAddButton.setVisibility(View.GONE);
                        }
                        updateWebviewBanners(product, "Delete");
                        refreshProductView();
                    } else if (product.getQuantity() != 0) {
                        product.prevOptionTitle = "";
                        CartDatabase.updateCartItemOption(product);
                        showToast(LanguageManager.translateOr(AppSession.instance.cartQuantityMessageKey(), getResources().getString(StringRes.toast_cart_quantity_message)).replace("{{quantity}}", product.quantity.toString()));
                        float itemValue = 0;
                        AnalyticsTracker.trackCartUpdate(CartDatabase.getCartItems(cartRepository, ""), itemValue, WebEngageTracker.instance.getCurrencyCode());
                        updateWebviewBanners(product, "Decrement");
                    }
                    quantityText.setText(product.quantity.toString());
                }
                DimensionUtils.applyInsets(context, hostActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVariantMessage() {
        try {
            if (product.variantBasedMessage.length() > 0) {
                optionsLabel.setText(Html.fromHtml(product.variantBasedMessage));
                optionsLabel.setVisibility(View.VISIBLE);
            } else {
                optionsLabel.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LinearLayout bottomActionBar;
    Bitmap selectedImage;
    public FontTextView writeReviewLabel;
    FontTextView vendorNameText;
    JSONObject pageConfig;
    JSONObject detailsJson;
    DiscountAdapter discountAdapter;
    RecyclerView collectionList;
    Dialog loadingDialog;
    FontEditText commentInput;
    Dialog reviewDialog;
    private PageSection pageSection;
    FontEditText reviewMessageInput;
    String sourceScreen;
    FontEditText reviewTitleInput;
    String collectionId;
    FontEditText reviewAuthorInput;
    String productHandle;
    ImageView rightIcon;
    FontEditText reviewEmailInput;
    String referenceId;
    WishlistHelper wishlistHelper;
    Integer uploadType;
    ProductOptionsAdapter carouselAdapter;
    LottieAnimationView addToFavAnimation;
    FontTextView productNameText;
    LinearLayout optionsLayout2;
    FontTextView salePriceText;
    RelativeLayout bannerContainer2;
    FontButton actionButton;
    boolean isBuyNowVisible = false;
    boolean hasMultipleOptions = false;
    boolean overlayEnabled = true;
    boolean isInWishlist = false;
    Boolean isBuyNow;
    Boolean isFileAttached;
    private boolean isDescriptionWebEnabled;
    int sandboxTapCount;

    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {
        JSONObject serviceResponse;

        @Override
        protected Void doInBackground(String... params) {
            this.serviceResponse = StoreApi.fetchPincodeAvailability(ProductDetailsActivity.this.productId, ProductDetailsActivity.this.pincode);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (this.serviceResponse != null) {
                ProductDetailsActivity.this.optionList = AppConfigParser.parseDeliveryChecks(this.serviceResponse);
                ProductDetailsActivity.handlePincodeResponse(ProductDetailsActivity.this, this.serviceResponse);
            }

        }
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
                        if (CartDatabase.addToCart(newProduct, repository, currentContext, screen.getKey())) {
                            Analytics.Companion.logEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, screen.getKey());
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
        addToFavAnimation.cancelAnimation();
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
            addToFavAnimation.addAnimatorUpdateListener(animator -> onHeartAnimationUpdate(animator));
            addToFavAnimation.cancelAnimation();
            addToFavAnimation.playAnimation();
            addToFavAnimation.setProgress(0.5f);
            addToFavAnimation.cancelAnimation();
            if (AppConfig.growaveEnabled && UserSession.getCurrentUser() != null) {
                Wishlist.addToWishlist(product.getProductID(), null, errorMsg -> {
                    if (errorMsg != null) {
                        stopHeartAnimation();
                        isInWishlist = false;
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
                Wishlist.removeFromWishlist(product.getProductID(), null, errorMsg -> {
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
            addToFavAnimation.removeAllUpdateListeners();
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
        activity.showRecentlyViewed(list);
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

    LinearLayout detailsLayout;
    LinearLayout actionsContainer;
    PhotoSourcePicker photoPicker;
    String language;
    FontTextView cartBadge;
    public CustomRatingBar customRatingBar;
    LinearLayout actionButtonsLayout;
    boolean isLoaded = false;
    boolean isUpdating = false;
    boolean isFirstLoad = true;
    boolean isVariantChanged = false;
    boolean isFromCart = false;
    Boolean vdcFlag;
    private String deviceWidth;
    private boolean wishlistChecked;
    private boolean reviewsChecked;
    private boolean previewChecked;

    private void openAppSettings(DialogInterface dialogInterface, int i) {
        Intent i1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i1.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i1);
    }

    private void selectVariant(String variantTitle) {
        try {

            if (hasPendingRefresh) return;
            hasPendingRefresh = true;

            for (ProductVariant variant : product.getVariants()) {

                if (!variant.getDefaultLanguageVariantTitle().isEmpty()) {
                    if (variant.getDefaultLanguageVariantTitle().equalsIgnoreCase(variantTitle)) {
                        selectedVariant = variant;
                        break;
                    }
                } else {
                    if (variant.getVariantTitle().equalsIgnoreCase(variantTitle)) {

                        selectedVariant = variant;
                        break;
                    }
                }
            }

            if (selectedVariant == null) return;

            pendingQuery = "";

            if (bannerLoaded) {

                for (final WebviewBannerWidget widget : webviewBanners.values()) {

                    widget.productOptionSelected(LowCodeBridge.helper.fromContext(context), product, new Gson().toJson(selectedVariant));

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void invokeHideLoader(ProductDetailsActivity activity) {
        activity.hideLoader();
    }

    private void handlePermissionResult(Map<String, Boolean> results) {
        if (Boolean.TRUE.equals(results.get(Manifest.permission.CAMERA))) {
            photoPicker.checkAndPick(pickMediaLauncher);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            PermissionMessages m = PermissionMessages.INSTANCE;
            builder.setTitle(LanguageManager.translateOr(m.getTitleKey(), getString(StringRes.alert_title_permission_required)))
                    .setMessage(LanguageManager.translateOr(m.getMessageKey(), getString(StringRes.alert_message_permission_required)))
                    .setPositiveButton(getString(StringRes.str_having_alert_submit), (dialog, which) -> openAppSettings(dialog, which));
            builder.create().show();
        }
    }

    private void applyPendingVariant() {
        if (pendingTitle != null) {
            applyReviewStyles(pendingTitle);
        }
    }

    static void invokeShowMessage(ProductDetailsActivity activity, String message) {
        activity.showMessage(message);
    }

    private void initBoldSubscription() {
        if (AppConfig.boldSubscriptionEnabled) {
            subscriptionHelper = new RecurringOrderView(this, this, product);
            subscriptionHelper.listener = this::refreshProductView;

        }
    }

    private void launchForResult(Intent i) {
        badgeCount = 3;
        activityLauncher.launch(i);
    }

    // Inserts the widget view next to the layout section named by the position handle
    private void addViewAtPosition(View view, String positionHandle) {
        int refPosition = 0;
        switch (positionHandle) {

            case "above_product_details":
                refPosition = contentLayout.indexOfChild(bannerContainer);
                contentLayout.addView(view, refPosition - 1);
                break;

            case "above_image_carousel":
                refPosition = contentLayout.indexOfChild(bannerContainer2);
                contentLayout.addView(view, refPosition - 1);
                break;

            case "above_product_description":
                refPosition = contentLayout.indexOfChild(descriptionContainer);
                contentLayout.addView(view, refPosition - 1);

                break;
            case "above_recently_viewed":

                refPosition = contentLayout.indexOfChild(contentContainer);
                contentLayout.addView(view, refPosition - 1);
                break;

            case "above_variants":

                refPosition = contentLayout.indexOfChild(actionButtonsLayout);
                contentLayout.addView(view, refPosition - 1);
                break;

            case "below_recently_viewed":
                refPosition = contentLayout.indexOfChild(adjHeightLayout);
                contentLayout.addView(view, refPosition - 1);
                break;

            case "above_add_to_cart":
                refPosition = contentLayout.indexOfChild(addToCartContainer);
                contentLayout.addView(view, refPosition - 1);

                break;
            case "hidden":
                refPosition = scrollView.indexOfChild(contentLayout);
                scrollView.addView(view, refPosition + 1);
                break;

            default:
                break;
        }

    }

    static void invokeToggleWishlist(ProductDetailsActivity activity, boolean enabled) {
        activity.toggleWishlist(enabled);
    }

    private void loadCrossSell() {

        final ProgressWheel progress;
        final HorizontalRecyclerView listView;
        final LinearLayout linearLayout;
        final FrameLayout layout;
        final TextView textView;

        // Determine which widget set to use (top or bottom)
        if (!crossSellTop) {
            // Bottom widgets
            progress = findViewById(ResourceIds.crosssell_progress_wheel);
            listView = findViewById(ResourceIds.crosssell_listview);
            linearLayout = findViewById(ResourceIds.content_container);
            layout = findViewById(ResourceIds.linear_horrizontal_list);
            textView = (FontTextView) findViewById(ResourceIds.cross_sell_title);
        } else {
            // Top widgets
            progress = findViewById(ResourceIds.crosssell_progress_wheel_top);
            listView = findViewById(ResourceIds.crosssell_listview_top);
            linearLayout = findViewById(ResourceIds.content_container_top);
            layout = findViewById(ResourceIds.linear_horrizontal_list_top);
            textView = (FontTextView) findViewById(ResourceIds.cross_sell_title_top);
        }

        // Initial setup
        textView.setTypeface(AppConstants.TYPEFACE_BOLD);
        linearLayout.setVisibility(View.GONE);
        listView.setHasFixedSize(true);

        // Skip if cross-sell is disabled in config
        if (!AppConfig.crossSellEnabled) {
            layout.setVisibility(View.GONE);
            return;
        }

        layout.setVisibility(View.VISIBLE);
        textView.setText(LanguageManager.translateOr(AppSettings2.INSTANCE.getLanguage(), getResources().getString(StringRes.cross_sell_title) + ":"));

        progress.spin();
        progress.setVisibility(View.VISIBLE);

        cartProductIds = CartDatabase.getCartProductIds(cartRepository);

        // Build URL based on findify configuration
        String findifyPagetype = AppConfig.findifyEnabled ? "product" : "product_page";
        String crossSellJsonUrl;

        try {
            if (UserSession.getCurrentUser() != null) {
                crossSellJsonUrl = AppConstants.BASE_API_URL

                        + "/v3/cross-sell?appid="

                        + AppConstants.APP_ID

                        + "&pagetype="

                        + findifyPagetype

                        + "&productid="

                        + productId

                        + "&deviceid="

                        + DeviceRegistrar.getDeviceId(this)

                        + "&customerid="

                        + UserSession.getCurrentUser().id

                        + "&cartproductids="

                        + cartProductIds

                        + "&language_code="

                        + LanguageManager.getLanguage2();
            } else {
                crossSellJsonUrl = AppConstants.BASE_API_URL

                        + "/v3/cross-sell?appid="

                        + AppConstants.APP_ID

                        + "&pagetype="

                        + findifyPagetype

                        + "&productid="

                        + productId

                        + "&deviceid="

                        + DeviceRegistrar.getDeviceId(this)

                        + "&cartproductids="

                        + cartProductIds

                        + "&language_code="

                        + LanguageManager.getLanguage2();
            }
        } catch (Exception e) {

            crossSellJsonUrl = AppConstants.BASE_API_URL

                    + "/v3/cross-sell?appid="

                    + AppConstants.APP_ID

                    + "&pagetype="

                    + findifyPagetype

                    + "&productid="

                    + productId

                    + "&deviceid="

                    + DeviceRegistrar.getDeviceId(this)

                    + "&cartproductids="

                    + cartProductIds

                    + "&language_code="

                    + LanguageManager.getLanguage2();

            e.printStackTrace();
        }
        StoreApi.fetchJsonObject(
                crossSellJsonUrl,
                new ProductCallback<JSONObject>() {
                    @Override
                    public void onError(String errorMessage) {

                        progress.stopSpinning();
                        progress.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                        ShopifyUtils.Companion companion = ShopifyUtils.Companion;
                        String integration = ApiConfig.Integration.PR.getValue();
                        String empty = AppConstants.EMPTY_STRING;
                        companion.logEvent(
                                integration,
                                empty,
                                0,
                                true,
                                errorMessage,
                                empty,
                                ProductDetailsActivity.product.getProductID(),
                                "",
                                "",
                                "",
                                LogLevel.ERROR,
                                MetricType.ERROR_TRACKER
                        );
                    }

                    @Override
                    public void onSuccess(JSONObject o) {

                        progress.stopSpinning();
                        progress.setVisibility(View.GONE);

                        try {

                            if (o.has("widget")) {
                                if (!o.getBoolean("widget")) {
                                    // Native cross-sell mode
                                    final List<Product2> productList = ProductJsonParser.parseProducts(o);
                                    if (productList == null) {
                                        layout.setVisibility(View.GONE);
                                        return;
                                    }

                                    if (productList.size() == 0) {
                                        layout.setVisibility(View.GONE);
                                        return;
                                    }

                                    linearLayout.setVisibility(View.VISIBLE);

                                    if (ProductDetailsActivity.getStockOutFlag(ProductDetailsActivity.this)) {

                                        setupHorizontalList(listView, productList, ColorRes.transparent);

                                    } else {

                                        listView.setProducts(productList, ColorRes.transparent);

                                    }

                                    listView.setOnItemClickedListener(new HorizontalRecyclerView.OnItemClickedListener() {
                                        @Override
                                        public void onItemRemoved(Product2 item) {

                                        }

                                        @Override
                                        public void onItemClicked(final int position) {

                                            try {
                                                Intent intent = new Intent(ProductDetailsActivity.this, ProductDetailsActivity.class);
                                                final Product2 product4 = productList.get(position);
                                                intent.putExtra("source", "Cross Sell Cart");
                                                intent.putExtra("productID", product4.getProductID());

                                                LockedRoute lockedRoute = new LockManager().resolveLock(context, AppConfig.lockedRouteAll);
                                                if (!lockedRoute.isLoggedIn() || !lockedRoute.isTagMatched()) {
                                                    intent.putExtra("access_denied_text", lockedRoute.getAccessDeniedText());
                                                }

                                                startActivity(intent);
                                                finish();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onButtonClicked(int i) {
                                            DimensionUtils.refreshCartBadge(context, hostActivity);
                                            refreshStickyWidget();
                                        }

                                        @Override
                                        public void onSelectionChanged(Product2 product, boolean isSelected) {
                                            DimensionUtils.refreshCartBadge(context, hostActivity);

                                            refreshStickyWidget();

                                        }

                                        @Override
                                        public void onItemLongClicked(int adapterPosition) {

                                        }
                                    });
                                } else {
                                    // Widget mode

                                    final ArrayList<Product2.ProductWidget> widgets = ProductJsonParser.parseWidgetProducts(o);
                                    RecyclerView recyclerView = new RecyclerView(ProductDetailsActivity.this);
                                    if (widgets != null && widgets.size() > 0) {
                                        WidgetProductAdapter nativeAdapter = new WidgetProductAdapter(
                                                ProductDetailsActivity.this,
                                                widgets,
                                                "product_page"
                                        );
                                        recyclerView.setLayoutManager(
                                                new LinearLayoutManager(
                                                        ProductDetailsActivity.this,
                                                        LinearLayoutManager.VERTICAL,
                                                        false
                                                )
                                        );
                                        recyclerView.setNestedScrollingEnabled(false);

                                        recyclerView.setAdapter(nativeAdapter);
                                        contentContainer.addView(recyclerView);
                                        contentContainer.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
        );
    }

    private void enableButton() {
        toolbarButton.setEnabled(true);
    }

    static void invokePlaceWidgetView(ProductDetailsActivity activity, View view, String position) {
        activity.placeWidgetView(view, position);
    }

    private void disableButtonTemporarily(View view) {
        toolbarButton.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(this::enableButton, 1000);
        shareProduct();
    }

    private void setCartVisibility(Boolean free) {
        addToCartLayout.setVisibility(free ? View.GONE : View.VISIBLE);
        addToCartFrame.setVisibility(free ? View.GONE : View.VISIBLE);
        colorLayout.setVisibility(free ? View.GONE : View.VISIBLE);
        actionsContainer.setVisibility(free ? View.GONE : View.VISIBLE);
        if (hasVideo) {
            stickyAddButton.setVisibility(free ? View.GONE : View.VISIBLE);
        }
        if (inStockFlag) {
            addLayout.setVisibility(free ? View.GONE : View.VISIBLE);
            bottomBar.setVisibility(free ? View.GONE : View.VISIBLE);
        }
    }

    static JsonArray invokeApplyWidgetStyle(ProductDetailsActivity activity, View view, String position, String style) {
        return activity.applyWidgetStyle(view, position, style);
    }

    private void enableAddToCart() {
        addToCartButton.setEnabled(true);
    }

    private void showNoInternetPopup() {
        Resources res = getResources();
        AlertDialogHelper alertDialogWithHaptics = new AlertDialogHelper();
        alertDialogWithHaptics.showWarningDialog(this, res.getString(StringRes.popup_title_warning),
                res.getString(StringRes.no_internet_message));
        alertDialogWithHaptics.setCallback(new AlertDialogHelper.Callback() {
            @Override
            public void onPositiveClick() {
                ProductDetailsActivity.refreshPrice(ProductDetailsActivity.this);
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {
                ProductDetailsActivity.refreshPrice(ProductDetailsActivity.this);
            }
        });
    }

    static void invokeLoadVariant(ProductDetailsActivity activity, String variant) {
        activity.loadVariant(variant);
    }

    private void showWebFormDialog(String offerId, String label, String variantTitle, String hit) {
        try {
            FragmentManager fm = getSupportFragmentManager();

            if (!formDialog.isAdded()) {
                pendingQuery = selectedVariant.variantTitle;
                formDialog.setup(
                        label,
                        product,
                        boldSubscriptionFlag,
                        this, productJson, offerId, variantTitle, "overlay_popup", hit
                );
                formDialog.show(fm, "DynamicPDPWebViewFormDialog");
                formDialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disableAddToCartTemporarily(View view) {
        addToCartButton.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(this::enableAddToCart, 1000);
        shareProduct();
    }

    static void invokeUpdateCartCount(ProductDetailsActivity activity) {
        activity.updateCartCount();
    }

    private void updateProductSticker(boolean selected) {
        try {

            if (productJson.optBoolean("hide_product_sticker", false) && !selected) {
                arrowIcon.setVisibility(View.GONE);
                return;
            }

            if (!product.overlayImage.url.isEmpty()) {

                int a =
                        (int) ProductGridAdapter.cellWidth
                                * product.overlayImage.productDetailScalePercentage / 100;

                arrowIcon.getLayoutParams().width = a;

                if (product.overlayImage.square) {
                    arrowIcon.getLayoutParams().height = a;
                } else {
                    arrowIcon.getLayoutParams().height =
                            400 * product.overlayImage.productDetailScalePercentage / 100;
                }

                switch (product.overlayImage.position) {

                    case 1:
                        ((FrameLayout.LayoutParams) arrowIcon.getLayoutParams()).gravity = Gravity.START | Gravity.TOP;
                        break;

                    case 2:
                        ((FrameLayout.LayoutParams) arrowIcon.getLayoutParams()).gravity = Gravity.END | Gravity.TOP;
                        break;

                    case 3:
                        ((FrameLayout.LayoutParams) arrowIcon.getLayoutParams()).gravity = Gravity.CENTER;
                }

                String url = product.overlayImage.url;

                RequestOptions options = new RequestOptions()
                        .override(a, a)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform();

                Glide.with(context)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(arrowIcon);

                arrowIcon.setVisibility(View.VISIBLE);

            } else {
                arrowIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    private void openWriteReview(View v) {
        NavigationHelper.openSizeChart(this, product);
    }

    private void setVariantsVisibility(Boolean view) {
        if (view || product.hideVariants) {
            faqListView.setVisibility(View.GONE);
            if (customAnimator != null) {
                customAnimator.setVisibility(View.GONE);
            }

        } else {
            faqListView.setVisibility(View.VISIBLE);
            if (customAnimator != null) {
                customAnimator.setVisibility(View.VISIBLE);
            }
        }

    }

    private void addHiddenProductToCart(OptionValue value) {
        try {
            Product2 productNew = value.getHiddenProduct();
            if (productNew != null) {

                if (DimensionUtils.getOptionValue(productNew.optionString).equals("0")) {
                    return;
                }

                if (CartDatabase.isInCart(productNew, cartRepository)) {

                    if (AppConfig.productCustomizerEnabled) {
                        productNew.quantity = CartDatabase.getCartQuantity(productNew, cartRepository) + productNew.getQuantity();
                    } else {
                        productNew.quantity = CartDatabase.getCartQuantity(productNew, cartRepository) + 1;
                    }

                    CartDatabase.updateQuantity(productNew);
                } else {
                    CartDatabase.addToCart(productNew, cartRepository, context, Screen.PRODUCT_DETAIL.getKey());
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void openAskQuestion(View v) {

        Intent intent = new Intent(ProductDetailsActivity.this, AskQuestionActivity.class);
        intent.putExtra("productId", product.getProductID());
        startActivity(intent);
    }

    FontTextView moreText;
    FrameLayout bottomBannerContainer;
    String goToCartLabel;
    Integer currentPosition;
    LinearLayout actionLayout;
    FontTextView discountText2;
    RelativeLayout mainLayout;
    LinearLayout customParaLayout;
    FontTextView attributesLabel;
    ProductSectionView productSection;
    LinearLayout bannerLayout2;
    boolean imagesLoaded = false;
    boolean isVideoPlaying = false;
    boolean isSharing = false;
    boolean isFavorite = false;
    private boolean customFlowEnabled;
    private boolean customFlowReady;
    int tapCount;
    long lastTapTime;
    Boolean displaySearchIcon;

    private void showQuadPayPopup(String imageUrl) {
        try {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.requestWindowFeature(1);
            dialog.setContentView(LayoutRes.layout_alert_quadpay);
            dialog.setCancelable(true);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = -1;
            dialog.getWindow().addFlags(4);
            params.height = -1;
            params.gravity = 17;
            AppCompatImageView imageView = (AppCompatImageView) dialog.findViewById(ResourceIds.imgQuadPayPop);
            View closeView = (AppCompatImageView) dialog.findViewById(ResourceIds.imgClose);
            Glide.with(context).load(imageUrl).into(imageView);
            dialog.getWindow().setAttributes(params);
            closeView.setOnClickListener(v -> dismissDialog(dialog, v));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyCustomOptions() {

        try {
            String reviewParentId = "";
            int reviewQuantity = 0;
            if (AppConfig.customProductOptionsEnabled) {

                for (ProductOption model : product.options) {
                    if (!(model.isCustomOption() && model.isDynamicPricing())) continue;
                    if (model.getSelectedOptionValue() != null) {
                        if (AppConfig.productCustomizerEnabled) {
                            int childQuantity = Integer.parseInt
                                    (model.getSelectedOptionValue().getQuantity()) * product.quantity;
                            reviewQuantity = reviewQuantity + childQuantity;
                            reviewParentId = model.getSelectedOptionValue().getVariant_id();

                        } else {
                            addHiddenProductToCart(model.getSelectedOptionValue());
                        }
                    } else if (model.getSelectedOptionValues() != null) {
                        List<OptionValue> optionValuesList = model.getSelectedOptionValues();
                        for (OptionValue modal : optionValuesList) {
                            if (AppConfig.productCustomizerEnabled) {
                                int childQuantity = Integer.parseInt
                                        (modal.getQuantity()) * product.quantity;
                                reviewQuantity = reviewQuantity + childQuantity;

                                reviewParentId = modal.getVariant_id();

                            } else {
                                addHiddenProductToCart(modal);
                            }

                        }
                    }
                }

                try {
                    if (AppConfig.productCustomizerEnabled) {
                        if (!reviewParentId.isEmpty()) {
                            OptionValue modal = CustomizerHelper.Companion.buildCustomizedOption(reviewQuantity, reviewParentId);
                            addHiddenProductToCart(modal);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Seven taps within five seconds open the debug info.
    private void onSecretTap(View view) {
        if (new Date().getTime() - lastTapTime >= 5000L) {
            tapCount = 0;
        }
        lastTapTime = new Date().getTime();
        if (++tapCount >= 7) {
            showDebugInfo();
        }
    }

    private void showAlreadyInCartDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper();
        dialog.show(this, getResources().getString(StringRes.popup_title_oops),
                getResources().getString(StringRes.product_already_exist_message));
        dialog.setCallback(new AlertDialogHelper.AlertCallback() {
            @Override
            public void onPositive() {
                ProductDetailsActivity.onAlreadyInCartDialogClosed(ProductDetailsActivity.this);
                Intent intent = new Intent(ProductDetailsActivity.this, CartActivity.class);
                intent.setFlags(67108864);
                intent.setFlags(32768);
                ProductDetailsActivity.this.startActivity(intent);
            }

            @Override
            public void onNegative() {
                ProductDetailsActivity.onAlreadyInCartDialogClosed(ProductDetailsActivity.this);
            }
        });
    }

    private void onAddToCartClicked() {
        try {
            if (isSubscriptionInCart()) {
                return;
            }
            if (isAddToCartBlocked()) {
                showAddToCartBlockedMessage();
                return;
            }
            if (addCartText.getText().toString().equals(LanguageManager.translateOr(CartKeys.Companion.getUpdateCartKey(),
                    getResources().getString(StringRes.upate_cart)))) {
                if (AppConfig.restrictQuantityBasedOnSku && AppConfig.restrictedQuantity > 0
                        && product.getQuantity().intValue() > AppConfig.restrictedQuantity) {
                    showRestrictedQuantityAlert();
                    return;
                }
                CartDatabase.updateCartItem(product);
                startActivity(new Intent(this, CartActivity.class));
                return;
            }
            if (addCartText.getText().toString().equals(goToCartLabel)) {
                startActivity(new Intent(this, CartActivity.class));
                return;
            }
            if (customFlowEnabled && customFlowReady) {
                startCustomAddToCartFlow();
                return;
            }
            if (!AppConstants.STORE_PLATFORM.equals("Shopify") && !AppConstants.STORE_PLATFORM.equals("StoreHippo")) {
                if (!AppConstants.STORE_PLATFORM.equals("KartRocket") && !AppConstants.STORE_PLATFORM.equals("Opencart")) {
                    if (AppConstants.STORE_PLATFORM.equals("WooCommerce")) {
                        if (product.getOptions() != null && product.getOptions().size() != 0) {
                            if (product.isAllWooCcommerceOptionsSelected() && product.getOptions().size() > 0) {
                                if (CartDatabase.hasCartItem(product, cartRepository)) {
                                    showAlreadyInCartDialog();
                                } else {
                                    proceedAddToCart();
                                }
                            } else {
                                new AlertDialogHelper()
                                        .show(this, getResources().getString(StringRes.popup_title_error),
                                        getResources().getString(StringRes.invalid_option_message));
                            }
                        } else {
                            product.setOptionValueWooCommerce("");
                            product.setOptionName("");
                            product.setOptionString("");
                            if (CartDatabase.hasCartItem(product, cartRepository)) {
                                showAlreadyInCartDialog();
                            } else {
                                proceedAddToCart();
                            }
                        }
                    }
                } else if (validateOpencartStockAndOptions()) {
                    if (product.getQuantity() != null) {
                        if (product.getQuantity().intValue() < 1) {
                            product.setQuantity(1);
                        }
                        proceedAddToCart();
                    } else {
                        new AlertDialogHelper()
                                .show(this, getResources().getString(StringRes.popup_title_message),
                                getResources().getString(StringRes.invalid_quantity_message));
                    }
                }
            } else if (validateStockAndOptions()) {
                if (product.getQuantity() != null) {
                    if (product.getQuantity().intValue() < 1) {
                        product.setQuantity(1);
                    }
                    proceedAddToCart();
                } else {
                    new AlertDialogHelper()
                            .show(this, getResources().getString(StringRes.popup_title_message),
                            getResources().getString(StringRes.invalid_quantity_message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTaxLabel() {
        try {
            if (AppConfig.taxLabelEnabled) {
                JSONObject taxLabelJson = AppConfig.taxLabelJson;
                if (taxLabelJson != null && taxLabelJson.has("label_text")
                        && AppConfig.taxLabelJson.has("translate_key")) {
                    taxLabelText.setVisibility(View.VISIBLE);
                    taxLabelText.setText(LanguageManager.translateOr(AppConfig.taxLabelJson.getString("translate_key"),
                            AppConfig.taxLabelJson.getString("label_text")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showProductNotFoundDialog() {
        isLoading = Boolean.FALSE;
        hideLoader();
        AlertDialogHelper dialog = new AlertDialogHelper();
        dialog.showCancelable(this, getResources().getString(StringRes.popup_title_message),
                getResources().getString(StringRes.product_not_found_message), true);
        dialog.setDismissListener(new ProductNotFoundDismissListener(this));
        dialog.setCallback(new AlertDialogHelper.AlertCallback() {
            @Override
            public void onPositive() {
                ProductDetailsActivity.this.finish();
            }

            @Override
            public void onNegative() {}
        });
    }

    private void updateWebviewBanners(Product2 llineItem, String dproduct_handle) {
        try {
            if ((product.getProductDetailWebViewBannerResponse()!=null && product.getProductDetailWebViewBannerResponse().getWebviews()!=null  )) {
                if(AppConfig.isQualaroScriptsActive) {

                    LowCodeBridge.Utils bridge = LowCodeBridge.Utils;
                    String context = bridge.buildAppContext(this);
                    if (llineItem == null) {
                        List<Product2> lineItems = bridge.getCartLineItems(this);
                        Product2 lastItem = lineItems.get(lineItems.size() - 1);
                        String details = bridge.buildLineItemJson(lastItem);
                        for (WebviewBannerWidget bannerwidget : webviewBanners.values()) {
                            bannerwidget.lineItemAddedToCart(context, details);
                        }
                    } else {
                        String details = bridge.buildLineItemJson(llineItem);
                        for (WebviewBannerWidget bannerwidget : webviewBanners.values()) {
                            bannerwidget.lineItemUpdated(context, dproduct_handle,details);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateColorSelection(JSONObject selectedVar) {
        thumbnailAdapter.setSelectedColor(selectedVar.optString("color"));
    }

    private void showProgressDialog() {
        try {

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dialogView = inflater.inflate(LayoutRes.template_progress_popup, null, false);

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ProductDetailsActivity.this, StyleRes.MyDialogTheme);

            alertBuilder.setView(dialogView);
            alertBuilder.setCancelable(false);

            alertDialog = alertBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static HashMap getWebviewBanners(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.webviewBanners;
    }

    private void refreshWebviewBanners(int bannerid) {

        try {
            if (bannerid == 0) {
                for (WebviewBannerWidget bannerwidget : webviewBanners.values()) {

                    bannerwidget.productSelected(LowCodeBridge.Utils.buildAppContext(context), new Gson().toJson(product));
                }
            } else {
                for (WebviewBannerWidget bannerwidget : webviewBanners.values()) {
                    if (bannerid == bannerwidget.getId()) {
                        bannerwidget.productSelected(LowCodeBridge.Utils.buildAppContext(context), new Gson().toJson(product));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void applyHideVisibility(View view, JSONObject obj) {
        view.setVisibility(obj.optBoolean("hide") ? View.GONE : View.VISIBLE);
    }

    private void showLoadingState() {
        setLoading(true);
    }

    static LowCodeBridge getLowCodeBridge(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.lowCodeBridge;
    }

    private void onDebouncedClick(View anchor) {
        if (!isClickLocked) {
            anchor.setEnabled(false);
            isClickLocked = true;
            checkoutNow();
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> enableView(anchor), 1000L);
    }

    private void addProductToCart() {
        if (CartDatabase.insertIntoCart(product, cartRepository, context, Screen.PRODUCT_DETAIL.getKey())) {
            Analytics.Companion.trackEvent(AnalyticsKeys.ADD_TO_CART, AnalyticsKeys.PAGE, Screen.PRODUCT_DETAIL.getKey());
            updateWebviewBanners(null,"");
            try {
                if (productJson.has("autoCartNavigate")) {
                    if (!productJson.getBoolean("autoCartNavigate")) {
                        AlertDialogHelper dialog = new AlertDialogHelper();
                        dialog.show(this, LanguageManager.translateOr(LocalizationManager.Companion.getPopupTitleKey(), getResources().getString(StringRes.popup_title_message)),
                                LanguageManager.translateOr(AppSettings2.Companion.getAddCartSuccessKey(), getResources().getString(StringRes.addcart_success_message)));
                        dialog.setCallback(new AlertDialogHelper.AlertCallback() {
                            @Override
                            public void onPositive() {

                                if (ProductDetailsActivity.product != null) {
                                    ProductDetailsActivity.this.refreshProductView();
                                    ProductDetailsActivity.onAddToCartAcknowledged(ProductDetailsActivity.this);

                                }
                                dialog.setCallback((AlertDialogHelper.AlertCallback) null);
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    } else {
                        startActivity(new Intent(this, CartActivity.class));
                    }
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshProductView();
            updateCartCount();
            DimensionUtils.registerFlowListener(this, this);
        }
    }

    private void openUrl(String url) {
        try {

            NavigationHelper.openExternalUrl(url, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleWishlist() {

        if (cartRepository.isOpen()) {
            if (!CartDatabase.isRecentlyViewed(product.getProductID(), cartRepository)) {
                CartDatabase.saveRecentlyViewed(product, cartRepository);
            } else {
                CartDatabase.removeRecentlyViewed(product.getProductID(), cartRepository);
                CartDatabase.saveRecentlyViewed(product, cartRepository);
            }
        }
    }

    private void setupAttributes() {
        if (product.getAttributes() != null) {
            if (product.getAttributes().size() > 0) {
                attributesLabel.setVisibility(View.VISIBLE);
                attributesList.setVisibility(View.VISIBLE);
                AttributesAdapter listadapter = new AttributesAdapter(this);
                listadapter.setAttributes(product.getAttributes());
                attributesList.setAdapter(listadapter);
                if (productJson.has("spec_min_enabled")) {
                    try {
                        if (productJson.getBoolean("spec_min_enabled")) {
                            attributesList.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                attributesIcon.setOnClickListener(v -> onToggleDetailsClick(v));
            } else {
                attributesList.setVisibility(View.GONE);
            }
        } else {
            attributesList.setVisibility(View.GONE);
        }
    }

    private void arrangePriceViews() {
        if (isPreorder) {
            bannerLayout.removeView(productNameText);
            bannerLayout.removeView(vendorNameText);
            bannerLayout.addView(vendorNameText, 0);
            bannerLayout.addView(productNameText, 1);
            vendorNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.Companion.scaleSp(18.0F, context));
            productNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DisplayUtils.Companion.scaleSp(14.0F, context));
            productNameText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            vendorNameText.setTypeface(AppConstants.TYPEFACE_BOLD);
        } else {
            productNameText.setTypeface(AppConstants.TYPEFACE_BOLD);
        }
    }

    static Boolean getStockOutFlag(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.isStockOut;
    }

    private void applySubscriptionAttributes() {
        try {
            if (!AppConfig.boldSubscriptionEnabled || subscriptionHelper == null || subscriptionHelper.isRecurringActive())
                return;

            Product2 target = product;
            target.customAttributes = subscriptionHelper.attachRecurringAttributes(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean allRequiredOptionsSelected(Product2 product) {
        List<ProductOption> options = product.getOptions();

        for (ProductOption option : options) {
            boolean isMissingOption = option.getSelectedOptionValue() == null && !option.getOptional();
            if (isMissingOption) {
                return false;
            }
        }

        return true;
    }

    private List<DynamicObject> parseMediaItems(JSONArray imageUrlArray) {
        List<DynamicObject> mediaItems = new ArrayList<>();
        try {
            for (int i = 0; i < imageUrlArray.length(); i++) {
                JSONObject object = (JSONObject) imageUrlArray.get(i);
                DynamicObject model = new DynamicObject();
                model.setName(object.getString("name"));
                model.setImageUrl(object.getString("imageUrl"));
                model.setType(object.getString("type"));
                model.setValue(object.getString("value"));
                model.setAspectRatio(Double.valueOf(object.getString("aspectRatio")));
                mediaItems.add(model);
            }
            return mediaItems;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateAddToCartVisibility(boolean hasQuantity) {
        if (productJson.has("addcart_enabled")) {
            try {
                if (!productJson.getBoolean("addcart_enabled")) {
                    isAddToCartEnabled = Boolean.FALSE;
                    addToCartContainer.setVisibility(View.GONE);
                    addToCartFrame.setVisibility(View.GONE);
                    faqListView.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setLayoutVisibility(actionButtonsLayout, Boolean.TRUE);
        if (!hasVideo) {

            if (isLoggedIn && hasQuantity && !isBuyNowPayLaterAvailable()) {
                addToCartFrame.setVisibility(View.VISIBLE);
                addToCartLayout.setVisibility(View.VISIBLE);
                addLayout.setVisibility(View.VISIBLE);
                quantityLayout.setVisibility(View.VISIBLE);
                addToCartButton.setVisibility(View.VISIBLE);
                cartLayout.setVisibility(View.VISIBLE);
                actionsContainer.setVisibility(View.VISIBLE);
                if (product.isStockAvailable && inStockFlag) {
                    optionsLayout.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
                loadCartIcon();
                hideBuyButtonIfTagged();
            } else {
                addToCartFrame.setVisibility(View.GONE);
                addToCartLayout.setVisibility(View.GONE);
                addLayout.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.GONE);
                addToCartButton.setVisibility(View.GONE);
                cartLayout.setVisibility(View.GONE);
                actionsContainer.setVisibility(View.GONE);
                if (inStockFlag) {
                    optionsLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }

            }

        }
    }

    static ActivityResultLauncher getPermissionLauncher(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.permissionLauncher;
    }

    private boolean isSubscriptionInCart() {
        try {
            return AppConfig.boldSubscriptionEnabled
                    && subscriptionHelper != null
                    && subscriptionHelper.isRecurringActive()
                    && subscriptionHelper.openCheckoutBrowser(product);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean validateStockAndOptions() {
        AlertDialogHelper dialog = new AlertDialogHelper();
        if (!product.isStockAvailable()) {
            return false;
        }

        if (!product.isAllOptionsSelected()) {
                dialog.show(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.invalid_option_message));
                dialog.setCallback(new AlertDialogHelper.AlertCallback() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {

                    }
                });
                return false;
        }
        boolean isValid = true;
        if (CartDatabase.hasCartItem(product, cartRepository)) {
            if (AppConfig.boldSubscriptionEnabled) {
                if (subscriptionHelper == null)
                    return true;
                JSONObject updatedAttribute = subscriptionHelper.pushRecurringData();
                return !findMatchingVariant(updatedAttribute);
            } else {
                startActivity(new Intent(this, CartActivity.class));
            }
            return false;
        } else if (AppConfig.customProductOptionsEnabled) {
            try {
                List<ProductOption> options = product.getOptions();
                for (int i = 0; i < options.size(); i++) {
                    try {
                        if (options.get(i).isRequired()) {
                            if (options.get(i).getType().equalsIgnoreCase("checkbox")) {

                                try {
                                    if (options.get(i).getSelectedOptionValues() == null || options.get(i).getSelectedOptionValues().size() == 0) {
                                        try {
                                            dialog.show(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.invalid_option_message));
                                            return false;
                                        } catch (Exception e) {
                                            isValid = false;
                                            e.printStackTrace();
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (options.get(i).getSelectedOptionValue() == null) {
                                    try {
                                        dialog.show(this, getResources().getString(StringRes.popup_title_message), getResources().getString(StringRes.invalid_option_message));
                                        return false;
                                    } catch (Exception e) {
                                        isValid = false;
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return isValid;
    }

    String buttonText;
    JSONObject jsonQuinary;
    Boolean bottomBannerEnabled = false;
    FontTextView addToCartText;
    FontTextView sizeChartLabel;
    boolean isInCart = false;
    String variantLabel = "";
    boolean reviewsLoaded = false;
    PhotoSourcePicker cartUpdater;

    private void setupBanner() {
        try {
            HomeWidget bannerWidget = new HomeWidget();
            JSONObject bannerJson = productJson2.getJSONObject("banner");
            bannerWidget.setAddOnConfig(bannerJson.getJSONObject("config"));
            bannerWidget.setDataJSONArray(bannerJson.getJSONArray("data"));
            bannerWidget.setAddOnId(bannerJson.getInt("id"));
            bannerWidget.setTitle(bannerJson.getJSONObject("title"));
            bannerWidget.setSort(bannerJson.getInt("sort"));
            bannerWidget.setShow(bannerJson.getBoolean("show"));
            bannerLayout2.setVisibility(View.VISIBLE);
            if (bannerWidget.isShowTitle() && bannerWidget.getTitle().getString("name").length() > 0)
                bannerLayout2.addView(createSectionHeader(bannerWidget.getTitle(), false));
            List<DynamicObject> bannerData = this.parseMediaItems(bannerWidget.getDataJSONArray());
            com.qualaro.widget.verticallist.smartbanner.BannerImageListview bannerListView = new BannerImageListview(this);
            bannerListView.setBanners(bannerData, bannerJson, DimensionUtils.getScreenWidth());
            bannerListView.addOnItemTouchListener(new HorizontalItemClickListener(this, new HorizontalItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    DynamicObject link = bannerData.get(position);
                    JSONObject metadata = new JSONObject();
                    try {
                        metadata.put("Type", link.getType());
                        metadata.put("Name", link.getName());
                        metadata.put("Value", link.getValue());
                        metadata.put("App Name", AppConstants.APP_NAME);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsTracker.trackEvent("Banner Clicked", metadata, ProductDetailsActivity.this);
                    NavigationHelper.routeLink(ProductDetailsActivity.this, getApplicationContext(), bannerData.get(position), "Banner");
                }
            }));
            if (bannerWidget.isShow())
                bannerLayout2.addView(bannerListView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareProduct() {
        try {
            try {
                // Earn reward points for social sharing
                RewardPoints.earnRewardPoints("social_share");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackShare(product, fromScreen, ProductDetailsActivity.this);
            if (AppConfig.resellingEnabled) {
                if (product.extraImages != null && product.extraImages.size() > 0) {
                    ShareBottomSheet bottomSheet = new ShareBottomSheet((ArrayList) product.extraImages, htmlContent);
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, StoreHelper.buildShareText(product, this));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(StringRes.share_via_text)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(String target) {
        if (target.equals("SubmitReview")) {
            submitReview();
        } else {
            loadProduct();
        }

    }

    boolean isPriceHidden() {
        return product != null && AppConfig.contactForPriceEnabled
                && ShopifyUtils.Companion.hasContactForPriceTag(product.tags);
    }

    public void onAddToCartResult(Boolean success) {
        if (success) {
            // Send analytics for successful add to cart
            if (UserSession.getCurrentUser() != null) {
                sendAddToCartEvent(context, product.getProductID(), UserSession.getCurrentUser().id, cartProductIds);
            } else {
                sendAddToCartEvent(context, product.getProductID(), "", cartProductIds);
            }
        }
    }

    // Checks whether the cart already holds this product with the same custom attributes and updates the button label
    public boolean findMatchingVariant(JSONObject customJSON) {
        boolean flag = false;
        try {
            JsonParser gsonParser = new JsonParser();
            List<Product2> cartProducts = CartDatabase.getCartItems(this.cartRepository, "");
            Iterator<Product2> iterator = cartProducts.iterator();

            while (iterator.hasNext()) {
                Product2 cartProduct = iterator.next();
                if (cartProduct.getProductID().equalsIgnoreCase(product.getProductID())) {
                    JsonElement element = gsonParser.parse(String.valueOf(cartProduct.customAttributes));
                    JsonElement element2 = gsonParser.parse(String.valueOf(customJSON));
                    flag = element.equals(element2);
                    if (flag) {
                        break;
                    }
                }
            }

            if (flag) {
                this.isInCart = true;
                this.buttonText = this.availableText;
            } else {
                this.isInCart = false;
                this.buttonText = this.addToCartLabel;
            }

            this.buttonText = this.resolveBoldLabel(this.buttonText);
            this.displayPrice = this.buttonText;
            this.addCartText.setText(this.displayPrice);
            addToCartLabel2.setText(this.displayPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    public void sendAddToCartEvent(Context context, String productId, String customerId, String cartProductIds) {
        String url;
        try {
            DateFormat df = DateFormat.getDateTimeInstance();
            Date date = new Date();
            String currentTime = df.format(date);
            url = com.qualaro.model.AppConstants.BASE_API_URL + "/v4/cross-sell/eventapi?appid=" +
                    com.qualaro.model.AppConstants.APP_ID;
            JSONObject jsonObject = new JSONObject();
            JSONObject headers = new JSONObject();
            String headerStr = DimensionUtils.buildAuthPayload(url);
            String key = DimensionUtils.encodeAuthHeader(headerStr);
            headers.put("Authorization", key);

            jsonObject.put("eventtype", "addtocart");
            jsonObject.put("productid", productId);
            jsonObject.put("pagetype", "product_page");
            jsonObject.put("cartproductids", cartProductIds);
            jsonObject.put("deviceid", DeviceRegistrar.getDeviceId(context));
            jsonObject.put("customerid", customerId);
            jsonObject.put("triggeredat", currentTime);

            StoreApi.fetchCustomMessage(url, jsonObject, headers, new ProductCallback<String>() {
                @Override
                public void onError(String errorMessage) {
                    DimensionUtils.showMessage(context, errorMessage);
                }

                @Override
                public void onSuccess(String isSuccess) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupHorizontalList(com.qualaro.widget.horizontalview.HorizontalRecyclerView listView, List<Product2> products, int titleId) {
        try {

            if (displayConfig != null)
                listView.setProductsWithConfig(products, DimensionUtils.getScreenWidth(), displayConfig, null);
            else
                listView.setProducts(products, DimensionUtils.getScreenWidth());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setupOptions() {
        if (this.product.getOptions() == null) {
            this.optionsLayout2.setVisibility(View.GONE);
        } else if (AppConfig.hideVariantThatDoesNotExist && this.product.getOptions().size() > 0) {
            HashMap<String, List<ProductVariant>> optionVariantMap = ShopifyUtils.Companion.buildOptionVariantMap(this.product);
            this.customAnimator = new OptionSelectorView(this, this.product.options, this.product.variants, optionVariantMap, this.product);
            this.customAnimator.setVariantSelectedListener(this);
            if (AppConfig.autoSelectOptionValues) {
                this.customAnimator.selectDefaultOptions();
            }
            this.optionsLayout2.setVisibility(View.VISIBLE);
            this.optionsLayout2.addView(this.customAnimator);
        } else if (this.product.getOptions().size() > 0) {
            this.optionsLayout2.setVisibility(View.VISIBLE);
            String colorList = "";
            try {
                if (this.productJson2.getJSONObject("options").has("additional_info_color")) {
                    colorList = this.productJson2.getJSONObject("options").getString("additional_info_color");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.carouselAdapter = new ProductOptionsAdapter(this, this.product, this.isLoading, this.variantJson, colorList, "ProductDetails");

            try {
                if (this.productJson2.has("options")) {
                    boolean isGridLayout = this.productJson2.getJSONObject("options").getBoolean("gridLayoutEnabled");
                    int numColumns = this.productJson2.getJSONObject("options").getInt("columnCount");
                    this.carouselAdapter.setGridLayout(isGridLayout, numColumns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppConstants.STORE_PLATFORM.equals("Shopify")) {
                this.carouselAdapter.setShopifyOptionListener(new ProductOptionsAdapter.ShopifyOptionListener() {
                    @Override
                    public void onOptionSelected(ProductOption productOption, OptionValue optionValue, int optionPos, String customText, int optionValPos) {
                        if (productOption != null && optionValue != null) {
                            try {
                                if (productOption.isCustomOption()) {
                                    if (ProductDetailsActivity.product.customAttributes == null) {
                                        ProductDetailsActivity.product.customAttributes = new JSONObject();
                                    }

                                    JSONArray hiddenProductsArray;
                                    if (productOption.getType().equalsIgnoreCase("checkbox")) {
                                        ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).addOrRemoveSelectedOptionValue(optionValue);

                                        try {
                                            if (!customText.isEmpty()) {
                                                ProductDetailsActivity.product.customAttributes.put(productOption.getName(), customText);
                                            } else {
                                                ProductDetailsActivity.product.customAttributes.remove(productOption.getName());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        hiddenProductsArray = new JSONArray();
                                        if (ProductDetailsActivity.product.customAttributes.has("vjr_hidden_products")) {
                                            hiddenProductsArray = ProductDetailsActivity.product.customAttributes.getJSONArray("vjr_hidden_products");
                                            if (((OptionValue) productOption.getOptionValues().get(optionValPos)).getHiddenProduct() != null) {
                                                ProductDetailsActivity.product.customAttributes.remove("vjr_hidden_products");
                                            }
                                        }

                                        if (((OptionValue) productOption.getOptionValues().get(optionValPos)).getHiddenProduct() != null) {
                                            for(int i = 0; i < hiddenProductsArray.length(); ++i) {
                                                if (((JSONObject)hiddenProductsArray.get(i)).getString("option_value").equals(((OptionValue) productOption.getOptionValues().get(optionValPos)).getHiddenProduct().optionTitle)) {
                                                    hiddenProductsArray.remove(i);
                                                    break;
                                                }
                                            }
                                        }

                                        if (((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).getSelectedOptionValues().size() > 0) {
                                            Iterator selectedIterator = ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).getSelectedOptionValues().iterator();

                                            while(selectedIterator.hasNext()) {
                                                OptionValue selectedOptionValue = (OptionValue)selectedIterator.next();
                                                ProductDetailsActivity.product.setCustomAttributesForHiddenProducts(selectedOptionValue, productOption, true, hiddenProductsArray);
                                            }
                                        }
                                    } else if (productOption.getType().equalsIgnoreCase("uploadfile")) {
                                        if (optionValue.getName() == null) {
                                            ProductDetailsActivity.product.customAttributes.remove("image");
                                            ProductDetailsActivity.product.customAttributes.remove("image_key_name");
                                        } else {
                                            ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue(optionValue);
                                            ProductDetailsActivity.product.customAttributes.put("image", optionValue.getName());
                                            ProductDetailsActivity.product.customAttributes.put("image_key_name", optionValue.getKeyName());
                                        }

                                        ProductDetailsActivity.product.setCustomAttributesForHiddenProducts(optionValue, productOption, false, null);
                                    } else {
                                        ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue(optionValue);
                                        ProductDetailsActivity.product.customAttributes.put(productOption.getName(), optionValue.getName());
                                        ProductDetailsActivity.product.setCustomAttributesForHiddenProducts(optionValue, productOption, false, null);
                                    }

                                    ProductDetailsActivity.this.refreshProductView();
                                } else {
                                    if (!((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).getDefaultLanguageOptionValues().isEmpty()) {
                                        ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedLanguageOptionValue((OptionValue) ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).getDefaultLanguageOptionValues().get(optionValPos));
                                    }

                                    ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue(optionValue);
                                    ProductDetailsActivity.product.setIsStockAvailable(optionValue.isStockAvailable());
                                    if (ProductDetailsActivity.hasCustomOptions(ProductDetailsActivity.this)) {
                                        ProductDetailsActivity.product.customAttributes = new JSONObject();
                                        ProductDetailsActivity.resetCustomOptionViews(ProductDetailsActivity.this);
                                    }

                                    if (ProductDetailsActivity.product.getOptions() != null) {
                                        if (ProductDetailsActivity.product.getOptions().size() > 0) {
                                            ProductDetailsActivity.updateOptionTitle(ProductDetailsActivity.this);
                                        }
                                    } else {
                                        ProductDetailsActivity.product.setOptionString("");
                                        ProductDetailsActivity.product.setOptionTitle("");
                                    }

                                    ProductDetailsActivity.updateSelectedVariant(ProductDetailsActivity.this);
                                    ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                                    ProductDetailsActivity.updatePriceViews(ProductDetailsActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                            ProductDetailsActivity.product.setOptionTitle("");
                            ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue((OptionValue) null);
                        }

                        if (ProductDetailsActivity.this.hasVideo) {
                            ProductDetailsActivity.this.refreshStickyWidget();
                        }

                    }
                });
                this.carouselAdapter.setFileOptionListener(new ProductOptionsAdapter.FileOptionListener() {
                    @Override
                    public void onOptionAction() {
                        ProductDetailsActivity.handleOptionAction(ProductDetailsActivity.this);
                    }

                    @Override
                    public void onOptionReset() {
                        ProductDetailsActivity.this.isFullscreen = false;
                    }

                    @Override
                    public void onImagePickRequested() {
                        ProductDetailsActivity.this.initViewModel();
                        ProductDetailsActivity.this.cartUpdater = new PhotoSourcePicker(ProductDetailsActivity.this.context);
                        ProductDetailsActivity.this.cartUpdater.setListener(new PermissionCallback() {
                            @Override
                            public void onPermissionsResult(@NonNull String[] permissions) {
                                ProductDetailsActivity.getPermissionLauncher(ProductDetailsActivity.this).launch(permissions);
                            }

                            @Override
                            public void onActivityResult(int type, @NonNull Intent data) {
                                ProductDetailsActivity.this.badgeCount = type;
                                ProductDetailsActivity.this.activityLauncher.launch(data);
                            }
                        });
                        ProductDetailsActivity.this.cartUpdater.pickImage(ProductDetailsActivity.this.pickMediaLauncher);
                    }
                });
            } else if (AppConstants.STORE_PLATFORM.equals("KartRocket") || AppConstants.STORE_PLATFORM.equals("Opencart")) {
                // The "Dpo" option is taken out of the list and handed to the adapter on its own
                for(int i = 0; i < this.product.getOptions().size(); ++i) {
                    if (((ProductOption)this.product.getOptions().get(i)).getName().equals("Dpo")) {
                        this.selectedOption = (ProductOption)this.product.getOptions().get(i);
                        this.product.getOptions().remove(i);
                    }
                }

                this.carouselAdapter.setDpoOption(this.selectedOption);
                this.carouselAdapter.setOpencartOptionListener(new ProductOptionsAdapter.OpencartOptionListener() {
                    @Override
                    public void onOptionToggled(ProductOption productOption, OptionValue optionValue, int optionPos) {
                        if (productOption != null && optionValue != null) {
                            if (((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).getSelectedOptionValue() == optionValue) {
                                ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue((OptionValue) null);
                            } else {
                                ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue(optionValue);
                            }

                            ProductDetailsActivity.buildOptionString(ProductDetailsActivity.this);
                            ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                            ProductDetailsActivity.updatePriceViews(ProductDetailsActivity.this);
                        } else {
                            ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                            ProductDetailsActivity.product.setOptionTitle("");
                            ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue((OptionValue) null);
                        }

                    }

                    @Override
                    public void onOptionSelected(ProductOption productOption, OptionValue optionValue, int optionPos) {
                        if (productOption != null && optionValue != null) {
                            try {
                                ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue(optionValue);
                                if (ProductDetailsActivity.this.isDescriptionVisible) {
                                    ProductDetailsActivity.product.setAvailableQuantity(optionValue.getQuantity());
                                }

                                if (ProductDetailsActivity.this.changeImages && optionValue.getImagesArray().size() > 0) {
                                    List<String> images = optionValue.getImagesArray();
                                    ProductDetailsActivity.updateProductImages(ProductDetailsActivity.this, images);
                                    ProductDetailsActivity.product.setImageUrl((String) images.get(0));
                                }

                                ProductDetailsActivity.buildOptionString(ProductDetailsActivity.this);
                                ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                                ProductDetailsActivity.updatePriceViews(ProductDetailsActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ProductDetailsActivity.refreshVariantData(ProductDetailsActivity.this);
                            ProductDetailsActivity.product.setOptionTitle("");
                            ((ProductOption) ProductDetailsActivity.product.getOptions().get(optionPos)).setSelectedOptionValue((OptionValue) null);
                        }

                    }
                });
            } else if (AppConstants.STORE_PLATFORM.equals("WooCommerce")) {
                this.carouselAdapter.setWooCommerceOptionListener(new ProductOptionsAdapter.WooCommerceOptionListener() {
                });
            }

            this.faqListView.setAdapter(this.carouselAdapter);
            this.carouselAdapter.notifyDataSetChanged();
            DimensionUtils.adjustListViewHeight(this.faqListView);
        } else {
            this.optionsLayout2.setVisibility(View.GONE);
            if (this.isLoading) {
                if (this.product.getSizechartImage().length() > 2) {
                    this.sizeChartLabel.setVisibility(View.VISIBLE);
                } else {
                    this.sizeChartLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    CheckoutViewModel checkoutFacade;
    FontTextView deliveryInText;
    AppCompatImageView topImageView;
    Intent receivedIntent;
    JSONObject productConfigJson;
    ImageView chartIcon;
    ImageView labelIcon;
    AppCompatImageView quantityIcon;
    FontTextView infoText;
    FontTextView bulkDiscountsText;
    FontTextView reviewsLabel;
    FontTextView captionText;
    FontTextView hintText;
    LinearLayout loadingLayout;
    FontTextView remainingQtyText;
    FontTextView detailsLabel;
    FontTextView availabilityLabel;
    FrameLayout favoriteLayout;
    boolean freezeBuyButton = true;
    boolean isProcessing = false;
    boolean isUpdated = false;
    private boolean pageReady;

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
            toggleWishlist();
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
            activity.openReviewFormIfNeeded();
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
                product.setIsStockAvailable(variant.isStockAvailable());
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
            StoreApi.fetchReviews(product.getProductID(), new ProductCallback<Product2>() {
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

    FontEditText cityInput;
    FontTextView descriptionText2 ;
    FontTextView emailToNotifyText;

    public void setupOutOfStockViews(){
        try {
            cityInput = findViewById(ResourceIds.notify_email_edittext);
            addButton = findViewById(ResourceIds.email_button);
            this.addButton.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            bottomBarFrame2 = findViewById(ResourceIds.notify_frame_layout);
            this.descriptionText2 = findViewById(ResourceIds.tvOutOfStock);
            this.emailToNotifyText = findViewById(ResourceIds.tvEmailToNotify);

            this.descriptionText2.setTypeface(AppConstants.TYPEFACE_DEFAULT);

            AppSettings appSettings = AppSettings.INSTANCE;
            this.descriptionText2.setText(
                    LanguageManager.translateOr(appSettings.getOutOfStockText(), getString(StringRes.out_stock_text))
            );

            this.emailToNotifyText.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            this.emailToNotifyText.setText(LanguageManager.translateOr(appSettings.getOutOfStockEmailText(), getString(StringRes.out_stock_email_text)));

            this.cityInput.setTypeface(AppConstants.TYPEFACE_DEFAULT);
            this.addButton.setTypeface(AppConstants.TYPEFACE_BOLD);
            this.addButton.setText(LanguageManager.translateOr(appSettings.getEmailMeButtonTitle(), getString(StringRes.email_me_button_title)));

            if (AppConfig.bactToStockFlagEnabled) {
                if (UserSession.getCurrentUser() != null)
                    cityInput.setText(UserSession.getCurrentUser().email);
                this.addButton.setBackgroundColor(
                        Color.parseColor(AppConstants.BUY_BUTTON_COLOR)
                );
                addButton.setOnClickListener(this::onDescriptionClick);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setIntentCallback(IntentCallback callback) {
        intentCallback = callback;
    }

    public void initViewModel() {
        mediaPager = new ViewModelProvider(this, new ViewModelFactory(this)).get(FileUploadViewModel.class);
    }

    void showFirstImage(ProductVariant variant) {
        if (changeImages) {
            if (variant.imagesArray.size() > 0) {
                try {
                    List<String> mediaUrls = variant.imagesArray;
                    showImages(mediaUrls);
                    product.setImageUrl(mediaUrls.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101){
            loadReviews2();
        }
    }

    @Override
    public void onBackPressed() {

        if (fromScreen.equalsIgnoreCase("Notification")){
            Intent intent=new Intent(this,
                    HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
        else {

            try {
                cancelPendingWork();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }

    public static JSONObject flagsObj;
    JSONObject jsonTertiary;
    JSONObject widgetsObj;
    JSONObject commonObj;
    Dialog dialog;
    FrameLayout dividerFrame;
    boolean showPlusMinus = false;
    boolean hideWishlist = false;
    boolean trackScroll = true;
    boolean showCommonMrp = false;
    ListView commentListView;
    FontTextView priceText2;
    LinearLayout nameLayout;
    LinearLayout attributeLayout;
    AppCompatImageView bagImage;
    CheckoutViewModel optionsContainer2;
    Boolean occEnabled;
    Boolean autoAddToCart = false;
    RelativeLayout askQuestionLayout;
    private ProductModule productModule;
    private boolean variantsReady;
    private boolean imagesReady;
    boolean showVariantSpecificImages = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String displayLang2 = LanguageManager.getLanguage2();
        applyLocale(displayLang2);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_product_details);
        hostActivity = this;
        context = this;
        product = new Product2();
        nameLayout = findViewById(ResourceIds.nameLayout);
        sizeChartLabel = findViewById(ResourceIds.sizechart_textview);
        subtitleText = findViewById(ResourceIds.write_review_textview);
        brandText = findViewById(ResourceIds.custom_lock_text);
        noReviewsLabel = findViewById(ResourceIds.write_review);
        vendorNameText = findViewById(ResourceIds.vendor_name);

        taxLabelText = findViewById(ResourceIds.tvTaxLabel);
        shimmerLayout = findViewById(ResourceIds.shimmerFrameLayout);
        setShimmerVisible(true);
        dispatchTimeText = findViewById(ResourceIds.dispatch_time_textview);
        optionsLabel = findViewById(ResourceIds.variant_based_text_textview);
        footerLayout = findViewById(ResourceIds.parent);
        addToFavAnimation = findViewById(ResourceIds.btnAddToFavPDP);
        bottomBarFrame = findViewById(ResourceIds.wishlist_layout);

        headerLayout = findViewById(ResourceIds.overlay_image_layout);
        arrowIcon = findViewById(ResourceIds.overlay_image_Id);
        horizontalTopLayout = findViewById(ResourceIds.horizontal_top_view);
        productNameText = findViewById(ResourceIds.product_name);
        retailPriceText = findViewById(ResourceIds.retail_price_textview);
        sellingPriceText = findViewById(ResourceIds.selling_price_textview);
        prefixText = findViewById(ResourceIds.prefix_textview);
        discountText = findViewById(ResourceIds.suffix_textview);
        discountText2 = findViewById(ResourceIds.discount_textview);
        descriptionContainer = findViewById(ResourceIds.bulk_discounts_layout);
        bulkDiscountsText = findViewById(ResourceIds.tvBulkDiscounts);
        addToCartLabel2 = findViewById(ResourceIds.add_cart_secondary_textview);
        addCartText = findViewById(ResourceIds.add_cart_textview);
        imagePager = findViewById(ResourceIds.viewpager);
        imageThumbnailsRecycler = findViewById(ResourceIds.viewpager_indicator_list);
        faqListView = findViewById(ResourceIds.variants_listview);
        optionsLayout2 = findViewById(ResourceIds.variants_layout);
        infoText = findViewById(ResourceIds.tvOptions);

        loadingLayout = findViewById(ResourceIds.related_products_layout);
        captionText = findViewById(ResourceIds.tvRelatedProducts);
        contentFrame = findViewById(ResourceIds.scroll_identifier_layout);
        addToCartFrame = findViewById(ResourceIds.checkout_button_layout);
        addToCartContainer = findViewById(ResourceIds.secondary_btn_layout);
        addToCartLayout = findViewById(ResourceIds.buy_button);
        addLayout = findViewById(ResourceIds.secondary_buy_button);
        quantityLayout = findViewById(ResourceIds.share);
        hintText = findViewById(ResourceIds.tvShareTitle);
        cartLayout = findViewById(ResourceIds.cart);
        actionsContainer = findViewById(ResourceIds.secondary);
        scrollView = findViewById(ResourceIds.scroll_view);
        attributesList = findViewById(ResourceIds.attributes_listview);
        toolbarButton = findViewById(ResourceIds.shareButton);
        addToCartButton = findViewById(ResourceIds.share_secondary);
        reviewsLabel = findViewById(ResourceIds.tvShare);
        commentListView = findViewById(ResourceIds.delivery_info_listview);
        attributeLayout = findViewById(ResourceIds.pincode_parent);
        customParaLayout = findViewById(ResourceIds.custom_para);
        deliveryListView = findViewById(ResourceIds.delivery_promise_listview);
        quantityInput2 = findViewById(ResourceIds.quantity_edittext);
        anchorView = LayoutInflater.from(this).inflate(LayoutRes.template_progress_wheel, null);
        descriptionWebView = findViewById(ResourceIds.desc_webview);
        availabilityLabel = findViewById(ResourceIds.tv_description_text_title);
        detailsLabel = findViewById(ResourceIds.tv_description_text_title);
        descriptionTitleText = findViewById(ResourceIds.tv_description_text_title);
        titleText = findViewById(ResourceIds.tvViewDescription);
        attributesLabel = findViewById(ResourceIds.attributes_title);
        extraDetailsList = findViewById(ResourceIds.extra_details_list);
        discountList = findViewById(ResourceIds.discount_list);
        shareIcon = findViewById(ResourceIds.expand_desc);
        attributesIcon = findViewById(ResourceIds.expand_attr);
        bannerLayout = findViewById(ResourceIds.lv_banner);
        adjHeightLayout = findViewById(ResourceIds.adj_height_layout);
        dividerFrame = findViewById(ResourceIds.divider);
        wishlistIcon = findViewById(ResourceIds.imgQuadPay);
        bottomLayout = findViewById(ResourceIds.rlQuadPay);
        moreText = findViewById(ResourceIds.tvQuadPayText);
        attributesLayout = findViewById(ResourceIds.prices_layout);
        actionButtonsLayout = findViewById(ResourceIds.quantity_editor_layout);
        priceText = findViewById(ResourceIds.option_title_textview);
        deliveryInLayout = findViewById(ResourceIds.delivery_in_linear);
        deliveryInText = findViewById(ResourceIds.tvDeliveryIn);
        askQuestionLayout = findViewById(ResourceIds.rlAskQuestion);
        addToCartText = findViewById(ResourceIds.tvAskQuestion);
        quantityText = findViewById(ResourceIds.quantity_textview);
        contentContainer = findViewById(ResourceIds.recents_layout);
        ratingLayout = findViewById(ResourceIds.rating_layout);
        ratingBar = findViewById(ResourceIds.rating_bar);
        emiInfoText = findViewById(ResourceIds.rating_count_textview);
        buyButtonsRow = findViewById(ResourceIds.minus_plus_layout);
        quantityCard = findViewById(ResourceIds.plus_minus_cardview);
        addCard = findViewById(ResourceIds.plus_minus_buy_buttoncardview);
        outOfStockText = findViewById(ResourceIds.plus_minus_add_cart_textview);
        optionsLayout = findViewById(ResourceIds.occ_button);
        bottomBar = findViewById(ResourceIds.secondary_occ_button);
        addToCartButton2 = findViewById(ResourceIds.third_occ_button);

        priceText2 = findViewById(ResourceIds.text_view_toolbar_title);
        priceText2.setTypeface(AppConstants.TYPEFACE_DEFAULT);
        String headerMessage = LanguageManager.translateOr(AppSettings2.instance.getProductDetailsTitle(), getString(StringRes.title_activity_product_details));
        priceText2.setText(headerMessage);
        leftArrow = findViewById(ResourceIds.minusiv);
        closeIcon = findViewById(ResourceIds.plusiv);
        contentLayout = findViewById(ResourceIds.llParentLayout);
        bannerContainer2 = findViewById(ResourceIds.rlProductImageParentLayouts);
        bagImage = findViewById(ResourceIds.iv_bag);
        customParamsLayout = findViewById(ResourceIds.clMembership);
        deliveryText = findViewById(ResourceIds.tvMembershipPrice);
        productImageView = findViewById(ResourceIds.ivMembership);
        bannerContainer = findViewById(ResourceIds.flProductNameParent);
        badgeText = findViewById(ResourceIds.tvProductUnavailable);

        placeholderDrawable = AppConfig.globalPlaceholder;

        cartRepository = new QualaroSqliteHelper(this);
        optionsContainer = optionsContainer2 = new ViewModelProvider(this, new ViewModelFactory(this)).get(CheckoutViewModel.class);
        intent = getIntent();
        cartJson = new JSONObject();
        productId = "";
        imageKey = intent.getStringExtra("product_handle");
        try {
            if (AppConfig.addonConfigJson.has("occ_config")) {
                inStockFlag = AppConfig.addonConfigJson.getJSONObject("occ_config").optBoolean("show_buy_in_pdp", false);
                AppConfig.razorpayEnabled = AppConfig.addonConfigJson.getJSONObject("occ_config").optString("provider", AppConstants.EMPTY_STRING).equalsIgnoreCase("Razorpay");
                AppConfig.razorPayCheckoutToken = AppConfig.addonConfigJson.getJSONObject("occ_config").optString("checkoutToken", AppConstants.EMPTY_STRING);
                if (AppConfig.shopFloEnabled) {
                    AppConfig.shopFloToken = AppConfig.addonConfigJson.getJSONObject("occ_config").optString("shopflo_sf_token", AppConstants.EMPTY_STRING);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (AppConfig.lockedRouteHidePrice) {
            sellingPriceText.setVisibility(View.INVISIBLE);
            attributesLayout.setVisibility(View.INVISIBLE);
        }
        AppSettings2 als = AppSettings2.instance;
        availableText = LanguageManager.translateOr(als.getViewInCartLabel(), getResources().getString(StringRes.view_in_cart_button_title));
        scrollView.setVisibility(View.GONE);
        outOfStockMessage = LanguageManager.translateOr(als.getReviewsLabel(), getResources().getString(StringRes.reviews_label));
        cartProductIds = CartDatabase.getCartProductIds(cartRepository);
        playerViews = new HashMap<>();

        backIcon = findViewById(ResourceIds.cartButton);
        cartBadge = findViewById(ResourceIds.badgeValueView);
        cartIcon = findViewById(ResourceIds.cartIconView);
        cartImage = findViewById(ResourceIds.secondaryCartView);
        if (AppConfig.addonConfigJson.has("toolbar_icon")) {
            try {
                if (AppConfig.addonConfigJson.getJSONObject("toolbar_icon").has("android_cart_icon")) {
                    String imageUrl = AppConfig.addonConfigJson.getJSONObject("toolbar_icon").getString("android_cart_icon");
                    Glide.with(this).load(imageUrl).into(backIcon);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        this.registerIntentCallback(this::launchForResult);
        if (!AppConstants.PRIMARY_BUTTON_TEXT_COLOR.isEmpty()) {
            addCartText.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR));
            addToCartLabel2.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR));
            outOfStockText.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR));
            quantityText.setTextColor(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR));
            cartIcon.setColorFilter(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR), PorterDuff.Mode.SRC_IN);
            cartImage.setColorFilter(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR), PorterDuff.Mode.SRC_IN);
            leftArrow.setColorFilter(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR), PorterDuff.Mode.SRC_IN);
            closeIcon.setColorFilter(Color.parseColor(AppConstants.PRIMARY_BUTTON_TEXT_COLOR), PorterDuff.Mode.SRC_IN);
        }
        if (!AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR.isEmpty()) {
            subtitleText.setTextColor(Color.parseColor(AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR));
            noReviewsLabel.setTextColor(Color.parseColor(AppConstants.LOGIN_ATTRIBUTED_TEXT_COLOR));
        } else if (!AppConstants.BUY_BUTTON_COLOR.isEmpty()) {
            subtitleText.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            noReviewsLabel.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
        }
        try {
            final GradientDrawable drawable2 = (GradientDrawable) addLayout.getBackground();
            drawable2.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            final GradientDrawable drawable3 = (GradientDrawable) addToCartLayout.getBackground();
            drawable3.setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
            try {
                fromScreen = intent.getStringExtra("source");
                if (fromScreen == null)
                    fromScreen = "";
                if (intent.hasExtra("eventTag")) {
                    addToCartFlag = intent.getBooleanExtra("eventTag", false);
                }
                if (intent.hasExtra("access_denied_text")) {
                    accessDeniedText = intent.getStringExtra("access_denied_text");
                    if (accessDeniedText != null) {
                        Spanned message = HtmlCompat.fromHtml(accessDeniedText, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        brandText.setVisibility(View.VISIBLE);
                        brandText.setText(message);
                        accessDeniedShown = true;
                    }
                }
                if (intent.hasExtra("collectionId")) {
                    AppConstants.collectionId = intent.getStringExtra("collectionId");
                } else {
                    AppConstants.collectionId = "";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jsonQuinary = pageConfig = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
            flagsObj = productJson = jsonQuinary.getJSONObject("flags");
            widgetsObj = productJson2 = productPageConfig = jsonQuinary.getJSONObject("widgets");
            AppConfig.fadeOutOfStockOptions = flagsObj.optBoolean("fade_out_of_stock_options", false);
            if (widgetsObj.has("horizontalProductList")) {
                if (widgetsObj.getJSONObject("horizontalProductList").has("config")) {
                    displayConfig = widgetsObj.getJSONObject("horizontalProductList").getJSONObject("config");
                }
            }
            if (widgetsObj.has("imageSlider")) {
                imageShape = widgetsObj.getJSONObject("imageSlider").optString("indicatorShape", "circle");
            }
            if (jsonQuinary.has("sticky_add_to_cart_config")) {
                jsonTertiary = jsonQuinary.getJSONObject("sticky_add_to_cart_config");
            }
            hideMultipleNativeComponents = flagsObj.optBoolean("hideMultipleNativeComponents", false);
            AppConfig.showProductImages = flagsObj.optBoolean("showProductImages", true);
            centerNameVendorPrice = flagsObj.optBoolean("center_name_vendor_price_text", false);
            isPreorder = flagsObj.optBoolean("showVendorOnTop", false);
            try {
                if (flagsObj.has("hide_discount_option")) {
                    autoAddToCart = flagsObj.getBoolean("hide_discount_option");
                }
                AppConfig.enableVendorRedirection = flagsObj.optBoolean("enableVendorRedirection", false);
                showCommonMrp = flagsObj.optBoolean("showCommonMrp", false);
                if (flagsObj.has("recentlyViewedConfigEnabled")) {
                    isShippable = flagsObj.getBoolean("recentlyViewedConfigEnabled");
                }
                if (jsonQuinary.has("scriptStaticWebViewHeightEnabled")) {
                    AppConfig.scriptStaticWebViewHeightEnabled = flagsObj.getBoolean("scriptStaticWebViewHeightEnabled");
                }
                if (flagsObj.has("relatedProductsConfigEnabled")) {
                    isStockOut = flagsObj.getBoolean("relatedProductsConfigEnabled");
                }
                if (flagsObj.has("customDescriptionDisabled")) {
                    customDescriptionDisabled = flagsObj.getBoolean("customDescriptionDisabled");
                }
                if (widgetsObj.has("common")) {
                    commonObj = widgetsObj.getJSONObject("common");
                    if (commonObj.has("custom_font_regular")) {
                        String customFontRegular = commonObj.getString("custom_font_regular");
                        String fontFileName = customFontRegular + ".ttf";
                        AssetManager assetManager = context.getResources().getAssets();
                        String[] fontFiles = assetManager.list("");  // List all files in the assets root
                        if (Arrays.asList(fontFiles).contains(fontFileName)) {
                            FontTextView.regularFontFile = fontFileName;
                            ApiConfig.Companion.setDeviceToken(fontFileName);
                            AppConstants.TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), fontFileName);
                        }
                    }
                    if (commonObj.has("custom_font_bold")) {
                        String customFontBold = commonObj.getString("custom_font_bold");
                        String boldFontFileName = customFontBold + ".ttf";
                        AssetManager assetManager = context.getResources().getAssets();
                        String[] fontFiles = assetManager.list("");
                        if (Arrays.asList(fontFiles).contains(boldFontFileName)) {
                            FontTextView.boldFontFile = boldFontFileName;
                            ApiConfig.Companion.setSessionId(boldFontFileName);
                            AppConstants.TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), boldFontFileName);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (widgetsObj.has("buyButton")) {
                    addToCartLabel = widgetsObj.getJSONObject("buyButton").getString("text");
                } else {
                    addToCartLabel = getResources().getString(StringRes.buy_now_button_title);
                }
            } catch (Exception ex) {
                addToCartLabel = getResources().getString(StringRes.buy_now_button_title);
            }
            if (widgetsObj.has("buyButton") && widgetsObj.getJSONObject("buyButton").has("androidBuyButtonFontSize")) {
                buyButtonFontSize = widgetsObj.getJSONObject("buyButton").getString("androidBuyButtonFontSize");
                addCartText.setTextSize(Float.parseFloat(buyButtonFontSize));
            }
            try {
                if (widgetsObj.has("price")) {
                    if (widgetsObj.getJSONObject("price").has("androidRetailPriceFontSize")) {
                        retailPriceText.setTextSize(widgetsObj.getJSONObject("price").getInt("androidRetailPriceFontSize"));
                    }
                    if (widgetsObj.getJSONObject("price").has("androidSellingPriceFontSize")) {
                        sellingPriceText.setTextSize(widgetsObj.getJSONObject("price").getInt("androidSellingPriceFontSize"));
                    }
                    if (widgetsObj.getJSONObject("price").has("retailPriceTextColor")) {
                        retailPriceText.setTextColor(Color.parseColor(widgetsObj.getJSONObject("price").optString("retailPriceTextColor")));
                    }
                    if (widgetsObj.getJSONObject("price").has("sellingPriceTextColor")) {
                        sellingPriceText.setTextColor(Color.parseColor(widgetsObj.getJSONObject("price").optString("sellingPriceTextColor")));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            noReviewsLabel.setText(LanguageManager.translate(als.getWriteReviewLabel()));
            subtitleText.setText(LanguageManager.translate(als.getWriteReviewLabel()));
            try {
                String a3 = LanguageManager.translate(AppSession.instance.getBuyButtonText());
                if (a3.length() > 0)
                    addToCartLabel = a3;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            addCartText.setText(addToCartLabel);
            addToCartLabel2.setText(addToCartLabel);
            descriptionFrame = findViewById(ResourceIds.view_full_description_layout);
            colorLayout = findViewById(ResourceIds.description_title_container);
            if (flagsObj.has("showPlusMinus")) {
                showPlusMinus = flagsObj.getBoolean("showPlusMinus");
            }
            if (flagsObj.has("stickeyAddBtnEnabled")) {
                hasVideo = flagsObj.getBoolean("stickeyAddBtnEnabled");
            }
            if (flagsObj.has("hide_wishlist")) {
                hideWishlist = flagsObj.getBoolean("hide_wishlist");
            }
            if (flagsObj.has("variant_webview_form_enabled")) {
                isCustomizable = flagsObj.getBoolean("variant_webview_form_enabled");
            }
            if (hideWishlist) {
                bottomBarFrame.setVisibility(View.GONE);
            }
            if (flagsObj.optBoolean("deliveryPromise")) {
                deliveryListView.setVisibility(View.VISIBLE);
                loadDeliveryPromise();
            } else {
                deliveryListView.setVisibility(View.GONE);
            }
            if (flagsObj.optBoolean("customPara")) {
                customParaLayout.setVisibility(View.VISIBLE);
                loadCustomParams();
            } else {
                customParaLayout.setVisibility(View.GONE);
            }
            if (flagsObj.optBoolean("pincodeChecker")) {
                attributeLayout.setVisibility(View.VISIBLE);
            } else {
                attributeLayout.setVisibility(View.GONE);
            }
            if (flagsObj.has("optionsSpecificImage")) {
                changeImages = flagsObj.getBoolean("optionsSpecificImage");
            }
            showVariantSpecificImages = flagsObj.optBoolean("ShowVariantSpecificImages", false);
            if (flagsObj.has("swap_description")) {
                crossSellTop = flagsObj.getBoolean("swap_description");
            }
            if (flagsObj.has("allowEmptyDescription")) {
                allowEmptyDescription = flagsObj.getBoolean("allowEmptyDescription");
            }
            if (flagsObj.has("hide_outofstock_options")) {
                AppConfig.hideOutOfStockOptions = flagsObj.getBoolean("hide_outofstock_options");
            }
            if (flagsObj.has("optionSpecificQuantity")) {
                isDescriptionVisible = flagsObj.getBoolean("optionSpecificQuantity");
            }
            if (flagsObj.has("option_title_remove_star")) {
                isLoggedFlag = flagsObj.getBoolean("option_title_remove_star");
            }
            if (flagsObj.has("minimise_description_enabled")) {
                canCheckout = flagsObj.getBoolean("minimise_description_enabled");
            }
            if (flagsObj.has("view_full_description_enabled")) {
                autoSelect = flagsObj.getBoolean("view_full_description_enabled");
            }
            if (flagsObj.has("productVideoEnabled")) {
                AppConfig.productVideoEnabled = flagsObj.getBoolean("productVideoEnabled");
            }
            if (flagsObj.has("disableSoftLayerModeForWebView")) {
                disableSoftLayerForWebView = flagsObj.getBoolean("disableSoftLayerModeForWebView");
            }
            isAvailable = flagsObj.optBoolean("quantity_editor", true);
            isLoggedIn = flagsObj.optBoolean("show_add_cart_button", true);
            if (flagsObj.has("btm_banner_enabled")) {
                if (flagsObj.getBoolean("btm_banner_enabled")) {
                    setupBanner();
                }
            }
            if (flagsObj.has("desc_min_enabled")) {
                if (flagsObj.getBoolean("desc_min_enabled")) {
                    shareIcon.setVisibility(View.VISIBLE);
                    descriptionWebView.setVisibility(View.GONE);
                } else {
                    shareIcon.setVisibility(View.GONE);
                }
            }
            if (flagsObj.has("auto_select_optionvalues")) {
                AppConfig.autoSelectOptionValues = flagsObj.getBoolean("auto_select_optionvalues");
            }
            if (flagsObj.has("show_outofstock_products")) {
                AppConfig.showOutofStockProducts = flagsObj.getBoolean("show_outofstock_products");
            }
            if (flagsObj.has("spec_min_enabled")) {
                if (flagsObj.getBoolean("spec_min_enabled")) {
                    attributesIcon.setVisibility(View.VISIBLE);
                    attributesList.setVisibility(View.GONE);
                } else {
                    attributesIcon.setVisibility(View.GONE);
                }
            }
            try {
                float ratio = AppConstants.PRODUCT_IMG_ASPECT_RATIO;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                if (widgetsObj.has("product_image")) {
                    if (widgetsObj.getJSONObject("product_image").has("aspect_ratio")) {
                        ratio = (float) widgetsObj.getJSONObject("product_image").getDouble("aspect_ratio");
                    }
                    if (widgetsObj.getJSONObject("product_image").has("aspect_fill")) {
                        AppConstants.PRODUCT_VIDEO_ASPECT_FILL = widgetsObj.getJSONObject("product_image").getBoolean("aspect_fill");
                    } else {
                        AppConstants.PRODUCT_VIDEO_ASPECT_FILL = AppConstants.PRODUCT_IMG_ASPECT_FILL;
                    }
                } else {
                    AppConstants.PRODUCT_VIDEO_ASPECT_FILL = AppConstants.PRODUCT_IMG_ASPECT_FILL;
                }
                ratio = ratio > 0.0f ? ratio : AppConstants.PRODUCT_IMG_ASPECT_RATIO;
                maxImageHeight = width * ratio;
                if (maxImageHeight <= 0) {
                    maxImageHeight = DimensionUtils.dpToPx(400.0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (widgetsObj.has("description")) {
                if (widgetsObj.getJSONObject("description").has("custom_css")) {
                    customCss = widgetsObj.getJSONObject("description").getString("custom_css");
                }
                if (widgetsObj.getJSONObject("description").has("title_text_color")) {
                    lastQuery = widgetsObj.getJSONObject("description").getString("title_text_color");
                }
                if (widgetsObj.getJSONObject("description").has("maxHeight")) {
                    currentPrice = widgetsObj.getJSONObject("description").getInt("maxHeight");
                }
                if (widgetsObj.getJSONObject("description").has("title_font_size")) {
                    descriptionTextSize = widgetsObj.getJSONObject("description").getInt("title_font_size");
                }
            }
            hideProductOptions = flagsObj.optBoolean("hide_product_options", false);
            setVariantsVisibility(hideProductOptions);
            if (flagsObj.has("hide_description_title")) {
                hideDescriptionTitle = flagsObj.getBoolean("hide_description_title");
            }
            if (hideDescriptionTitle != null && hideDescriptionTitle) {
                colorLayout.setVisibility(View.GONE);
            } else {
                colorLayout.setVisibility(View.VISIBLE);
            }
            if (flagsObj.has("sizechart_enabled")) {
                if (flagsObj.getBoolean("sizechart_enabled") && widgetsObj.has("sizechart")) {
                    isLoading = true;
                    variantJson = widgetsObj.getJSONObject("sizechart");
                } else {
                    isLoading = false;
                    variantJson = new JSONObject();
                }
            }
            try {
                if (flagsObj.has("hideall_prices")) {
                    hasDiscount = flagsObj.getBoolean("hideall_prices");
                }
                if (hasDiscount) {
                    attributesLayout.setVisibility(View.GONE);
                } else {
                    attributesLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commentText = DimensionUtils.getDeviceInfo(this);
        cartRepository = new QualaroSqliteHelper(this);

        toolbarButton.setOnClickListener(view -> disableButtonTemporarily(view));
        addToCartButton.setOnClickListener(view -> disableAddToCartTemporarily(view));
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                adapterHolder.setPosition(i);

                thumbnailAdapter.setSelectedPosition(i);
                thumbnailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        scrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int i, boolean b, boolean b1) {
                if (trackScroll)
                    handleScrollUpdate(ProductDetailsActivity.this);
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            }

            @Override
            public void onDownMotionEvent() {
            }
        });
        sizeChartLabel.setOnClickListener(this::openWriteReview);
        updateReviewsVisibility();
        DimensionUtils.setupToolbar(this);

        DimensionUtils.registerFlowListener(this, this);
        try {
            if (flagsObj.has("displaySearchIcon")) {
                displaySearchIcon = flagsObj.getBoolean("displaySearchIcon");
            }
            if (displaySearchIcon) {
                DimensionUtils.setupSearchIcon(this, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadProduct();

        askQuestionLayout.setOnClickListener(this::openAskQuestion);
        if (AppConfig.askQuestionEnabled) {
            askQuestionLayout.setVisibility(View.VISIBLE);
        } else {
            askQuestionLayout.setVisibility(View.GONE);
        }
        addToCartText.setText(LanguageManager.translateOr(AppStrings.instance.getAskQuestionLabel(), getString(StringRes.ask_question)));
        if (AppConfig.isQualaroScriptsActive) {
            if (Preferences2.getBoolean("sandbox_mode_enabled")) {
                openUrl(LanguageManager.translateOr(AppModes.instance.getSandboxModeLabel(), getString(StringRes.you_are_in_sandbox_mode)));
            }
            productNameText.setOnClickListener(view -> countRapidTaps(view));
        }
        thumbnailAdapter = new ThumbnailAdapter(this);
    }

    public static Boolean aspectFillFlag;
    ListView detailsListView;
    RecyclerView recentlyViewedRecycler;
    String htmlBottomContent;
    FrameLayout webviewBannerFrame;
    CheckoutViewModel checkoutViewModel;
    String disableBnplParam = "";
    boolean isZipcodeValid = false;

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
        // in-app messages of the store's CleverTap campaigns: a tapped button's key/value payload routes (onInAppMessage)
        com.clevertap.android.sdk.CleverTapAPI cleverTap = AppConstants.IS_CLEVERTAP_ENABLED && AppConfig.cleverTapEnabled ? com.clevertap.android.sdk.CleverTapAPI.getDefaultInstance(getApplicationContext()) : null;
        if (cleverTap != null) cleverTap.setInAppNotificationButtonListener(inAppButtonListener);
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

        StoreApi.fetchJsonWithBody(url, obj, new ProductCallback<JSONObject>() {
            private void onEmiBannerClick(String imageUrl, View view) {
                showEmiPopup(ProductDetailsActivity.this, imageUrl);
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if (data.has("status") && data.optString("status").equals("success")) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        dividerFrame.setVisibility(View.GONE);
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
                        bottomLayout.setOnClickListener(v -> onEmiBannerClick(popupImageUrl, v));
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
                bottomLayout.setVisibility(View.GONE);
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
            public void onWebViewLoaded(int height, String screenJourney) {
                handleWebViewReady(ProductDetailsActivity.this,height);
            }

            @Override
            public void onLoaderHidden() {

            }

            @Override
            public void showBanner(@NonNull String tokenAction) {

            }

            @Override
            public void onCodeBlockReceived(@NonNull String blockId, @NonNull String code) {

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
            public JsonArray applyComponentConfig(@NonNull String sectionId, @NonNull String code) {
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

    String buyButtonText;
    boolean quantityStepperEnabled = false;
    boolean isPurchasable = true;
    private Boolean attachFilePack;
    FrameLayout mediaContainer;

    public void refreshProductView() {

        if (isBuyNowPayLaterAvailable()) {
            return;
        }

        isInCart = false;

        if (!isPurchasable) {
            buttonText = getResources().getString(StringRes.sold_out_button_title);
            addCard.setVisibility(View.VISIBLE);
            quantityCard.setVisibility(View.GONE);

            if (inStockFlag) addToCartButton2.setVisibility(View.GONE);

            buttonColor = !categoryName.isEmpty()
                    ? Color.parseColor(categoryName)
                    : !AppConstants.OUT_OF_STOCK_COLOR.isEmpty()
                    ? Color.parseColor(AppConstants.OUT_OF_STOCK_COLOR)
                    : getResources().getColor(ColorRes.out_of_stock_color);

            addToCartLayout.setOnClickListener(ProductDetailsActivity::onPlaceholderClick);
            addLayout.setOnClickListener(ProductDetailsActivity::onOutOfStockClick);

            applyButtonStyle("outOfStockTextStyle");

        } else if (product.isStockAvailable()) {
            buttonText = addToCartLabel;

            buttonColor = Color.parseColor(!currentPrefix.isEmpty() ? currentPrefix : AppConstants.BUY_BUTTON_COLOR);
            setLayoutVisibility(actionButtonsLayout, Boolean.TRUE);

            if (CartDatabase.hasCartItem(product, cartRepository) && hasStock) {
                isInCart = true;
                buttonText = LanguageManager.translateOr(
                        AppSession.Companion.getSessionToken(),
                        getResources().getString(StringRes.upate_cart)
                );

                if (quantityStepperEnabled) {
                    addCard.setVisibility(View.GONE);
                    quantityCard.setVisibility(View.VISIBLE);
                    if (inStockFlag) addToCartButton2.setVisibility(View.VISIBLE);
                    product.quantity = CartDatabase.getCartQuantity(product, cartRepository);
                    quantityText.setText(product.quantity.toString());
                }

            } else if (CartDatabase.hasCartItem(product, cartRepository)) {
                isInCart = true;
                buttonText = availableText;

                if (quantityStepperEnabled) {
                    addCard.setVisibility(View.GONE);
                    quantityCard.setVisibility(View.VISIBLE);
                    if (inStockFlag) addToCartButton2.setVisibility(View.VISIBLE);
                    product.quantity = CartDatabase.getCartQuantity(product, cartRepository);
                    quantityText.setText(product.quantity.toString());
                }

            } else {
                isInCart = false;
                if (quantityStepperEnabled) resetQuantity();
            }

            checkCustomFormVariant();
            if (isCustomizable && isCustomizedSelected) showCustomFormWebviews();

            addToCartLayout.setOnClickListener(this::onAddToCartLayoutClick);
            addLayout.setOnClickListener(this::onAddLayoutClick);

            if (inStockFlag) {
                addToCartContainer.setOnClickListener(this::onWishlistClick);
                buyButtonsRow.setOnClickListener(this::onBuyNowClick);
                addToCartButton2.setOnClickListener(this::onAddToCartClick);
            }

            applyButtonStyle("addToCartTextStyle");

        } else {
            buttonText = LanguageManager.translateOr(
                    AppSettings2.Companion.getLocale(),
                    getResources().getString(StringRes.out_of_stock_text)
            );

            setLayoutVisibility(actionButtonsLayout, Boolean.FALSE);

            // Determine button color
            if (!isPriceHidden()) {
                buttonColor = !categoryName.isEmpty()
                        ? Color.parseColor(categoryName)
                        : !AppConstants.OUT_OF_STOCK_COLOR.isEmpty()
                        ? Color.parseColor(AppConstants.OUT_OF_STOCK_COLOR)
                        : getResources().getColor(ColorRes.out_of_stock_color);
            } else {
                buttonColor = Color.parseColor(!currentPrefix.isEmpty() ? currentPrefix : AppConstants.BUY_BUTTON_COLOR);
            }

            // Hide cart icons if not in stock
            if (!inStockFlag) {
                cartIcon.setVisibility(View.GONE);
                cartImage.setVisibility(View.GONE);
            }

            addToCartLayout.setOnClickListener(this::onCheckoutClick);
            addLayout.setOnClickListener(this::onAddClick);

            applyButtonStyle("outOfStockTextStyle");
        }

        // Handle hidden price
        if (isPriceHidden()) {
            buttonText = LanguageManager.translateOr(
                    AppSession.Companion.getLanguage(),
                    context.getString(StringRes.contact_for_price)
            );
        } else {
            buttonText = resolveBoldLabel(buttonText);
        }

        displayPrice = buttonText;

        // Update UI buttons after a short delay
        Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                if (buttonColor != -1) {
                    ((GradientDrawable) addLayout.getBackground()).setColor(buttonColor);
                    ((GradientDrawable) addToCartLayout.getBackground()).setColor(buttonColor);
                } else {
                    ((GradientDrawable) addLayout.getBackground()).setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                    ((GradientDrawable) addToCartLayout.getBackground()).setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                }

                ((GradientDrawable) getActionLayout(ProductDetailsActivity.this).getBackground()).setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                ((GradientDrawable) getCardLayout(ProductDetailsActivity.this).getBackground()).setColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));

                addCartText.setText(displayPrice);
                addToCartLabel2.setText(displayPrice);
                handler.removeCallbacks(this);
                handler.removeCallbacksAndMessages(null);

                if (accessDeniedShown) {
                    String deniedText = LanguageManager.translateOr(
                            AppSettings2.Companion.getCountryCode(),
                            getResources().getString(StringRes.access_denied)
                    );
                    addCartText.setText(deniedText);
                    addToCartLabel2.setText(deniedText);
                    addToCartLayout.setEnabled(false);
                    addLayout.setEnabled(false);
                    getActionLayout(ProductDetailsActivity.this).setEnabled(false);
                    getCardLayout(ProductDetailsActivity.this).setEnabled(false);
                }

                if (AppConfig.lockedRouteHidePrice) {
                    attributesLayout.setVisibility(View.INVISIBLE);
                }
            }
        };
        handler.postDelayed(updateTask, 50L);

        // Refresh subscription data
        if (AppConfig.boldSubscriptionEnabled && subscriptionHelper != null) {
            subscriptionHelper.pushRecurringData();
        }

        // Update stock alert visibility
        updateStockAlertVisibility();

        // Quantity stepper UI
        if (quantityStepperEnabled) {
            if (product.isStockAvailable) {
                optionsLayout.setVisibility(View.VISIBLE);
                showBuyButtons();
            } else {
                buttonText = LanguageManager.translateOr(
                        AppSettings2.Companion.getLocale(),
                        getResources().getString(StringRes.out_of_stock_text));

                buttonColor = !categoryName.isEmpty()
                        ? Color.parseColor(categoryName)
                        : !AppConstants.OUT_OF_STOCK_COLOR.isEmpty()
                        ? Color.parseColor(AppConstants.OUT_OF_STOCK_COLOR)
                        : getResources().getColor(ColorRes.out_of_stock_color);

                addCard.setCardBackgroundColor(buttonColor);
                addCard.setVisibility(View.VISIBLE);
                quantityCard.setVisibility(View.GONE);

                if (inStockFlag) {
                    addToCartButton2.setVisibility(View.GONE);
                }
                outOfStockText.setText(buttonText);
                addCard.setOnClickListener(ProductDetailsActivity::onEmptyClick);
            }
        }

        // Sticky button visibility
        if (inStockFlag && !bottomBannerEnabled) {
            setStickyVisibility(!product.isStockAvailable);
        }
    }

    void refreshStickyWidget() {
        try {
            if (hasVideo) {
                if (product != null && stickyAddButton != null) {
                    stickyAddButton.bindProduct(product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInAppMessage(HashMap<String, String> payload) {
        NavigationHelper.openInAppMessage
                (
                        ProductDetailsActivity.this,
                        ProductDetailsActivity.this,
                        payload
                );
    }

    /** The answers of the store's web form (DynamicPDPWebViewFormDialog, already in the product's custom
     *  attributes): the product goes on to the cart, as a buy-now when the form was opened for one. */
    public void onWebFormSubmitted(JSONObject answers, boolean buyNow) {
        isBuyNow = buyNow;
        addProductToCart();
    }

    // ---- members the parts call without defining them ----

    /** Delivery answers of the last pincode / delivery check. */
    List<CollectionItem> deliveryChecks = new ArrayList<>();
    /** Extra detail rows of the product (delivery promises, badges) from the product response. */
    List<CollectionItem> detailItems = new ArrayList<>();
    /** The product as parsed from the last product response. */
    Product2 productDetail;
    /** Scroll offset kept across a refresh of the page. */
    int savedScrollY;

    private void handleActivityResult(ActivityResult result) {
        onUploadResult(result);
    }

    private void handleMediaUri(Uri uri) {
        onImagePicked(uri);
    }

    /** The app language chosen in the settings, applied to this screen's resources before they are used. */
    private void applyLocale(String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        java.util.Locale locale = new java.util.Locale(language);
        java.util.Locale.setDefault(locale);
        android.content.res.Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /** The product handed over in memory (AppConfig.getSelectedProduct) is shown without a reload. */
    private void applySelectedProduct() {
        if (product == null) {
            showProductNotFoundDialog();
            return;
        }
        productId = product.getProductID();
        setupProductState();
    }

    /** Extras of the launching intent that are not about which product to show. */
    private void initIntentData() {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("fromScreen")) {
            fromScreen = intent.getStringExtra("fromScreen");
        }
        if (intent.hasExtra("isBuyNow")) {
            isBuyNow = intent.getBooleanExtra("isBuyNow", false);
        }
    }

    private void applyVariantTitle(String variantTitle) {
        if (product == null || variantTitle == null) {
            return;
        }
        product.optionTitle = variantTitle;
        selectVariant(variantTitle);
    }

    private void setCustomOptionFlag(Boolean selected) {
        customOptionSelected = selected;
        if (secondaryAddButton != null) {
            secondaryAddButton.setVisibility(Boolean.TRUE.equals(selected) && Boolean.TRUE.equals(customOptionEnabled) ? View.VISIBLE : View.GONE);
        }
    }

    /** The page is laid out for the product now in {@link #product}: views, prices, options, stock. */
    private void setupProductState() {
        setShimmerVisible(false);
        loadProductDetails();
        applyLayoutVisibility();
        refreshProductView();
    }

    private void setupProductViews() {
        setupOptions();
        setupAttributes();
        setupTaxLabel();
        updateBackInStockVisibility();
        updateReviewsVisibility();
    }

    private void setupWishlist() {
        if (product == null || wishlistIcon == null) {
            return;
        }
        isWishlisted = CartDatabase.isInFavorites(product.getProductID(), cartRepository);
        wishlistIcon.setSelected(isWishlisted);
        wishlistIcon.setOnClickListener(this::toggleWishlist);
    }

    private void setupScrollObserver() {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            savedScrollY = scrollView.getScrollY();
            updateBottomBarVisibility();
        });
    }

    private void restoreScrollPosition() {
        if (savedScrollY > 0) {
            scrollView.scrollTo(0, savedScrollY);
        }
    }

    private void showProductContent() {
        setLoading(false);
        loadingLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        addToCartFrame.setVisibility(View.VISIBLE);
    }

    private void setupVariantViews() {
        setupOptions();
        updateSelectedVariant();
    }

    private void reloadState() {
        savedScrollY = scrollView.getScrollY();
        refreshProductDetails();
        scrollView.post(this::restoreScrollPosition);
    }

    private void setLoading(boolean loading) {
        isLoading = loading;
        setShimmerVisible(loading);
        if (loadingLayout != null) {
            loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private void hideLoadingState() {
        setLoading(false);
        dismissLoadingDialog();
    }

    static void hideLoading(ProductDetailsActivity activity) {
        activity.hideLoadingState();
    }

    static void accessHideProgress(ProductDetailsActivity activity) {
        activity.hideLoader();
        activity.dismissLoadingDialog();
    }

    private void setShimmerVisible(boolean visible) {
        toggleShimmer(visible);
    }

    private void showMessage(String message) {
        showToast(message);
    }

    private void handleLink(String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        openUrl(link);
    }

    private void openVendorPage(View view) {
        openVendorProducts(view);
    }

    private void placeWidgetView(View view, String position) {
        addViewAtPosition(view, position);
    }

    private JsonArray applyWidgetStyle(View view, String position, String style) {
        return applyLowCodeStyle(view, style, position);
    }

    private void loadVariant(String variantTitle) {
        selectVariant(variantTitle);
    }

    private void loadCustomWebviewForm() {
        showCustomFormWebviews();
    }

    private void showDynamicFormDialog() {
        showContactForPriceDialog();
    }

    private void loadProductData() {
        loadProductDetails();
    }

    /** A product response (the product endpoint's JSON): parsed into {@link #product} and shown. */
    private void processProductResponse(JSONObject response) {
        try {
            Product2 parsed = ProductJsonParser.parseProduct(response);
            if (parsed == null) {
                showProductNotFoundDialog();
                return;
            }
            product = parsed;
            productDetail = parsed;
            setupProductState();
            showProductContent();
        } catch (Exception e) {
            e.printStackTrace();
            showProductNotFoundDialog();
        }
    }

    static void applyProductJson(ProductDetailsActivity activity, JSONObject response) {
        activity.processProductResponse(response);
    }

    static void callBindProductJson(ProductDetailsActivity activity, JSONObject response) {
        activity.processProductResponse(response);
    }

    static void onProductJsonLoaded(ProductDetailsActivity activity, JSONObject response) {
        activity.processProductResponse(response);
    }

    /** A product given already parsed (instant page, bundle pick, deep link); {@code source} names where from. */
    private void onProductLoaded(Product2 loadedProduct, String source) {
        if (loadedProduct == null) {
            showProductNotFoundDialog();
            return;
        }
        product = loadedProduct;
        if (source != null && !source.isEmpty()) {
            fromScreen = source;
        }
        setupProductState();
        showProductContent();
    }

    private void refreshPriceSection() {
        updatePriceDisplay();
    }

    private void updatePriceViews() {
        updatePriceDisplay();
    }

    static void updatePriceViews(ProductDetailsActivity activity) {
        activity.updatePriceDisplay();
    }

    static void refreshPrice(ProductDetailsActivity activity) {
        activity.updatePriceDisplay();
    }

    static void callRefreshPrice(ProductDetailsActivity activity) {
        activity.updatePriceDisplay();
    }

    static void callResetPricing(ProductDetailsActivity activity) {
        activity.restoreBasePrice();
    }

    /** The price before options with a price of their own changed it. */
    private void restoreBasePrice() {
        if (basePrice != null && basePrice > 0) {
            product.setSellingPrice(basePrice);
        }
        updatePriceDisplay();
    }

    private void hidePriceViews() {
        priceText.setVisibility(View.GONE);
        retailPriceText.setVisibility(View.GONE);
        discountText.setVisibility(View.GONE);
    }

    private void refreshStockSection() {
        updateBackInStockVisibility();
        refreshProductView();
    }

    private void updateStockAlertVisibility() {
        updateBackInStockVisibility();
    }

    private void refreshReviewSection() {
        updateReviewsVisibility();
    }

    static void callOnReviewsLoaded(ProductDetailsActivity activity) {
        activity.updateReviewsVisibility();
    }

    static void callOpenProduct(ProductDetailsActivity activity, Product2 product) {
        activity.openRecentProduct(product);
    }

    static void updateProductImages(ProductDetailsActivity activity, List<String> images) {
        activity.showImages(images);
    }

    static String buildOptionString(ProductDetailsActivity activity) {
        return activity.buildSelectedOptions();
    }

    static void updateOptionTitle(ProductDetailsActivity activity) {
        activity.buildOptionSummary();
    }

    static boolean hasCustomOptions(ProductDetailsActivity activity) {
        if (activity.product == null || activity.product.getOptions() == null) {
            return false;
        }
        for (ProductOption option : activity.product.getOptions()) {
            if (option.isCustomOption()) {
                return true;
            }
        }
        return false;
    }

    static void resetCustomOptionViews(ProductDetailsActivity activity) {
        activity.setCustomOptionFlag(false);
        if (activity.product != null && activity.product.customAttributes != null) {
            activity.product.customAttributes = new JSONObject();
        }
    }

    static void handleOptionAction(ProductDetailsActivity activity) {
        activity.updateSelectedVariant();
        activity.updatePriceDisplay();
    }

    private void updateOverlayVisibility() {
        updateProductSticker(false);
    }

    /** How tall the image slider may be: the screen width times the store's product image aspect ratio. */
    private void computeMaxImageHeight() {
        android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
        float ratio = AppConstants.PRODUCT_IMG_ASPECT_RATIO > 0 ? AppConstants.PRODUCT_IMG_ASPECT_RATIO : 1f;
        maxImageHeight = metrics.widthPixels * ratio;
    }

    private void countRapidTaps(View view) {
        onSecretTap(view);
    }

    /** Build and store details for support, shown after the secret taps on the product name. */
    private void showDebugInfo() {
        String info = "Product: " + (product == null ? "-" : product.getProductID())
                + "\nVariant: " + (product == null ? "-" : product.optionString)
                + "\nPlatform: " + AppConstants.STORE_PLATFORM
                + "\nApp: " + getPackageName();
        AlertDialogHelper dialog = new AlertDialogHelper();
        dialog.show(this, getString(StringRes.popup_title_message), info);
    }

    // ---- add to cart ----

    private boolean canAddToCart() {
        return canAddToCart(product);
    }

    private boolean canAddToCart(Product2 item) {
        if (item == null || !item.isStockAvailable()) {
            return false;
        }
        return allRequiredOptionsSelected(item);
    }

    private void addToCart() {
        addProductToCart();
    }

    private void proceedAddToCart() {
        addToCartWithOptions();
    }

    private void handleAddToCart() {
        onAddToCartClicked();
    }

    private void startCustomAddToCartFlow() {
        showCustomFormWebviews();
    }

    private boolean validateOpencartStockAndOptions() {
        return validateStockAndOptions();
    }

    /** Add to cart is blocked for products the store marks not purchasable (contact for price, hidden price). */
    private boolean isAddToCartBlocked() {
        return !isPurchasable || isPriceHidden();
    }

    private void showAddToCartBlockedMessage() {
        onFormButtonClick(addToCartLayout);
    }

    private void showProductAlreadyExistsDialog() {
        showAlreadyInCartDialog();
    }

    static void onAlreadyInCartDialogClosed(ProductDetailsActivity activity) {
        activity.refreshProductView();
    }

    static void onAddToCartAcknowledged(ProductDetailsActivity activity) {
        activity.refreshProductView();
        activity.refreshStickyWidget();
    }

    /** After the product went into the cart: the cart page for a buy-now, the refreshed page otherwise. */
    private void onAddedToCart(Boolean buyNow) {
        refreshProductView();
        if (Boolean.TRUE.equals(buyNow)) {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    private void trackCartChange(Product2 item, String action) {
        Product2 tracked = item == null ? product : item;
        if (tracked == null) {
            return;
        }
        PushEvents.trackEvent(action == null || action.isEmpty() ? "CART_UPDATED" : "CART_" + action.toUpperCase(), tracked.getProductID());
    }

    private void updateCartCount() {
        if (cartBadge == null) {
            return;
        }
        int count = CartDatabase.getCartCount(cartRepository);
        cartBadge.setText(String.valueOf(count));
        cartBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshBottomBar() {
        refreshBottomBar(product != null && product.isStockAvailable());
    }

    private void refreshBottomBar(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible && inStockFlag ? View.VISIBLE : View.GONE);
        }
        refreshStickyWidget();
    }

    private void setStickyVisibility(boolean hidden) {
        if (stickyAddButton != null) {
            stickyAddButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void showBuyButtons() {
        addToCartFrame.setVisibility(View.VISIBLE);
        addToCartLayout.setVisibility(View.VISIBLE);
    }

    private void refreshSubscriptionState() {
        if (AppConfig.boldSubscriptionEnabled && subscriptionHelper == null) {
            initBoldSubscription();
        }
    }

    private void showTaxLabel() {
        setupTaxLabel();
    }

    private boolean shouldHideAttributes() {
        return product == null || product.attributes == null || product.attributes.isEmpty();
    }

    // ---- quantity ----

    private void incrementQuantity(View view) {
        onIncrementQuantityClick(view);
    }

    private void resetQuantity() {
        if (product != null) {
            product.quantity = 1;
        }
        if (quantityInput2 != null) {
            quantityInput2.setText("1");
        }
    }

    private void onQuantityClick(View view) {
        quantityInput2.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(quantityInput2, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The typed quantity is taken on "done": at least 1. */
    private boolean onQuantityEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        int quantity;
        try {
            quantity = Math.max(1, Integer.parseInt(view.getText().toString().trim()));
        } catch (NumberFormatException e) {
            quantity = 1;
        }
        product.quantity = quantity;
        view.setText(String.valueOf(quantity));
        if (CartDatabase.isInCart(product)) {
            CartDatabase.updateCartItem(product);
        }
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }

    // ---- clicks ----

    private void onAddLayoutClick(View view) {
        onAddClick(view);
    }

    private void onAddToCartLayoutClick(View view) {
        handleAddToCart();
    }

    private void onCheckoutClick(View view) {
        onFormButtonClick(view);
    }

    private void onNoReviewsClick(View view) {
        onWriteReviewClick(view);
    }

    private void onSubtitleClick(View view) {
        onReviewsClick(view);
    }

    /** Sold-out products: the button does nothing. */
    private static void onOutOfStockClick(View view) {
    }

    // ---- back in stock / pincode ----

    private void initBackInStockViews() {
        backInStockFrame = findViewById(ResourceIds.notify_frame_layout);
    }

    private void submitStockAlert() {
        subscribeBackInStock();
    }

    private void showPincodeError() {
        pincodeEditText.setError(getString(StringRes.enter_validpincode_text));
        pincodeEditText.requestFocus();
    }

    // ---- callbacks to the page that opened this one ----

    /** The comment typed on this page goes back to whoever asked for it (setIntentCallback). */
    private void notifyIntentCallback() {
        if (intentCallback == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("comment", commentText);
        if (product != null) {
            data.putExtra("productID", product.getProductID());
        }
        intentCallback.onIntent(data);
    }

    /** The options chosen so far, to the store's web banners of this page (they restyle by variant). */
    private void sendOptionsToWebview() {
        if (!bannerLoaded || product == null || selectedVariant == null) {
            return;
        }
        for (WebviewBannerWidget widget : webviewBanners.values()) {
            widget.productOptionSelected(LowCodeBridge.helper.fromContext(context), product, new Gson().toJson(selectedVariant));
        }
    }

    private void showOptionsSheet() {
        optionsLayout.setVisibility(View.VISIBLE);
        scrollView.post(() -> scrollView.smoothScrollTo(0, optionsLayout.getTop()));
    }

    static LinearLayout getActionLayout(ProductDetailsActivity activity) {
        return activity.optionsLayout;
    }

    static LinearLayout getCardLayout(ProductDetailsActivity activity) {
        return activity.cartLayout;
    }

    /** A low-code style (JSON of attributes) applied to one of the page's frames. */
    static JsonArray applyWidgetStyle(ProductDetailsActivity activity, View view, String styleJson) {
        return activity.applyLowCodeStyle(view, styleJson, "");
    }

    static void setBannerVisible(ProductDetailsActivity activity, boolean visible) {
        activity.bannerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Puts the product in or out of the wishlist, whichever {@code enabled} asks for. */
    private void toggleWishlist(boolean enabled) {
        if (enabled != isWishlisted) {
            toggleWishlist();
        }
    }

    // ---- accessors used by the low-code bridge listener and the tasks ----

    /** After an add to cart from a callback: a product to show instead ({@code source} says where from), or
     *  the current one refreshed when none is given. */
    static void applyProduct(ProductDetailsActivity activity, Product2 product, String source) {
        if (product != null) {
            activity.onProductLoaded(product, source);
        } else {
            activity.refreshProductView();
        }
    }

    static void applyRelatedProducts(ProductDetailsActivity activity, List<Product2> products) {
        activity.showRecentlyViewed(products);
    }

    static LinearLayout getAddToCartButton(ProductDetailsActivity activity) {
        return activity.addToCartButton;
    }

    static void handleEmptyProduct(ProductDetailsActivity activity) {
        activity.showProductNotFoundDialog();
    }

    static void handleScrollUpdate(ProductDetailsActivity activity) {
        activity.updateBottomBarVisibility();
    }

    /** A web banner of the page finished loading: banners now take the selected options. */
    static void handleWebViewReady(ProductDetailsActivity activity, int height) {
        if (height > 0) {
            activity.bannerLoaded = true;
            activity.sendOptionsToWebview();
        }
    }

    static JsonArray loadSliderIndicator(ProductDetailsActivity activity, RecyclerView indicator, String styleJson, String elementId) {
        return activity.applyLowCodeStyle(indicator, styleJson, elementId);
    }

    static void applyCustomAddButton(ProductDetailsActivity activity, String styleJson) {
        activity.applyLowCodeStyle(activity.addToCartLayout, styleJson, "customAddButton");
    }

    static void handleOptionCallback(ProductDetailsActivity activity, ProductOptionsAdapter adapter, String styleJson) {
        activity.applyLowCodeStyle(activity.optionsLayout, styleJson, "variantSelection");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    static void onContactForPrice(ProductDetailsActivity activity) {
        activity.showContactForPriceDialog();
    }

    static void refreshDeliveryInfo(ProductDetailsActivity activity) {
        activity.loadDeliveryPromise();
    }

    static void refreshRatings(ProductDetailsActivity activity) {
        activity.updateReviewsVisibility();
    }

    private void refreshReviews() {
        loadReviews();
    }

    static void refreshSpecs(ProductDetailsActivity activity) {
        activity.onProductLoaded(activity.product, "");
    }

    private void registerIntentCallback(IntentCallback callback) {
        setIntentCallback(callback);
    }

    static void reloadImageSlider(ProductDetailsActivity activity) {
        activity.setupImageSlider();
    }

    /** The sold-out button colour the store's low-code settings give (kept in categoryName). */
    static void setCategoryName(ProductDetailsActivity activity, String outOfStockColor) {
        activity.categoryName = outOfStockColor;
    }

    /** The add-to-cart button style the store's low-code settings give. */
    static void setCurrentCurrency(ProductDetailsActivity activity, String addToCartStyle) {
        activity.buttonStyleJson = addToCartStyle;
    }

    static void setProductImageUrl(ProductDetailsActivity activity, String ratingStyle) {
        activity.applyReviewStyles(ratingStyle);
    }

    static void setProductName(ProductDetailsActivity activity, String recentlyViewedStyle) {
        activity.applyLowCodeStyle(activity.recentlyViewedLayout, recentlyViewedStyle, "recentlyViewed");
    }

    static void setPurchaseEnabled(ProductDetailsActivity activity, boolean enabled) {
        activity.isPurchasable = enabled;
    }

    static void showEmiPopup(ProductDetailsActivity activity, String imageUrl) {
        activity.showQuadPayPopup(imageUrl);
    }

    /** The store's "overlay_popup" slot: its HTML and CSS in a full-width pop-up over the page. */
    static void showOverlayPopup(ProductDetailsActivity activity, String html, String css, String pageName, String screenJourney) {
        activity.runOnUiThread(() -> {
            Dialog dialog = new Dialog(activity);
            WebView web = new WebView(activity);
            web.getSettings().setJavaScriptEnabled(true);
            web.loadDataWithBaseURL(null, "<style>" + css + "</style>" + html, "text/html", "UTF-8", null);
            dialog.setContentView(web);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    static void handlePincodeResponse(ProductDetailsActivity activity, JSONObject response) {
        activity.handlePincodeResponse(response);
    }

    static void updateSelectedVariant(ProductDetailsActivity activity) {
        activity.updateSelectedVariant();
    }

    static void accessShowMessage(ProductDetailsActivity activity, String message) {
        activity.showMessage(message);
    }
}
