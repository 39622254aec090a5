package com.qualaro.robin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.ui.home.fragment.HomeFragment;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.qualaro.engineeringmetrics.AnalyticsWorker;
import com.qualaro.engineeringmetrics.EngineeringMetricsTracker;

import app.binding.ActivityHomeBinding;
import app.core.RateAppDialog;
import app.util2.DimensionUtils;
import app.resources.R;

/** The store's home screen: toolbar with the store's name, drawer, and the home page below it. */
public class HomeActivity extends AppCompatActivity {

    /** Set while a HomeActivity is alive, so other screens return to it instead of starting a new one. */
    public static boolean isLaunched = false;

    private ActivityHomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(AppConstants.APP_NAME);
        binding.toolbar.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));
        binding.toolbar.setTitleTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
        isLaunched = true;
        DimensionUtils.setupSearchIcon(this, null);
        if (savedInstanceState == null) {
            showHomePage();
            // the store's rate-app prompt (addonflags rateUsEnabled, version window of newAddonObject's rateUs)
            if (AppConfig.rateUsEnabled && AppConfig.newAddonObject.getRateUs().getAndroid().getEnabled()) new RateAppDialog().onAppLaunched(true, this);
            // the home session's engineering metrics (AnalyticsWorker), when the store turns them on
            if (EngineeringMetricsTracker.Companion.isLoggingEnabled()) WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(AnalyticsWorker.class));
        }
    }

    /** Puts the store's home page (HomeFragment, page "home") below the toolbar. */
    private void showHomePage() {
        Fragment home = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("page", "home");
        home.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.homeContainer, home, "home")
                .commit();
    }

    @Override
    protected void onDestroy() {
        isLaunched = false;
        toolbarMenuCartView = null;
        headerViewLayout = null;
        super.onDestroy();
    }

    /**
     * The home page's header widget (a com.qualaro.widget.header.HeaderViewLayout) that shows the customer's
     * account when native checkout is on; set by the header delegate, cleared with the activity.
     */
    public static FrameLayout toolbarMenuCartView;

    /** The header (HeaderViewLayout) last refreshed with the customer's details. */
    public static FrameLayout headerViewLayout;

    /** Shows the home page again: closes whatever was put over it on the back stack. */
    public void showHomeTab() {
        getSupportFragmentManager().popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Closes the notification list shown over the home page (the fragment on top of the back stack). */
    public void closeNotificationFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
    }
}
