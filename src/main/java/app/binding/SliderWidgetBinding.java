/*
 * Concrete data binding for a layout with a LinearLayout root, a title widget and a RecyclerView,
 * with no bound variables. The public constructor collects views via mapBindings into three slots
 * keyed by viewIdMap, and the private one casts and forwards them to the superclass. A dirty flag
 * set by invalidateAll and cleared by executeBindings tells hasPendingBindings whether a rebind is
 * due.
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

import com.qualaro.widget.other.TitleViewAllWidget;

import app.resources.ResourceIds;

public class SliderWidgetBinding extends ProductGridWidgetBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The title widget lands in slot 1 and the list in slot 2; slot 0 is the root, cast to
        // LinearLayout below.
        viewIdMap.put(ResourceIds.titleViewAllWidget, 1);
        viewIdMap.put(ResourceIds.rvSliderWidget, 2);
    }

    public SliderWidgetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    private SliderWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the RecyclerView before the title widget, so slot 2 is passed ahead
        // of slot 1. Slot numbers come from viewIdMap, not from this argument order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (TitleViewAllWidget) bindings[1]
            );
        // Clears the plain tag on container, then setRootTag attaches this binding to root so it
        // can be looked up from the view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it, so the check sees their updates from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is reported as set and nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
