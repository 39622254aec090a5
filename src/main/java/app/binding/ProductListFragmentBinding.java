/*
 * Declares the data-binding base for a product list layout. It holds typed references to eight
 * required views, among them a RecyclerView, a ShimmerFrameLayout, a ProgressWheel and several
 * custom widgets. The class is abstract, and instances come from ViewDataBinding.inflateInternal.
 * That call inflates the layout through the data binding library and returns the binding
 * registered for it. Both inflate methods use a null parent and never attach, so the caller adds
 * getRoot to a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;
import com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget;

import app.resources.LayoutRes;

public abstract class ProductListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CartBottomSheetWidget cartBottomSheet;

  @NonNull
  public final WidgetProgressLoader progressLoader;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final NotifyMeWidget notifyMeWidget;

  @NonNull
  public final SortAndFilterWidget sortAndFilter;

  @NonNull
  public final SubcategoryWidget subcategoryWidget;

  /**
   * The root and local field count go straight to ViewDataBinding, which uses the count to size
   * its tracking of observable fields. The view arguments are stored as given, and this
   * constructor does not check them for null.
   */
  protected ProductListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CartBottomSheetWidget cartBottomSheet, WidgetProgressLoader progressLoader,
      ProgressWheel progressWheel, RecyclerView productList, ShimmerFrameLayout shimmerLayout,
      NotifyMeWidget notifyMeWidget, SortAndFilterWidget sortAndFilter,
      SubcategoryWidget subcategoryWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cartBottomSheet = cartBottomSheet;
    this.progressLoader = progressLoader;
    this.progressWheel = progressWheel;
    this.productList = productList;
    this.shimmerLayout = shimmerLayout;
    this.notifyMeWidget = notifyMeWidget;
    this.sortAndFilter = sortAndFilter;
    this.subcategoryWidget = subcategoryWidget;
  }

  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, so callers without a custom component get the
    // same result as the deprecated overload with that default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument fixes the return type; parent is always null and attach is always
    // false here, so the root gets no layout params from a container.
    return ViewDataBinding.<ProductListFragmentBinding>inflateInternal(inflater, LayoutRes.fragment_product_list, null, false, component);
  }
}
