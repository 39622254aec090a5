package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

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
  }
}
