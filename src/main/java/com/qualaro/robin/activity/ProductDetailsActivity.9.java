package com.qualaro.robin.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import app.resources.ResourceIds;
import app.resources.StyleRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import app.options.OptionSelectorView;

import listeners.ProductNotFoundDismissListener;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product;
import com.qualaro.model.AppConstants;
import com.qualaro.model.ProductOption;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;
import adapters.AttributesAdapter;
import app.adapter.ProductImagePagerAdapter;

import gallery.ThumbnailAdapter;

import base.BaseActivity;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import lowcode.LowCodeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import translation.CartKeys;
import translation.LocalizationManager;
import translation.AppSettings2;

import sections.ProductSectionView;

import app.cart.limits.RecurringOrderView;

import app.util2.LanguageManager;
import app.util2.NavigationHelper;
import util.DisplayUtils;

import contracts.ProductDetailsContract;

import app.localdb.CartDatabase;
import storage.CartDbHelper;
import app.api.Screen;
import analytics2.AnalyticsKeys;
import app.dialog.AlertDialogHelper;
import customizer.CustomizerHelper;

public class ProductDetailsActivity extends BaseActivity implements NavigationHelper.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static JSONObject productJson;
    public static Product product;
    private LinearLayout optionsLayout;
    private LinearLayout bottomBar;
    LinearLayout bannerLayout;
    FontTextView moreText;
    LinearLayout contentContainer;
    LinearLayout addToCartLayout;
    LinearLayout addToCartButton;
    FontTextView vendorNameText;
    LinearLayout quantityLayout;
    FontTextView taxLabelText;
    LinearLayout cartLayout;
    FontTextView prefixText;
    LinearLayout actionsContainer;
    FrameLayout addToCartContainer;
    ListView faqListView;
    AutoListView attributesList;
    ProductImagePagerAdapter imagePagerAdapter;
    JSONObject variantJson;
    ThumbnailAdapter thumbnailAdapter;
    CartDbHelper cartRepository;
    Uri deepLinkUri;
    FrameLayout addToCartFrame;
    CustomLinearLayoutManager layoutManager;
    ImageView arrowIcon;
    Dialog alertDialog;
    ImageView attributesIcon;
    Dialog alertDialog2;
    String addToCartLabel;
    FrameLayout bannerContainer;
    String buyButtonFontSize;
    FrameLayout bottomBannerContainer;
    String goToCartLabel;
    ImageView closeIcon;
    RecurringOrderView subscriptionHelper;
    Integer currentPosition;
    Context context;
    TextView titleText;
    FontTextView productNameText;
    FontTextView brandText;
    LinearLayout addLayout;
    FontTextView discountText;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout actionLayout;
    FontTextView discountText2;
    String countTemplate;
    RelativeLayout mainLayout;
    FontTextView addCartText;
    LinearLayout customParaLayout;
    FontTextView attributesLabel;
    LinearLayout contentLayout;
    ImageView leftArrow;
    ProductSectionView productSection;
    RelativeLayout headerLayout;
    ImageView rightArrow;
    LinearLayout bannerLayout2;
    LinearLayout actionButtonsLayout;
    private FontButton addToCartButton2;
    String fromScreen = "";
    String lastQuery = "";
    boolean changeImages = true;
    boolean imagesLoaded = false;
    boolean crossSellTop = false;
    boolean isDescriptionVisible = true;
    boolean isVideoPlaying = false;
    boolean showQuantity = true;
    boolean isSharing = false;
    boolean isFavorite = false;
    Boolean isAddToCartEnabled;
    Boolean isLoggedIn;
    Boolean isExpanded;
    private boolean isClickLocked;
    int descriptionTextSize;
    Handler handler;
    Boolean isLoading;
    Boolean isPreorder;
    String cartProductIds;
    boolean hasVideo;
    private Boolean isStockOut;
    private boolean customFlowEnabled;
    private boolean customFlowReady;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    private boolean bannerLoaded;
    int tapCount;
    long lastTapTime;
    private LowCodeBridge lowCodeBridge;
    private String productHandle;
    private String productId;
    Boolean displaySearchIcon;
    Boolean inStockFlag;
    private ActivityResultLauncher<String[]> permissionLauncher;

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
            if (AppConfig.customProductOptionsEnabled) {

                int reviewQuantity = 0;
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

    private void updateWebviewBanners(Product llineItem, String dproduct_handle) {
        try {
            if ((product.getProductDetailWebViewBannerResponse()!=null && product.getProductDetailWebViewBannerResponse().getWebviews()!=null  )) {
                if(AppConfig.isQualaroScriptsActive) {

                    LowCodeBridge.Companion bridge = LowCodeBridge.Companion;
                    String context = bridge.buildAppContext(this);
                    if (llineItem == null) {
                        List<Product> lineItems = bridge.getCartLineItems(this);
                        Product lastItem = lineItems.get(lineItems.size() - 1);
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

                    bannerwidget.productSelected(LowCodeBridge.Companion.buildAppContext(context), new Gson().toJson(product));
                }
            } else {
                for (WebviewBannerWidget bannerwidget : webviewBanners.values()) {
                    if (bannerid == bannerwidget.getId()) {
                        bannerwidget.productSelected(LowCodeBridge.Companion.buildAppContext(context), new Gson().toJson(product));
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
                                dialog.setCallback(null);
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
            NavigationHelper.trackAddToCartFlow(this, this);
        }
    }

    private void openUrl(String url) {
        try {

            NavigationHelper.openExternalUrl(this,url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static LinearLayout getOptionsLayout(ProductDetailsActivity productDetailsActivity) {
        return productDetailsActivity.optionsLayout;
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

            Product target = product;
            target.customAttributes = subscriptionHelper.attachRecurringAttributes(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean allRequiredOptionsSelected(Product product) {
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

}
