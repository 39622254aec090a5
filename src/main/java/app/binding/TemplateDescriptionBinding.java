/*
 * Abstract data binding that exposes the single WebView of the
 * template_collection_description_widget layout. Both inflate methods end in
 * ViewDataBinding.inflateInternal, and the shorter one supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

public abstract class TemplateDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected TemplateDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static TemplateDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null it supplies layout params for the inflated view. The view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<TemplateDescriptionBinding>inflateInternal(inflater, LayoutRes.template_collection_description_widget, root, attachToRoot, component);
  }
}
