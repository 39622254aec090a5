package com.qualaro.robin.activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.appcompat.app.AlertDialog;

import app.resources.ResourceIds;

import app.options.OptionSelectorView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConstants;
import com.qualaro.model.CollectionItem;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.kotlin.customWidget.productdescriptionlist.ProductDescriptionListWidget;
import com.qualaro.robin.kotlin.customWidget.stickyaddbutton.StickyAddButtonWidget;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.engineeringmetrics.Analytics;
import app.api.LogLevel;
import app.api.Screen;
import app.core.ShopifyUtils;
import app.checkout3.CheckoutEventReporter;

import base.BaseActivity;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import lowcode.LowCodeBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import config.AppSettings;
import app.viewmodel.FileUploadViewModel;
import analytics2.MetricType;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.NavigationHelper;

import contract.ProductDetailsContract;

public class ProductDetailsActivity extends BaseActivity implements DimensionUtils.FlowListener, ProductDetailsContract, OptionSelectorView.VariantSelectedListener {
    public static Product2 product;
    String lastQuery = "";

    LinearLayout colorLayout;
    FrameLayout descriptionFrame;
    boolean allowEmptyDescription = true;
    boolean changeImages = true;
    public static JSONObject productJson;
    public static boolean productStateFlag;
    FrameLayout descriptionFrame2;
    ProductDescriptionListWidget descriptionList;
    FontTextView dispatchTimeText;
    Dialog alertDialog2;
    Handler handler;
    private String categoryName;
    private String currentPrefix;

    private String headerStyleJson;

    String htmlContent;

    boolean hasVideo;

    FontTextView prefixText;
    FontTextView addCartText;
    FontTextView addToCartLabel2;
    FontTextView descriptionTitleText;

    private String pendingTitle;

    QualaroImageView productImageView;
    ActivityResultLauncher<Intent> activityLauncher;
    LinearLayout addToCartButton;
    WebView descriptionWebView;
    FileUploadViewModel mediaPager;
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;

    String commentText;
    boolean autoSelect = true;

    private String buttonStyleJson;
    ObservableScrollView scrollView;
    StickyAddButtonWidget stickyAddButton;
    boolean pendingSelection = false;
    String fromScreen = "";
    String customCss = "";
    boolean preloadDescription = true;

    boolean canCheckout = true;
    FrameLayout bannerContainer;
    FrameLayout imageContainer;
    Boolean disableLayer;
    boolean disableSoftLayerForWebView = false;
    Boolean hideProductOptions;
    int descriptionTextSize;
    LinearLayout quantityLayout;
    LinearLayout footerLayout;
    List<CollectionItem> optionList;
    Boolean hideDescriptionTitle;
    Boolean centerNameVendorPrice;
    LinearLayout contentLayout;
    String buyButtonFontSize;
    Boolean isAvailable;
    private boolean customDescriptionDisabled;

    Boolean hideMultipleNativeComponents;

    Boolean isPreorder;
    private LowCodeBridge textStyler;

    ImageView shareIcon;
    ImageView actionIcon;
    ImageView secondaryIcon;
    ImageView tertiaryIcon;
    ImageButton optionsButton;
    ShimmerFrameLayout shimmerLayout;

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
                            message += " Do you want to continue anyway?";
                            alertDialog.setTitle("SSL Certificate Error");
                            alertDialog.setMessage(message);

                            CheckoutEventReporter reporter = new CheckoutEventReporter();
                            String finalMessage = message;
                            reporter.reportWebViewError(finalMessage + view.getOriginalUrl() + "Product Details: WebView Error "+ error.getUrl());
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> handler.proceed());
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
                        testWebView.loadData(htmlContent, "text/html; charset=utf-8", "UTF-8");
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

    // Static helpers that let nested classes reach private members
    static void setCurrentPrefix(ProductDetailsActivity activity, String currentPrefix) {
        activity.currentPrefix = currentPrefix;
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
}
