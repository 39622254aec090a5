// Stand-in for com.livechatinc:chat-window-android's ChatWindowView (not served by the registry; the app calls
// the SDK's obfuscated members k, o, w, p). A full-screen layer over the activity holding a WebView with
// LiveChat's hosted chat page for the configured licence (https://direct.lc.chat/<licence>/<group>).
package com.livechatinc.inappchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;

public class ChatWindowView extends FrameLayout {
    private static final String CHAT_URL = "https://direct.lc.chat/";

    private final WebView webView;
    private ChatWindowConfiguration configuration;
    private boolean initialized;

    @SuppressLint("SetJavaScriptEnabled")
    public ChatWindowView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Creates the chat window and attaches it (hidden) over the activity's content. */
    public static ChatWindowView k(Activity activity) {
        ChatWindowView view = new ChatWindowView(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setUpWindow(ChatWindowConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Initializes the window: loads the chat page of the configured licence. */
    public void o() {
        if (configuration == null) {
            throw new IllegalStateException("Call setUpWindow() first");
        }
        Uri.Builder builder = Uri.parse(CHAT_URL).buildUpon().appendPath(configuration.getLicenceNumber());
        if (!configuration.getGroupId().isEmpty()) {
            builder.appendPath(configuration.getGroupId());
        }
        if (!configuration.getVisitorName().isEmpty()) {
            builder.appendQueryParameter("name", configuration.getVisitorName());
        }
        if (!configuration.getVisitorEmail().isEmpty()) {
            builder.appendQueryParameter("email", configuration.getVisitorEmail());
        }
        for (Map.Entry<String, String> entry : configuration.getCustomVariables().entrySet()) {
            builder.appendQueryParameter("params", entry.getKey() + "=" + entry.getValue());
        }
        webView.loadUrl(builder.build().toString());
        initialized = true;
    }

    /** Shows the chat window. */
    public void w() {
        if (!initialized) {
            o();
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Back pressed: hides the window when it is shown; true when it consumed the event. */
    public boolean p() {
        if (getVisibility() == VISIBLE) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
