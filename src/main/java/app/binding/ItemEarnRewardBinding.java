/*
 * Binds a list-item layout with a ConstraintLayout root, two images, a progress bar, a relative
 * layout and two font text views. inflate creates the view and passes it to bind, which checks all
 * six children in sequence and constructs the binding only once every one is present. Otherwise it
 * throws a NullPointerException that carries the resource name of the first absent view. Only the
 * three-argument inflate is offered, so a caller must always supply a parent argument and say
 * whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.R;

public final class ItemEarnRewardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView doneImage;

  @NonNull
  public final AppCompatImageView rewardImage;

  @NonNull
  public final ProgressBar reviewListLoader;

  @NonNull
  public final RelativeLayout rewardLayout;

  @NonNull
  public final FontTextView discountCode;

  @NonNull
  public final FontTextView rewardTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked.
   */
  private ItemEarnRewardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView doneImage, @NonNull AppCompatImageView rewardImage,
      @NonNull ProgressBar reviewListLoader, @NonNull RelativeLayout rewardLayout,
      @NonNull FontTextView discountCode, @NonNull FontTextView rewardTitle) {
    this.rootLayout = rootLayout;
    this.doneImage = doneImage;
    this.rewardImage = rewardImage;
    this.reviewListLoader = reviewListLoader;
    this.rewardLayout = rewardLayout;
    this.discountCode = discountCode;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEarnRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens just below. This keeps root as
    // the item's own top view whatever attachToParent is.
    View root = inflater.inflate(R.layout.item_earn_reward, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView, so a child id placed on the root itself would not be found.
   */
  @NonNull
  public static ItemEarnRewardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the failure path; only the return at its end avoids the
    // exception.
    missingId: {
      id = R.id.ivDoneImage;
      AppCompatImageView doneImage = ViewBindings.findChildViewById(rootView, id);
      if (doneImage == null) {
        break missingId;
      }

      id = R.id.ivRewardImage;
      AppCompatImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so if the loader and the title are both absent, only
      // reviewListLoader is reported.
      id = R.id.reviewListLoader;
      ProgressBar reviewListLoader = ViewBindings.findChildViewById(rootView, id);
      if (reviewListLoader == null) {
        break missingId;
      }

      id = R.id.rlLayout;
      RelativeLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.tvRewardDiscountCode;
      FontTextView discountCode = ViewBindings.findChildViewById(rootView, id);
      if (discountCode == null) {
        break missingId;
      }

      id = R.id.tvRewardTitle;
      FontTextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after all children matched.
      return new ItemEarnRewardBinding((ConstraintLayout) rootView, doneImage, rewardImage,
          reviewListLoader, rewardLayout, discountCode, rewardTitle);
    }
    // id still holds the failed lookup, since each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
