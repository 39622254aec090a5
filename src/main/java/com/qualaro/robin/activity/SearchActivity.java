/*
 * Hosts the search fragment under a translated toolbar and forwards keyword picks and
 * subscriptions made elsewhere to it. The fragment is added once, on first creation, under a tag.
 * Later calls find it by that same tag, so they keep working after a recreation, when the fragment
 * manager has restored it.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.qualaro.robin.fragment.SearchFragment;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util2.LanguageManager;

/** The search screen: a toolbar over the {@link SearchFragment} (search field, recent searches). */
public class SearchActivity extends AppCompatActivity {
    /**
     * The tag the fragment is added under and looked up by; both uses must share it.
     */
    private static final String FRAGMENT_TAG = "search";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_search);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        ScreenHelper.setupToolbar(this, toolbar, null, LanguageManager.translateOr("search_title", "Search"), false);
        // Only on first creation. After a recreation the fragment manager restores the tagged
        // fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.searchview_container, new SearchFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    private SearchFragment searchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // Null when nothing is attached under the tag yet or the tag holds another type; the
        // callers then drop the keyword without doing anything.
        return fragment instanceof SearchFragment ? (SearchFragment) fragment : null;
    }

    /** Searches for {@code keyword} (opens the results). */
    public void onKeywordSelected(String keyword) {
        SearchFragment fragment = searchFragment();
        if (fragment != null) {
            fragment.onKeywordSelected(keyword);
        }
    }

    /** Subscribes the customer to new products for {@code keyword}. */
    public void subscribeKeyword(String keyword) {
        SearchFragment fragment = searchFragment();
        if (fragment != null) {
            fragment.subscribeKeyword(keyword);
        }
    }
}
