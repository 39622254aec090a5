/*
 * Abstract data binding for the header widget template that exposes its HeaderViewLayout. Both
 * inflate methods build the layout through ViewDataBinding.inflateInternal and cast the result to
 * this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.R;

import com.qualaro.widget.header.HeaderViewLayout;

public abstract class HeaderTemplateBinding extends ViewDataBinding {
  @NonNull
  public final HeaderViewLayout headerView;

  protected HeaderTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderViewLayout headerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
  }

  @NonNull
  public static HeaderTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast throws ClassCastException unless template_header_widget is bound to a subclass of
    // this type.
    return (HeaderTemplateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.template_header_widget, root, attachToRoot, component);
  }
}
