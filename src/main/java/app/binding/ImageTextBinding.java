/*
 * Abstract data-binding base holding a root ConstraintLayout, an ImageView and a FontTextView. A
 * concrete subclass finds the views and passes them through this constructor, together with the
 * binding component, root and local field count that go on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class ImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final  ImageView imageView;

  @NonNull
  public final FontTextView textView;

  protected ImageTextBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout rootLayout,
      ImageView imageView, FontTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

}
