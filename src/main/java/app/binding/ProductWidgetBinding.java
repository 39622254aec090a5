/*
 * Declares the product card binding: fifty-two final view fields, each set once by the constructor
 * from the views the subclass looks up. Forty-six more fields hold references to some of those
 * same views under other names. The product passed to setProduct is kept in mProduct for the
 * subclass's executeBindings. The inflate methods inflate template_product_widget through the data
 * binding library, which builds the binding for that layout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutRes;

import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.customWidget.contactforprice.ContactForPriceWidget;
import com.qualaro.robin.kotlin.integration.productGridVariantChooser.ProductGridVariantChooser;
import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

/**
 * Binding of the product card layout (template_product_widget) shown by the product grids and sliders.
 * The product grid adapters name some views differently; those second names are kept as fields that hold
 * the same view.
 */
public abstract class ProductWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout SecondaryWishlistLayout;

  /**
   * Also held by cardView and badgeLayout; all three fields refer to this one card.
   */
  @NonNull
  public final CardView addBtnCardView;

  /**
   * Also held by minusbtn and minusButton.
   */
  @NonNull
  public final ImageView addBtnMinusivBottom;

  /**
   * Also held by plusbtn and plusButton.
   */
  @NonNull
  public final ImageView addBtnPlusivBottom;

  /**
   * Also held by tvQuantity and quantityText.
   */
  @NonNull
  public final FontTextView addBtnQuantityTextBottom;

  /**
   * Also held by addButton.
   */
  @NonNull
  public final FontButton addToCartBtn;

  @NonNull
  public final ConstraintLayout clMembership;

  /**
   * Also held by bottomLayout.
   */
  @NonNull
  public final ConstraintLayout clOutofstock;

  @NonNull
  public final ContactForPriceWidget contactForPriceWidget;

  /**
   * Also held by cardViewTop and addToCartCard.
   */
  @NonNull
  public final CardView cvQuantityTrigger;

  @NonNull
  public final CardView cvSecondaryWishListButton;

  /**
   * Typed as a RelativeLayout; also held by overlayLayout and buyButtonLayout.
   */
  @NonNull
  public final RelativeLayout flPlusMinusTrigger;

  /**
   * Also held by frameLayout.
   */
  @NonNull
  public final FrameLayout flQuantityTriggerLayout;

  /**
   * Also held by productImage and customAddToCartView; the card's image pager is imagePager, not
   * this view.
   */
  @NonNull
  public final QualaroImageView ivAddToCart;

  @NonNull
  public final QualaroImageView ivMembership;

  /**
   * Also held by badgeImage and decrementButton.
   */
  @NonNull
  public final ImageView ivMinusBtn;

  /**
   * Also held by arrowImage and overlayImageView.
   */
  @NonNull
  public final ImageView ivOverlayImage;

  /**
   * Also held by flagImage and incrementButton.
   */
  @NonNull
  public final ImageView ivPlusBtn;

  /**
   * Also held by addIconLayout and emptyCartLayout.
   */
  @NonNull
  public final ImageView ivQuantityTriggerPlusButton;

  /**
   * Also held by leftLayout and loadingView.
   */
  @NonNull
  public final LinearLayout lLQuantityManipulator;

  /**
   * Also held by leftCompatLayout.
   */
  @NonNull
  public final LinearLayoutCompat lLRatingView;

  /**
   * Also held by rightCompatLayout.
   */
  @NonNull
  public final LinearLayoutCompat llProductDetails;

  @NonNull
  public final LinearLayout minusContainerCenter;

  @NonNull
  public final QualaroImageView outOfStockImage;

  /**
   * The layout's root view (slot 0 in the subclass); also held by rootLayout.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout plusContainerCenter;

  /**
   * Also held by priceContainer.
   */
  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Also held by variantChooser.
   */
  @NonNull
  public final ProductGridVariantChooser productGridVariantChooser;

  /**
   * Found through the view id named productImage, yet the productImage field below holds
   * ivAddToCart instead.
   */
  @NonNull
  public final ViewPager2 imagePager;

  /**
   * Also held by ribbonLayout and addToCartLayout.
   */
  @NonNull
  public final RelativeLayout rlAddBtnParent;

  @NonNull
  public final RelativeLayout rlContactForPrice;

  @NonNull
  public final RelativeLayout rlPlusMinusLayout;

  @NonNull
  public final ImageView secondaryWishListButtonCenter;

  @NonNull
  public final FontTextView tvAlternateDiscount;

  @NonNull
  public final FontTextView tvDiscountPercentage;

  @NonNull
  public final FontTextView tvMembershipPrice;

  /**
   * Also held by tvMetafield and metaFieldText.
   */
  @NonNull
  public final FontTextView tvMetaField;

  /**
   * Also held by outOfStockText.
   */
  @NonNull
  public final FontTextView tvOutOfStock;

  /**
   * Also held by titleText.
   */
  @NonNull
  public final FontTextView tvProductName;

  /**
   * One of the two views the subclass fills with the product's quantity text.
   */
  @NonNull
  public final FontTextView tvQuantityCenter;

  /**
   * Receives the same quantity text as tvQuantityCenter; also held by statusText and
   * quantityCountLayout.
   */
  @NonNull
  public final FontTextView tvQuantityTrigger;

  /**
   * Also held by ratingText.
   */
  @NonNull
  public final FontTextView tvRatingCount;

  @NonNull
  public final FontTextView tvRetailPrice;

  @NonNull
  public final FontTextView tvSecondaryDiscount;

  @NonNull
  public final FontTextView tvSecondaryRetailPrice;

  /**
   * Also held by tvOptionTitle and optionTitleText.
   */
  @NonNull
  public final FontTextView tvSelectedOptionTitle;

  @NonNull
  public final FontTextView tvSellingPrice;

  /**
   * Also held by subTitleText.
   */
  @NonNull
  public final FontTextView tvSubtitle;

  /**
   * Also held by reviewCountText.
   */
  @NonNull
  public final FontTextView tvTotalReviewCount;

  /**
   * Also held by tvVendor.
   */
  @NonNull
  public final FontTextView vendorText;

  @NonNull
  public final ImageView wishButtonCenter;

  @NonNull
  public final RelativeLayout wishlistLayoutCenter;

  // the same views under the names the adapters use

  @NonNull
  public final CardView cardView;

  /**
   * Same card as addBtnCardView.
   */
  @NonNull
  public final CardView badgeLayout;

  @NonNull
  public final ImageView minusbtn;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusbtn;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final FontTextView tvQuantity;

  @NonNull
  public final FontTextView quantityText;

  @NonNull
  public final FontButton addButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CardView cardViewTop;

  @NonNull
  public final CardView addToCartCard;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final RelativeLayout buyButtonLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The ivAddToCart image, not the image pager found through the productImage id.
   */
  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final QualaroImageView customAddToCartView;

  /**
   * Same view as ivMinusBtn, and therefore as decrementButton.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView decrementButton;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView incrementButton;

  @NonNull
  public final ImageView addIconLayout;

  /**
   * Same view as ivQuantityTriggerPlusButton.
   */
  @NonNull
  public final ImageView emptyCartLayout;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Same layout as lLQuantityManipulator.
   */
  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayoutCompat leftCompatLayout;

  @NonNull
  public final LinearLayoutCompat rightCompatLayout;

  /**
   * Same view as footerLayout, the layout's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final ProductGridVariantChooser variantChooser;

  @NonNull
  public final RelativeLayout ribbonLayout;

  @NonNull
  public final RelativeLayout addToCartLayout;

  @NonNull
  public final FontTextView tvMetafield;

  @NonNull
  public final FontTextView metaFieldText;

  @NonNull
  public final FontTextView outOfStockText;

  @NonNull
  public final FontTextView titleText;

  /**
   * Same view as tvQuantityTrigger, so it shows the quantity text.
   */
  @NonNull
  public final FontTextView statusText;

  @NonNull
  public final FontTextView quantityCountLayout;

  @NonNull
  public final FontTextView ratingText;

  @NonNull
  public final FontTextView tvOptionTitle;

  @NonNull
  public final FontTextView optionTitleText;

  @NonNull
  public final FontTextView subTitleText;

  @NonNull
  public final FontTextView reviewCountText;

  @NonNull
  public final FontTextView tvVendor;

  /**
   * Written by setProduct in the subclass and read at the next executeBindings; may be null.
   */
  @Bindable
  protected Product2 mProduct;

  /**
   * Each alias is assigned from the same parameter as its primary field, so both names always
   * refer to one view object. A new view needs a parameter, a primary field and any aliases, kept
   * in step with the subclass's argument order.
   */
  protected ProductWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout SecondaryWishlistLayout,
      CardView addBtnCardView,
      ImageView addBtnMinusivBottom,
      ImageView addBtnPlusivBottom,
      FontTextView addBtnQuantityTextBottom,
      FontButton addToCartBtn,
      ConstraintLayout clMembership,
      ConstraintLayout clOutofstock,
      ContactForPriceWidget contactForPriceWidget,
      CardView cvQuantityTrigger,
      CardView cvSecondaryWishListButton,
      RelativeLayout flPlusMinusTrigger,
      FrameLayout flQuantityTriggerLayout,
      QualaroImageView ivAddToCart,
      QualaroImageView ivMembership,
      ImageView ivMinusBtn,
      ImageView ivOverlayImage,
      ImageView ivPlusBtn,
      ImageView ivQuantityTriggerPlusButton,
      LinearLayout lLQuantityManipulator,
      LinearLayoutCompat lLRatingView,
      LinearLayoutCompat llProductDetails,
      LinearLayout minusContainerCenter,
      QualaroImageView outOfStockImage,
      ConstraintLayout footerLayout,
      LinearLayout plusContainerCenter,
      LinearLayout priceLayout,
      ProductGridVariantChooser productGridVariantChooser,
      ViewPager2 imagePager,
      RelativeLayout rlAddBtnParent,
      RelativeLayout rlContactForPrice,
      RelativeLayout rlPlusMinusLayout,
      ImageView secondaryWishListButtonCenter,
      FontTextView tvAlternateDiscount,
      FontTextView tvDiscountPercentage,
      FontTextView tvMembershipPrice,
      FontTextView tvMetaField,
      FontTextView tvOutOfStock,
      FontTextView tvProductName,
      FontTextView tvQuantityCenter,
      FontTextView tvQuantityTrigger,
      FontTextView tvRatingCount,
      FontTextView tvRetailPrice,
      FontTextView tvSecondaryDiscount,
      FontTextView tvSecondaryRetailPrice,
      FontTextView tvSelectedOptionTitle,
      FontTextView tvSellingPrice,
      FontTextView tvSubtitle,
      FontTextView tvTotalReviewCount,
      FontTextView vendorText,
      ImageView wishButtonCenter,
      RelativeLayout wishlistLayoutCenter) {
    // The local field count is the number of observable fields watched; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.SecondaryWishlistLayout = SecondaryWishlistLayout;
    this.addBtnCardView = addBtnCardView;
    this.addBtnMinusivBottom = addBtnMinusivBottom;
    this.addBtnPlusivBottom = addBtnPlusivBottom;
    this.addBtnQuantityTextBottom = addBtnQuantityTextBottom;
    this.addToCartBtn = addToCartBtn;
    this.clMembership = clMembership;
    this.clOutofstock = clOutofstock;
    this.contactForPriceWidget = contactForPriceWidget;
    this.cvQuantityTrigger = cvQuantityTrigger;
    this.cvSecondaryWishListButton = cvSecondaryWishListButton;
    this.flPlusMinusTrigger = flPlusMinusTrigger;
    this.flQuantityTriggerLayout = flQuantityTriggerLayout;
    this.ivAddToCart = ivAddToCart;
    this.ivMembership = ivMembership;
    this.ivMinusBtn = ivMinusBtn;
    this.ivOverlayImage = ivOverlayImage;
    this.ivPlusBtn = ivPlusBtn;
    this.ivQuantityTriggerPlusButton = ivQuantityTriggerPlusButton;
    this.lLQuantityManipulator = lLQuantityManipulator;
    this.lLRatingView = lLRatingView;
    this.llProductDetails = llProductDetails;
    this.minusContainerCenter = minusContainerCenter;
    this.outOfStockImage = outOfStockImage;
    this.footerLayout = footerLayout;
    this.plusContainerCenter = plusContainerCenter;
    this.priceLayout = priceLayout;
    this.productGridVariantChooser = productGridVariantChooser;
    this.imagePager = imagePager;
    this.rlAddBtnParent = rlAddBtnParent;
    this.rlContactForPrice = rlContactForPrice;
    this.rlPlusMinusLayout = rlPlusMinusLayout;
    this.secondaryWishListButtonCenter = secondaryWishListButtonCenter;
    this.tvAlternateDiscount = tvAlternateDiscount;
    this.tvDiscountPercentage = tvDiscountPercentage;
    this.tvMembershipPrice = tvMembershipPrice;
    this.tvMetaField = tvMetaField;
    this.tvOutOfStock = tvOutOfStock;
    this.tvProductName = tvProductName;
    this.tvQuantityCenter = tvQuantityCenter;
    this.tvQuantityTrigger = tvQuantityTrigger;
    this.tvRatingCount = tvRatingCount;
    this.tvRetailPrice = tvRetailPrice;
    this.tvSecondaryDiscount = tvSecondaryDiscount;
    this.tvSecondaryRetailPrice = tvSecondaryRetailPrice;
    this.tvSelectedOptionTitle = tvSelectedOptionTitle;
    this.tvSellingPrice = tvSellingPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTotalReviewCount = tvTotalReviewCount;
    this.vendorText = vendorText;
    this.wishButtonCenter = wishButtonCenter;
    this.wishlistLayoutCenter = wishlistLayoutCenter;
    // From here on only aliases are set; none takes a parameter of its own.
    this.cardView = addBtnCardView;
    this.badgeLayout = addBtnCardView;
    this.minusbtn = addBtnMinusivBottom;
    this.minusButton = addBtnMinusivBottom;
    this.plusbtn = addBtnPlusivBottom;
    this.plusButton = addBtnPlusivBottom;
    this.tvQuantity = addBtnQuantityTextBottom;
    this.quantityText = addBtnQuantityTextBottom;
    this.addButton = addToCartBtn;
    this.bottomLayout = clOutofstock;
    this.cardViewTop = cvQuantityTrigger;
    this.addToCartCard = cvQuantityTrigger;
    this.overlayLayout = flPlusMinusTrigger;
    this.buyButtonLayout = flPlusMinusTrigger;
    this.frameLayout = flQuantityTriggerLayout;
    this.productImage = ivAddToCart;
    this.customAddToCartView = ivAddToCart;
    this.badgeImage = ivMinusBtn;
    this.decrementButton = ivMinusBtn;
    this.arrowImage = ivOverlayImage;
    this.overlayImageView = ivOverlayImage;
    this.flagImage = ivPlusBtn;
    this.incrementButton = ivPlusBtn;
    this.addIconLayout = ivQuantityTriggerPlusButton;
    this.emptyCartLayout = ivQuantityTriggerPlusButton;
    this.leftLayout = lLQuantityManipulator;
    this.loadingView = lLQuantityManipulator;
    this.leftCompatLayout = lLRatingView;
    this.rightCompatLayout = llProductDetails;
    this.rootLayout = footerLayout;
    this.priceContainer = priceLayout;
    this.variantChooser = productGridVariantChooser;
    this.ribbonLayout = rlAddBtnParent;
    this.addToCartLayout = rlAddBtnParent;
    this.tvMetafield = tvMetaField;
    this.metaFieldText = tvMetaField;
    this.outOfStockText = tvOutOfStock;
    this.titleText = tvProductName;
    this.statusText = tvQuantityTrigger;
    this.quantityCountLayout = tvQuantityTrigger;
    this.ratingText = tvRatingCount;
    this.tvOptionTitle = tvSelectedOptionTitle;
    this.optionTitleText = tvSelectedOptionTitle;
    this.subTitleText = tvSubtitle;
    this.reviewCountText = tvTotalReviewCount;
    this.tvVendor = vendorText;
  }

  /**
   * Implemented by the subclass, which stores the product, marks it dirty and schedules a rebind.
   */
  public abstract void setProduct(@Nullable Product2 product);

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates template_product_widget and returns the binding the library builds for it; with
    // attachToRoot true the view is added to root.
    return ViewDataBinding.<ProductWidgetBinding>inflateInternal(inflater, LayoutRes.template_product_widget, root, attachToRoot, component);
  }
}
