/*
 * Declares the data-binding base for a layout holding a LinearLayout container and a View.
 * Instances come from ViewDataBinding.inflateInternal, which inflates the layout and returns the
 * binding registered for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

public abstract class TemplateSpaceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View space;

  protected TemplateSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View space) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.space = space;
  }

  @NonNull
  public static TemplateSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, then delegates with the same arguments.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, root and attachToRoot go straight to the inflater, so
    // attachment happens during inflation.
    return ViewDataBinding.<TemplateSpaceBinding>inflateInternal(inflater, LayoutRes.template_space_widget, root, attachToRoot, component);
  }
}
