package com.qualaro.robin.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qualaro.robin.kotlin.MyApplicationKt;

/**
 * Base of the store's page fragments (home, dynamic pages). A page fragment builds its content in
 * {@link #loadContent()}; {@link #reloadContent()} rebuilds it, e.g. after the app language changed.
 * Web views embedded in a page pause their JavaScript timers while the page is not visible; the flag
 * {@link #webViewTimersPaused} tells the widgets whether the timers are paused right now.
 */
public class SuperFragment extends Fragment {

    /** True while the web view timers are paused (page hidden); widgets reset it when they resume them. */
    public static boolean webViewTimersPaused = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is built once the view exists, so subclasses can find their views inside
        // loadContent.
        loadContent();
    }

    /** Builds the page content. Subclasses fill their views here; the base has nothing to load. */
    protected void loadContent() {
    }

    /** Rebuilds the page content (language or currency changed, pull to refresh ...). */
    public void reloadContent() {
        try {
            // A detached fragment or one without a view is skipped, because loadContent would find
            // no views to fill.
            if (isAdded() && getView() != null) {
                loadContent();
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only when a web view was actually found and resumed. On a page
        // without one it stays set for the next page that has one.
        if (webViewTimersPaused && setWebViewTimers(getView(), true)) {
            webViewTimersPaused = false;
        }
    }

    @Override
    public void onPause() {
        // The timers are paused before the base onPause. The flag is set even when this page holds
        // no web view.
        setWebViewTimers(getView(), false);
        webViewTimersPaused = true;
        super.onPause();
    }

    /** Web view timers are process wide: pausing or resuming the first web view found is enough. */
    private static boolean setWebViewTimers(View view, boolean resume) {
        // The search is depth first and stops at the first web view found.
        if (view instanceof WebView) {
            if (resume) ((WebView) view).resumeTimers();
            else ((WebView) view).pauseTimers();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (setWebViewTimers(group.getChildAt(i), resume)) return true;
            }
        }
        return false;
    }
}
