/*
 * Data-binding implementation for a layout with five id-mapped views: a card, an edit field, a
 * view, a button and a status text. mapBindings fills fixed slots from the id table, and the
 * constructor hands them to AbstractEditDialogBinding. With no variables or observed fields, the
 * dirty-flag cycle only records and clears a pending rebind: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.resources.ResourceIds;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

public class ZipcodeValidatorBindingImpl extends AbstractEditDialogBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array; slot 0 holds the root, which is why
        // mapBindings is given six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.cv_zipcode_validator, 1);
        sViewsWithIds.put(ResourceIds.edt_zipcode, 2);
        sViewsWithIds.put(ResourceIds.view, 3);
        sViewsWithIds.put(ResourceIds.btn_check, 4);
        sViewsWithIds.put(ResourceIds.tv_delivery_status, 5);
    }

    // Non-zero while a rebind is pending
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ZipcodeValidatorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ZipcodeValidatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast indices must match the slot numbers above, e.g. bindings[4] is the view
        // registered for btn_check.
        super(bindingComponent, root, 0
                , (FontButton) bindings[4]
                , (CardView) bindings[1]
                , (FontEditText) bindings[2]
                , (FontTextView) bindings[5]
                , (View) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it.
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id, storing and binding nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the flag is what ends the pending state that
            // hasPendingBindings reports.
            this.dirtyFlags = 0;
        }
    }
}
