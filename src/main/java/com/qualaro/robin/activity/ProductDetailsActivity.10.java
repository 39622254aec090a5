package com.qualaro.robin.activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.options.OptionSelectorView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import com.qualaro.model.UserSession;
import com.qualaro.model.HomeWidget;
import com.qualaro.robin.kotlin.integration.sharebottomsheet.ShareBottomSheet;
import com.qualaro.widget.horizontalview.HorizontalItemClickListener;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;
import com.qualaro.widget.horizontalview.ProductOptionsAdapter;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.SlowViewPager;
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;

import base.BaseActivity;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.viewmodel.FileUploadViewModel;

import app.core.DeviceInfo;
import app.core.PhotoSourcePicker;
import app.core.ShopifyUtils;
import app.core.PermissionCallback;

import app.cart.limits.RewardPoints;

import app.util2.DimensionUtils;
import app.util2.NavigationHelper;
import app.util2.AnalyticsTracker;

import app.parser.AppConfigParser;
import app.parser.ProductCallback;
import app.parser.StoreHelper;
import parser.StoreApi;

import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

import app.resources.StringRes;

import contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    String fromScreen = "";
    ListView discountList, deliveryListView, faqListView;
    public static Product2 product;
    String addToCartLabel, buttonText;
    String availableText, cartProductIds;
    Integer badgeCount;
    TextView descriptionText;
    Context context;

    SlowViewPager imagePager;
    ProductOptionsAdapter carouselAdapter;

    Boolean displaySearchIcon;

    String productId, buyButtonFontSize;
    JSONObject productJson2;
    JSONObject displayConfig;
    AppCompatImageView wishlistIcon;
    String displayPrice;
    JSONObject jsonQuinary;
    Boolean hasDiscount, isAddToCartEnabled, inStockFlag, bottomBannerEnabled, isLoggedIn, isFullscreen;
    ImageView backIcon,
            cartIcon, shareIcon;
    LinearLayout buyButtonsRow, bannerLayout2, optionsLayout2;
    RelativeLayout actionLayout;

    QualaroSqliteHelper cartRepository;
    JSONObject cartJson;
    String htmlContent;
    FontTextView moreText, titleText, vendorNameText, taxLabelText, addToCartLabel2, addCartText, addToCartText, sizeChartLabel;
    public FontTextView noReviewsLabel;
    LinearLayout attributesLayout, actionButtonsLayout;
    Handler handler;
    boolean isLoading, isInCart = false, showQuantity = true, changeImages = true, hasVideo, isWishlisted = false, isDescriptionVisible = true, autoSelect = true, isCustom = false;
    String variantLabel = "";
    JSONObject variantJson;
    ProductOption selectedOption;
    OptionSelectorView customAnimator;
    boolean reviewsLoaded = false;
    private String currentPrefix;
    FrameLayout bannerFrame, bannerContainer;
    public static StringCallback imageUploadCallback;
    private boolean bannerLoaded;

    FileUploadViewModel mediaPager;
    PhotoSourcePicker cartUpdater;
    ActivityResultLauncher<Intent> activityLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private ActivityResultLauncher<String[]> permissionLauncher;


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

    public interface StringCallback {
        void onResult(String result);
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
            jsonObject.put("deviceid", DeviceInfo.getDeviceId(context));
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
}
