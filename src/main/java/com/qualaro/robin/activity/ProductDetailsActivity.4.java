package com.qualaro.robin.activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.CollectionItem;
import com.qualaro.model.Discount;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.data.model.response.CheckoutUrlResponse;
import com.qualaro.robin.kotlin.data.model.response.HtmlCheckoutResponse;
import com.qualaro.widget.horizontalview.CustomLinearLayoutManager;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.SlowViewPager;

import adapter.CollectionAdapter;
import app.adapter.ProductImagePagerAdapter;

import app.parser.AppConfigParser;
import app.parser.ProductCallback;
import app.parser.QualaroApi;

import base.BaseActivity;

import app.checkout.CheckoutApi;

import contract.ProductDetailsContract;

import app.core.PhotoSourcePicker;
import app.core.ShopifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import localdb.CartQueries;
import app.localdb.QualaroSqliteHelper;

import localization.LocalizationManager;
import localization.PlatformStrings;

import lowcode.LowCodeBridge;

import analytics2.AnalyticsKeys;

import app.options.OptionSelectorView;

import org.json.JSONObject;

import app.resources.StringRes;

import thumbnail.ThumbnailAdapter;

import app.api.ApiMethod;
import app.api.Screen;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import app.core.CheckoutCallback;
import app.viewmodel.CheckoutListener;
import app.viewmodel.CheckoutViewModel;
import app.viewmodel.FileUploadViewModel;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static float maxImageHeight = -1.0F;
    public static boolean isLoggedFlag;
    public static Product2 product;
    private LinearLayout optionsLayout;
    CheckoutViewModel optionsContainer;
    private LinearLayout bottomBar;
    LinearLayout addToCartLayout;
    FontTextView discountLabel;
    public FontTextView retailPriceText;
    LinearLayout extraInfoLayout;
    List<CollectionItem> optionList;
    HashMap<Integer, StyledPlayerView> playerViews;
    ListView discountList;
    RecyclerView imageThumbnailsRecycler;
    CardView quantityCard;
    ListView deliveryListView;
    SlowViewPager imagePager;
    CardView addCard;
    FontTextView availability_info;
    AutoListView attributesList;
    ProductImagePagerAdapter adapterHolder;
    ThumbnailAdapter thumbnailAdapter;
    JSONObject displayConfig;
    QualaroSqliteHelper cartRepository;
    JSONObject productJson2;
    CollectionAdapter collectionAdapter;
    ImageView backIcon;
    ImageView arrowIcon;
    String imageExtension;
    FrameLayout bannerContainer;
    ImageView cartImage;
    String availableText;
    ImageView shareIcon;
    String productQuery;
    PhotoSourcePicker photoSourcePicker;
    Context context;
    FontTextView quantityText;
    FontTextView sellingPriceText;
    FontTextView prefixText;
    FontTextView ratingDisplay;
    LinearLayout addLayout;
    public FontTextView securePurchaseFooter;
    FontTextView optionsLabel;
    FontTextView addCartText;
    FontTextView addToCartLabel2;
    FontTextView percentageDisplay;
    ImageView leftArrow;
    FileUploadViewModel fileUploadViewModel;
    RelativeLayout bottomLayout;
    ImageView closeIcon;
    ProductDescriptionListWidget descriptionList;
    private FontButton addToCartButton2;
    String imageShape = "circle";
    String imageKey = "";
    String secondaryImageKey = "";
    boolean customStyleEnabled = false;
    boolean variantMatched = true;
    boolean optionsLoaded = false;
    boolean canCheckout = true;
    boolean autoSelect = true;
    Boolean isAddToCartEnabled;
    Boolean disableLayer;
    Float basePrice;
    float currentPrice;
    int descriptionTextSize;
    Boolean isExpanded;
    String commentText;
    private Boolean restockFlag;
    boolean hasVideo;
    private LowCodeBridge textStyler;
    private boolean customBackgroundApplied;
    Boolean inStockFlag;

    // Loads the product JSON in the background and hands it to the activity.
    public class LoadProductTask extends AsyncTask<String, Integer, Void> {
        JSONObject response;

        @Override
        protected Void doInBackground(String... params) {
            ProductDetailsActivity activity = ProductDetailsActivity.this;
            response = QualaroApi.fetchProduct(activity.productId, activity.productQuery);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            JSONObject loaded = response;
            if (loaded != null) {
                ProductDetailsActivity.this.optionList = AppConfigParser.parseCollections(loaded);
                ProductDetailsActivity.applyProductJson(ProductDetailsActivity.this, response);
            }
        }
    }

    public interface StringCallback {
        void onResult(String result);
    }

    private void checkoutNow() {
        try {
            if (AppConfig.shopFloEnabled) {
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
                        optionsContainer.startShopFloCheckout(order, true, new CheckoutListener() {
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
                        optionsContainer.startRazorpayCheckout(order, true, new CheckoutCallback() {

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

    private void onBuyNowClick(View view) {
        onDebouncedClick(bottomBar);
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
                recentList = CartQueries.getRecentlyViewed(" ORDER BY timestamp DESC", cartRepository);
            }
            if (recentList != null && recentList.size() != 0) {
                String productIDS = "";
                for (Product2 p2 : recentList) {
                    productIDS = productIDS + p2.getProductID() + ",";
                }
                final List<Product2> recentlyList = recentList;
                QualaroApi.fetchProductsWithCallback(productIDS.substring(0, productIDS.length() - 1).trim(), new QualaroApi.DefaultCallback() {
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
}
