/*
 * Binds an already-inflated layout holding a tab strip and a view pager, exposing both through
 * final fields. bind finds each one by resource ID and builds the binding only if both are
 * present, otherwise throwing with the missing ID's name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.qualaro.widget.customTabLayout.CustomTabLayout;

import app.resources.ResourceIds;

public final class ProductAnalyticsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTabLayout tabProductAnalytics;

    @NonNull
    public final ViewPager vpProductAnalytics;

    private ProductAnalyticsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTabLayout tabProductAnalytics, @NonNull ViewPager vpProductAnalytics) {
        this.rootView = rootView;
        this.tabProductAnalytics = tabProductAnalytics;
        this.vpProductAnalytics = vpProductAnalytics;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductAnalyticsBinding bind(@NonNull View rootView) {
        // id holds the last ID tried; if the tab layout is found but the pager is not, the message
        // names vpProductAnalytics.
        int id = ResourceIds.tabProductAnalytics;
        CustomTabLayout tabProductAnalytics = ViewBindings.findChildViewById(rootView, id);
        if (tabProductAnalytics != null) {
            id = ResourceIds.vpProductAnalytics;
            ViewPager vpProductAnalytics = ViewBindings.findChildViewById(rootView, id);
            if (vpProductAnalytics != null) {
                // The root is cast to ConstraintLayout only after both lookups succeed; any other
                // root type throws ClassCastException here.
                return new ProductAnalyticsBinding((ConstraintLayout) rootView, tabProductAnalytics, vpProductAnalytics);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
