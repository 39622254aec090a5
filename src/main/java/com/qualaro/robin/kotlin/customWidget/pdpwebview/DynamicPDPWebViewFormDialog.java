package com.qualaro.robin.kotlin.customWidget.pdpwebview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qualaro.model.Product2;
import com.qualaro.robin.activity.ProductDetailsActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The store's web form shown over the product page before the product goes to the cart (engraving text,
 * sizes, offers...). The form page is loaded in a WebView with the product, variant and offer as query
 * parameters; it answers through the JavaScript object "AndroidForm": submit(json) puts the answers into
 * the product's custom attributes and hands them to the product page (which adds the product to the cart),
 * close() just closes the form.
 */
public class DynamicPDPWebViewFormDialog extends DialogFragment {

    private String formSource = "";
    private Product2 product;
    private boolean buyNow;
    private ProductDetailsActivity host;
    private JSONObject productJson;
    private String offerId = "";
    private String variantTitle = "";
    private String source = "";
    private String hit = "";

    /**
     * The setters fill plain fields, not fragment arguments, so an instance created through this
     * constructor starts with an empty form and no product until a setter runs.
     */
    public DynamicPDPWebViewFormDialog() {
    }

    /**
     * The product's own forms (its custom_form_webviews: a URL, or JSON with the URL under {@code urlKey}).
     */
    public void setFormData(String customFormWebviews, Product2 product, Boolean isBuyNow, ProductDetailsActivity host,
                            JSONObject productJson, String urlKey, String offerId, String variantTitle, String hit) {
        // The product's own forms always carry the source tag "product_form", while setup takes
        // the tag from its caller.
        this.formSource = formUrl(customFormWebviews, urlKey);
        bind(product, isBuyNow, host, productJson, offerId, variantTitle, "product_form", hit);
    }

    /** A form given by URL (or HTML) for one offer/variant, e.g. the overlay pop-up of a subscription offer. */
    public void setup(String form, Product2 product, Boolean buyNow, ProductDetailsActivity host, JSONObject productJson,
                      String offerId, String variantTitle, String source, String hit) {
        this.formSource = form == null ? "" : form;
        bind(product, buyNow, host, productJson, offerId, variantTitle, source, hit);
    }

    private void bind(Product2 product, Boolean buyNow, ProductDetailsActivity host, JSONObject productJson,
                      String offerId, String variantTitle, String source, String hit) {
        this.product = product;
        this.buyNow = Boolean.TRUE.equals(buyNow);
        this.host = host;
        this.productJson = productJson;
        this.offerId = offerId == null ? "" : offerId;
        this.variantTitle = variantTitle == null ? "" : variantTitle;
        this.source = source == null ? "" : source;
        this.hit = hit == null ? "" : hit;
    }

    static String formUrl(String forms, String urlKey) {
        if (forms == null) {
            return "";
        }
        String s = forms.trim();
        try {
            if (s.startsWith("[")) {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null when the element is not an object, and optString
                    // then gives the element's string form.
                    String url = array.optJSONObject(i) == null ? array.optString(i) : array.getJSONObject(i).optString(urlKey);
                    if (!url.isEmpty()) {
                        return url;
                    }
                }
                return "";
            }
            if (s.startsWith("{")) {
                return new JSONObject(s).optString(urlKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for text that is not JSON and for JSON that failed to parse, so the trimmed
        // input is used as the form itself.
        return s;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is removed here because a window feature must be requested before the dialog's
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Overrides the default dialog size so the form covers the whole screen on a white
            // background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        WebView web = new WebView(requireContext());
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true drops the navigation, so only pages accepted by isFormPage load
                // inside the dialog; any other link is not opened anywhere.
                return !isFormPage(url);
            }
        });
        // The name must match the window.AndroidForm object the page calls.
        web.addJavascriptInterface(new FormBridge(), "AndroidForm");
        root.addView(web, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the URL case gets the query parameters from withParams; inline HTML is loaded with
        // a null base URL and receives none.
        if (formSource.startsWith("http://") || formSource.startsWith("https://")) {
            web.loadUrl(withParams(formSource));
        } else {
            web.loadDataWithBaseURL(null, formSource, "text/html", "UTF-8", null);
        }
        return root;
    }

    private boolean isFormPage(String url) {
        Uri form = Uri.parse(formSource);
        Uri target = Uri.parse(url == null ? "" : url);
        String scheme = target.getScheme();
        return form.getHost() != null && form.getHost().equalsIgnoreCase(target.getHost())
                && form.getPort() == target.getPort()
                && ("https".equalsIgnoreCase(scheme)
                    || ("http".equalsIgnoreCase(scheme) && "http".equalsIgnoreCase(form.getScheme())));
    }

    /**
     * Values are appended to any query the form URL already has, and the empty ones are skipped.
     */
    private String withParams(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (product != null && product.getProductID() != null) {
            builder.appendQueryParameter("product_id", product.getProductID());
        }
        if (!variantTitle.isEmpty()) builder.appendQueryParameter("variant", variantTitle);
        if (!offerId.isEmpty()) builder.appendQueryParameter("offer_id", offerId);
        if (!source.isEmpty()) builder.appendQueryParameter("source", source);
        if (!hit.isEmpty()) builder.appendQueryParameter("hit", hit);
        return builder.build().toString();
    }

    /**
     * Answers overwrite product attributes with the same key, and this happens before the host
     * callback so the product page sees the merged product. A failed put is logged, and the dialog
     * is still dismissed and the host still called.
     */
    private void onSubmitted(JSONObject answers) {
        try {
            if (product != null) {
                if (product.customAttributes == null) {
                    product.customAttributes = new JSONObject();
                }
                Iterator<String> keys = answers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    product.customAttributes.put(key, answers.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The state-loss variant lets the dialog close even when this runs after the activity
        // saved its state.
        dismissAllowingStateLoss();
        if (host != null) {
            host.onWebFormSubmitted(answers, buyNow);
        }
    }

    /** The page's side: window.AndroidForm.submit(JSON.stringify(answers)) / window.AndroidForm.close(). */
    private class FormBridge {
        /**
         * JavaScript interface methods run on a WebView thread, so the work is posted here to the
         * main thread, where the fragment and its views are handled.
         */
        private final Handler main = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void submit(String json) {
            main.post(() -> {
                try {
                    // A null or empty payload counts as no answers, while malformed JSON is logged
                    // and leaves the dialog open.
                    onSubmitted(json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        @JavascriptInterface
        public void close() {
            main.post(DynamicPDPWebViewFormDialog.this::dismissAllowingStateLoss);
        }
    }
}
