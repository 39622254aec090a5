/*
 * Abstract data binding for the product widget template. It holds non-null references to the
 * layout's views and a bindable Product2, while a concrete subclass does the binding itself.
 * Callers get an instance through inflate, which delegates to ViewDataBinding.inflateInternal with
 * this template's layout id, and then pass it a product through setProduct. The protected
 * constructor forwards the component, root and observable field count to ViewDataBinding and
 * stores each view reference in the matching final field, so a subclass must pass the views in
 * parameter order.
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
 * Every view field is final and set once in the constructor; nothing here looks a view up again,
 * so each reference stays tied to the tree it was built from.
 */
public abstract class ProductItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontButton addButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ContactForPriceWidget contactForPriceWidget;

  @NonNull
  public final CardView cardViewTop;

  @NonNull
  public final CardView cardViewBottom;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final QualaroImageView secondProductImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayoutCompat leftCompatLayout;

  @NonNull
  public final LinearLayoutCompat rightCompatLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final QualaroImageView bannerImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout variantLayout;

  /**
   * Custom widgets such as this chooser and the ViewPager2 below are stored exactly as given; this
   * class sets no adapter or listener on them.
   */
  @NonNull
  public final ProductGridVariantChooser variantChooser;

  @NonNull
  public final ViewPager2 imagePager;

  @NonNull
  public final RelativeLayout ribbonLayout;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final RelativeLayout stockLayout;

  @NonNull
  public final ImageView discountImage;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView brandText;

  @NonNull
  public final FontTextView oldPriceText;

  @NonNull
  public final FontTextView ratingText;

  @NonNull
  public final FontTextView reviewCountText;

  @NonNull
  public final FontTextView statusText;

  @NonNull
  public final FontTextView labelText;

  @NonNull
  public final FontTextView detailText;

  /**
   * The eight extra text fields are plain FontTextView references and get no separate handling in
   * this class.
   */
  @NonNull
  public final FontTextView extraText1;

  @NonNull
  public final FontTextView extraText2;

  @NonNull
  public final FontTextView extraText3;

  @NonNull
  public final FontTextView extraText4;

  @NonNull
  public final FontTextView extraText5;

  @NonNull
  public final FontTextView extraText6;

  @NonNull
  public final FontTextView extraText7;

  @NonNull
  public final FontTextView extraText8;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @Bindable
  protected Product2 mProduct;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; every view argument
   * is stored unchanged and none is checked for null.
   */
  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, CardView cardView, ImageView imageView, ImageView thumbnailImage,
      FontTextView priceText, FontButton addButton, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, ContactForPriceWidget contactForPriceWidget,
      CardView cardViewTop, CardView cardViewBottom, RelativeLayout overlayLayout,
      FrameLayout frameLayout, QualaroImageView productImage, QualaroImageView secondProductImage,
      ImageView badgeImage, ImageView arrowImage, ImageView flagImage, ImageView iconImage,
      LinearLayout leftLayout, LinearLayoutCompat leftCompatLayout,
      LinearLayoutCompat rightCompatLayout, LinearLayout rightLayout, QualaroImageView bannerImage,
      ConstraintLayout footerLayout, LinearLayout priceLayout, LinearLayout variantLayout,
      ProductGridVariantChooser variantChooser, ViewPager2 imagePager, RelativeLayout ribbonLayout,
      RelativeLayout badgeLayout, RelativeLayout stockLayout, ImageView discountImage,
      FontTextView titleText, FontTextView subtitleText, FontTextView brandText,
      FontTextView oldPriceText, FontTextView ratingText, FontTextView reviewCountText,
      FontTextView statusText, FontTextView labelText, FontTextView detailText,
      FontTextView extraText1, FontTextView extraText2, FontTextView extraText3,
      FontTextView extraText4, FontTextView extraText5, FontTextView extraText6,
      FontTextView extraText7, FontTextView extraText8, ImageView actionImage,
      RelativeLayout actionLayout) {
    // The ViewDataBinding constructor must run first, and it receives only the component, root and
    // field count, not the individual views.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.imageView = imageView;
    this.thumbnailImage = thumbnailImage;
    this.priceText = priceText;
    this.addButton = addButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.contactForPriceWidget = contactForPriceWidget;
    this.cardViewTop = cardViewTop;
    this.cardViewBottom = cardViewBottom;
    this.overlayLayout = overlayLayout;
    this.frameLayout = frameLayout;
    this.productImage = productImage;
    this.secondProductImage = secondProductImage;
    this.badgeImage = badgeImage;
    this.arrowImage = arrowImage;
    this.flagImage = flagImage;
    this.iconImage = iconImage;
    this.leftLayout = leftLayout;
    this.leftCompatLayout = leftCompatLayout;
    this.rightCompatLayout = rightCompatLayout;
    this.rightLayout = rightLayout;
    this.bannerImage = bannerImage;
    this.footerLayout = footerLayout;
    this.priceLayout = priceLayout;
    this.variantLayout = variantLayout;
    this.variantChooser = variantChooser;
    this.imagePager = imagePager;
    this.ribbonLayout = ribbonLayout;
    this.badgeLayout = badgeLayout;
    this.stockLayout = stockLayout;
    this.discountImage = discountImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.brandText = brandText;
    this.oldPriceText = oldPriceText;
    this.ratingText = ratingText;
    this.reviewCountText = reviewCountText;
    this.statusText = statusText;
    this.labelText = labelText;
    this.detailText = detailText;
    this.extraText1 = extraText1;
    this.extraText2 = extraText2;
    this.extraText3 = extraText3;
    this.extraText4 = extraText4;
    this.extraText5 = extraText5;
    this.extraText6 = extraText6;
    this.extraText7 = extraText7;
    this.extraText8 = extraText8;
    this.actionImage = actionImage;
    this.actionLayout = actionLayout;
  }

  /**
   * Abstract, so the concrete subclass decides how a product reaches the views; the annotation
   * allows null.
   */
  public abstract void setProduct(@Nullable Product2 product);

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes the component explicitly, and the overload above routes through it.
   */
  @Deprecated
  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the template, attaching it to root when attachToRoot is true, and
    // returns the binding the library associates with this layout, typed as ProductItemBinding.
    return ViewDataBinding.<ProductItemBinding>inflateInternal(inflater, LayoutRes.template_product_widget, root, attachToRoot, component);
  }
}
