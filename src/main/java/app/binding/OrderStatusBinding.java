/*
 * Binds the order status layout to typed fields: a LinearLayout root, a CardView, ten
 * CustomTextViews and one plain View. Construction runs from inflate to bind to the private
 * constructor. bind checks twelve ids in a fixed sequence and throws a NullPointerException naming
 * the first one missing, so no instance is built with a null field. Date, id, status and total
 * each have two text fields, one named like orderDateText and one like tvOrderDate, and each is
 * looked up by its own id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class OrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView orderDateText;

  @NonNull
  public final CustomTextView orderIdText;

  @NonNull
  public final CustomTextView orderStatusText;

  @NonNull
  public final CustomTextView orderTotalText;

  @NonNull
  public final CustomTextView reorderText;

  @NonNull
  public final CustomTextView trackOrderText;

  @NonNull
  public final CustomTextView tvOrderDate;

  @NonNull
  public final CustomTextView tvOrderId;

  @NonNull
  public final CustomTextView tvOrderStatus;

  @NonNull
  public final CustomTextView tvOrderTotal;

  @NonNull
  public final View viewTrack;

  private OrderStatusBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull CustomTextView orderDateText, @NonNull CustomTextView orderIdText,
      @NonNull CustomTextView orderStatusText, @NonNull CustomTextView orderTotalText,
      @NonNull CustomTextView reorderText, @NonNull CustomTextView trackOrderText,
      @NonNull CustomTextView tvOrderDate, @NonNull CustomTextView tvOrderId,
      @NonNull CustomTextView tvOrderStatus, @NonNull CustomTextView tvOrderTotal,
      @NonNull View viewTrack) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.orderDateText = orderDateText;
    this.orderIdText = orderIdText;
    this.orderStatusText = orderStatusText;
    this.orderTotalText = orderTotalText;
    this.reorderText = reorderText;
    this.trackOrderText = trackOrderText;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTotal = tvOrderTotal;
    this.viewTrack = viewTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate makes it return the inflated root, which bind expects. addView
    // attaches it afterwards only when asked, and then needs a non-null parent.
    final View root = inflater.inflate(LayoutRes.template_order_status_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each of the twelve lookups assigns id before searching, so a break leaves id naming the
    // failed view. For example, if card_view and orderDateText are found but orderIdText is not,
    // the message names orderIdText and the remaining nine ids go unchecked.
    missingId: {
      id = ResourceIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.orderDateText;
      CustomTextView orderDateText = ViewBindings.findChildViewById(rootView, id);
      if (orderDateText == null) {
        break missingId;
      }

      id = ResourceIds.orderIdText;
      CustomTextView orderIdText = ViewBindings.findChildViewById(rootView, id);
      if (orderIdText == null) {
        break missingId;
      }

      id = ResourceIds.orderStatusText;
      CustomTextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = ResourceIds.orderTotalText;
      CustomTextView orderTotalText = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalText == null) {
        break missingId;
      }

      // The resource ids mix naming styles (reorder_text, tv_orderdate) while the fields use camel
      // case. Renaming a field does not change which id is searched.
      id = ResourceIds.reorder_text;
      CustomTextView reorderText = ViewBindings.findChildViewById(rootView, id);
      if (reorderText == null) {
        break missingId;
      }

      id = ResourceIds.trackOrderText;
      CustomTextView trackOrderText = ViewBindings.findChildViewById(rootView, id);
      if (trackOrderText == null) {
        break missingId;
      }

      id = ResourceIds.tv_orderdate;
      CustomTextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_orderid;
      CustomTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = ResourceIds.tv_orderstatus;
      CustomTextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = ResourceIds.tv_ordertotal;
      CustomTextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      id = ResourceIds.view_track;
      // Typed as a plain View, so this lookup fails only when no descendant carries the id,
      // whatever class that view is.
      View viewTrack = ViewBindings.findChildViewById(rootView, id);
      if (viewTrack == null) {
        break missingId;
      }

      // All twelve views were found. The root cast to LinearLayout throws ClassCastException if
      // the layout's root is of another type.
      return new OrderStatusBinding((LinearLayout) rootView, cardView, orderDateText, orderIdText,
          orderStatusText, orderTotalText, reorderText, trackOrderText, tvOrderDate, tvOrderId,
          tvOrderStatus, tvOrderTotal, viewTrack);
    }
    // Reached only by a break; getResourceName converts the stored numeric id to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
