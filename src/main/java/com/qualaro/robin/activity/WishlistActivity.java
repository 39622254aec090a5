package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/** The customer's wishlist: hosts {@code WishlistFragment}. Extra {@code source}: where it was opened from. */
public class WishlistActivity extends FragmentHostActivity {

    public static final String WISHLIST_FRAGMENT = "com.qualaro.robin.fragment.WishlistFragment";

    @Override
    protected int layoutId() {
        return LayoutRes.activity_wishlist;
    }

    @Override
    protected int containerId() {
        return ResourceIds.fragWishList;
    }

    @Override
    protected String fragmentClassName() {
        return WISHLIST_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        return titleExtra("Wishlist");
    }
}
