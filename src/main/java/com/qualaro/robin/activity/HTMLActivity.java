package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Shows html content (product description, chat widget, video embed) or a page by url.
 * Extras: {@code html} or {@code url}, {@code title}, {@code hide_titlebar}, {@code progresswheel_enabled},
 * {@code after_load_js} (run once the page has loaded), {@code after_inject_js} (run after that, e.g. to open a
 * widget the first script injected), {@code reward_page_flag} (reward page: back closes the screen at once).
 */
public class HTMLActivity extends AppCompatActivity implements ScreenHelper.PageListener {

    private WebView webView;
    private String afterLoadJs;
    private String afterInjectJs;
    private boolean scriptsRun;
    private boolean rewardPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_html);
        Intent intent = getIntent();
        afterLoadJs = intent.getStringExtra("after_load_js");
        afterInjectJs = intent.getStringExtra("after_inject_js");
        rewardPage = intent.getBooleanExtra("reward_page_flag", false);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, intent.getStringExtra("title"),
                intent.getBooleanExtra("hide_titlebar", false));

        webView = findViewById(ResourceIds.webview);
        View progress = intent.getBooleanExtra("progresswheel_enabled", false) ? findViewById(ResourceIds.progressBar) : null;
        View wheel = findViewById(ResourceIds.progressBar);
        if (progress == null && wheel != null) wheel.setVisibility(View.GONE);
        ScreenHelper.setupWebView(this, webView, progress, this);
        ScreenHelper.loadContent(webView, intent.getStringExtra("url"), intent.getStringExtra("html"));
    }

    @Override
    public boolean onUrl(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (scriptsRun) return;
        scriptsRun = true;
        if (afterLoadJs != null && !afterLoadJs.isEmpty()) {
            view.evaluateJavascript(afterLoadJs, value -> {
                if (afterInjectJs != null && !afterInjectJs.isEmpty()) view.evaluateJavascript(afterInjectJs, null);
            });
        } else if (afterInjectJs != null && !afterInjectJs.isEmpty()) {
            view.evaluateJavascript(afterInjectJs, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (!rewardPage && webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
