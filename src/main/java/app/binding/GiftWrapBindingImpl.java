/*
 * Data binding for the gift-wrap card layout. sViewsWithIds maps each child view id to a slot in
 * the array that mapBindings fills, and the private constructor passes those slots, cast to their
 * types, to ProductCardBinding. The binding observes no fields, so executeBindings only clears the
 * dirty flag. invalidateAll sets the flag and requests a rebind, and hasPendingBindings reports
 * whether the flag is still set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.R;

public class GiftWrapBindingImpl extends ProductCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not listed here; the constructor reads it as the CardView. Slots 1 to 5 are
        // the five ids below, which is why mapBindings is given a count of 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_gift_wrapper, 1);
        sViewsWithIds.put(R.id.img_gift_wrapper, 2);
        sViewsWithIds.put(R.id.tv_title_want_gift_wrap, 3);
        sViewsWithIds.put(R.id.tv_gift_wrap_description, 4);
        sViewsWithIds.put(R.id.tv_gift_wrap_price, 5);
    }

    public GiftWrapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GiftWrapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProductCardBinding's constructor order, not slot order. For example,
        // slot 4 comes before slot 5, and slot 3 is passed last. The local field count is 0
        // because no field is observed.
        super(bindingComponent, root, 0
            , (com.qualaro.widget.other.FontCheckBox) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.qualaro.image.QualaroImageView) bindings[2]
            , (com.qualaro.widget.other.FontTextView) bindings[4]
            , (com.qualaro.widget.other.FontTextView) bindings[5]
            , (com.qualaro.widget.other.FontTextView) bindings[3]
            );
        // Clears the card's view tag once mapBindings has resolved it. setRootTag then records
        // this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding sets. Any non-zero value counts as
                // pending.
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
            // There are no expressions to evaluate, so a rebind only resets the flags to zero,
            // which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
