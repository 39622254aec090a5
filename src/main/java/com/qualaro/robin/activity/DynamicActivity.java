/*
 * Shows one store-data page. The page id from the intent selects an entry of AppConfig's pages
 * object, which supplies the background color and the toolbar title. The id and source are also
 * passed on as arguments to the hosted fragment.
 */
package com.qualaro.robin.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.qualaro.model.AppConfig;
import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONObject;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * A page of the store data ({@code pages.<id>}: title, bgColor, widgets) shown like the home page: hosts the
 * page fragment ({@code HomeFragment}) with the page id. Extras: {@code page} (page id), {@code source}.
 */
public class DynamicActivity extends FragmentHostActivity {

    public static final String PAGE_FRAGMENT = "com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout and hosts the fragment, so findViewById can reach the
        // container only after it.
        super.onCreate(savedInstanceState);
        JSONObject page = page();
        // Only values starting with "#" are tried; a value that Color.parseColor rejects is logged
        // and the default background stays.
        if (page != null && page.optString("bgColor").startsWith("#")) {
            try {
                findViewById(ResourceIds.dynamic_fragment).setBackgroundColor(Color.parseColor(page.optString("bgColor")));
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
            }
        }
    }

    private String pageId() {
        // A missing extra becomes an empty id rather than null.
        String id = getIntent().getStringExtra("page");
        return id == null ? "" : id;
    }

    private JSONObject page() {
        JSONObject pages = AppConfig.getPagesJSONObject();
        // Null when no pages config is loaded or it has no entry for this id.
        return pages == null ? null : pages.optJSONObject(pageId());
    }

    @Override
    protected int layoutId() {
        return LayoutRes.activity_dynamic;
    }

    @Override
    protected int containerId() {
        return ResourceIds.dynamic_fragment;
    }

    @Override
    protected String fragmentClassName() {
        return PAGE_FRAGMENT;
    }

    @Override
    protected Bundle fragmentArguments() {
        Bundle args = new Bundle();
        args.putString("page", pageId());
        args.putString("source", getIntent().getStringExtra("source"));
        return args;
    }

    @Override
    protected String screenTitle() {
        JSONObject page = page();
        // The toolbarTitle extra wins, then the page title, and with no page the title is empty.
        return titleExtra(page == null ? "" : page.optString("title"));
    }
}
