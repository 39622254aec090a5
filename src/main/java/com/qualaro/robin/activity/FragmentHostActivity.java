package com.qualaro.robin.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.qualaro.widget.other.FontTextView;

import app.resources.ResourceIds;

/**
 * A screen that is a toolbar over one fragment: the fragment class is given by name and created by the fragment
 * factory (as {@code <fragment android:name>} would), so the screen does not depend on the fragment's code.
 * The fragment reads the screen's extras from {@code getActivity().getIntent()}.
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    protected abstract int layoutId();

    protected abstract int containerId();

    protected abstract String fragmentClassName();

    protected abstract String screenTitle();

    @Nullable
    protected Bundle fragmentArguments() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        FontTextView titleView = findViewById(ResourceIds.text_view_toolbar_title);
        ScreenHelper.setupToolbar(this, toolbar, titleView, screenTitle(), false);
        if (savedInstanceState == null) {
            ScreenHelper.hostFragment(this, containerId(), fragmentClassName(), fragmentArguments());
        }
    }

    /** The extra {@code toolbarTitle} when there is one, else {@code fallback}. */
    protected String titleExtra(String fallback) {
        String title = getIntent().getStringExtra("toolbarTitle");
        return title == null || title.isEmpty() ? fallback : title;
    }
}
