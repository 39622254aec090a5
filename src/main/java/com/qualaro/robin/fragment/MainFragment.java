package com.qualaro.robin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.model.UserSession;
import com.qualaro.robin.activity.DynamicActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.ui.growaverewards.activity.GrowaveRewardsActivityKt;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.robin.kotlin.ui.login.fragment.LoginFragmentKt;
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt;

import app.resources.ResourceIds;

/**
 * Host of the bottom bar pages. Each tab of the bottom bar is a page key (a page of the store data, or one of
 * the built-in pages {@link AppConstants#BOTTOM_BAR_MY_ACCOUNT} / {@link AppConstants#BOTTOM_BAR_REWARDS});
 * embedded screens (login, OTP ...) are pushed into the tab's container with {@link #addFragment}.
 */
public class MainFragment extends Fragment {

    /** Listener of the host activity, told when the bottom bar must be redrawn or a tab is selected. */
    public interface BottomBarHost {
        void onBottomBarChanged(String selectedTab);
    }

    private FrameLayout container;
    private String selectedTab = AppConstants.EMPTY_STRING;
    private String selectedValue = AppConstants.EMPTY_STRING;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(ResourceIds.frag_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    /** Shows a fragment in the tab container, on the back stack under the page's name. */
    public void addFragment(Fragment fragment, String page) {
        if (!isAdded() || container == null) return;
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), fragment, page)
                .addToBackStack(page)
                .commitAllowingStateLoss();
    }

    /** Marks the tab selected and loads its page. */
    public void selectBottomBarTab(String page, String value, boolean refresh, @Nullable DynamicObject item, @Nullable Context context) {
        loadBottomBarPage(page, value, refresh, item, context);
        refreshBottomBar();
    }

    /** Loads the page of a bottom bar tab; an already selected tab is reloaded only when {@code refresh}. */
    public void loadBottomBarPage(String page, String value, boolean refresh, @Nullable DynamicObject item, @Nullable Context context) {
        Context ctx = context != null ? context : getContext();
        if (ctx == null || page == null) return;
        if (page.equals(selectedTab) && !refresh) return;
        selectedTab = page;
        selectedValue = value == null ? AppConstants.EMPTY_STRING : value;
        try {
            if (page.equals(AppConstants.BOTTOM_BAR_MY_ACCOUNT)) {
                openMyAccount(ctx);
            } else if (page.equals(AppConstants.BOTTOM_BAR_REWARDS)) {
                if (UserSession.getCurrentUser() == null) {
                    openLogin(ctx, AppConstants.BOTTOM_BAR_REWARDS);
                } else if (AppConfig.growaveEnabled && AppConfig.growaveRewardsEnabled) {
                    ctx.startActivity(new Intent(ctx, GrowaveRewardsActivityKt.class));
                }
            } else {
                String pageId = selectedValue.isEmpty() ? page : selectedValue;
                Intent intent = new Intent(ctx, DynamicActivity.class);
                intent.putExtra("page", pageId);
                intent.putExtra("source", item != null && item.getName() != null ? item.getName() : "bottom_bar");
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }

    /** Reloads the selected tab (after a login, a language change ...). */
    public void refreshSelectedTab() {
        String tab = selectedTab;
        selectedTab = AppConstants.EMPTY_STRING;
        if (!tab.isEmpty()) loadBottomBarPage(tab, selectedValue, true, null, getContext());
    }

    /** Tells the host activity to redraw the bottom bar with the selected tab. */
    public void refreshBottomBar() {
        if (getActivity() instanceof BottomBarHost) {
            ((BottomBarHost) getActivity()).onBottomBarChanged(selectedTab);
        }
    }

    /** My account for a logged-in customer, else the login screen coming back to my account. */
    public void openMyAccount(@Nullable Context context) {
        Context ctx = context != null ? context : getContext();
        if (ctx == null) return;
        if (UserSession.getCurrentUser() != null) {
            Intent intent = new Intent(ctx, MyAccountActivityKt.class);
            intent.putExtra("source", AppConstants.BOTTOM_BAR_MY_ACCOUNT);
            ctx.startActivity(intent);
        } else {
            openLogin(ctx, AppConstants.BOTTOM_BAR_MY_ACCOUNT);
        }
    }

    private void openLogin(Context ctx, String source) {
        if (isAdded() && container != null) {
            // The login screen embedded in the tab (LoginFragmentKt goes on from there: OTP screen, my account, rewards)
            addFragment(LoginFragmentKt.Companion.newInstance(source, this, true), source);
            return;
        }
        Intent intent = new Intent(ctx, LoginActivityKt.class);
        intent.putExtra("source", source);
        ctx.startActivity(intent);
    }
}
