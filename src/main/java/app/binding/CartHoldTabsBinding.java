/*
 * Binds the cart-hold card layout to typed fields. inflate builds the view tree without attaching
 * it, adds it to the parent only when asked, then passes it to bind. bind resolves each child by
 * resource id and throws a NullPointerException naming the first id it cannot find. The root is a
 * MaterialCardView, and that same object is both returned by getRoot and stored in the public
 * materialCardView field. All fields are final and set once in the private constructor, so
 * instances come only from bind or inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class CartHoldTabsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnReservationAdd;

  @NonNull
  public final MaterialButton btnReservationRemove;

  @NonNull
  public final AppCompatImageView imgReservationAdapter;

  @NonNull
  public final ConstraintLayout llReservationAddRemove;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is the same instance that
   * getRoot returns.
   */
  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final CustomTextView tvReservationAdapterDate;

  @NonNull
  public final CustomTextView tvReservationProductName;

  @NonNull
  public final CustomTextView tvReservationProductPrice;

  @NonNull
  public final CustomTextView tvReservationProductVarient;

  @NonNull
  public final CustomTextView tvReservationRetailPrice;

  @NonNull
  public final CustomTextView tvReservationStatus;

  @NonNull
  public final CustomTextView tvTimerAndStatus;

  /**
   * Reached only from bind, after every lookup has returned a non-null view; the constructor just
   * stores them.
   */
  private CartHoldTabsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnReservationAdd, @NonNull MaterialButton btnReservationRemove,
      @NonNull AppCompatImageView imgReservationAdapter,
      @NonNull ConstraintLayout llReservationAddRemove, @NonNull MaterialCardView materialCardView,
      @NonNull CustomTextView tvReservationAdapterDate,
      @NonNull CustomTextView tvReservationProductName,
      @NonNull CustomTextView tvReservationProductPrice,
      @NonNull CustomTextView tvReservationProductVarient,
      @NonNull CustomTextView tvReservationRetailPrice, @NonNull CustomTextView tvReservationStatus,
      @NonNull CustomTextView tvTimerAndStatus) {
    this.rootView = rootView;
    this.btnReservationAdd = btnReservationAdd;
    this.btnReservationRemove = btnReservationRemove;
    this.imgReservationAdapter = imgReservationAdapter;
    this.llReservationAddRemove = llReservationAddRemove;
    this.materialCardView = materialCardView;
    this.tvReservationAdapterDate = tvReservationAdapterDate;
    this.tvReservationProductName = tvReservationProductName;
    this.tvReservationProductPrice = tvReservationProductPrice;
    this.tvReservationProductVarient = tvReservationProductVarient;
    this.tvReservationRetailPrice = tvReservationRetailPrice;
    this.tvReservationStatus = tvReservationStatus;
    this.tvTimerAndStatus = tvTimerAndStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartHoldTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root's LayoutParams be built for that parent,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(LayoutRes.zenbefen_cart_hold_tabs, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if a child is missing the exception is thrown after
      // the root is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartHoldTabsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below; when control leaves by break, id holds the id of the lookup that just failed.
    missingId: {
      id = ResourceIds.btnReservationAdd;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when none has this id.
      MaterialButton btnReservationAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnReservationAdd == null) {
        break missingId;
      }

      id = ResourceIds.btnReservationRemove;
      MaterialButton btnReservationRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnReservationRemove == null) {
        break missingId;
      }

      id = ResourceIds.imgReservationAdapter;
      AppCompatImageView imgReservationAdapter = ViewBindings.findChildViewById(rootView, id);
      if (imgReservationAdapter == null) {
        break missingId;
      }

      id = ResourceIds.llReservationAddRemove;
      ConstraintLayout llReservationAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (llReservationAddRemove == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a MaterialCardView fails here
      // with ClassCastException, not the missing-view error.
      MaterialCardView materialCardView = (MaterialCardView) rootView;

      id = ResourceIds.tvReservationAdapterDate;
      CustomTextView tvReservationAdapterDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationAdapterDate == null) {
        break missingId;
      }

      id = ResourceIds.tvReservationProductName;
      CustomTextView tvReservationProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationProductName == null) {
        break missingId;
      }

      id = ResourceIds.tvReservationProductPrice;
      CustomTextView tvReservationProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationProductPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvReservationProductVarient;
      CustomTextView tvReservationProductVarient = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationProductVarient == null) {
        break missingId;
      }

      id = ResourceIds.tvReservationRetailPrice;
      CustomTextView tvReservationRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationRetailPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvReservationStatus;
      CustomTextView tvReservationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationStatus == null) {
        break missingId;
      }

      id = ResourceIds.tvTimerAndStatus;
      CustomTextView tvTimerAndStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerAndStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; the root goes in twice, as
      // rootView and as materialCardView.
      return new CartHoldTabsBinding((MaterialCardView) rootView, btnReservationAdd,
          btnReservationRemove, imgReservationAdapter, llReservationAddRemove, materialCardView,
          tvReservationAdapterDate, tvReservationProductName, tvReservationProductPrice,
          tvReservationProductVarient, tvReservationRetailPrice, tvReservationStatus,
          tvTimerAndStatus);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
