/*
 * Abstract data binding for the sort and filter bar. It holds the separator, the filter and sort
 * layouts and their texts, the bar container and a plain View. Subclasses resolve these views and
 * pass them in through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

public abstract class SortFilterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSortFilterSeparator;

  @NonNull
  public final LinearLayout lLFilterLayout;

  @NonNull
  public final LinearLayout sortFilterLayout;

  @NonNull
  public final LinearLayout lLSortLayout;

  @NonNull
  public final FontTextView tvFilter;

  @NonNull
  public final FontTextView tvSort;

  @NonNull
  public final View viewSub;

  protected SortFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSortFilterSeparator, LinearLayout lLFilterLayout, LinearLayout sortFilterLayout,
      LinearLayout lLSortLayout, FontTextView tvFilter, FontTextView tvSort,
      View viewSub) {
    // ViewDataBinding keeps the component, root and local field count. The view fields are final,
    // so they are set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSortFilterSeparator = flSortFilterSeparator;
    this.lLFilterLayout = lLFilterLayout;
    this.sortFilterLayout = sortFilterLayout;
    this.lLSortLayout = lLSortLayout;
    this.tvFilter = tvFilter;
    this.tvSort = tvSort;
    this.viewSub = viewSub;
  }
}
