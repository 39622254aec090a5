/*
 * Binds one cart row of a live video screen: a delete area with its icon, a product image, and
 * text views for discount, product name, retail price, selling price and option title. inflate
 * builds the row from its layout and calls bind. bind resolves the eight children in order and
 * creates the binding only after every one is found. A single missing child stops binding at that
 * point and raises an exception with that child's resource name, so no binding is ever returned
 * with some views unresolved.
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

import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.AppResources;

public final class LiveVideoCartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container around the delete control, separate from the icon held in deleteImage.
   */
  @NonNull
  public final ConstraintLayout deleteLayout;

  @NonNull
  public final AppCompatImageView deleteImage;

  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final CustomTextView discountText;

  @NonNull
  public final CustomTextView productNameText;

  @NonNull
  public final CustomTextView retailPriceText;

  @NonNull
  public final CustomTextView sellingPriceText;

  @NonNull
  public final CustomTextView optionTitleText;

  private LiveVideoCartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteLayout, @NonNull AppCompatImageView deleteImage,
      @NonNull QualaroImageView productImage, @NonNull CustomTextView discountText,
      @NonNull CustomTextView productNameText, @NonNull CustomTextView retailPriceText,
      @NonNull CustomTextView sellingPriceText, @NonNull CustomTextView optionTitleText) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.deleteImage = deleteImage;
    this.productImage = productImage;
    this.discountText = discountText;
    this.productNameText = productNameText;
    this.retailPriceText = retailPriceText;
    this.sellingPriceText = sellingPriceText;
    this.optionTitleText = optionTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout params; the flag below
    // controls attachment.
    View root = inflater.inflate(AppResources.LayoutRes.zenbefen_live_video_cart_item, parent, false);
    // When attachToParent is true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoCartItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; any null breaks out of this block with id still set to the
    // failing lookup.
    missingId: {
      id = AppResources.ResourceIds.clDelete;
      ConstraintLayout deleteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.imgLiveVideoCartDelete;
      AppCompatImageView deleteImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.imgLiveVideoCartProduct;
      // The cast requires the view with this id to be a QualaroImageView; a view of another type
      // raises ClassCastException rather than the missing-view exception.
      QualaroImageView productImage = (QualaroImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvLiveVideoCartDiscount;
      CustomTextView discountText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvLiveVideoCartProductName;
      CustomTextView productNameText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      // Retail and selling prices are separate views with separate ids, so each must exist on its
      // own.
      id = AppResources.ResourceIds.tvLiveVideoCartRetailPrice;
      CustomTextView retailPriceText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (retailPriceText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvLiveVideoCartSellingPrice;
      CustomTextView sellingPriceText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvOptionTitle;
      CustomTextView optionTitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (optionTitleText == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout for this cast to succeed.
      return new LiveVideoCartItemBinding((ConstraintLayout) rootView, deleteLayout, deleteImage,
          productImage, discountText, productNameText, retailPriceText, sellingPriceText,
          optionTitleText);
    }
    // For example, if every view exists except tvOptionTitle, seven lookups succeed, id equals
    // tvOptionTitle, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
