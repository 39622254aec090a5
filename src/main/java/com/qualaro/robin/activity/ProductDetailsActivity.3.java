package com.qualaro.robin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductImagePagerAdapter;
import base.BaseActivity;
import contract.ProductDetailsContract;
import app.core.PhotoSourcePicker;
import app.core.ShopifyUtils;
import analytics2.AnalyticsKeys;
import gallery.ThumbnailAdapter;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;
import lowcode.ErrorCode;
import lowcode.LowCodeBridge;
import app.options.OptionSelectorView;
import app.parser.AppConfigParser;
import parser.StoreApi;
import app.resources.ResourceIds;
import app.resources.StringRes;
import translations.AppSession;
import settings.AppSettings;
import app.api.Screen;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.util2.PushEvents;
import app.viewmodel.FileUploadViewModel;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonArray;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static IntentCallback intentCallback;
    public static float maxImageHeight = -1.0F;
    public static Product2 product;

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
                    ErrorCode error = ErrorCode.ERROR_1016;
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

            if (hideDiscountLabel) {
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
        handleAddToCart();
    }

    private void setupCartControls() {
        try {
            if (showQuantitySelector && !isBuyNowPayLaterAvailable()) {
                cartLayout.setVisibility(View.VISIBLE);
                product.quantity = 0;
                FrameLayout minus = findViewById(ResourceIds.minus_container);
                FrameLayout plus = findViewById(ResourceIds.plus_container);


                if (isPriceHidden()) {
                    addToCartLabel.setText(LanguageManager.translateOr(AppSession.Companion.getContactForPriceText(), context.getString(StringRes.contact_for_price)));
                } else {
                    addToCartLabel.setText(LanguageManager.translateOr(AppSettings.Companion.getPlusMinusAddToCartText(), getResources().getString(StringRes.str_plus_minus_add_to_cart)));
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
    FontTextView subtitleText;
    ConstraintLayout customParamsLayout;
    FontTextView writeReviewText;
    FontTextView brandText;
    LinearLayout descriptionContainer;
    Bitmap uploadBitmap;
    FontTextView deliveryText;
    QualaroImageView productImageView;
    public FontTextView noReviewsLabel;
    LinearLayout buyButtonsRow;
    FontTextView taxLabelText;
    LinearLayout contentLayout;
    LinearLayout customLabelInfo;
    LinearLayout cartLayout;
    TextView pincodeTextView;
    FontTextView noteText;
    RecyclerView imageThumbnailsRecycler;
    CardView quantityCard;
    CardView addToCartCard;
    Intent intent;
    FontTextView addToCartLabel;
    ProductImagePagerAdapter imagePagerAdapter;
    JSONObject wooExtraValues;
    ThumbnailAdapter thumbnailAdapter;
    QualaroSqliteHelper cartRepository;
    OptionSelectorView optionSelectorView;
    JSONObject cartJson;
    FontEditText pincodeEditText;
    ImageView backIcon;
    ImageView cartIcon;
    String imageExtension;
    FrameLayout bannerContainer;
    String htmlContent;
    ImageView arrowIcon;
    String pincode;
    FrameLayout headerLayout;
    PhotoSourcePicker photoSourcePicker;
    Activity hostActivity;
    Context context;
    TextView infoLabel;
    RelativeLayout pincodeInputLayout;
    FontTextView quantityText;
    FontTextView retailPriceText;
    FontTextView sellingPriceText;
    FontTextView prefixText;
    LinearLayout newPincodeLayout;
    ShimmerFrameLayout shimmerLayout;
    FontTextView discountText;
    LinearLayout existingPincodeLayout;
    ImageView leftArrow;
    FileUploadViewModel fileUploadViewModel;
    private FontButton addToCartButton;
    String imageShape = "circle";
    String lastQuery = "";
    String customCss = "";
    boolean showQuantitySelector = false;
    boolean pendingRefresh = false;
    boolean isInitialLoad = false;
    boolean crossSellTop = false;
    boolean disableSoftLayerForWebView = false;
    boolean accessDeniedShown = false;
    boolean showMrpLabel = false;
    Boolean isFullscreen;
    Boolean isLoggedIn;
    Boolean boldSubscriptionFlag;
    Boolean isAvailable;
    private boolean isClickLocked;
    Float basePrice;
    float currentPrice;
    Handler handler;
    Boolean addToCartFlag;
    String uploadImageName;
    Boolean hasUploadImage;
    int buttonColor;
    String displayPrice;
    String buyButtonFontSize;
    private Boolean hideDiscountLabel;
    private Boolean isShippable;
    private Boolean isStockOut;
    private boolean customDescriptionDisabled;
    private LowCodeBridge lowCodeBridge;
    private boolean hasCustomButtonColor;
    private String headerStyleJson;
    private String pendingTitle;
    Boolean showAddToCartButton;
}
