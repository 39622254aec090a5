/*
 * Binds a ConstraintLayout layout holding a quantity control (plus and minus images in frames, a
 * quantity text, its parent and a card), an add button, a total-price text and a divider, and
 * exposes each as a public field. inflate creates the view tree and passes its root to bind, which
 * finds the children by ID in a fixed order and throws for the first one absent. The root appears
 * twice: getRoot returns it, and rootLayout is the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class StickyAddButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the cv_qty_view ID, not an ID named after the field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FontButton fbAddBtn;

  @NonNull
  public final FrameLayout flMinusView;

  @NonNull
  public final FrameLayout flPlusView;

  @NonNull
  public final ImageView ivMinusBtn;

  @NonNull
  public final ImageView ivPlusBtn;

  @NonNull
  public final LinearLayout lLQtyParent;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout stickyBtnContentParent;

  @NonNull
  public final FontTextView tvQtyText;

  @NonNull
  public final FontTextView tvTotalPriceText;

  /**
   * Private, so callers obtain instances only through bind once all required views exist.
   */
  private StickyAddButtonBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull FrameLayout divider, @NonNull FontButton fbAddBtn, @NonNull FrameLayout flMinusView,
      @NonNull FrameLayout flPlusView, @NonNull ImageView ivMinusBtn, @NonNull ImageView ivPlusBtn,
      @NonNull LinearLayout lLQtyParent, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout stickyBtnContentParent, @NonNull FontTextView tvQtyText,
      @NonNull FontTextView tvTotalPriceText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.divider = divider;
    this.fbAddBtn = fbAddBtn;
    this.flMinusView = flMinusView;
    this.flPlusView = flPlusView;
    this.ivMinusBtn = ivMinusBtn;
    this.ivPlusBtn = ivPlusBtn;
    this.lLQtyParent = lLQtyParent;
    this.rootLayout = rootLayout;
    this.stickyBtnContentParent = stickyBtnContentParent;
    this.tvQtyText = tvQtyText;
    this.tvTotalPriceText = tvTotalPriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached by hand only if requested, so the returned root is
    // always the layout's own root view.
    View root = inflater.inflate(LayoutRes.template_stickey_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyAddButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view; the code
    // after this block runs only on such a break.
    missingId: {
      id = ResourceIds.cv_qty_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.fb_add_btn;
      FontButton fbAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (fbAddBtn == null) {
        break missingId;
      }

      id = ResourceIds.fl_minus_view;
      FrameLayout flMinusView = ViewBindings.findChildViewById(rootView, id);
      if (flMinusView == null) {
        break missingId;
      }

      id = ResourceIds.fl_plus_view;
      FrameLayout flPlusView = ViewBindings.findChildViewById(rootView, id);
      if (flPlusView == null) {
        break missingId;
      }

      id = ResourceIds.iv_minus_btn;
      ImageView ivMinusBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivMinusBtn == null) {
        break missingId;
      }

      id = ResourceIds.iv_plus_btn;
      ImageView ivPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlusBtn == null) {
        break missingId;
      }

      id = ResourceIds.lL_qty_parent;
      LinearLayout lLQtyParent = ViewBindings.findChildViewById(rootView, id);
      if (lLQtyParent == null) {
        break missingId;
      }

      // No lookup or ID change here: the root cannot be missing, and a failed cast throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.stickyBtnContentParent;
      ConstraintLayout stickyBtnContentParent = ViewBindings.findChildViewById(rootView, id);
      if (stickyBtnContentParent == null) {
        break missingId;
      }

      id = ResourceIds.tv_qty_text;
      FontTextView tvQtyText = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyText == null) {
        break missingId;
      }

      id = ResourceIds.tv_total_price_text;
      FontTextView tvTotalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceText == null) {
        break missingId;
      }

      // Children are passed in declaration order; the constructor copies each into its final field
      // without further checks.
      return new StickyAddButtonBinding((ConstraintLayout) rootView, cardView, divider, fbAddBtn,
          flMinusView, flPlusView, ivMinusBtn, ivPlusBtn, lLQtyParent, rootLayout,
          stickyBtnContentParent, tvQtyText, tvTotalPriceText);
    }
    // Turns the stored id into its resource name for the message; for instance, if only
    // tv_total_price_text is absent, every earlier lookup succeeds and the message ends in that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
