/*
 * Binds the zenbefen_cart_hold_reserved_tab_fragment layout. inflate creates the root view and
 * passes it to bind, which finds ten views by ID in a fixed order and builds the binding, or
 * throws naming the first ID that is missing. Four of those views are also stored under a second
 * field name, so both names lead to the same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReservedTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the bottomViewContainer ID, not an ID matching this field name.
   */
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final CustomMaterialButton btnReservationReservedProceedCheckout;

  @NonNull
  public final AppCompatImageView imgReservationReservedNoData;

  /**
   * pnProgressBar and rlProgressBar are separate lookups, so the progress bar and its surrounding
   * layout each need their own ID in the layout.
   */
  @NonNull
  public final ProgressBar pnProgressBar;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RelativeLayout rlProgressBar;

  @NonNull
  public final RecyclerView rvReservationReserved;

  @NonNull
  public final FontTextView totalPrice;

  @NonNull
  public final FontTextView tvTotal;

  @NonNull
  public final View viewLine;

  // The same views under the names the reserved tab reads them by
  @NonNull
  public final RecyclerView reservedList;
  @NonNull
  public final CustomMaterialButton proceedButton;
  @NonNull
  public final AppCompatImageView noDataImage;
  @NonNull
  public final FontTextView totalLabel;

  private ReservedTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer,
      @NonNull CustomMaterialButton btnReservationReservedProceedCheckout,
      @NonNull AppCompatImageView imgReservationReservedNoData, @NonNull ProgressBar pnProgressBar,
      @NonNull LinearLayout priceLayout, @NonNull RelativeLayout rlProgressBar,
      @NonNull RecyclerView rvReservationReserved, @NonNull FontTextView totalPrice,
      @NonNull FontTextView tvTotal, @NonNull View viewLine) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnReservationReservedProceedCheckout = btnReservationReservedProceedCheckout;
    this.imgReservationReservedNoData = imgReservationReservedNoData;
    this.pnProgressBar = pnProgressBar;
    this.priceLayout = priceLayout;
    this.rlProgressBar = rlProgressBar;
    this.rvReservationReserved = rvReservationReserved;
    this.totalPrice = totalPrice;
    this.tvTotal = tvTotal;
    this.viewLine = viewLine;
    // These four assignments reuse the references just stored, so each alias and its original
    // field are the same object. Setting text or visibility through either name changes the one
    // view.
    this.reservedList = rvReservationReserved;
    this.proceedButton = btnReservationReservedProceedCheckout;
    this.noDataImage = imgReservationReservedNoData;
    this.totalLabel = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservedTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only, and attaching happens below; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(LayoutRes.zenbefen_cart_hold_reserved_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservedTabFragmentBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID to id before searching, so after a break id still names the view
    // that was not found. The order of the lookups therefore decides which ID is reported when
    // several are absent.
    int id;
    missingId: {
      id = ResourceIds.bottomViewContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.btnReservationReservedProceedCheckout;
      CustomMaterialButton btnReservationReservedProceedCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnReservationReservedProceedCheckout == null) {
        break missingId;
      }

      id = ResourceIds.imgReservationReservedNoData;
      AppCompatImageView imgReservationReservedNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgReservationReservedNoData == null) {
        break missingId;
      }

      id = ResourceIds.pnProgressBar;
      ProgressBar pnProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pnProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.rlProgressBar;
      RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.rvReservationReserved;
      RecyclerView rvReservationReserved = ViewBindings.findChildViewById(rootView, id);
      if (rvReservationReserved == null) {
        break missingId;
      }

      id = ResourceIds.totalPrice;
      FontTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvTotal;
      FontTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // viewLine is kept as a plain View, so any view type carrying the view_line ID is accepted.
      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException for a root that is not
      // a ConstraintLayout, even when all ten views were found.
      return new ReservedTabFragmentBinding((ConstraintLayout) rootView, bottomContainer,
          btnReservationReservedProceedCheckout, imgReservationReservedNoData, pnProgressBar,
          priceLayout, rlProgressBar, rvReservationReserved, totalPrice, tvTotal, viewLine);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message, and it throws Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
