/*
 * Binds the get-rewards fragment layout: a FrameLayout root with one RecyclerView. inflate creates
 * the tree unattached and hands it to bind. bind looks up the list by id and throws a
 * NullPointerException naming that id when it is missing.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class GetRewardsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rewardList;

  private GetRewardsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rewardList) {
    this.rootView = rootView;
    this.rewardList = rewardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetRewardsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent. Attaching
    // happens only when attachToParent is true, and then parent must be non-null.
    final View root = inflater.inflate(LayoutRes.fragment_get_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetRewardsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.rvRewardList;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and any other root type throws ClassCastException.
      return new GetRewardsFragmentBinding((FrameLayout) rootView, rewardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
