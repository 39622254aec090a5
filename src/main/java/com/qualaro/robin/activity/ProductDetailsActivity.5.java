package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.options.OptionSelectorView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;
import com.qualaro.robin.kotlin.ui.reviewlist.activity.ReviewActivityKt;
import com.qualaro.robin.kotlin.ui.reviewlist.fragment.ReviewFragmentKt;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.ProductOptionView;
import com.qualaro.widget.other.AutoListView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.SlowViewPager;

import adapter.ItemAdapter;
import app.adapter.ProductImagePagerAdapter;

import gallery.ThumbnailAdapter;

import base.BaseActivity;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lowcode.LowCodeBridge;
import org.json.JSONObject;
import settings.AppSettings2;
import app.viewmodel.FileUploadViewModel;

import app.core.ShopifyUtils;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

import contract.ProductDetailsContract;

import parser.ProductApi;
import app.parser.AppConfigParser;
import app.parser.ProductCallback;
import localdb.CartDbHelper;
import app.localdb.CartDatabase;
import app.resources.DrawableResources;
import app.resources.ColorRes;
import app.resources.StringRes;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {

    public static boolean hasPendingRefresh;
    public static Product2 product;
    public static boolean isLoggedFlag;
    public static Boolean aspectFillEnabled;
    public static String forceLabel = "";
    public static String forceCode = "";
    public static ValueCallback<Uri[]> filePathCallback;
    FontTextView sellingPriceText;
    FontTextView subtitleText;
    LinearLayout llCouponTxt;
    FontTextView comparePriceTextView;
    public FontTextView noReviewsLabel;
    FontTextView savingsPercentText;
    FontTextView markupText;
    LinearLayout infoContainer;
    RecyclerView imageRecyclerView;
    SlowViewPager viewPager;
    ListView optionsList;
    FontTextView couponAppliedTxt;
    ListView variantsList;
    ObservableScrollView scrollView;
    AutoListView attributesList;
    ProductImagePagerAdapter adapterHolder;
    JSONObject productJson;
    ThumbnailAdapter thumbnailAdapter;
    CartDbHelper cartRepository;
    View headerView;
    JSONObject cartJson;
    FrameLayout videoLayout;
    ItemAdapter itemAdapter;
    FrameLayout imageContainer;
    ImageView closeIcon;
    ImageView attributesIcon;
    FontEditText quantityInput2;
    ImageView playIcon;
    ImageView videoImageView;
    String selectedOptionId;
    FrameLayout bottomContainer;
    ImageView productImage;
    String productQuery;
    FontTextView weightTextView;
    AppCompatImageView appCompatImageView;
    Activity hostActivity;
    Context context;
    TextView cartCountText;
    ImageButton toolbarButton;
    HorizontalRecyclerView crossSellList;
    FontTextView outOfStockText;
    FontTextView priceTextview3;
    public RelativeLayout ratingLayout;
    FontTextView priceTextview1;
    public CustomRatingBar ratingBar;
    public FontTextView emiInfoText;
    LinearLayout contentContainer;
    FileUploadViewModel fileUploadViewModel;
    String imageShape = "circle";
    String commentText = "";
    String lastQuery = "";
    String url = "";
    boolean detailsLoaded = false;
    boolean firstLoad = true;
    boolean reloadImages = false;
    boolean firstResume = true;
    Boolean purchasable;
    ProductOption selectedOption;
    Handler handler;
    String htmlContent;
    String outOfStockMessage;
    String countTemplate;
    boolean autoSelect;
    private Boolean isShippable;
    private Boolean isStockOut;
    private final HashMap<String, WebviewBannerWidget> webviewBanners;
    private boolean relatedProductsShown;
    int pendingIndex;
    long lastClickTime;
    private LowCodeBridge textStyler;
    private boolean recentlyViewedShown;
    private boolean hasStockShown;
    private String headerStyleJson;
    Boolean hasStock;
    private ActivityResultLauncher<String[]> permissionLauncher;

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

    public interface StringCallback {
        void onResult(String value);
    }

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
                                        CartDbHelper cartDbHelper = new CartDbHelper(context);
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
                    ProductApi.fetchReviews(product.getProductID(), new ProductCallback<Product2>() {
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
}
