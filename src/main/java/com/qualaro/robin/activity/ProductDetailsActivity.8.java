package com.qualaro.robin.activity;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import app.resources.ColorRes;

import app.resources.StringRes;

import app.options.OptionSelectorView;

import app.dialog.AlertDialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductVariant;
import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.model.AppConfig;
import com.qualaro.model.ProductOption;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.customWidget.pdpwebview.DynamicPDPWebViewFormDialog;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.robin.kotlin.ui.productdetails.activity.AskQuestionActivity;
import com.qualaro.widget.gridview.ProductGridAdapter;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.HorizontalCarouselAdapter;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;
import app.adapter.WidgetProductAdapter;

import app.localdb.QualaroSqliteHelper;
import app.localdb.CartDatabase;
import app.api.Screen;
import app.api.LogLevel;
import analytics2.MetricType;
import app.dortavia.LockManager;
import app.dortavia.LockedRoute;
import parser.StoreApi;
import app.parser.ProductCallback;
import app.parser.ProductJsonParser;
import app.parser.AppConfigParser;
import app.core.ApiConfig;
import app.core.DeviceUtils;
import app.core.PhotoSourcePicker;
import app.core.ShopifyUtils;
import app.settings.AppSettings2;
import app.settings.PermissionMessages;

import app.base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lowcode.LowCodeBridge;
import org.json.JSONObject;

import app.cart.limits.RecurringOrderView;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.NavigationHelper;

import app.contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static JSONObject productJson;
    public static Product2 product;
    public static boolean hasPendingRefresh;
    public static String pendingQuery = "";
    private LinearLayout addLayout;
    private LinearLayout bottomBar;
    LinearLayout detailsLayout;
    LinearLayout addToCartLayout;
    LinearLayout addToCartButton;
    LinearLayout descriptionContainer;
    LinearLayout actionsContainer;
    FrameLayout addToCartContainer;
    ListView faqListView;
    ObservableScrollView scrollView;
    JSONObject variantJson;
    QualaroSqliteHelper cartRepository;
    StickyAddButtonWidget stickyAddButton;
    OptionSelectorView customAnimator;
    JSONObject cartJson;
    FrameLayout addToCartFrame;
    FrameLayout adjHeightLayout;
    ImageView backIcon;
    String productId;
    private ProductVariant selectedVariant;
    ImageView cartIcon;
    ImageView shareIcon;
    String categoryName;
    FrameLayout bannerContainer;
    ImageView arrowIcon;
    AppCompatImageView appCompatImageView;
    RecurringOrderView subscriptionHelper;
    PhotoSourcePicker photoPicker;
    Integer badgeCount;
    Activity hostActivity;
    Context context;
    String language;
    ImageButton toolbarButton;
    RelativeLayout cartLayout;
    HorizontalCarouselAdapter carouselAdapter;
    HorizontalRecyclerView crossSellList;
    FontTextView productNameText;
    FontTextView cartBadge;
    public RelativeLayout ratingLayout;
    FontTextView sellingPriceText;
    public CustomRatingBar customRatingBar;
    FontTextView prefixText;
    LinearLayout colorLayout;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout contentLayout;
    FontTextView reviewCountText;
    String cartProductIds;
    RelativeLayout bannerContainer2;
    LinearLayout contentContainer;
    ProductDescriptionListWidget descriptionList;
    LinearLayout bannerLayout;
    LinearLayout actionButtonsLayout;
    String fromScreen = "";
    String lastQuery = "";
    boolean isLoaded = false;
    boolean isUpdating = false;
    boolean isFirstLoad = true;
    boolean allowEmptyDescription = true;
    boolean isVariantChanged = false;
    boolean isReviewLoaded = false;
    boolean showQuantity = true;
    boolean changeImages = true;
    boolean isFromCart = false;
    boolean crossSellTop = false;
    boolean autoSelect = true;
    ProductOption selectedOption;
    Boolean boldSubscriptionFlag;
    Boolean vdcFlag;
    boolean hasVideo;
    DynamicPDPWebViewFormDialog formDialog;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    private boolean bannerLoaded;
    private String buttonStyleJson;
    private String deviceWidth;
    private LowCodeBridge textStyler;
    private boolean wishlistChecked;
    private boolean reviewsChecked;
    private boolean previewChecked;
    private String pendingTitle;
    Boolean inStockFlag;
    ActivityResultLauncher<Intent> activityLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private ActivityResultLauncher<String[]> permissionLauncher;

    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {
        JSONObject productJson;

        @Override
        protected Void doInBackground(String... parameters) {
            productJson = StoreApi.fetchPincodeAvailability(productId, commentText);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (productJson != null) {
                optionList = AppConfigParser.parseDeliveryChecks(productJson);

                handleProductResponse(ProductDetailsActivity.this, productJson);
            }

        }


    }

    public interface StringCallback {
        void onResult(String result);
    }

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
            subscriptionHelper.onSubscriptionChanged = () -> refreshProductDetails();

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

                        + DeviceUtils.getDeviceId(this)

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

                        + DeviceUtils.getDeviceId(this)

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

                    + DeviceUtils.getDeviceId(this)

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



}
