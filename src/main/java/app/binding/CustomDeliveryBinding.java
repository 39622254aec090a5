/*
 * Binds a RelativeLayout-rooted delivery-options layout, exposing its spinners, edit texts,
 * images, frames, text views and linear layouts as final public fields, plus one nested binding
 * for an included section. inflate creates the view tree detached, optionally adds it to the
 * parent, then delegates to bind. bind resolves all 32 children by id in a fixed order inside a
 * labeled block. On the first null it leaves the block and throws a NullPointerException naming
 * that id's resource. The private constructor only stores its arguments, so bind is the only place
 * that creates an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CustomDeliveryBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root view to that type; getRoot returns this
   * same object.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Field names differ from the ResourceIds constants that fill them: this one is looked up under
   * custom_delivery_area_spinner, so renaming either side means updating bind by hand.
   */
  @NonNull
  public final AppCompatSpinner customDeliverySpinner;

  @NonNull
  public final FontEditText customDeliveryDateEditText;

  @NonNull
  public final LinearLayout customDeliveryDateLinear;

  /**
   * Looked up under customdeliveryProgressWheel, while progressWheelFrame is a separate lookup
   * under fL_progress_wheel, so both ids must be present for bind to succeed.
   */
  @NonNull
  public final ProgressWheel customDeliveryProgressWheel;

  /**
   * Filled from cv_cart_custom_delivery; like every field here, it is assigned once in the
   * constructor and never replaced.
   */
  @NonNull
  public final CardView cartCustomDeliveryCard;

  /**
   * divider and secondDivider come from two distinct ids, divider and second_divider, and a
   * missing one fails bind even if the other exists.
   */
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final FrameLayout progressWheelFrame;

  @NonNull
  public final FontEditText cartOrderInstructionEditText;

  @NonNull
  public final ImageView cartDeliveryImage;

  @NonNull
  public final ImageView cartFreePickupImage;

  @NonNull
  public final LinearLayout areaLayout;

  @NonNull
  public final LinearLayout cartChooseDeliveryOptionLayout;

  @NonNull
  public final LinearLayout cartDateTimeLayout;

  @NonNull
  public final LinearLayout cartDeliveryOptionLayout;

  @NonNull
  public final LinearLayout cartFreePickupLayout;

  @NonNull
  public final LinearLayout orderInstructionLayout;

  @NonNull
  public final LinearLayout outOfStockLayout;

  @NonNull
  public final LinearLayout pickupTimeLayout;

  @NonNull
  public final LinearLayout serviceOptionHintLayout;

  @NonNull
  public final LinearLayout customDeliveryParentLayout;

  /**
   * Holds a binding, not a view: bind finds the included view under llPrivateDelivery, passes it
   * to PrivateDeliveryBinding.bind and stores what that returns.
   */
  @NonNull
  public final PrivateDeliveryBinding privateDelivery;

  @NonNull
  public final AppCompatSpinner outOfStockSpinner;

  @NonNull
  public final AppCompatSpinner pickupTimeSpinner;

  @NonNull
  public final FrameLayout secondDivider;

  /**
   * Filled from tv_barangay_list_textview; the eight FontTextView fields from here on are also the
   * last eight lookups bind performs.
   */
  @NonNull
  public final FontTextView barangayListTextView;

  @NonNull
  public final FontTextView cartDeliveryTextView;

  @NonNull
  public final FontTextView cartFreePickupTextView;

  @NonNull
  public final FontTextView datePickerTitleTextView;

  @NonNull
  public final FontTextView orderInstructionTitleTextView;

  @NonNull
  public final FontTextView outOfStockTitleTextView;

  @NonNull
  public final FontTextView pickupTimeTitleTextView;

  @NonNull
  public final FontTextView serviceOptionTextView;

  /**
   * Assigns each argument to the field of the same name. The parameter order must match the
   * argument order in bind's single call. Many parameters share a type (eleven LinearLayouts,
   * eight FontTextViews, three spinners), so a swapped pair would still compile but would attach
   * the wrong view to a field without any error at runtime.
   */
  private CustomDeliveryBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatSpinner customDeliverySpinner, @NonNull FontEditText customDeliveryDateEditText,
      @NonNull LinearLayout customDeliveryDateLinear,
      @NonNull ProgressWheel customDeliveryProgressWheel,
      @NonNull CardView cartCustomDeliveryCard, @NonNull FrameLayout divider,
      @NonNull FrameLayout progressWheelFrame,
      @NonNull FontEditText cartOrderInstructionEditText, @NonNull ImageView cartDeliveryImage,
      @NonNull ImageView cartFreePickupImage, @NonNull LinearLayout areaLayout,
      @NonNull LinearLayout cartChooseDeliveryOptionLayout,
      @NonNull LinearLayout cartDateTimeLayout,
      @NonNull LinearLayout cartDeliveryOptionLayout,
      @NonNull LinearLayout cartFreePickupLayout,
      @NonNull LinearLayout orderInstructionLayout,
      @NonNull LinearLayout outOfStockLayout, @NonNull LinearLayout pickupTimeLayout,
      @NonNull LinearLayout serviceOptionHintLayout,
      @NonNull LinearLayout customDeliveryParentLayout,
      @NonNull PrivateDeliveryBinding privateDelivery,
      @NonNull AppCompatSpinner outOfStockSpinner, @NonNull AppCompatSpinner pickupTimeSpinner,
      @NonNull FrameLayout secondDivider, @NonNull FontTextView barangayListTextView,
      @NonNull FontTextView cartDeliveryTextView,
      @NonNull FontTextView cartFreePickupTextView,
      @NonNull FontTextView datePickerTitleTextView,
      @NonNull FontTextView orderInstructionTitleTextView,
      @NonNull FontTextView outOfStockTitleTextView,
      @NonNull FontTextView pickupTimeTitleTextView,
      @NonNull FontTextView serviceOptionTextView) {
    this.root = root;
    this.customDeliverySpinner = customDeliverySpinner;
    this.customDeliveryDateEditText = customDeliveryDateEditText;
    this.customDeliveryDateLinear = customDeliveryDateLinear;
    this.customDeliveryProgressWheel = customDeliveryProgressWheel;
    this.cartCustomDeliveryCard = cartCustomDeliveryCard;
    this.divider = divider;
    this.progressWheelFrame = progressWheelFrame;
    this.cartOrderInstructionEditText = cartOrderInstructionEditText;
    this.cartDeliveryImage = cartDeliveryImage;
    this.cartFreePickupImage = cartFreePickupImage;
    this.areaLayout = areaLayout;
    this.cartChooseDeliveryOptionLayout = cartChooseDeliveryOptionLayout;
    this.cartDateTimeLayout = cartDateTimeLayout;
    this.cartDeliveryOptionLayout = cartDeliveryOptionLayout;
    this.cartFreePickupLayout = cartFreePickupLayout;
    this.orderInstructionLayout = orderInstructionLayout;
    this.outOfStockLayout = outOfStockLayout;
    this.pickupTimeLayout = pickupTimeLayout;
    this.serviceOptionHintLayout = serviceOptionHintLayout;
    this.customDeliveryParentLayout = customDeliveryParentLayout;
    this.privateDelivery = privateDelivery;
    this.outOfStockSpinner = outOfStockSpinner;
    this.pickupTimeSpinner = pickupTimeSpinner;
    this.secondDivider = secondDivider;
    this.barangayListTextView = barangayListTextView;
    this.cartDeliveryTextView = cartDeliveryTextView;
    this.cartFreePickupTextView = cartFreePickupTextView;
    this.datePickerTitleTextView = datePickerTitleTextView;
    this.orderInstructionTitleTextView = orderInstructionTitleTextView;
    this.outOfStockTitleTextView = outOfStockTitleTextView;
    this.pickupTimeTitleTextView = pickupTimeTitleTextView;
    this.serviceOptionTextView = serviceOptionTextView;
  }

  /**
   * Narrows ViewBinding's getRoot to RelativeLayout, so callers can use RelativeLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the view keeps the returned view the layout's own root;
    // LayoutInflater would otherwise return the parent when attaching.
    View root = inflater.inflate(LayoutRes.layout_custom_delivery, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup leaves the block with one break to the shared error path after it. A fully
    // successful pass never reaches that path because the block ends in a return.
    missingId: {
      // The first failed lookup decides the message. If divider and second_divider are both
      // absent, only divider is named, because its break skips every later lookup.
      id = ResourceIds.custom_delivery_area_spinner;
      AppCompatSpinner customDeliverySpinner = ViewBindings.findChildViewById(rootView, id);
      if (customDeliverySpinner == null) {
        break missingId;
      }

      id = ResourceIds.custom_delivery_date_editText;
      FontEditText customDeliveryDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (customDeliveryDateEditText == null) {
        break missingId;
      }

      id = ResourceIds.custom_delivery_date_linear;
      LinearLayout customDeliveryDateLinear = ViewBindings.findChildViewById(rootView, id);
      if (customDeliveryDateLinear == null) {
        break missingId;
      }

      id = ResourceIds.customdeliveryProgressWheel;
      ProgressWheel customDeliveryProgressWheel = ViewBindings.findChildViewById(rootView, id);
      if (customDeliveryProgressWheel == null) {
        break missingId;
      }

      id = ResourceIds.cv_cart_custom_delivery;
      CardView cartCustomDeliveryCard = ViewBindings.findChildViewById(rootView, id);
      if (cartCustomDeliveryCard == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.fL_progress_wheel;
      FrameLayout progressWheelFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressWheelFrame == null) {
        break missingId;
      }

      // fet_cart_order_instruction fills cartOrderInstructionEditText; this and
      // custom_delivery_date_editText are the only two FontEditText lookups.
      id = ResourceIds.fet_cart_order_instruction;
      FontEditText cartOrderInstructionEditText = ViewBindings.findChildViewById(rootView, id);
      if (cartOrderInstructionEditText == null) {
        break missingId;
      }

      id = ResourceIds.iv_cart_delivery_image;
      ImageView cartDeliveryImage = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryImage == null) {
        break missingId;
      }

      id = ResourceIds.iv_cart_free_pickup_image;
      ImageView cartFreePickupImage = ViewBindings.findChildViewById(rootView, id);
      if (cartFreePickupImage == null) {
        break missingId;
      }

      // Ten layout lookups run back to back from here; their ids carry lL_ or ll_ prefixes while
      // the fields end in Layout. A missing one stops bind before the included section below is
      // touched.
      id = ResourceIds.lL_area_layout;
      LinearLayout areaLayout = ViewBindings.findChildViewById(rootView, id);
      if (areaLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_cart_choose_delivery_option_layout;
      LinearLayout cartChooseDeliveryOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartChooseDeliveryOptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_cart_date_time_linearlayout;
      LinearLayout cartDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartDateTimeLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_cart_delivery_option_layout;
      LinearLayout cartDeliveryOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryOptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_cart_free_pickup_layout;
      LinearLayout cartFreePickupLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartFreePickupLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_order_instructon_layout;
      LinearLayout orderInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructionLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_out_of_stock_layout;
      LinearLayout outOfStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_pickup_time_layout;
      LinearLayout pickupTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeLayout == null) {
        break missingId;
      }

      id = ResourceIds.lL_service_option_hint;
      LinearLayout serviceOptionHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceOptionHintLayout == null) {
        break missingId;
      }

      id = ResourceIds.ll_custom_delivery_parent;
      LinearLayout customDeliveryParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (customDeliveryParentLayout == null) {
        break missingId;
      }

      id = ResourceIds.llPrivateDelivery;
      // Kept as a plain View because only the binding built from it is stored. The null check
      // still applies, so a missing include is reported like any other missing view.
      View privateDelivery = ViewBindings.findChildViewById(rootView, id);
      if (privateDelivery == null) {
        break missingId;
      }
      // This call runs mid-sequence, before the eleven lookups after it. If it throws, that
      // exception leaves bind in place of the missing-id message below.
      PrivateDeliveryBinding binding_privateDelivery = PrivateDeliveryBinding.bind(privateDelivery);

      id = ResourceIds.out_of_stock_spinner;
      AppCompatSpinner outOfStockSpinner = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockSpinner == null) {
        break missingId;
      }

      id = ResourceIds.pickup_time_spinner;
      AppCompatSpinner pickupTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeSpinner == null) {
        break missingId;
      }

      id = ResourceIds.second_divider;
      FrameLayout secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ResourceIds.tv_barangay_list_textview;
      FontTextView barangayListTextView = ViewBindings.findChildViewById(rootView, id);
      if (barangayListTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cart_delivery_text;
      FontTextView cartDeliveryTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_cart_free_pickup_text;
      FontTextView cartFreePickupTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartFreePickupTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_date_picker_title;
      FontTextView datePickerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_order_instruction_title;
      FontTextView orderInstructionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderInstructionTitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_out_of_stock_title;
      FontTextView outOfStockTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockTitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.tv_pickup_time_title;
      FontTextView pickupTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pickupTimeTitleTextView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor call below means all 32 children were
      // found.
      id = ResourceIds.tv_service_option_textview;
      FontTextView serviceOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceOptionTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded. A missing child is therefore
      // named even when the root is also not a RelativeLayout, and a cast error appears only once
      // all children exist.
      return new CustomDeliveryBinding((RelativeLayout) rootView, customDeliverySpinner,
          customDeliveryDateEditText, customDeliveryDateLinear, customDeliveryProgressWheel,
          cartCustomDeliveryCard, divider, progressWheelFrame, cartOrderInstructionEditText,
          cartDeliveryImage, cartFreePickupImage, areaLayout, cartChooseDeliveryOptionLayout,
          cartDateTimeLayout, cartDeliveryOptionLayout, cartFreePickupLayout,
          orderInstructionLayout, outOfStockLayout, pickupTimeLayout, serviceOptionHintLayout,
          customDeliveryParentLayout, binding_privateDelivery, outOfStockSpinner, pickupTimeSpinner,
          secondDivider, barangayListTextView, cartDeliveryTextView, cartFreePickupTextView,
          datePickerTitleTextView, orderInstructionTitleTextView, outOfStockTitleTextView,
          pickupTimeTitleTextView, serviceOptionTextView);
    }
    // getResourceName turns the integer id into a package:type/entry name. id holds the constant
    // of the lookup that returned null; for example, a missing pickup_time_spinner yields its
    // name, and no later id is tried.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result, so callers
    // need no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
