package com.qualaro.robin.activity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ProductImagePagerAdapter;
import base.BaseActivity;
import contract.ProductDetailsContract;
import app.core.ApiConfig;
import factory.ViewModelFactory;
import gallery.ThumbnailAdapter;
import labels.AppModes;
import translations.AppSession;
import labels.AppSettings2;
import labels.AppStrings;
import app.localdb.CartDatabase;
import app.localdb.Preferences2;
import app.localdb.QualaroSqliteHelper;
import modules.ProductModule;
import app.options.OptionSelectorView;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.viewmodel.CheckoutViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.SlowViewPager;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static float maxImageHeight = -1.0F;
    public static boolean isLoggedFlag;
    public static JSONObject flagsObj;
    public static Product2 product;
    public CustomRatingBar ratingBar;
    public RelativeLayout ratingLayout;
    public FontTextView noReviewsLabel, emiInfoText;
    JSONObject jsonTertiary;
    JSONObject jsonQuinary;
    JSONObject widgetsObj;
    JSONObject commonObj;
    JSONObject displayConfig;
    JSONObject cartJson;
    TextView badgeText;
    private FontButton addToCartButton2;
    FontButton actionButton;
    LinearLayout optionsLayout2;
    Activity hostActivity;
    Context context;
    Intent intent;
    Dialog dialog;
    SlowViewPager imagePager;
    ShimmerFrameLayout shimmerLayout;
    RecyclerView imageThumbnailsRecycler;
    FrameLayout contentFrame, addToCartFrame, addToCartContainer, headerLayout, bottomBarFrame, bannerContainer, dividerFrame, descriptionFrame;
    String productId, addToCartLabel, outOfStockMessage,
        availableText, commentText, cartProductIds, accessDeniedText;
    String lastQuery = "";
    String customCss = "";
    String imageKey = "", imageShape = "circle";
    String fromScreen = "", buyButtonFontSize;
    boolean showPlusMinus = false;
    boolean hideWishlist = false;
    boolean trackScroll = true;
    boolean accessDeniedShown = false;
    boolean showCommonMrp = false;
    boolean hasVideo;
    boolean isLoading;
    boolean isDescriptionVisible = true;
    boolean canCheckout = true;
    boolean autoSelect = true;
    boolean disableSoftLayerForWebView = false;
    ObservableScrollView scrollView;
    View anchorView;
    HorizontalRecyclerView crossSellList;
    RelativeLayout bottomLayout;
    ImageView backIcon, cartIcon, cartImage;
    AppCompatImageView wishlistIcon;
    QualaroImageView productImageView;
    ProductImagePagerAdapter adapterHolder;
    ThumbnailAdapter thumbnailAdapter;
    ListView faqListView, commentListView, deliveryListView, discountList;
    FontTextView priceText2, taxLabelText, vendorNameText, sizeChartLabel, moreText, dispatchTimeText, deliveryInText;
    QualaroSqliteHelper cartRepository;
    LinearLayout actionsContainer, quantityLayout, horizontalTopLayout, addToCartLayout,
        addLayout, cartLayout, addToCartButton,
        bannerLayout, attributesLayout, nameLayout;
    private LinearLayout optionsLayout, bottomBar;
    LinearLayout buyButtonsRow;
    LinearLayout colorLayout;
    LinearLayout attributeLayout, deliveryInLayout;
    LinearLayout customParaLayout;
    FontTextView titleText, hintText, bulkDiscountsText, optionsLabel, availabilityLabel, quantityText, infoText;
    AutoListView attributesList;
    AppCompatImageView bagImage;
    CheckoutViewModel optionsContainer2;
    JSONObject variantJson;
    WebView descriptionWebView;
    ConstraintLayout customParamsLayout;
    FontTextView prefixText, deliveryText, attributesLabel, priceText;
    FontTextView subtitleText, discountText2;
    RecyclerView extraDetailsList;
    LinearLayout loadingLayout, contentLayout;
    Boolean isPreorder, hasDiscount;
    Boolean isLoggedIn, isAvailable, hideDescriptionTitle, displaySearchIcon, hideProductOptions;
    Boolean boldSubscriptionFlag;
    Boolean hideMultipleNativeComponents, centerNameVendorPrice;
    Boolean inStockFlag, occEnabled;
    private Boolean autoAddToCart, isShippable, isStockOut;
    private boolean customDescriptionDisabled, isCustomizable;
    float currentPrice;
    LinearLayout descriptionContainer;
    int descriptionTextSize;
    LinearLayout actionButtonsLayout;
    ImageButton toolbarButton;
    FontTextView captionText, discountText, brandText, noteText,
        outOfStockText, addCartText, addToCartText, sellingPriceText,
        retailPriceText, addToCartLabel2, reviewsLabel, productNameText;
    FontEditText quantityInput2;
    CardView quantityCard, addCard;
    ImageView shareIcon, attributesIcon, arrowIcon, closeIcon, leftArrow;
    RelativeLayout footerLayout, askQuestionLayout;
    LinearLayout contentContainer;
    LottieAnimationView addToFavAnimation;
    FrameLayout adjHeightLayout;
    RelativeLayout bannerContainer2;
    HashMap<Integer, StyledPlayerView> playerViews;

    CustomLinearLayoutManager layoutManager;
    private Drawable placeholderDrawable;
    private ProductModule productModule;
    private boolean pendingRefresh, variantsReady, imagesReady;

    boolean allowEmptyDescription = true, changeImages = true, showVariantSpecificImages = false, crossSellTop = false;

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
        optionsContainer2 = new ViewModelProvider(this, new ViewModelFactory(this)).get(CheckoutViewModel.class);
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
                    boldSubscriptionFlag = intent.getBooleanExtra("eventTag", false);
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
            jsonQuinary = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
            flagsObj = jsonQuinary.getJSONObject("flags");
            widgetsObj = jsonQuinary.getJSONObject("widgets");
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
            if (flagsObj.getBoolean("deliveryPromise")) {
                deliveryListView.setVisibility(View.VISIBLE);
                loadDeliveryPromise();
            } else {
                deliveryListView.setVisibility(View.GONE);
            }
            if (flagsObj.getBoolean("customPara")) {
                customParaLayout.setVisibility(View.VISIBLE);
                loadCustomParams();
            } else {
                customParaLayout.setVisibility(View.GONE);
            }
            if (flagsObj.getBoolean("pincodeChecker")) {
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

}
