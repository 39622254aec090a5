/*
 * Abstract data binding that exposes the toolbar layout's fragment container, title text, toolbar
 * and toolbar image as final fields. They are set once from the views a subclass passes to the
 * protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView aboutFragment;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QualaroImageView toolbarImage;

  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView aboutFragment, FontTextView titleView, Toolbar toolbar,
      QualaroImageView toolbarImage) {
    // The superclass records the component, root and local field count before the view fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutFragment = aboutFragment;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
  }
}
