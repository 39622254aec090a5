/*
 * Binds the product-detail option layout: a ConstraintLayout root with a header, a down-arrow
 * container and image, a RecyclerView, a NumberPicker and four CustomTextView fields. inflate
 * builds the layout and hands its root to bind. bind resolves all nine children in a fixed order
 * and builds the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first absent id. Fields are final, so a binding reflects the
 * tree as it was at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ShopifyOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDownArrowShopifyOption;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView imgDownArrowShopifyOption;

  @NonNull
  public final RecyclerView rvProductDetailShopifyOption;

  @NonNull
  public final NumberPicker shopifyOptionValuePicker;

  @NonNull
  public final CustomTextView tvSelectOption;

  @NonNull
  public final CustomTextView tvSelectOptionCancel;

  @NonNull
  public final CustomTextView tvSelectOptionDone;

  @NonNull
  public final CustomTextView tvShopifyOptionTitle;

  private ShopifyOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDownArrowShopifyOption,
      @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView imgDownArrowShopifyOption,
      @NonNull RecyclerView rvProductDetailShopifyOption,
      @NonNull NumberPicker shopifyOptionValuePicker, @NonNull CustomTextView tvSelectOption,
      @NonNull CustomTextView tvSelectOptionCancel, @NonNull CustomTextView tvSelectOptionDone,
      @NonNull CustomTextView tvShopifyOptionTitle) {
    this.rootView = rootView;
    this.clDownArrowShopifyOption = clDownArrowShopifyOption;
    this.headerLayout = headerLayout;
    this.imgDownArrowShopifyOption = imgDownArrowShopifyOption;
    this.rvProductDetailShopifyOption = rvProductDetailShopifyOption;
    this.shopifyOptionValuePicker = shopifyOptionValuePicker;
    this.tvSelectOption = tvSelectOption;
    this.tvSelectOptionCancel = tvSelectOptionCancel;
    this.tvSelectOptionDone = tvSelectOptionDone;
    this.tvShopifyOptionTitle = tvShopifyOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopifyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent contributes layout params only. Attaching is
    // done by the explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.fragment_productdetail_shopify_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopifyOptionBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for. The labelled block exits with break so the code
    // after it can report exactly that id.
    int id;
    missingId: {
      id = ResourceIds.clDownArrowShopifyOption;
      ConstraintLayout clDownArrowShopifyOption = ViewBindings.findChildViewById(rootView, id);
      if (clDownArrowShopifyOption == null) {
        break missingId;
      }

      // This is the only lookup whose id name differs from its field: headerLayout is found
      // through clHeaderLayout. A layout that renames this id makes bind throw with clHeaderLayout
      // in the message, so search for that id when changing the layout.
      id = ResourceIds.clHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.imgDownArrowShopifyOption;
      AppCompatImageView imgDownArrowShopifyOption = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrowShopifyOption == null) {
        break missingId;
      }

      id = ResourceIds.rvProductDetailShopifyOption;
      RecyclerView rvProductDetailShopifyOption = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetailShopifyOption == null) {
        break missingId;
      }

      id = ResourceIds.shopifyOptionValuePicker;
      // findChildViewById is generic, so the type is checked only at this assignment. If the view
      // with this id is not a NumberPicker, a ClassCastException is thrown here rather than the
      // missing-id error.
      NumberPicker shopifyOptionValuePicker = ViewBindings.findChildViewById(rootView, id);
      if (shopifyOptionValuePicker == null) {
        break missingId;
      }

      id = ResourceIds.tvSelectOption;
      CustomTextView tvSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption == null) {
        break missingId;
      }

      id = ResourceIds.tvSelectOptionCancel;
      CustomTextView tvSelectOptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOptionCancel == null) {
        break missingId;
      }

      id = ResourceIds.tvSelectOptionDone;
      CustomTextView tvSelectOptionDone = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOptionDone == null) {
        break missingId;
      }

      id = ResourceIds.tvShopifyOptionTitle;
      CustomTextView tvShopifyOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopifyOptionTitle == null) {
        break missingId;
      }

      // All nine lookups succeeded at this point. The root itself is cast to ConstraintLayout, so
      // a layout with a different root type fails here even though every child was found.
      return new ShopifyOptionBinding((ConstraintLayout) rootView, clDownArrowShopifyOption,
          headerLayout, imgDownArrowShopifyOption, rvProductDetailShopifyOption,
          shopifyOptionValuePicker, tvSelectOption, tvSelectOptionCancel, tvSelectOptionDone,
          tvShopifyOptionTitle);
    }
    // For example, if tvSelectOptionDone is the first absent view, the earlier seven lookups
    // succeed and the message names ResourceIds.tvSelectOptionDone in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
