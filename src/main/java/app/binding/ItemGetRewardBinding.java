/*
 * Holds direct references to the views of the item_get_reward layout, so callers need no repeated
 * lookups. inflate builds the view tree and hands it to bind. bind finds eleven required children
 * by ID and passes them, with the root, to the private constructor. The first child that is not
 * found stops binding with an exception that names its resource.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

public final class ItemGetRewardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind requires the top view to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FontButton btnReward;

  @NonNull
  public final AppCompatImageView imgApproveButton;

  @NonNull
  public final AppCompatImageView imgRejectButton;

  @NonNull
  public final AppCompatImageView ivRewardImage;

  @NonNull
  public final ProgressBar redeemLoader;

  @NonNull
  public final ProgressBar reviewListLoader;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlRedeemLayout;

  @NonNull
  public final FontTextView tvRedeemMsg;

  @NonNull
  public final FontTextView tvRewardDiscountCode;

  @NonNull
  public final FontTextView tvRewardTitle;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemGetRewardBinding(@NonNull ConstraintLayout rootLayout, @NonNull FontButton btnReward,
      @NonNull AppCompatImageView imgApproveButton, @NonNull AppCompatImageView imgRejectButton,
      @NonNull AppCompatImageView ivRewardImage, @NonNull ProgressBar redeemLoader,
      @NonNull ProgressBar reviewListLoader, @NonNull RelativeLayout rlLayout,
      @NonNull RelativeLayout rlRedeemLayout, @NonNull FontTextView tvRedeemMsg,
      @NonNull FontTextView tvRewardDiscountCode, @NonNull FontTextView tvRewardTitle) {
    this.rootLayout = rootLayout;
    this.btnReward = btnReward;
    this.imgApproveButton = imgApproveButton;
    this.imgRejectButton = imgRejectButton;
    this.ivRewardImage = ivRewardImage;
    this.redeemLoader = redeemLoader;
    this.reviewListLoader = reviewListLoader;
    this.rlLayout = rlLayout;
    this.rlRedeemLayout = rlRedeemLayout;
    this.tvRedeemMsg = tvRedeemMsg;
    this.tvRewardDiscountCode = tvRewardDiscountCode;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemGetRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the parent's LayoutParams to the
    // root without adding it yet, so the add below happens at most once.
    View root = inflater.inflate(LayoutRes.item_get_reward, parent, false);
    if (attachToParent) {
      // Attaching before bind means a caller asking for attachment gets the binding of a view
      // already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGetRewardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    // Lookups run in a fixed order, so when several views are absent the error reports the
    // earliest one. For example, if both imgRejectButton and tvRedeemMsg are missing, id still
    // holds imgRejectButton's value at the break.
    missingId: {
      id = ResourceIds.btnReward;
      FontButton btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = ResourceIds.imgApproveButton;
      AppCompatImageView imgApproveButton = ViewBindings.findChildViewById(rootView, id);
      if (imgApproveButton == null) {
        break missingId;
      }

      id = ResourceIds.imgRejectButton;
      AppCompatImageView imgRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (imgRejectButton == null) {
        break missingId;
      }

      id = ResourceIds.ivRewardImage;
      AppCompatImageView ivRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardImage == null) {
        break missingId;
      }

      id = ResourceIds.redeemLoader;
      ProgressBar redeemLoader = ViewBindings.findChildViewById(rootView, id);
      if (redeemLoader == null) {
        break missingId;
      }

      id = ResourceIds.reviewListLoader;
      ProgressBar reviewListLoader = ViewBindings.findChildViewById(rootView, id);
      if (reviewListLoader == null) {
        break missingId;
      }

      id = ResourceIds.rlLayout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = ResourceIds.rlRedeemLayout;
      RelativeLayout rlRedeemLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlRedeemLayout == null) {
        break missingId;
      }

      id = ResourceIds.tvRedeemMsg;
      FontTextView tvRedeemMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemMsg == null) {
        break missingId;
      }

      id = ResourceIds.tvRewardDiscountCode;
      FontTextView tvRewardDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDiscountCode == null) {
        break missingId;
      }

      id = ResourceIds.tvRewardTitle;
      FontTextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException, not with the missing-view error.
      return new ItemGetRewardBinding((ConstraintLayout) rootView, btnReward, imgApproveButton,
          imgRejectButton, ivRewardImage, redeemLoader, reviewListLoader, rlLayout, rlRedeemLayout,
          tvRedeemMsg, tvRewardDiscountCode, tvRewardTitle);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null;
    // getResourceName turns it into the package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
