package com.qualaro.robin.activity;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The notifications the store sent since the app was installed: hosts {@code NotificationFragmentKt}.
 * Extra {@code source}: where it was opened from.
 */
public class NotificationActivity extends FragmentHostActivity {

    public static final String NOTIFICATION_FRAGMENT = "com.qualaro.robin.kotlin.ui.notification.fragment.NotificationFragmentKt";

    @Override
    protected int layoutId() {
        return LayoutRes.activity_notification;
    }

    @Override
    protected int containerId() {
        return ResourceIds.frag_container;
    }

    @Override
    protected String fragmentClassName() {
        return NOTIFICATION_FRAGMENT;
    }

    @Override
    protected String screenTitle() {
        return titleExtra("Notifications");
    }
}
