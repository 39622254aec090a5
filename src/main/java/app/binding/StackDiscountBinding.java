/*
 * Inflates the stacked-discount template, whose root is a ConstraintLayout, and resolves eighteen
 * required child views into final fields. These are a card, a frame, a button, an edit text, a
 * linear layout, three relative layouts, a recycler view, a progress wheel and eight text views.
 * inflate always ends in bind. bind returns a binding with every field non-null, or throws a
 * NullPointerException naming the first id it could not find. Each view here has exactly one
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

public final class StackDiscountBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout only after every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStackDiscountParentView;

  /**
   * A FrameLayout, a different view from the ProgressWheel in stackDiscountProgressWheel. Each is
   * found by its own id.
   */
  @NonNull
  public final FrameLayout flSdProgressWheel;

  /**
   * Field names are camel-case forms of the snake-case id constants; this one comes from
   * fb_sb_apply_btn. stackDiscountProgressWheel is the exception, since its constant is already
   * camel case.
   */
  @NonNull
  public final FontButton fbSbApplyBtn;

  @NonNull
  public final FontEditText fetSdCouponText;

  /**
   * Comes from lL_stack_discount_layout and keeps its capital L, while flSdProgressWheel comes
   * from fL_sd_progress_wheel with a lowercase l.
   */
  @NonNull
  public final LinearLayout lLStackDiscountLayout;

  @NonNull
  public final RelativeLayout rlCartTotalParent;

  @NonNull
  public final RelativeLayout rlDiscountAppliedParent;

  @NonNull
  public final RelativeLayout rlSubtotalParent;

  @NonNull
  public final RecyclerView rvAppliedCouponList;

  @NonNull
  public final ProgressWheel stackDiscountProgressWheel;

  @NonNull
  public final FontTextView tvCartTotalText;

  @NonNull
  public final FontTextView tvCartTotalTitle;

  @NonNull
  public final FontTextView tvDiscountAppliedText;

  @NonNull
  public final FontTextView tvDiscountAppliedTitle;

  @NonNull
  public final FontTextView tvDiscountValueText;

  /**
   * One of eight FontTextView fields; all eight are required, so bind fails if any of them is
   * absent.
   */
  @NonNull
  public final FontTextView tvSbErrorText;

  @NonNull
  public final FontTextView tvSubtotalTitle;

  @NonNull
  public final FontTextView tvTotalValueText;

  /**
   * Private; only bind calls it, after all eighteen lookups have succeeded. Eight FontTextView
   * parameters come in a row, so their order must match the call in bind. A swap compiles but
   * stores the wrong view in a field.
   */
  private StackDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStackDiscountParentView, @NonNull FrameLayout flSdProgressWheel,
      @NonNull FontButton fbSbApplyBtn, @NonNull FontEditText fetSdCouponText,
      @NonNull LinearLayout lLStackDiscountLayout, @NonNull RelativeLayout rlCartTotalParent,
      @NonNull RelativeLayout rlDiscountAppliedParent, @NonNull RelativeLayout rlSubtotalParent,
      @NonNull RecyclerView rvAppliedCouponList,
      @NonNull ProgressWheel stackDiscountProgressWheel, @NonNull FontTextView tvCartTotalText,
      @NonNull FontTextView tvCartTotalTitle, @NonNull FontTextView tvDiscountAppliedText,
      @NonNull FontTextView tvDiscountAppliedTitle, @NonNull FontTextView tvDiscountValueText,
      @NonNull FontTextView tvSbErrorText, @NonNull FontTextView tvSubtotalTitle,
      @NonNull FontTextView tvTotalValueText) {
    this.rootView = rootView;
    this.cvStackDiscountParentView = cvStackDiscountParentView;
    this.flSdProgressWheel = flSdProgressWheel;
    this.fbSbApplyBtn = fbSbApplyBtn;
    this.fetSdCouponText = fetSdCouponText;
    this.lLStackDiscountLayout = lLStackDiscountLayout;
    this.rlCartTotalParent = rlCartTotalParent;
    this.rlDiscountAppliedParent = rlDiscountAppliedParent;
    this.rlSubtotalParent = rlSubtotalParent;
    this.rvAppliedCouponList = rvAppliedCouponList;
    this.stackDiscountProgressWheel = stackDiscountProgressWheel;
    this.tvCartTotalText = tvCartTotalText;
    this.tvCartTotalTitle = tvCartTotalTitle;
    this.tvDiscountAppliedText = tvDiscountAppliedText;
    this.tvDiscountAppliedTitle = tvDiscountAppliedTitle;
    this.tvDiscountValueText = tvDiscountValueText;
    this.tvSbErrorText = tvSbErrorText;
    this.tvSubtotalTitle = tvSubtotalTitle;
    this.tvTotalValueText = tvTotalValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here. A caller with no parent passes null and false.
   */
  @NonNull
  public static StackDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params to the root. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.template_stack_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so it stays attached even if bind throws.
    return bind(root);
  }

  @NonNull
  public static StackDiscountBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the id of the first missing one is reported.
    int id;
    // Labeled block: a failed lookup breaks to the throw after the block, and only a full run
    // reaches the return. Lookups go in the order of the id constant names, and that order decides
    // which id is reported. For example, with both fb_sb_apply_btn and tv_sb_error_text absent,
    // the message names fb_sb_apply_btn.
    missingId: {
      id = ResourceIds.cv_stack_discount_parent_view;
      // The result is cast to the declared type, so a view of another class with this id throws
      // ClassCastException instead of being reported missing.
      CardView cvStackDiscountParentView = ViewBindings.findChildViewById(rootView, id);
      if (cvStackDiscountParentView == null) {
        break missingId;
      }

      id = ResourceIds.fL_sd_progress_wheel;
      FrameLayout flSdProgressWheel = ViewBindings.findChildViewById(rootView, id);
      if (flSdProgressWheel == null) {
        break missingId;
      }

      id = ResourceIds.fb_sb_apply_btn;
      FontButton fbSbApplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbSbApplyBtn == null) {
        break missingId;
      }

      id = ResourceIds.fet_sd_coupon_text;
      FontEditText fetSdCouponText = ViewBindings.findChildViewById(rootView, id);
      if (fetSdCouponText == null) {
        break missingId;
      }

      id = ResourceIds.lL_stack_discount_layout;
      LinearLayout lLStackDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (lLStackDiscountLayout == null) {
        break missingId;
      }

      id = ResourceIds.rl_cart_total_parent;
      RelativeLayout rlCartTotalParent = ViewBindings.findChildViewById(rootView, id);
      if (rlCartTotalParent == null) {
        break missingId;
      }

      id = ResourceIds.rl_discount_applied_parent;
      RelativeLayout rlDiscountAppliedParent = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscountAppliedParent == null) {
        break missingId;
      }

      id = ResourceIds.rl_subtotal_parent;
      RelativeLayout rlSubtotalParent = ViewBindings.findChildViewById(rootView, id);
      if (rlSubtotalParent == null) {
        break missingId;
      }

      id = ResourceIds.rv_applied_coupon_list;
      RecyclerView rvAppliedCouponList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppliedCouponList == null) {
        break missingId;
      }

      // The only camel-case constant in the list; the lookup otherwise works like the others.
      id = ResourceIds.stackDiscountProgressWheel;
      ProgressWheel stackDiscountProgressWheel = ViewBindings.findChildViewById(rootView, id);
      if (stackDiscountProgressWheel == null) {
        break missingId;
      }

      id = ResourceIds.tv_cart_total_text;
      FontTextView tvCartTotalText = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalText == null) {
        break missingId;
      }

      id = ResourceIds.tv_cart_total_title;
      FontTextView tvCartTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_discount_applied_text;
      FontTextView tvDiscountAppliedText = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAppliedText == null) {
        break missingId;
      }

      id = ResourceIds.tv_discount_applied_title;
      FontTextView tvDiscountAppliedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAppliedTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_discount_value_text;
      FontTextView tvDiscountValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueText == null) {
        break missingId;
      }

      id = ResourceIds.tv_sb_error_text;
      FontTextView tvSbErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSbErrorText == null) {
        break missingId;
      }

      id = ResourceIds.tv_subtotal_title;
      FontTextView tvSubtotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_total_value_text;
      FontTextView tvTotalValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueText == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes last. A root of another type passes all
      // lookups and then fails here with ClassCastException.
      return new StackDiscountBinding((ConstraintLayout) rootView, cvStackDiscountParentView,
          flSdProgressWheel, fbSbApplyBtn, fetSdCouponText, lLStackDiscountLayout,
          rlCartTotalParent, rlDiscountAppliedParent, rlSubtotalParent, rvAppliedCouponList,
          stackDiscountProgressWheel, tvCartTotalText, tvCartTotalTitle, tvDiscountAppliedText,
          tvDiscountAppliedTitle, tvDiscountValueText, tvSbErrorText, tvSubtotalTitle,
          tvTotalValueText);
    }
    // id still holds the constant whose lookup returned null. getResourceName turns it into a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception, never null and never a binding with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
