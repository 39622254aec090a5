/*
 * Wraps a product item layout, exposing its card, image, price, discount, heading and name texts,
 * wishlist animation, options list, add-cart area and sold-out button as typed fields. inflate
 * builds the tree detached, adds it to the parent only when asked, and passes it to bind. bind
 * looks up all seventeen children by id in a fixed order, remembering the id under test. It throws
 * a NullPointerException with that id's resource name at the first one missing, so only a full set
 * reaches the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ZenbefenLiveVideoProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the id cardViewForImgProduct; the field name differs from the layout id, so
   * search by that id when tracing it in the layout.
   */
  @NonNull
  public final CardView productCard;

  @NonNull
  public final ConstraintLayout singleProductCard;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View featuredItemDivider;

  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final LinearLayoutCompat addCartOrBuyNowLayout;

  @NonNull
  public final LinearLayout sellingPriceLayout;

  @NonNull
  public final LinearLayoutCompat singleProductCardLayout;

  @NonNull
  public final LottieAnimationView wishlistButton;

  @NonNull
  public final RelativeLayout multiWishlistLayout;

  @NonNull
  public final RecyclerView optionsList;

  @NonNull
  public final CustomTextView addCartOrBuyNowText;

  @NonNull
  public final CustomTextView discountText;

  @NonNull
  public final CustomTextView itemHeadingText;

  @NonNull
  public final CustomTextView productNameText;

  @NonNull
  public final CustomTextView retailPriceText;

  @NonNull
  public final CustomTextView sellingPriceText;

  /**
   * Comes from the id tvSoldOutView but is a CustomButton; bind casts by the declared type, so the
   * layout view must be that class.
   */
  @NonNull
  public final CustomButton soldOutButton;

  /**
   * Stores the references as given; only bind calls it, after every lookup has returned a non-null
   * view, which is what makes the NonNull fields hold.
   */
  private ZenbefenLiveVideoProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView productCard, @NonNull ConstraintLayout singleProductCard,
      @NonNull View featuredItemDivider, @NonNull QualaroImageView productImage,
      @NonNull LinearLayoutCompat addCartOrBuyNowLayout,
      @NonNull LinearLayout sellingPriceLayout,
      @NonNull LinearLayoutCompat singleProductCardLayout,
      @NonNull LottieAnimationView wishlistButton,
      @NonNull RelativeLayout multiWishlistLayout, @NonNull RecyclerView optionsList,
      @NonNull CustomTextView addCartOrBuyNowText, @NonNull CustomTextView discountText,
      @NonNull CustomTextView itemHeadingText, @NonNull CustomTextView productNameText,
      @NonNull CustomTextView retailPriceText, @NonNull CustomTextView sellingPriceText,
      @NonNull CustomButton soldOutButton) {
    this.rootView = rootView;
    this.productCard = productCard;
    this.singleProductCard = singleProductCard;
    this.featuredItemDivider = featuredItemDivider;
    this.productImage = productImage;
    this.addCartOrBuyNowLayout = addCartOrBuyNowLayout;
    this.sellingPriceLayout = sellingPriceLayout;
    this.singleProductCardLayout = singleProductCardLayout;
    this.wishlistButton = wishlistButton;
    this.multiWishlistLayout = multiWishlistLayout;
    this.optionsList = optionsList;
    this.addCartOrBuyNowText = addCartOrBuyNowText;
    this.discountText = discountText;
    this.itemHeadingText = itemHeadingText;
    this.productNameText = productNameText;
    this.retailPriceText = retailPriceText;
    this.sellingPriceText = sellingPriceText;
    this.soldOutButton = soldOutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenbefenLiveVideoProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the false flag keeps the view detached until
    // the explicit add below.
    View root = inflater.inflate(LayoutRes.zenbefen_live_video_product_item, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenbefenLiveVideoProductItemBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the failure path after the block can name it.
    int id;
    missingId: {
      // Unlike the other view bindings here, the root is not kept as a field of its own, and its
      // ConstraintLayout cast waits until every child has been found.
      id = ResourceIds.cardViewForImgProduct;
      CardView productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      id = ResourceIds.clSingleProductCardView;
      ConstraintLayout singleProductCard = ViewBindings.findChildViewById(rootView, id);
      if (singleProductCard == null) {
        break missingId;
      }

      id = ResourceIds.featuredItemDivider;
      // findChildViewById returns null for an absent id, which is the only case the break handles;
      // a present view of the wrong class instead throws ClassCastException at assignment.
      View featuredItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (featuredItemDivider == null) {
        break missingId;
      }

      id = ResourceIds.imgProduct;
      QualaroImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ResourceIds.llAddCartOrBuyNow;
      LinearLayoutCompat addCartOrBuyNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCartOrBuyNowLayout == null) {
        break missingId;
      }

      id = ResourceIds.llSellingPrice;
      LinearLayout sellingPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceLayout == null) {
        break missingId;
      }

      id = ResourceIds.llSingleProductCardView;
      LinearLayoutCompat singleProductCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleProductCardLayout == null) {
        break missingId;
      }

      id = ResourceIds.lottieButtonMultiProductWishlist;
      LottieAnimationView wishlistButton = ViewBindings.findChildViewById(rootView, id);
      if (wishlistButton == null) {
        break missingId;
      }

      id = ResourceIds.rlMultiWishList;
      RelativeLayout multiWishlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiWishlistLayout == null) {
        break missingId;
      }

      id = ResourceIds.rvOptions;
      // Only the reference is taken; no adapter or layout manager is set by this class.
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = ResourceIds.tvAddCartOrBuyNow;
      CustomTextView addCartOrBuyNowText = ViewBindings.findChildViewById(rootView, id);
      if (addCartOrBuyNowText == null) {
        break missingId;
      }

      id = ResourceIds.tvDiscount;
      CustomTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ResourceIds.tvItemHeading;
      CustomTextView itemHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadingText == null) {
        break missingId;
      }

      id = ResourceIds.tvProductName;
      CustomTextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = ResourceIds.tvRetailPrice;
      CustomTextView retailPriceText = ViewBindings.findChildViewById(rootView, id);
      if (retailPriceText == null) {
        break missingId;
      }

      id = ResourceIds.tvSellingPrice;
      CustomTextView sellingPriceText = ViewBindings.findChildViewById(rootView, id);
      if (sellingPriceText == null) {
        break missingId;
      }

      id = ResourceIds.tvSoldOutView;
      CustomButton soldOutButton = ViewBindings.findChildViewById(rootView, id);
      if (soldOutButton == null) {
        break missingId;
      }

      // Six parameters share the type CustomTextView, so a swapped argument here would still
      // compile; keep this list aligned with the constructor's parameter order.
      return new ZenbefenLiveVideoProductItemBinding((ConstraintLayout) rootView, productCard,
          singleProductCard, featuredItemDivider, productImage, addCartOrBuyNowLayout,
          sellingPriceLayout, singleProductCardLayout, wishlistButton, multiWishlistLayout,
          optionsList, addCartOrBuyNowText, discountText, itemHeadingText, productNameText,
          retailPriceText, sellingPriceText, soldOutButton);
    }
    // getResourceName expands the numeric id to its package, type and entry name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
