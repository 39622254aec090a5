/*
 * Abstract data binding base for the wishlist product template, exposing its button, card
 * container, two images, three text views and a divider as final fields set once by the
 * constructor. Both inflate overloads end in inflateInternal with that layout, and the
 * three-argument one supplies DataBindingUtil's default component. A subclass maps the views and
 * passes them in the constructor's fixed parameter order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.qualaro.image.QualaroImageView;

public abstract class WishlistProductBindingBase extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout productCard;

  @NonNull
  public final QualaroImageView productImage;

  @NonNull
  public final QualaroImageView secondaryImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  /**
   * Typed as plain View, so any kind of view in the layout fits.
   */
  @NonNull
  public final View divider;

  /**
   * Three TextView and two image parameters sit side by side, so swapping arguments of the same
   * type compiles but binds the wrong views.
   */
  protected WishlistProductBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout productCard, QualaroImageView productImage,
      QualaroImageView secondaryImage, TextView nameText, TextView priceText, TextView ratingText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.productCard = productCard;
    this.productImage = productImage;
    this.secondaryImage = secondaryImage;
    this.nameText = nameText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.divider = divider;
  }

  @NonNull
  public static WishlistProductBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the three-argument overload reaches this one without the caller passing a
   * component.
   */
  @NonNull
  @Deprecated
  public static WishlistProductBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WishlistProductBindingBase>inflateInternal(inflater, LayoutRes.template_wishlist_product, root, attachToRoot, component);
  }
}
