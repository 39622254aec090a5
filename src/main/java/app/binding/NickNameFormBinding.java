/*
 * Abstract data-binding holder for a nickname form with a submit button, an edit field and three
 * text views. A subclass finds the views and passes them to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

public abstract class NickNameFormBinding extends ViewDataBinding {

  @NonNull
  public final FontButton submitButton;

  @NonNull
  public final FontEditText nickNameEdit;

  @NonNull
  public final FontTextView alternativeNameHintText;

  @NonNull
  public final FontTextView skipText;

  @NonNull
  public final FontTextView titleText;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks. The
   * view arguments are stored as given, so the subclass must pass the right views in this order.
   */
  protected NickNameFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontButton submitButton, FontEditText nickNameEdit, FontTextView alternativeNameHintText,
      FontTextView skipText, FontTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.nickNameEdit = nickNameEdit;
    this.alternativeNameHintText = alternativeNameHintText;
    this.skipText = skipText;
    this.titleText = titleText;
  }
}
