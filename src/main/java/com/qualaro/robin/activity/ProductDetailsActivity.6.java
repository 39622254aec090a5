package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ColorRes;
import app.resources.DrawableResources;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

import app.options.OptionSelectorView;

import listeners.DismissListener;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import api.ProductApi;
import app.parser.ProductCallback;
import app.api.ApiMethod;
import app.api.Screen;
import analytics2.AnalyticsKeys;
import app.adapter.ProductImagePagerAdapter;
import adapter.SpecificationAdapter;
import app.localdb.CartDatabase;
import localdb.CartDbHelper;
import app.util2.AnalyticsTracker;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PushEvents;
import app.viewmodel.FileUploadViewModel;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.model.ProductOption;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.horizontalview.HorizontalAdapter;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

import lowcode.LowCodeBridge;
import org.json.JSONException;
import org.json.JSONObject;
import translations.AppSession;
import settings.ProductPageSettings;
import analytics.EventTracker;
import app.dialog.AlertDialogHelper;

import contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener,
        ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static IntentCallback intentCallback;
    public static JSONObject productJson;
    public static Product product;
    public FontTextView noReviewsLabel;
    public RelativeLayout ratingLayout;
    public FontTextView ratingCountText;
    public CustomRatingBar ratingBar;
    String commentText;
    JSONObject productPageConfig;
    View anchorView;
    JSONObject cartJson;
    JSONObject displayConfig;
    JSONObject variantJson;
    JSONObject sectionConfig;
    JSONObject widgetConfig;
    String lastQuery = "";
    boolean isOptionChanged = false;
    boolean isFirstLaunch = true;
    boolean isRefreshed = false;
    boolean isDescriptionVisible = true;
    Boolean customOptionEnabled;
    Boolean customOptionSelected;
    Boolean hideProductOptions;
    CartDbHelper cartRepository;
    ProductOption selectedOption;
    Context context;
    Activity hostActivity;
    CustomLinearLayoutManager layoutManager;
    SpecificationAdapter specificationAdapter;
    StickyAddButtonWidget stickyAddButton;
    ProductImagePagerAdapter adapterHolder;
    Handler handler;
    Boolean isLoading;
    Integer badgeCount;
    FileUploadViewModel fileUploadViewModel;
    ImageButton toolbarButton;
    ImageView cartIcon;
    TextView availabilityInfoText;
    OptionSelectorView optionSelectorView;
    ImageView backIcon;
    ListView faqListView;
    RecyclerView extraDetailsList;
    ImageView expandIcon;
    ImageView arrowIcon;
    FontTextView quantityText;
    FontEditText quantityInput;
    FrameLayout addToCartContainer;
    CardView addCard;
    CardView quantityCard;
    String buyButtonFontSize;
    WebView descriptionWebView;
    FontTextView descriptionText;
    FontTextView retailPriceText;
    FontTextView discountText;
    FontTextView prefixText;
    FontTextView addCartText;
    ImageView leftArrow;
    ShimmerFrameLayout shimmerLayout;
    Uri deepLinkUri;
    FontTextView subtitleText;
    FontTextView optionsLabel;
    private Boolean isStockOut;
    private FontButton secondaryAddButton;
    private LowCodeBridge textStyler;
    private Boolean isShippable;

    static void refreshProductDetails(ProductDetailsActivity activity) {
        activity.reloadState();
    }

    static void triggerAddToCart(ProductDetailsActivity activity) {
        activity.addProductToCart();
    }

    static void updateStickerState(ProductDetailsActivity activity, boolean hasItems) {
        activity.updateProductSticker(hasItems);
    }

    static boolean isProductSelectable(ProductDetailsActivity activity, Product product) {
        return activity.allRequiredOptionsSelected(product);
    }

    static void launchWebForm(ProductDetailsActivity activity, String eventName, String message, String successLabel, String failureLabel) {
        activity.showWebFormDialog(eventName, message, successLabel, failureLabel);
    }

    private void loadProduct(String productID) {
        try {
            Analytics.Companion.startTracking(Screen.PRODUCT_DETAIL, ApiMethod.PRODUCT_DETAIL.getKey() + AnalyticsKeys.RESPONSE_TIME.getKey());

            ProductApi.fetchProductDetail("productID", productID, new ProductCallback<Product>() {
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
                public void onSuccess(Product data) {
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
                        AnalyticsTracker.trackCartUpdate(CartDatabase.getCartItems(cartRepository, ""), itemValue, EventTracker.instance.eventAttributes());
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
}
