/*
 * Abstract data-binding class for a product-grid widget layout, holding a container LinearLayout,
 * a RecyclerView and a TitleViewAllWidget. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with this layout, and the result is cast to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.widget.other.TitleViewAllWidget;

import app.resources.LayoutRes;

public abstract class ProductGridWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleViewAllWidget titleViewAllWidget;

  /** The widget's root layout ({@link #container}) under its id's name. */
  @NonNull
  public final LinearLayout lLProductWidget;

  /**
   * Hands the binding component, root view and local field count to ViewDataBinding. It then
   * stores container in both container and lLProductWidget, so the two fields always refer to the
   * same LinearLayout.
   */
  protected ProductGridWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView recyclerView, TitleViewAllWidget titleViewAllWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleViewAllWidget = titleViewAllWidget;
    this.lLProductWidget = container;
  }

  @NonNull
  public static ProductGridWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so callers need none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductGridWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot is passed to inflateInternal unchanged, so attaching is left to it rather than
    // done here with addView.
    return (ProductGridWidgetBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.template_product_grid_widget, root, attachToRoot, bindingComponent);
  }
}
