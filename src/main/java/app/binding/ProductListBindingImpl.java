/*
 * A concrete data binding for the product list layout that has no bindable variables. The public
 * constructor has mapBindings walk the view tree into a fifteen-slot array. The private
 * constructor hands the typed slots to ProductListFragmentBinding, keeps the two LinearLayout
 * slots and wraps the five FourPanelBinding slots. The dirty-flag methods only record whether a
 * rebind is pending; executeBindings clears that flag and sets nothing, so a rebind changes no
 * view.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;
import com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget;

import app.resources.ResourceIds;

public class ProductListBindingImpl extends ProductListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view ID to its slot in the bindings array. Slots 0 to 6 are not keyed by ID
        // here. The constructor casts slots by these same numbers, so the map and the casts must
        // change together.
        sViewsWithIds.put(ResourceIds.shimmerFrameLayout, 7);
        sViewsWithIds.put(ResourceIds.widgetNotifyMe, 8);
        sViewsWithIds.put(ResourceIds.widgetSubcategory, 9);
        sViewsWithIds.put(ResourceIds.widgetSortFilter, 10);
        sViewsWithIds.put(ResourceIds.progressWheel, 11);
        sViewsWithIds.put(ResourceIds.rvProductList, 12);
        sViewsWithIds.put(ResourceIds.progress_loader, 13);
        sViewsWithIds.put(ResourceIds.cartBottomSheetWidget, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Nullable because slots 2 to 6 may be empty; each one is wrapped only when mapBindings put a
     * view there.
     */
    @Nullable
    private final FourPanelBinding mboundView2;
    @Nullable
    private final FourPanelBinding mboundView3;
    @Nullable
    private final FourPanelBinding mboundView4;
    @Nullable
    private final FourPanelBinding mboundView5;
    @Nullable
    private final FourPanelBinding mboundView6;

    public ProductListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the highest slot index, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProductListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CartBottomSheetWidget) bindings[14]
            , (WidgetProgressLoader) bindings[13]
            , (ProgressWheel) bindings[11]
            , (RecyclerView) bindings[12]
            , (ShimmerFrameLayout) bindings[7]
            , (NotifyMeWidget) bindings[8]
            , (SortAndFilterWidget) bindings[10]
            , (SubcategoryWidget) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that identified this view while the tree was being mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each non-null slot is wrapped in its own FourPanelBinding; a null slot gives a null
        // field instead of a bind call.
        this.mboundView2 = bindings[2] != null ? FourPanelBinding.bind((View) bindings[2]) : null;
        this.mboundView3 = bindings[3] != null ? FourPanelBinding.bind((View) bindings[3]) : null;
        this.mboundView4 = bindings[4] != null ? FourPanelBinding.bind((View) bindings[4]) : null;
        this.mboundView5 = bindings[5] != null ? FourPanelBinding.bind((View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? FourPanelBinding.bind((View) bindings[6]) : null;
        // Stores this binding on the root so that it can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass, which has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag bit in use, because there are no variables to give further
                // bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports the variable as set, but stores nothing, so the value
        // has no effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so there are no observed fields to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, which makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
