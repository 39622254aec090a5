/*
 * Abstract data binding for the banner widget template that exposes a banner image list and a
 * title widget. Instances come from the inflate methods, which have the data binding runtime build
 * the layout and return its binding. The three-argument overload forwards to the four-argument one
 * with the default binding component.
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
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;

public abstract class TemplateBannerWidgetBinding extends ViewDataBinding {
  @NonNull
  public final BannerImageListview bannerList;

  @NonNull
  public final TitleWidget titleWidget;

  protected TemplateBannerWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerImageListview bannerList, TitleWidget titleWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerList = bannerList;
    this.titleWidget = titleWidget;
  }

  @NonNull
  public static TemplateBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was set globally through DataBindingUtil,
    // which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static TemplateBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding the runtime maps to it. The cast
    // assumes that binding is a TemplateBannerWidgetBinding subclass.
    return (TemplateBannerWidgetBinding)inflateInternal(inflater, LayoutRes.template_banner_widget, root, attachToRoot, bindingComponent);
  }
}
