/*
 * Abstract data-binding base for the template_slider_widget layout that exposes its image slider
 * and title widget. Inflation is delegated to ViewDataBinding, which returns the concrete binding
 * tied to that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.slider.CustomImageSlider;

public abstract class SliderWidgetBinding3 extends ViewDataBinding {
  @NonNull
  public final CustomImageSlider imageSlider;

  @NonNull
  public final TitleWidget titleWidget;

  protected SliderWidgetBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      CustomImageSlider imageSlider, TitleWidget titleWidget) {
    // _localFieldCount tells ViewDataBinding how many observable fields a subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSlider = imageSlider;
    this.titleWidget = titleWidget;
  }

  @NonNull
  public static SliderWidgetBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held by DataBindingUtil, which is null unless one has
    // been set there.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SliderWidgetBinding3 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.template_slider_widget, root, attachToRoot, dataBindingComponent);
  }
}
