/*
 * Concrete data binding for a favourite product item layout that has no bound variables. It maps
 * the layout's views into slots, passes them to the base binding and keeps only a dirty flag.
 * Construction marks the binding dirty and requests a rebind. executeBindings just clears the
 * flag, so hasPendingBindings turns false after the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.qualaro.image.QualaroImageView;

public class FavoriteProductItemBinding extends WishlistProductBindingBase  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array built by mapBindings; slot 0 is kept for the root
        // view.
        sViewsWithIds.put(ResourceIds.ivFavoriteProduct, 1);
        sViewsWithIds.put(ResourceIds.tvFavoriteProductPrice, 2);
        sViewsWithIds.put(ResourceIds.ivDelete, 3);
        sViewsWithIds.put(ResourceIds.tvFavoriteProductTitle, 4);
        sViewsWithIds.put(ResourceIds.tvFavoriteProductVariants, 5);
        sViewsWithIds.put(ResourceIds.btnMoveToBag, 6);
        sViewsWithIds.put(ResourceIds.view, 7);
    }

    // Invalidate flag to let the binding subsystem know that there is new information
    private long mDirtyFlags = -1L;

    public FavoriteProductItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, plus the seven ids above at slots 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private FavoriteProductItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has nothing to react to. Each cast
        // reads one slot, for example slot 6 (btnMoveToBag) as the Button.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (QualaroImageView) bindings[3]
                , (QualaroImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[7]
        );
        // Clears the tag on the root layout view; setRootTag then ties this binding to root.
        this.productCard.setTag(null);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so any id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
