package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

/**
 * Binding of the product grid's variant chooser (template_productgrid_variant_chooser): product name and vendor,
 * the buttons of up to two variants, the price and the action button.
 */
public abstract class DetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final FontTextView tvFifth;

  @NonNull
  public final FontTextView tvFirst;

  @NonNull
  public final FontTextView tvFirstText;

  @NonNull
  public final FontTextView tvFourth;

  @NonNull
  public final FontTextView tvSecond;

  @NonNull
  public final FontTextView tvThird;

  // the same labels under the names the variant chooser uses
  /** The action button label (add to cart / choose options / view in cart): {@link #tvFirst}. */
  @NonNull
  public final FontTextView firstLabel;

  /** The first variant's button: {@link #tvSecond}. */
  @NonNull
  public final FontTextView secondLabel;

  /** The price: {@link #tvFourth}. */
  @NonNull
  public final FontTextView fourthLabel;

  /** The product name: {@link #tvFifth}. */
  @NonNull
  public final FontTextView fifthLabel;

  /** The vendor: {@link #tvThird}. */
  @NonNull
  public final FontTextView sixthLabel;

  /** The second variant's button: {@link #tvFirstText}. */
  @NonNull
  public final FontTextView tvVariantName2;

  protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      FontTextView tvFifth, FontTextView tvFirst, FontTextView tvFirstText, FontTextView tvFourth,
      FontTextView tvSecond, FontTextView tvThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.tvFifth = tvFifth;
    this.tvFirst = tvFirst;
    this.tvFirstText = tvFirstText;
    this.tvFourth = tvFourth;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.firstLabel = tvFirst;
    this.secondLabel = tvSecond;
    this.fourthLabel = tvFourth;
    this.fifthLabel = tvFifth;
    this.sixthLabel = tvThird;
    this.tvVariantName2 = tvFirstText;
  }
}
