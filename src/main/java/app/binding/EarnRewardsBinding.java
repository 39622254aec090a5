/*
 * Binds fragment_earn_rewards, a FrameLayout root holding one RecyclerView. inflate builds the
 * tree and delegates to bind, which throws a NullPointerException naming the list's id if the list
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Binding class for layout fragment_earn_rewards.
 */
public final class EarnRewardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvEarnRewardList;

  private EarnRewardsBinding(@NonNull final FrameLayout rootView,
      @NonNull final RecyclerView rvEarnRewardList) {
    this.rootView = rootView;
    this.rvEarnRewardList = rvEarnRewardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnRewardsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The tree is inflated without attaching it, so layout params still come from the parent. It
    // is attached only when attachToParent is true, and that case requires a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_earn_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnRewardsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.rvEarnRewardList;
      RecyclerView rvEarnRewardList = ViewBindings.findChildViewById(rootView, id);
      if (rvEarnRewardList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new EarnRewardsBinding((FrameLayout) rootView, rvEarnRewardList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
