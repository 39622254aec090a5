/*
 * Holds a data binding for a layout with an icon and a subscribe text. mapBindings fills a
 * three-slot array: slot 0 is the root, and slots 1 and 2 come from the sparse id map. The private
 * constructor passes that array on to the superclass. No bindable variables are declared, so the
 * only dirty state is the single bit set by invalidateAll, which executeBindings clears without
 * updating any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

import app.resources.ResourceIds;

public class NotifyMeBinding extends ImageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseIds;

    static {
        includedLayouts = null;
        // Maps view ids to slots in the bindings array. Slot numbers must stay below the count of
        // 3 passed to mapBindings.
        sparseIds = new SparseIntArray();
        sparseIds.put(ResourceIds.ivNotifyMeIcon, 1);
        sparseIds.put(ResourceIds.tvSubscribeProduct, 2);
    }

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long pendingBits = -1;

    public NotifyMeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseIds));
    }

    private NotifyMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (FontTextView) bindings[2]
        );
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBits = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored: the method returns true without storing
        // anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the pending bits; no view is touched here.
            pendingBits = 0;
        }
    }
}
