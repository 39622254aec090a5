package com.qualaro.robin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import app.adapter.ProductImagePagerAdapter;
import base.BaseActivity;
import contract.ProductDetailsContract;
import app.localdb.CartDatabase;
import localdb.CartDbHelper;
import app.options.OptionSelectorView;
import app.parser.AppConfigParser;
import parser.ProductApi;
import app.resources.ColorRes;
import app.resources.StringRes;
import translations.AppSession;
import session.AppSettings2;
import app.cart.limits.RecurringOrderView;
import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.NavigationHelper;
import app.viewmodel.FileUploadViewModel;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.CollectionItem;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static float maxImageHeight = -1.0F;
    public static Product2 product;
    Context context;
    JSONObject cachedProductJson;
    String productId, commentText, buttonText, addToCartLabel, buyButtonText, availableText;
    private String categoryName, currentPrefix;
    String displayPrice, outOfStockMessage, htmlContent;
    int buttonColor;
    Boolean hasStock, inStockFlag, isAddToCartEnabled, isPreorder, bottomBannerEnabled, hasDiscount;
    boolean hasVideo;
    boolean quantityStepperEnabled = false;
    boolean isInCart = false;
    boolean isPurchasable = true;
    boolean autoAddToCart = false;
    boolean autoSelect = true;
    boolean accessDeniedShown = false;
    String fromScreen = "";

    FileUploadViewModel fileUploadViewModel;
    ProductImagePagerAdapter imagePagerAdapter;
    CustomLinearLayoutManager layoutManager;
    RecurringOrderView subscriptionHelper;
    private Boolean attachFilePack;
    private boolean isCustomizable;
    private boolean isCustomizedSelected;

    Handler handler;
    LinearLayout actionButtonsLayout, optionsLayout;
    private LinearLayout addToCartContainer, buyButtonsRow;

    private FontButton addToCartButton2;
    FontTextView titleText, priceText, retailPriceText, discountText, taxLabelText, addCartText,
            quantityText, outOfStockText, addToCartLabel2, dispatchTimeText, descriptionText2;
    FrameLayout bannerContainer, headerLayout, mediaContainer;
    RelativeLayout bottomLayout;
    CardView quantityCard, addCard;
    LinearLayout addToCartLayout, addLayout, attributesLayout;
    ImageView cartIcon, cartImage, arrowIcon;
    CartDbHelper cartRepository;
    List<CollectionItem> optionList;
    TextView badgeText;
    ProductDescriptionListWidget descriptionList;
    HashMap<Integer, StyledPlayerView> playerViews;
    StickyAddButtonWidget stickyAddButton;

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

    public class ProductLoadTask extends AsyncTask<String, Integer, Void> {
        JSONObject productJson;

        @Override
        protected Void doInBackground(String... strings) {
            productJson = ProductApi.fetchPincodeAvailability(productId, commentText);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (productJson != null) {
                optionList = AppConfigParser.parseDeliveryChecks(productJson);
                applyProductJson(ProductDetailsActivity.this, productJson);
            }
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

    public interface IntentCallback {
        void onIntent(Intent intent);
    }

    public interface StringCallback {
        void onResult(String value);
    }
}
