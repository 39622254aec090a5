/*
 * Data binding for a LinearLayout root holding a title widget, a RecyclerView and a second
 * LinearLayout, with no bound variables. The public constructor has mapBindings fill a four-slot
 * array indexed by sViewsWithIds, and the private constructor passes those slots to the base class
 * in the base's parameter order. A flag word under the instance lock marks pending work:
 * invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.qualaro.widget.other.TitleViewAllWidget;

public class SliderWidgetBinding2 extends ProductSliderWidgetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 go to these ids and slot 0 is the root, which is why the array size passed to
    // mapBindings is 4.
    sViewsWithIds.put(ResourceIds.titleViewAllWidget, 1);
    sViewsWithIds.put(ResourceIds.rvSliderWidget, 2);
    sViewsWithIds.put(ResourceIds.indicatorLayoutContainer, 3);
  }

  private long dirtyFlags = -1;
  public SliderWidgetBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SliderWidgetBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base takes slot 3 first and the root second, so the arguments follow the base's
    // parameter order, not the slot order.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (TitleViewAllWidget) bindings[1]
        );
    this.contentLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
}
