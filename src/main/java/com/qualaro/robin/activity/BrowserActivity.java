package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import java.nio.charset.StandardCharsets;

import app.parser.ProductCallback;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.NavigationHelper;

/**
 * In-app browser: web checkout, order status, payment gateways, links of the store.
 * Extras: {@code url}, {@code screenName} / {@code toolbarTitle}, {@code hide_toolbar}, {@code value} (html shown
 * instead of a url), {@code should_post_url} + {@code post_data} (the url is POSTed with the data),
 * {@code screen} = "Checkout" for a checkout (its end page finishes the order flow: NavigationHelper.checkOrderStatus).
 */
public class BrowserActivity extends AppCompatActivity implements ScreenHelper.PageListener {

    private WebView webView;
    private boolean isCheckout;
    private boolean orderCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_browser);
        Intent intent = getIntent();
        String title = intent.getStringExtra("toolbarTitle");
        if (title == null || title.isEmpty()) title = intent.getStringExtra("screenName");
        isCheckout = "Checkout".equalsIgnoreCase(intent.getStringExtra("screen"));

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, title, intent.getBooleanExtra("hide_toolbar", false));

        webView = findViewById(ResourceIds.webview);
        View progress = findViewById(ResourceIds.progressBar);
        ScreenHelper.setupWebView(this, webView, progress, this);

        String url = intent.getStringExtra("url");
        try {
            if (intent.getBooleanExtra("should_post_url", false) && url != null) {
                String postData = intent.getStringExtra("post_data");
                webView.postUrl(url, (postData == null ? AppConstants.EMPTY_STRING : postData).getBytes(StandardCharsets.UTF_8));
            } else {
                ScreenHelper.loadContent(webView, url, intent.getStringExtra("value"));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, true);
        }
    }

    /** The end page of a checkout: Shopify's thank-you page or the order status page. */
    static boolean isOrderCompleteUrl(String url) {
        if (url == null) return false;
        String u = url.toLowerCase();
        return u.contains("/thank_you") || u.contains("/thank-you") || (u.contains("/orders/") && u.contains("checkouts"));
    }

    @Override
    public boolean onUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (isCheckout && isOrderCompleteUrl(url) && !orderCompleted) {
            orderCompleted = true;
            setResult(RESULT_OK, new Intent().putExtra("order_completed", true).putExtra("url", url));
            // the order of the checkout: purchase recorded, order tagged, cart cleared
            NavigationHelper.checkOrderStatus(this, this, new ProductCallback<String>() {
                @Override
                public void onSuccess(String status) {
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (orderCompleted) {
            Intent home = new Intent(this, HomeActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
            finish();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
