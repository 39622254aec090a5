/*
 * Binds an already inflated layout whose root is a LinearLayout to eleven typed public fields: a
 * button, an edit text, several layouts, an image view, a RecyclerView and text views. bind is the
 * only entry point. It looks up each required child by id in a fixed order, stops at the first one
 * that is absent and throws with that id's resource name; otherwise it passes everything to the
 * private constructor. The root appears twice, as rootView behind getRoot and as the public
 * linearLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import app.resources.ResourceIds;

public final class PrivateDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnFetchLocation;

  @NonNull
  public final FontEditText fetCartPrivateDOrderInstruction;

  @NonNull
  public final LinearLayout lLChooseDateLayout;

  /**
   * Unlike lLChooseDateLayout and lLPrivateDOrderInstructonLayout, this field is typed
   * ConstraintLayout. The view under ResourceIds.lL_fetch_location must therefore be one, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout lLFetchLocation;

  @NonNull
  public final LinearLayout lLPrivateDOrderInstructonLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final QualaroImageView locationImageIcon;

  @NonNull
  public final RecyclerView rvPrivateDeliverySlot;

  @NonNull
  public final FontTextView tvFetchLocation;

  @NonNull
  public final FontTextView tvPdChooseDate;

  @NonNull
  public final FontTextView tvPrivateDOrderInstructionTitle;

  private PrivateDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btnFetchLocation,
      @NonNull FontEditText fetCartPrivateDOrderInstruction,
      @NonNull LinearLayout lLChooseDateLayout, @NonNull ConstraintLayout lLFetchLocation,
      @NonNull LinearLayout lLPrivateDOrderInstructonLayout, @NonNull LinearLayout linearLayout,
      @NonNull QualaroImageView locationImageIcon, @NonNull RecyclerView rvPrivateDeliverySlot,
      @NonNull FontTextView tvFetchLocation, @NonNull FontTextView tvPdChooseDate,
      @NonNull FontTextView tvPrivateDOrderInstructionTitle) {
    this.rootView = rootView;
    this.btnFetchLocation = btnFetchLocation;
    this.fetCartPrivateDOrderInstruction = fetCartPrivateDOrderInstruction;
    this.lLChooseDateLayout = lLChooseDateLayout;
    this.lLFetchLocation = lLFetchLocation;
    this.lLPrivateDOrderInstructonLayout = lLPrivateDOrderInstructonLayout;
    this.linearLayout = linearLayout;
    this.locationImageIcon = locationImageIcon;
    this.rvPrivateDeliverySlot = rvPrivateDeliverySlot;
    this.tvFetchLocation = tvFetchLocation;
    this.tvPdChooseDate = tvPdChooseDate;
    this.tvPrivateDOrderInstructionTitle = tvPrivateDOrderInstructionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateDeliveryBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after any break it names the first child that was not
    // found. For example, if the first four lookups succeed and the fifth returns null, the
    // message reports ResourceIds.lL_privateD_order_instructon_layout.
    int id;
    missingId: {
      id = ResourceIds.btn_fetch_location;
      // findChildViewById is generic, so the cast to CustomButton happens on this assignment. A
      // view of another class under this id raises ClassCastException rather than the missing-view
      // error.
      CustomButton btnFetchLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchLocation == null) {
        break missingId;
      }

      id = ResourceIds.fet_cart_privateD_order_instruction;
      FontEditText fetCartPrivateDOrderInstruction = ViewBindings.findChildViewById(rootView, id);
      if (fetCartPrivateDOrderInstruction == null) {
        break missingId;
      }

      id = ResourceIds.lL_choose_date_layout;
      LinearLayout lLChooseDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (lLChooseDateLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_fetch_location;
      ConstraintLayout lLFetchLocation = ViewBindings.findChildViewById(rootView, id);
      if (lLFetchLocation == null) {
        break missingId;
      }

      id = ResourceIds.lL_privateD_order_instructon_layout;
      LinearLayout lLPrivateDOrderInstructonLayout = ViewBindings.findChildViewById(rootView, id);
      if (lLPrivateDOrderInstructonLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a LinearLayout fails with
      // ClassCastException only after the first five children were found; a missing earlier child
      // is reported first.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = ResourceIds.location_imageIcon;
      QualaroImageView locationImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationImageIcon == null) {
        break missingId;
      }

      id = ResourceIds.rv_privateDelivery_Slot;
      RecyclerView rvPrivateDeliverySlot = ViewBindings.findChildViewById(rootView, id);
      if (rvPrivateDeliverySlot == null) {
        break missingId;
      }

      id = ResourceIds.tv_fetch_location;
      FontTextView tvFetchLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFetchLocation == null) {
        break missingId;
      }

      id = ResourceIds.tv_pd_choose_date;
      FontTextView tvPdChooseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPdChooseDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_privateD_order_instruction_title;
      FontTextView tvPrivateDOrderInstructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateDOrderInstructionTitle == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter list. Several
      // neighbours share a type (three LinearLayouts, three FontTextViews), so a swap would still
      // compile and bind the wrong view to a field.
      return new PrivateDeliveryBinding((LinearLayout) rootView, btnFetchLocation,
          fetCartPrivateDOrderInstruction, lLChooseDateLayout, lLFetchLocation,
          lLPrivateDOrderInstructonLayout, linearLayout, locationImageIcon, rvPrivateDeliverySlot,
          tvFetchLocation, tvPdChooseDate, tvPrivateDOrderInstructionTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
