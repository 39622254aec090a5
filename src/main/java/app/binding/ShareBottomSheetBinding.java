/*
 * Binds the share bottom sheet layout: a header container with a close icon, a radio group with
 * single and multiple choices, checkboxes for selling price and description, a price input field,
 * and share controls. inflate and bind follow the same path as the other view bindings: inflate
 * without attaching, optionally addView, then check thirteen child ids in field order and throw a
 * NullPointerException naming the first one missing. The ConstraintLayout root is private and
 * reachable through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.FontTextView;

public final class ShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView btnShare;

  @NonNull
  public final CheckBox cbChangeSellingPrice;

  @NonNull
  public final CheckBox cbProductDescription;

  @NonNull
  public final ConstraintLayout clShareLayoutHeader;

  @NonNull
  public final AppCompatImageView close;

  /**
   * A RadioGroup despite the rb prefix; rbMultiple and rbSingle are found from rootView
   * independently, so bind does not check that they sit inside this group.
   */
  @NonNull
  public final RadioGroup rbLayout;

  @NonNull
  public final RadioButton rbMultiple;

  @NonNull
  public final RadioButton rbSingle;

  @NonNull
  public final CustomTextInputEditText tiChangePrice;

  @NonNull
  public final FontTextView tvSendPhotos;

  @NonNull
  public final CustomTextView tvShare;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind; the same holds for
   * viewLine.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View viewLine;

  private ShareBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btnShare,
      @NonNull CheckBox cbChangeSellingPrice, @NonNull CheckBox cbProductDescription,
      @NonNull ConstraintLayout clShareLayoutHeader, @NonNull AppCompatImageView close,
      @NonNull RadioGroup rbLayout, @NonNull RadioButton rbMultiple, @NonNull RadioButton rbSingle,
      @NonNull CustomTextInputEditText tiChangePrice, @NonNull FontTextView tvSendPhotos,
      @NonNull CustomTextView tvShare, @NonNull View view2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.cbChangeSellingPrice = cbChangeSellingPrice;
    this.cbProductDescription = cbProductDescription;
    this.clShareLayoutHeader = clShareLayoutHeader;
    this.close = close;
    this.rbLayout = rbLayout;
    this.rbMultiple = rbMultiple;
    this.rbSingle = rbSingle;
    this.tiChangePrice = tiChangePrice;
    this.tvSendPhotos = tvSendPhotos;
    this.tvShare = tvShare;
    this.view2 = view2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent shapes the LayoutParams here, and the view is attached
    // only by the addView below.
    View root = inflater.inflate(LayoutRes.layout_share_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.btnShare;
      // The generic findChildViewById casts to the declared type, so a view with the right id but
      // the wrong class throws ClassCastException here, not the missing-view error.
      FontTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ResourceIds.cbChangeSellingPrice;
      CheckBox cbChangeSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (cbChangeSellingPrice == null) {
        break missingId;
      }

      id = ResourceIds.cbProductDescription;
      CheckBox cbProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (cbProductDescription == null) {
        break missingId;
      }

      id = ResourceIds.clShareLayoutHeader;
      ConstraintLayout clShareLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (clShareLayoutHeader == null) {
        break missingId;
      }

      id = ResourceIds.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.rbLayout;
      RadioGroup rbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbLayout == null) {
        break missingId;
      }

      id = ResourceIds.rbMultiple;
      RadioButton rbMultiple = ViewBindings.findChildViewById(rootView, id);
      if (rbMultiple == null) {
        break missingId;
      }

      id = ResourceIds.rbSingle;
      RadioButton rbSingle = ViewBindings.findChildViewById(rootView, id);
      if (rbSingle == null) {
        break missingId;
      }

      id = ResourceIds.tiChangePrice;
      CustomTextInputEditText tiChangePrice = ViewBindings.findChildViewById(rootView, id);
      if (tiChangePrice == null) {
        break missingId;
      }

      id = ResourceIds.tvSendPhotos;
      FontTextView tvSendPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPhotos == null) {
        break missingId;
      }

      id = ResourceIds.tvShare;
      CustomTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = ResourceIds.view2;
      // A plain View lookup cannot fail on type; only a missing id sends control to the error
      // path.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = ResourceIds.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast to ConstraintLayout is the
      // last step that can still throw.
      return new ShareBottomSheetBinding((ConstraintLayout) rootView, btnShare,
          cbChangeSellingPrice, cbProductDescription, clShareLayoutHeader, close, rbLayout,
          rbMultiple, rbSingle, tiChangePrice, tvSendPhotos, tvShare, view2, viewLine);
    }
    // id still holds the value set just before the failed lookup, e.g. tvShare's id if that text
    // view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
