/*
 * Binds the variant chooser layout: nine views, the root plus eight looked up by id, are mapped
 * once and passed to the DetailBinding constructor in a fixed order. The layout has no variables
 * or expressions, so setVariable accepts none. executeBindings only clears the flag that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.qualaro.widget.other.FontTextView;

/** The generated part of {@link DetailBinding} (layout template_productgrid_variant_chooser): finds its views. */
public class DetailBindingImpl extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root and is not
        // listed. The numbers must match the casts in the private constructor, e.g. tvVariantPrice
        // is slot 6 and becomes the seventh view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.llVariantView, 1);
        sViewsWithIds.put(ResourceIds.llVariantItemView, 2);
        sViewsWithIds.put(ResourceIds.tvVariantProductName, 3);
        sViewsWithIds.put(ResourceIds.tvAddCartOrBuyNow, 4);
        sViewsWithIds.put(ResourceIds.tvVariantName2, 5);
        sViewsWithIds.put(ResourceIds.tvVariantPrice, 6);
        sViewsWithIds.put(ResourceIds.tvVariantName1, 7);
        sViewsWithIds.put(ResourceIds.tvVariantVendorName, 8);
    }

    public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the eight ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (FontTextView) bindings[3]
            , (FontTextView) bindings[4]
            , (FontTextView) bindings[5]
            , (FontTextView) bindings[6]
            , (FontTextView) bindings[7]
            , (FontTextView) bindings[8]
            );
        // Clears the tag on firstLayout once mapping has read it, before the root tag is set.
        this.firstLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit; while it is nonzero, hasPendingBindings reports a pending
                // rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is refused and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to write to the views, clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
