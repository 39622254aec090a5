/*
 * Binds a bottom sheet layout whose root is a LinearLayoutCompat and which holds eleven required
 * children: a down arrow container, a cart image, a payment row and label, an empty state layout
 * and text, a product list layout and its list, two more labels, and a plain view. inflate creates
 * the layout and delegates to bind. bind resolves every child in a fixed order before building the
 * object, and the first absent one ends the call with a NullPointerException that names its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.R;

public final class ZenbefenLiveVideoCartBottomSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat, the root type of this layout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  @NonNull
  public final ConstraintLayout downArrowLayout;

  @NonNull
  public final AppCompatImageView cartBagImage;

  @NonNull
  public final LinearLayoutCompat makePaymentLayout;

  @NonNull
  public final RelativeLayout emptyCartLayout;

  @NonNull
  public final RelativeLayout productListLayout;

  @NonNull
  public final RecyclerView cartList;

  @NonNull
  public final CustomTextView emptyCartText;

  @NonNull
  public final CustomTextView makePaymentText;

  @NonNull
  public final CustomTextView productWentLiveText;

  @NonNull
  public final CustomTextView watchLiveSaleText;

  /**
   * Declared as a plain View, so any kind of view carrying the matching id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Private, so only bind creates instances, passing each view after its null check.
   */
  private ZenbefenLiveVideoCartBottomSheetBinding(@NonNull LinearLayoutCompat rootLayout,
      @NonNull ConstraintLayout downArrowLayout, @NonNull AppCompatImageView cartBagImage,
      @NonNull LinearLayoutCompat makePaymentLayout, @NonNull RelativeLayout emptyCartLayout,
      @NonNull RelativeLayout productListLayout, @NonNull RecyclerView cartList,
      @NonNull CustomTextView emptyCartText, @NonNull CustomTextView makePaymentText,
      @NonNull CustomTextView productWentLiveText, @NonNull CustomTextView watchLiveSaleText,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.downArrowLayout = downArrowLayout;
    this.cartBagImage = cartBagImage;
    this.makePaymentLayout = makePaymentLayout;
    this.emptyCartLayout = emptyCartLayout;
    this.productListLayout = productListLayout;
    this.cartList = cartList;
    this.emptyCartText = emptyCartText;
    this.makePaymentText = makePaymentText;
    this.productWentLiveText = productWentLiveText;
    this.watchLiveSaleText = watchLiveSaleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZenbefenLiveVideoCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenbefenLiveVideoCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens separately, so the view handed
    // to bind is always this layout's own root.
    View root = inflater.inflate(R.layout.zenbefen_live_video_cart_bottom_sheet_fragment, parent, false);
    // attachToParent true with a null parent ends in a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, not rootView itself.
   */
  @NonNull
  public static ZenbefenLiveVideoCartBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips construction and reaches the exception, with id naming
    // the child that failed.
    missingId: {
      // Checked first, so if both this and the cart list are missing, the message names
      // clDownArrow and the later lookups never run.
      id = R.id.clDownArrow;
      ConstraintLayout downArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (downArrowLayout == null) {
        break missingId;
      }

      id = R.id.imgCartBag;
      AppCompatImageView cartBagImage = ViewBindings.findChildViewById(rootView, id);
      if (cartBagImage == null) {
        break missingId;
      }

      id = R.id.llMakePayment;
      LinearLayoutCompat makePaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentLayout == null) {
        break missingId;
      }

      id = R.id.rlEmptyCartLayout;
      RelativeLayout emptyCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartLayout == null) {
        break missingId;
      }

      id = R.id.rlListOfProduct;
      RelativeLayout productListLayout = ViewBindings.findChildViewById(rootView, id);
      if (productListLayout == null) {
        break missingId;
      }

      // Looked up after the two relative layouts, so it is reported only if both of them were
      // found.
      id = R.id.rvLiveVideoCartList;
      RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = R.id.tvEmptyCart;
      CustomTextView emptyCartText = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartText == null) {
        break missingId;
      }

      id = R.id.tvMakePayment;
      CustomTextView makePaymentText = ViewBindings.findChildViewById(rootView, id);
      if (makePaymentText == null) {
        break missingId;
      }

      id = R.id.tvProductWentLive;
      CustomTextView productWentLiveText = ViewBindings.findChildViewById(rootView, id);
      if (productWentLiveText == null) {
        break missingId;
      }

      id = R.id.tvWatchLiveSale;
      CustomTextView watchLiveSaleText = ViewBindings.findChildViewById(rootView, id);
      if (watchLiveSaleText == null) {
        break missingId;
      }

      id = R.id.view2;
      // findChildViewById is generic, so here it needs no specific view type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat throws ClassCastException if the root is any other type,
      // even after all eleven children were found.
      return new ZenbefenLiveVideoCartBottomSheetBinding((LinearLayoutCompat) rootView, downArrowLayout,
          cartBagImage, makePaymentLayout, emptyCartLayout, productListLayout, cartList,
          emptyCartText, makePaymentText, productWentLiveText, watchLiveSaleText, divider);
    }
    // Resolves the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
