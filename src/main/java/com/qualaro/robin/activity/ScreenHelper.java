package com.qualaro.robin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;

import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;

/** What the in-app screens share: toolbar, hosted fragments, web settings and page progress of the web screens. */
public final class ScreenHelper {

    /** Told about page loads, so a screen can react to a url (checkout finished, deep link ...). */
    public interface PageListener {
        /** @return true when the screen handled the url itself (the web view then does not load it) */
        boolean onUrl(WebView view, String url);

        void onPageFinished(WebView view, String url);
    }

    private ScreenHelper() {
    }

    /** Toolbar in the store's colors with a back arrow; {@code title} goes to the title view when there is one. */
    public static void setupToolbar(AppCompatActivity activity, @Nullable Toolbar toolbar, @Nullable TextView titleView, @Nullable String title, boolean hide) {
        // Without a toolbar nothing is set up: no action bar is installed and the title is not
        // shown anywhere.
        if (toolbar == null) return;
        if (hide) {
            toolbar.setVisibility(View.GONE);
            return;
        }
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is shown only when there is no separate title view, so
            // the title never appears twice.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(titleView == null);
        }
        // Color.parseColor throws on a malformed color string; the toolbar then keeps its default
        // colors, and the title and back arrow below are still set.
        try {
            toolbar.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));
            int content = Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR);
            toolbar.setTitleTextColor(content);
            if (titleView != null) titleView.setTextColor(content);
            // The navigation icon exists only once home-as-up is enabled above, so the tint has to
            // come after that call.
            if (toolbar.getNavigationIcon() != null) toolbar.getNavigationIcon().setTint(content);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
        String text = title == null ? AppConstants.EMPTY_STRING : title;
        if (titleView != null) titleView.setText(text);
        else toolbar.setTitle(text);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Shows the fragment class {@code className} in {@code containerId}, created by the fragment factory as a
     * {@code <fragment android:name>} would be; false when it cannot be created.
     */
    public static boolean hostFragment(AppCompatActivity activity, int containerId, String className, @Nullable Bundle args) {
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            // The fragment factory is used so that a custom factory set on this manager also
            // builds hosted fragments; an unknown class name throws and the method returns false.
            Fragment fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), className);
            fragment.setArguments(args);
            // The class name is the tag, so findFragmentByTag(className) finds the fragment;
            // replace removes whatever the container held before.
            fm.beginTransaction().replace(containerId, fragment, className).commit();
            return true;
        } catch (Exception e) {
            MyApplicationKt.logException(e, true);
            return false;
        }
    }

    /** JavaScript, DOM storage and zoom on; {@code progress} is shown while a page loads (null: none). */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Activity activity, WebView webView, @Nullable View progress, @Nullable PageListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener gets the first say; when it returns true, the page is neither
                // loaded nor sent to another app.
                if (listener != null && listener.onUrl(view, url)) return true;
                // Web schemes make openOutside return false, so the web view loads them itself.
                return openOutside(activity, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progress != null) progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progress != null) progress.setVisibility(View.GONE);
                if (listener != null) listener.onPageFinished(view, url);
            }
        });
    }

    /** Links of other schemes (tel:, mailto:, whatsapp:, intent: ...) go to the app that handles them. */
    public static boolean openOutside(Activity activity, String url) {
        // These schemes stay in the web view; a null url also returns false.
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("about:")
                || url.startsWith("data:") || url.startsWith("file:") || url.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent;
            if (url.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // For intent: urls the category is added and component and selector are cleared,
                // so only apps that accept browsable links can receive the intent, not a component
                // named in the url.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
        // True even when startActivity failed, for example when no app handles the scheme, so the
        // web view never tries to load such a url itself.
        return true;
    }

    /** Loads html markup, or a url when the text is one. */
    public static void loadContent(WebView webView, @Nullable String url, @Nullable String html) {
        if (html != null && !html.trim().isEmpty()) {
            String h = html.trim();
            if ((h.startsWith("http://") || h.startsWith("https://")) && !h.contains(" ") && !h.contains("<")) {
                webView.loadUrl(h);
            } else {
                String base = AppConstants.STORE_URL == null || AppConstants.STORE_URL.isEmpty() ? null
                        : (AppConstants.STORE_URL.startsWith("http") ? AppConstants.STORE_URL : "https://" + AppConstants.STORE_URL);
                webView.loadDataWithBaseURL(base, wrap(h), "text/html", "UTF-8", null);
            }
        } else if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** A fragment of html gets a viewport and images scaled to the screen width. */
    private static String wrap(String html) {
        // A complete document is left as it is; the check ignores case.
        if (html.toLowerCase().contains("<html")) return html;
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,iframe,video{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }
}
