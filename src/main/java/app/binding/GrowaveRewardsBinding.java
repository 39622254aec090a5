/*
 * Binds the rewards screen layout to typed fields: a balance label, a balance value, a TabLayout
 * and a ViewPager2, all under a ConstraintLayout root. inflate builds the view tree detached,
 * optionally adds it to a parent, then passes it to bind. bind resolves each child by resource id
 * and stops with a NullPointerException at the first one that is absent. A finished binding
 * therefore always holds all four views, and getRoot hands back the root that was bound. Pairing
 * the tabs with the pager is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.AppResources;

import com.google.android.material.tabs.TabLayout;
import com.qualaro.widget.other.FontTextView;

/**
 * ViewBinding for fragment_growave_rewards_kt.xml.
 */
public final class GrowaveRewardsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FontTextView balanceText;

    @NonNull
    public final TabLayout rewardsTabs;

    @NonNull
    public final FontTextView balanceValue;

    @NonNull
    public final ViewPager2 rewardsPager;

    private GrowaveRewardsBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FontTextView balanceText,
                                 @NonNull TabLayout rewardsTabs,
                                 @NonNull FontTextView balanceValue,
                                 @NonNull ViewPager2 rewardsPager) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.rewardsTabs = rewardsTabs;
        this.balanceValue = balanceValue;
        this.rewardsPager = rewardsPager;
    }

    /**
     * Children are resolved in the order label, tabs, value, pager, and the first null throws.
     * Only one missing id is ever reported per call. The root must itself be a ConstraintLayout
     * for the final cast to succeed.
     */
    @NonNull
    public static GrowaveRewardsBinding bind(@NonNull View view) {
        int balanceTextId = AppResources.ResourceIds.ftTvBalance;
        int rewardsTabsId = AppResources.ResourceIds.tabRewards;
        int balanceValueId = AppResources.ResourceIds.tvBalance;
        int rewardsPagerId = AppResources.ResourceIds.vpRewards;

        FontTextView balanceText = (FontTextView) ViewBindings.findChildViewById(view, balanceTextId);
        if (balanceText == null) throw missingId(view, balanceTextId);

        TabLayout rewardsTabs = (TabLayout) ViewBindings.findChildViewById(view, rewardsTabsId);
        if (rewardsTabs == null) throw missingId(view, rewardsTabsId);

        FontTextView balanceValue = (FontTextView) ViewBindings.findChildViewById(view, balanceValueId);
        if (balanceValue == null) throw missingId(view, balanceValueId);

        ViewPager2 rewardsPager = (ViewPager2) ViewBindings.findChildViewById(view, rewardsPagerId);
        if (rewardsPager == null) throw missingId(view, rewardsPagerId);

        return new GrowaveRewardsBinding((ConstraintLayout) view, balanceText, rewardsTabs, balanceValue, rewardsPager);
    }

    @NonNull
    public static GrowaveRewardsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        int layoutId = AppResources.LayoutRes.fragment_growave_rewards_kt;
        // Passing false keeps inflate from returning the parent instead of the new root. Any
        // attaching is done on the next line, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }
}
