/*
 * Abstract data-binding base for a panel of product details and cart controls: buttons, product
 * image, cart and replay containers, an animation view and price texts. It also holds two bindable
 * variables, a Product2 to show and a ProductClickCallback for clicks. A subclass supplies the
 * views through the constructor and implements both setters, which fill the protected fields that
 * getViewModel reads.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.model2.Product2;
import listener.ProductClickCallback;

public abstract class LiveVideoControlsBinding extends ViewDataBinding {

  @NonNull
  public final CustomMaterialButton buyButton;

  @NonNull
  public final CustomMaterialButton closeButton;

  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final LinearLayoutCompat cartHoldLayout;

  @NonNull
  public final LinearLayoutCompat cartReplayLayout;

  @NonNull
  public final LinearLayoutCompat productReplayLayout;

  @NonNull
  public final LottieAnimationView liveAnimation;

  @NonNull
  public final RelativeLayout playerCloseLayout;

  @NonNull
  public final CustomTextView productNameText;

  @NonNull
  public final CustomTextView sellingPriceText;

  @NonNull
  public final CustomTextView retailPriceText;

  @NonNull
  public final CustomTextView discountText;

  /**
   * Filled by the subclass's setViewModel; it stays null until a product is set, so getViewModel
   * may return null.
   */
  @Bindable
  protected Product2 mViewModel;

  @Bindable
  protected ProductClickCallback mDataModel;

  protected LiveVideoControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomMaterialButton buyButton, CustomMaterialButton closeButton,
      QualaroImageView productImage, LinearLayoutCompat cartHoldLayout,
      LinearLayoutCompat cartReplayLayout, LinearLayoutCompat productReplayLayout,
      LottieAnimationView liveAnimation, RelativeLayout playerCloseLayout,
      CustomTextView productNameText, CustomTextView sellingPriceText,
      CustomTextView retailPriceText, CustomTextView discountText) {
    // _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
    // The views are stored only after super returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.closeButton = closeButton;
    this.productImage = productImage;
    this.cartHoldLayout = cartHoldLayout;
    this.cartReplayLayout = cartReplayLayout;
    this.productReplayLayout = productReplayLayout;
    this.liveAnimation = liveAnimation;
    this.playerCloseLayout = playerCloseLayout;
    this.productNameText = productNameText;
    this.sellingPriceText = sellingPriceText;
    this.retailPriceText = retailPriceText;
    this.discountText = discountText;
  }

  /**
   * Implementations must store into mViewModel for getViewModel to return the new value.
   */
  public abstract void setViewModel(@Nullable Product2 viewModel);

  @Nullable
  public Product2 getViewModel() {
    return mViewModel;
  }

  public abstract void setDataModel(@Nullable ProductClickCallback dataModel);
}
