package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The cart screen: hosts {@code CartFragmentNew}, which lists the cart lines of the local database.
 * Extra {@code source}: where it was opened from. The static fields are the cart state other parts read.
 */
public class CartActivity extends FragmentHostActivity {

    public static final String CART_FRAGMENT = "com.qualaro.robin.fragment.CartFragmentNew";

    /** Sum of the cart lines (selling price x quantity), updated whenever the cart is shown or changed. */
    public static float cartTotal = 0f;
    /** Country of the buyer, sent with store requests that depend on it. */
    public static String countryCode = "";
    /** Name of the checkout attribute set from the store's config. */
    public static String checkoutAttributeKey = "";
    /** Set when a cart change means the shipping protection line must be recomputed. */
    public static boolean shippingProtectionRefreshNeeded = false;

    @Override
    protected int layoutId() {
        return LayoutRes.activity_cart;
    }

    @Override
    protected int containerId() {
        return ResourceIds.fragCart;
    }

    @Override
    protected String fragmentClassName() {
        return CART_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        return titleExtra("Cart");
    }
}
