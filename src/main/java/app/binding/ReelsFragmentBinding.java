/*
 * Declares the data-binding class for the reels fragment layout, exposing its ConstraintLayout
 * root, a header text view and a ViewPager2. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal, which creates the concrete binding for that layout. The views
 * are handed in through the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.AppResources;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public abstract class ReelsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The binding component, root view and count of observed local fields go straight to
   * ViewDataBinding. The three views are kept as public final fields.
   */
  protected ReelsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, CustomTextView headerText, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.headerText = headerText;
    this.pager = pager;
  }

  @NonNull
  public static ReelsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component from DataBindingUtil, which may be null if none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReelsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root is returned detached. The result is
    // cast to this abstract type.
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.fragment_reels, null, false, component);
  }
}
