/*
 * Gives typed access to the contact screen's views. inflate inflates the layout without attaching
 * it, adds it to the parent only when asked, and then passes the root to bind. bind looks up each
 * required child by ID and either builds an immutable holder of view references or throws a
 * NullPointerException naming the first ID it could not find. Callers then read the public final
 * fields and getRoot for as long as the inflated view tree lives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances come only from bind, so every public field refers to a view that was present when
 * binding ran, and none of them is ever reassigned.
 */
public final class ContactFragmentBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to RelativeLayout, so bind fails with a ClassCastException
   * if the layout's top element is another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the descendant whose ID is the matching ResourceIds constant, as
   * found by bind.
   */
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivMail;

  @NonNull
  public final AppCompatImageView ivPhone;

  @NonNull
  public final AppCompatImageView ivStoreLogo;

  @NonNull
  public final LinearLayoutCompat llCall;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llDynamic;

  @NonNull
  public final LinearLayoutCompat llExtraCall;

  @NonNull
  public final LinearLayoutCompat llLogo;

  @NonNull
  public final LinearLayout llMail;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final CustomTextView tvAppName;

  @NonNull
  public final CustomTextView tvContact;

  @NonNull
  public final CustomTextView tvDynamic;

  @NonNull
  public final CustomTextView tvExtraPhone;

  @NonNull
  public final CustomTextView tvFirstLetter;

  @NonNull
  public final CustomTextView tvPhoneNumber;

  @NonNull
  public final CustomTextView tvQuirkyDescription;

  @NonNull
  public final CustomTextView tvQuirkyDescriptionTitle;

  @NonNull
  public final CustomTextView tvStoreAddress;

  @NonNull
  public final CustomTextView tvSupportMail;

  /**
   * Private so that it can only be reached after bind has found all twenty-two children; it stores
   * the references without checking them again.
   */
  private ContactFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivMail, @NonNull AppCompatImageView ivPhone,
      @NonNull AppCompatImageView ivStoreLogo, @NonNull LinearLayoutCompat llCall,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llDynamic,
      @NonNull LinearLayoutCompat llExtraCall, @NonNull LinearLayoutCompat llLogo,
      @NonNull LinearLayout llMail, @NonNull LinearLayout llMap, @NonNull CustomTextView tvAppName,
      @NonNull CustomTextView tvContact, @NonNull CustomTextView tvDynamic,
      @NonNull CustomTextView tvExtraPhone, @NonNull CustomTextView tvFirstLetter,
      @NonNull CustomTextView tvPhoneNumber, @NonNull CustomTextView tvQuirkyDescription,
      @NonNull CustomTextView tvQuirkyDescriptionTitle, @NonNull CustomTextView tvStoreAddress,
      @NonNull CustomTextView tvSupportMail) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLocation = ivLocation;
    this.ivMail = ivMail;
    this.ivPhone = ivPhone;
    this.ivStoreLogo = ivStoreLogo;
    this.llCall = llCall;
    this.llContact = llContact;
    this.llDynamic = llDynamic;
    this.llExtraCall = llExtraCall;
    this.llLogo = llLogo;
    this.llMail = llMail;
    this.llMap = llMap;
    this.tvAppName = tvAppName;
    this.tvContact = tvContact;
    this.tvDynamic = tvDynamic;
    this.tvExtraPhone = tvExtraPhone;
    this.tvFirstLetter = tvFirstLetter;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvQuirkyDescription = tvQuirkyDescription;
    this.tvQuirkyDescriptionTitle = tvQuirkyDescriptionTitle;
    this.tvStoreAddress = tvStoreAddress;
    this.tvSupportMail = tvSupportMail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false so the inflater returns the layout root
   * itself, not parent. parent may be null only when attachToParent is false, because addView is
   * called on it otherwise.
   */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.fragment_contact_kt, parent, false);
    // Passing parent to the inflater above still gives the root layout params from that parent,
    // even though the inflater does not attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was just added to parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView in field order, and id always holds the ID currently
   * being sought. For example, if ivBg and ivLocation exist but ivMail does not, the third lookup
   * breaks, id still equals ResourceIds.ivMail, and the exception names that resource.
   */
  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the failure path after the block can still read
    // the last ID tried.
    int id;
    // A labeled block used as a forward jump: every break skips the constructor call and lands on
    // the error path below the block.
    missingId: {
      id = ResourceIds.ivBg;
      // findChildViewById searches the children of rootView and their subtrees but not rootView
      // itself, so a root carrying this ID would not match.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = ResourceIds.ivLocation;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = ResourceIds.ivMail;
      AppCompatImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = ResourceIds.ivPhone;
      AppCompatImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = ResourceIds.ivStoreLogo;
      AppCompatImageView ivStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreLogo == null) {
        break missingId;
      }

      id = ResourceIds.llCall;
      LinearLayoutCompat llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      id = ResourceIds.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = ResourceIds.llDynamic;
      LinearLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = ResourceIds.llExtraCall;
      LinearLayoutCompat llExtraCall = ViewBindings.findChildViewById(rootView, id);
      if (llExtraCall == null) {
        break missingId;
      }

      id = ResourceIds.llLogo;
      LinearLayoutCompat llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = ResourceIds.llMail;
      LinearLayout llMail = ViewBindings.findChildViewById(rootView, id);
      if (llMail == null) {
        break missingId;
      }

      id = ResourceIds.llMap;
      LinearLayout llMap = ViewBindings.findChildViewById(rootView, id);
      if (llMap == null) {
        break missingId;
      }

      id = ResourceIds.tvAppName;
      CustomTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = ResourceIds.tvContact;
      CustomTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = ResourceIds.tvDynamic;
      CustomTextView tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = ResourceIds.tvExtraPhone;
      CustomTextView tvExtraPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraPhone == null) {
        break missingId;
      }

      id = ResourceIds.tvFirstLetter;
      CustomTextView tvFirstLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstLetter == null) {
        break missingId;
      }

      id = ResourceIds.tvPhoneNumber;
      CustomTextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = ResourceIds.tvQuirkyDescription;
      CustomTextView tvQuirkyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvQuirkyDescription == null) {
        break missingId;
      }

      id = ResourceIds.tvQuirkyDescriptionTitle;
      CustomTextView tvQuirkyDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuirkyDescriptionTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvStoreAddress;
      CustomTextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = ResourceIds.tvSupportMail;
      CustomTextView tvSupportMail = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportMail == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view.
      return new ContactFragmentBinding((RelativeLayout) rootView, ivBg, ivLocation, ivMail,
          ivPhone, ivStoreLogo, llCall, llContact, llDynamic, llExtraCall, llLogo, llMail, llMap,
          tvAppName, tvContact, tvDynamic, tvExtraPhone, tvFirstLetter, tvPhoneNumber,
          tvQuirkyDescription, tvQuirkyDescriptionTitle, tvStoreAddress, tvSupportMail);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the message;
    // it throws a Resources.NotFoundException if the ID is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception here, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
