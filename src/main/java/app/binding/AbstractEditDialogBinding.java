/*
 * Exposes the views of an edit dialog layout (a button, card, text input, title text and divider)
 * as final public fields on a ViewDataBinding. Subclasses find the views and pass them in, and the
 * constructor forwards the binding component, root and local field count to the superclass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

public abstract class AbstractEditDialogBinding extends ViewDataBinding {

  @NonNull
  public final FontButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FontEditText editText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final View divider;

  protected AbstractEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontButton button, CardView cardView, FontEditText editText, FontTextView titleText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.cardView = cardView;
    this.editText = editText;
    this.titleText = titleText;
    this.divider = divider;
  }
}
