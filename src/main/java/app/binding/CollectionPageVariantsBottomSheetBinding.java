/*
 * Binds a layout whose LinearLayout root holds twenty-three required child views: font text views,
 * a font button and edit text, image views, frame and linear layouts, a card view and a list view.
 * The inflate methods create the view tree and hand its root to bind. bind looks up each child by
 * id in a fixed order and passes them positionally to the private constructor. The resulting
 * public final fields are how callers reach those views. The first missing id stops the lookups
 * and raises an exception naming that id, so no partially filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CollectionPageVariantsBottomSheetBinding implements ViewBinding {
  /**
   * Holds the exact view that bind received, narrowed to LinearLayout by a cast there; it is
   * exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView addCartTextview;

  @NonNull
  public final LinearLayout buyButton;

  @NonNull
  public final FontTextView discountTextview;

  @NonNull
  public final FontButton emailButton;

  @NonNull
  public final AppCompatImageView ivBottomSheetClose;

  @NonNull
  public final LinearLayout llProductOptionsWidget;

  @NonNull
  public final FrameLayout minusContainer;

  @NonNull
  public final LinearLayout minusPlusLayout;

  @NonNull
  public final ImageView minusiv;

  @NonNull
  public final FontEditText notifyEmailEdittext;

  @NonNull
  public final FrameLayout notifyFrameLayout;

  @NonNull
  public final FrameLayout plusContainer;

  @NonNull
  public final CardView plusMinusCardview;

  @NonNull
  public final ImageView plusiv;

  @NonNull
  public final LinearLayout pricesLayout;

  @NonNull
  public final AppCompatImageView productImage;

  @NonNull
  public final FontTextView quantityTextview;

  @NonNull
  public final FontTextView retailPriceTextview;

  /**
   * Typed as a plain ListView, so anything set as its adapter must be a ListAdapter.
   */
  @NonNull
  public final ListView rvCollectionVariantsList;

  @NonNull
  public final FontTextView sellingPriceTextview;

  @NonNull
  public final FontTextView tvEmailToNotify;

  @NonNull
  public final FontTextView tvOutOfStock;

  @NonNull
  public final FontTextView tvProductTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CollectionPageVariantsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull FontTextView addCartTextview, @NonNull LinearLayout buyButton,
      @NonNull FontTextView discountTextview, @NonNull FontButton emailButton,
      @NonNull AppCompatImageView ivBottomSheetClose, @NonNull LinearLayout llProductOptionsWidget,
      @NonNull FrameLayout minusContainer, @NonNull LinearLayout minusPlusLayout,
      @NonNull ImageView minusiv, @NonNull FontEditText notifyEmailEdittext,
      @NonNull FrameLayout notifyFrameLayout, @NonNull FrameLayout plusContainer,
      @NonNull CardView plusMinusCardview, @NonNull ImageView plusiv,
      @NonNull LinearLayout pricesLayout, @NonNull AppCompatImageView productImage,
      @NonNull FontTextView quantityTextview, @NonNull FontTextView retailPriceTextview,
      @NonNull ListView rvCollectionVariantsList, @NonNull FontTextView sellingPriceTextview,
      @NonNull FontTextView tvEmailToNotify, @NonNull FontTextView tvOutOfStock,
      @NonNull FontTextView tvProductTitle) {
    // bind passes about two dozen arguments by position, and several share a type (ten are
    // FontTextView). Reordering parameters here or in the call in bind would still compile but
    // would silently swap views between fields.
    this.rootView = rootView;
    this.addCartTextview = addCartTextview;
    this.buyButton = buyButton;
    this.discountTextview = discountTextview;
    this.emailButton = emailButton;
    this.ivBottomSheetClose = ivBottomSheetClose;
    this.llProductOptionsWidget = llProductOptionsWidget;
    this.minusContainer = minusContainer;
    this.minusPlusLayout = minusPlusLayout;
    this.minusiv = minusiv;
    this.notifyEmailEdittext = notifyEmailEdittext;
    this.notifyFrameLayout = notifyFrameLayout;
    this.plusContainer = plusContainer;
    this.plusMinusCardview = plusMinusCardview;
    this.plusiv = plusiv;
    this.pricesLayout = pricesLayout;
    this.productImage = productImage;
    this.quantityTextview = quantityTextview;
    this.retailPriceTextview = retailPriceTextview;
    this.rvCollectionVariantsList = rvCollectionVariantsList;
    this.sellingPriceTextview = sellingPriceTextview;
    this.tvEmailToNotify = tvEmailToNotify;
    this.tvOutOfStock = tvOutOfStock;
    this.tvProductTitle = tvProductTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received; this is the view to place into a dialog,
    // sheet or parent.
    return rootView;
  }

  @NonNull
  public static CollectionPageVariantsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's own layout attributes are not turned into layout
    // params until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionPageVariantsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can generate matching layout params for the
    // root; attachToRoot is always false so the returned view is the layout root itself.
    View root = inflater.inflate(LayoutRes.fragment_collection_page_variants_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, otherwise the addView call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups in bind search only below the layout root, so attaching first does not widen the
    // search to the parent's other children.
    return bind(root);
  }

  @NonNull
  public static CollectionPageVariantsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the exception code after the block; reaching the end of
    // the block normally is impossible because it ends in a return.
    missingId: {
      // Example: if the layout lacked email_button, the first three lookups succeed, id is then
      // set to email_button, its lookup returns null, the break fires, and the exception message
      // names email_button.
      id = ResourceIds.add_cart_textview;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The generic result is cast to the declared type at this assignment, so a view with
      // the right id but the wrong class throws ClassCastException here instead.
      FontTextView addCartTextview = ViewBindings.findChildViewById(rootView, id);
      if (addCartTextview == null) {
        break missingId;
      }

      id = ResourceIds.buy_button;
      LinearLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = ResourceIds.discount_textview;
      FontTextView discountTextview = ViewBindings.findChildViewById(rootView, id);
      if (discountTextview == null) {
        break missingId;
      }

      id = ResourceIds.email_button;
      FontButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = ResourceIds.ivBottomSheetClose;
      AppCompatImageView ivBottomSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomSheetClose == null) {
        break missingId;
      }

      id = ResourceIds.llProductOptionsWidget;
      LinearLayout llProductOptionsWidget = ViewBindings.findChildViewById(rootView, id);
      if (llProductOptionsWidget == null) {
        break missingId;
      }

      id = ResourceIds.minus_container;
      FrameLayout minusContainer = ViewBindings.findChildViewById(rootView, id);
      if (minusContainer == null) {
        break missingId;
      }

      id = ResourceIds.minus_plus_layout;
      LinearLayout minusPlusLayout = ViewBindings.findChildViewById(rootView, id);
      if (minusPlusLayout == null) {
        break missingId;
      }

      id = ResourceIds.minusiv;
      ImageView minusiv = ViewBindings.findChildViewById(rootView, id);
      if (minusiv == null) {
        break missingId;
      }

      id = ResourceIds.notify_email_edittext;
      FontEditText notifyEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (notifyEmailEdittext == null) {
        break missingId;
      }

      id = ResourceIds.notify_frame_layout;
      FrameLayout notifyFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyFrameLayout == null) {
        break missingId;
      }

      id = ResourceIds.plus_container;
      FrameLayout plusContainer = ViewBindings.findChildViewById(rootView, id);
      if (plusContainer == null) {
        break missingId;
      }

      id = ResourceIds.plus_minus_cardview;
      CardView plusMinusCardview = ViewBindings.findChildViewById(rootView, id);
      if (plusMinusCardview == null) {
        break missingId;
      }

      id = ResourceIds.plusiv;
      ImageView plusiv = ViewBindings.findChildViewById(rootView, id);
      if (plusiv == null) {
        break missingId;
      }

      id = ResourceIds.prices_layout;
      LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = ResourceIds.productImage;
      AppCompatImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ResourceIds.quantity_textview;
      FontTextView quantityTextview = ViewBindings.findChildViewById(rootView, id);
      if (quantityTextview == null) {
        break missingId;
      }

      id = ResourceIds.retail_price_textview;
      FontTextView retailPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (retailPriceTextview == null) {
        break missingId;
      }

      id = ResourceIds.rvCollectionVariantsList;
      ListView rvCollectionVariantsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCollectionVariantsList == null) {
        break missingId;
      }

      id = ResourceIds.selling_price_textview;
      FontTextView sellingPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceTextview == null) {
        break missingId;
      }

      id = ResourceIds.tvEmailToNotify;
      FontTextView tvEmailToNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailToNotify == null) {
        break missingId;
      }

      id = ResourceIds.tvOutOfStock;
      FontTextView tvOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (tvOutOfStock == null) {
        break missingId;
      }

      id = ResourceIds.tvProductTitle;
      FontTextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      // bind accepts any View, but only a LinearLayout root succeeds; any other root throws
      // ClassCastException after all twenty-three lookups have passed.
      return new CollectionPageVariantsBottomSheetBinding((LinearLayout) rootView, addCartTextview,
          buyButton, discountTextview, emailButton, ivBottomSheetClose, llProductOptionsWidget,
          minusContainer, minusPlusLayout, minusiv, notifyEmailEdittext, notifyFrameLayout,
          plusContainer, plusMinusCardview, plusiv, pricesLayout, productImage, quantityTextview,
          retailPriceTextview, rvCollectionVariantsList, sellingPriceTextview, tvEmailToNotify,
          tvOutOfStock, tvProductTitle);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    // An id with no resource name makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so any catch block for that type
    // also catches this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
