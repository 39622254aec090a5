/*
 * Abstract data binding for the countdown widget layout, exposing its CountDownTimerWidget. Both
 * inflate overloads end in inflateInternal with the same layout; the three-argument one supplies
 * DataBindingUtil's default component.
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

import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget;

public abstract class CountdownWidgetBinding extends ViewDataBinding {
  @NonNull
  public final CountDownTimerWidget countdownTimer;

  protected CountdownWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CountDownTimerWidget countdownTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownTimer = countdownTimer;
  }

  @NonNull
  public static CountdownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountdownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal attaches the view itself when attachToParent is true, unlike the view
    // bindings' manual addView, and returns the binding cast to this type.
    return ViewDataBinding.<CountdownWidgetBinding>inflateInternal(inflater, LayoutRes.template_countdown_widget, parent, attachToParent, component);
  }
}
