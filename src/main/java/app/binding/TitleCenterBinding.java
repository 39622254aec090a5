/*
 * Provides a concrete data binding for a centred-title layout that declares no variables.
 * mapBindings gathers two views into an array: slot 0 is the root and slot 1 is the view whose id
 * viewIdMap maps to 1. The private constructor hands both to the superclass. dirtyFlags records
 * whether a rebind is pending, but executeBindings has nothing to apply, so it only clears the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.AppResources;

import com.qualaro.widget.other.FontTextView;

public class TitleCenterBinding extends BaseTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        // Maps the title view's id to slot 1 of the array that mapBindings fills. Slot 0 goes to
        // the tagged root.
        viewIdMap.put(AppResources.ResourceIds.tv_title_center, 1);
    }


    public TitleCenterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Marks the binding dirty before requesting a rebind, so hasPendingBindings stays true
            // until the scheduled executeBindings sets the flags back to zero.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableVariable) {
        // Stores nothing and reports true for any variable id, because the layout has no variables
        // to set.
        return true;
    }

    private TitleCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: bindings[0] must be the ConstraintLayout root and bindings[1] the
        // FontTextView, matching the sizes and indices used above. The root's tag is then cleared
        // and replaced by setRootTag, and invalidateAll schedules the first, empty, pass.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FontTextView) bindings[1]);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
