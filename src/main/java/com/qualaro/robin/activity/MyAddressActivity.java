package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.R;

/**
 * The customer's address book: hosts {@code MyAddressFragmentKt} (list, delete, default, edit, choose one for
 * checkout). Extra {@code source}: "myaccount", "cart" or "order_summary" (where a chosen address goes).
 */
public class MyAddressActivity extends FragmentHostActivity {

    @Override
    protected int layoutId() {
        return LayoutRes.activity_my_address_kt;
    }

    @Override
    protected int containerId() {
        return ResourceIds.frMyAddress;
    }

    @Override
    protected String fragmentClassName() {
        return "com.qualaro.robin.kotlin.ui.myaddress.fragment.MyAddressFragmentKt";
    }

    @Override
    protected String screenTitle() {
        return titleExtra(getString(R.string.my_address_title));
    }
}
