/*
 * Binds an address list item. inflate builds the row from its layout resource, optionally adds it
 * to the parent, and passes it to bind. bind looks up sixteen required child views in a fixed
 * order. Only when every one is found does it pass them, with the root, to the private
 * constructor. A missing view ends the lookup with a NullPointerException that names its resource,
 * so callers never receive a partly filled binding. All references are final and assigned once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class MyAddressItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind supplies it by casting the view it was given, so the layout root
   * must be a LinearLayoutCompat or construction fails with ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView checkImageView;

  @NonNull
  public final AppCompatImageView imgDeleteButton;

  @NonNull
  public final AppCompatImageView imgEditButton;

  @NonNull
  public final AppCompatImageView ivDefaultAddress;

  /**
   * Found by its own id as a separate view from rootView, even though both have the same type.
   */
  @NonNull
  public final LinearLayoutCompat llAddressLayout;

  @NonNull
  public final CustomTextView tvCompany;

  @NonNull
  public final CustomTextView tvDefaultAddress;

  @NonNull
  public final CustomTextView tvMyAddressCity;

  @NonNull
  public final CustomTextView tvMyAddressCountry;

  @NonNull
  public final CustomTextView tvMyAddressFirstName;

  @NonNull
  public final CustomTextView tvMyAddressOne;

  @NonNull
  public final CustomTextView tvMyAddressPhone;

  @NonNull
  public final CustomTextView tvMyAddressPinCode;

  @NonNull
  public final CustomTextView tvMyAddressState;

  @NonNull
  public final CustomTextView tvMyAddressTwo;

  /**
   * Held as a plain View, so its lookup places no requirement on the widget class.
   */
  @NonNull
  public final View viewMyAddress;

  private MyAddressItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView checkImageView, @NonNull AppCompatImageView imgDeleteButton,
      @NonNull AppCompatImageView imgEditButton, @NonNull AppCompatImageView ivDefaultAddress,
      @NonNull LinearLayoutCompat llAddressLayout, @NonNull CustomTextView tvCompany,
      @NonNull CustomTextView tvDefaultAddress, @NonNull CustomTextView tvMyAddressCity,
      @NonNull CustomTextView tvMyAddressCountry, @NonNull CustomTextView tvMyAddressFirstName,
      @NonNull CustomTextView tvMyAddressOne, @NonNull CustomTextView tvMyAddressPhone,
      @NonNull CustomTextView tvMyAddressPinCode, @NonNull CustomTextView tvMyAddressState,
      @NonNull CustomTextView tvMyAddressTwo, @NonNull View viewMyAddress) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.imgDeleteButton = imgDeleteButton;
    this.imgEditButton = imgEditButton;
    this.ivDefaultAddress = ivDefaultAddress;
    this.llAddressLayout = llAddressLayout;
    this.tvCompany = tvCompany;
    this.tvDefaultAddress = tvDefaultAddress;
    this.tvMyAddressCity = tvMyAddressCity;
    this.tvMyAddressCountry = tvMyAddressCountry;
    this.tvMyAddressFirstName = tvMyAddressFirstName;
    this.tvMyAddressOne = tvMyAddressOne;
    this.tvMyAddressPhone = tvMyAddressPhone;
    this.tvMyAddressPinCode = tvMyAddressPinCode;
    this.tvMyAddressState = tvMyAddressState;
    this.tvMyAddressTwo = tvMyAddressTwo;
    this.viewMyAddress = viewMyAddress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the row root.
    // The returned view is that root, not the parent. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(LayoutRes.item_list_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAddressItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and is the only value that survives a break. This is
    // how the throw below knows which view was missing.
    int id;
    missingId: {
      id = ResourceIds.check_imageview;
      // findChildViewById returns null when no view carries the id. Its result is generic, so a
      // view of another class under this id fails with ClassCastException on assignment rather
      // than returning null.
      AppCompatImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = ResourceIds.imgDeleteButton;
      AppCompatImageView imgDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteButton == null) {
        break missingId;
      }

      id = ResourceIds.imgEditButton;
      AppCompatImageView imgEditButton = ViewBindings.findChildViewById(rootView, id);
      if (imgEditButton == null) {
        break missingId;
      }

      id = ResourceIds.ivDefaultAddress;
      AppCompatImageView ivDefaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultAddress == null) {
        break missingId;
      }

      id = ResourceIds.llAddressLayout;
      LinearLayoutCompat llAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAddressLayout == null) {
        break missingId;
      }

      // Order matters only for reporting. If both tvCompany and tvMyAddressCity were missing, only
      // tvCompany would be named, because the block exits at the first null.
      id = ResourceIds.tvCompany;
      CustomTextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = ResourceIds.tvDefaultAddress;
      CustomTextView tvDefaultAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultAddress == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressCity;
      CustomTextView tvMyAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressCity == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressCountry;
      CustomTextView tvMyAddressCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressCountry == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressFirstName;
      CustomTextView tvMyAddressFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressFirstName == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressOne;
      CustomTextView tvMyAddressOne = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressOne == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressPhone;
      CustomTextView tvMyAddressPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressPhone == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressPinCode;
      CustomTextView tvMyAddressPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressPinCode == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressState;
      CustomTextView tvMyAddressState = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressState == null) {
        break missingId;
      }

      id = ResourceIds.tvMyAddressTwo;
      CustomTextView tvMyAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyAddressTwo == null) {
        break missingId;
      }

      id = ResourceIds.viewMyAddress;
      View viewMyAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewMyAddress == null) {
        break missingId;
      }

      // Arguments are matched to the constructor by position, and many share CustomTextView or
      // AppCompatImageView. Swapping two of them still compiles but puts the wrong view in a
      // field.
      return new MyAddressItemBinding((LinearLayoutCompat) rootView, checkImageView, imgDeleteButton,
          imgEditButton, ivDefaultAddress, llAddressLayout, tvCompany, tvDefaultAddress, tvMyAddressCity,
          tvMyAddressCountry, tvMyAddressFirstName, tvMyAddressOne, tvMyAddressPhone, tvMyAddressPinCode,
          tvMyAddressState, tvMyAddressTwo, viewMyAddress);
    }
    // getResourceName gives the full package:type/name string. It throws
    // Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
