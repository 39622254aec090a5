/*
 * Fills in the hooks of FragmentHostActivity: the layout to inflate, the container id, the
 * fragment class to host by name, and the title, which comes from titleExtra called with
 * "Reviews".
 */
package com.qualaro.robin.kotlin.ui.reviewlist.activity;

import com.qualaro.robin.activity.FragmentHostActivity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/** The product's reviews: a toolbar over ReviewFragmentKt (which takes the product from ReviewFragmentKt.product). */
public class ReviewActivityKt extends FragmentHostActivity {

    /**
     * A fully qualified class name, so the host can create the fragment from its name.
     */
    public static final String REVIEW_FRAGMENT = "com.qualaro.robin.kotlin.ui.reviewlist.fragment.ReviewFragmentKt";

    @Override
    protected int layoutId() {
        return LayoutRes.activity_review_kt;
    }

    @Override
    protected int containerId() {
        return ResourceIds.container;
    }

    @Override
    protected String fragmentClassName() {
        return REVIEW_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        return titleExtra("Reviews");
    }
}
