/*
 * Fills in the four hooks of FragmentHostActivity for the orders screen: its layout, the container
 * the fragment goes into, the fragment's class name and the title.
 */
package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.StringRes;

/** The logged-in customer's orders: hosts the orders list ({@code MyOrdersFragmentKt}). */
public class MyOrdersActivity extends FragmentHostActivity {

    /**
     * The fully qualified class name is kept as a string, so it must match the fragment's package
     * and name exactly; nothing checks it at compile time.
     */
    public static final String MY_ORDERS_FRAGMENT = "com.qualaro.robin.kotlin.ui.myorders.fragment.MyOrdersFragmentKt";

    @Override
    protected int layoutId() {
        return LayoutRes.activity_my_orders_kt;
    }

    @Override
    protected int containerId() {
        return ResourceIds.frMyOrders;
    }

    @Override
    protected String fragmentClassName() {
        return MY_ORDERS_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        // Unlike the other hosts, this title does not go through titleExtra, so it always comes
        // from the string resource.
        return getString(StringRes.my_orders_title_text);
    }
}
