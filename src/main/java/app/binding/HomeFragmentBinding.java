/*
 * Holds typed references to the six views of the fragment_home layout on top of ViewDataBinding,
 * which manages rebinding; a concrete subclass supplies the views through the protected
 * constructor. Both inflate methods end in ViewDataBinding.inflateInternal, and the one-argument
 * form fills in the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;

import app.resources.LayoutRes;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final WidgetProgressLoader progressLoader;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * _localFieldCount goes to the base class unchanged. The six views are stored as given, so the
   * caller's argument order must match this parameter list.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, WidgetProgressLoader progressLoader, ProgressWheel progressWheel,
      RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.progressLoader = progressLoader;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToParent is false, so the returned binding's root is detached
    // and the caller must add it to a container itself.
    return ViewDataBinding.<HomeFragmentBinding>inflateInternal(inflater, LayoutRes.fragment_home, null, false, component);
  }
}
