/*
 * Abstract data-binding type for a template that holds a title widget and a simple list view.
 * Inflation goes through ViewDataBinding.inflateInternal with this layout resource, and the
 * shorter inflate overload supplies the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.simplelist.SimpleListView;

import app.resources.AppResources;

public abstract class TemplateSimpleListWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TitleWidget titleWidget;

  @NonNull
  public final SimpleListView listView;

  protected TemplateSimpleListWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleWidget titleWidget, SimpleListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleWidget = titleWidget;
    this.listView = listView;
  }

  @NonNull
  public static TemplateSimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whichever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TemplateSimpleListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The ViewDataBinding returned for this layout is cast to this abstract type.
    return (TemplateSimpleListWidgetBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.template_simple_list_widget, root, attachToRoot, component);
  }
}
