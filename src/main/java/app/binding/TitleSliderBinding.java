/*
 * Provides a concrete data binding for a layout with a title widget above a banner image slider,
 * under a LinearLayout root, and no variables. mapBindings fills a three-slot array by position: 0
 * the root, 1 the TitleWidget and 2 the BannerImageListview. The constructor passes slots 2 and 1
 * to the superclass and keeps slot 0 itself. dirtyFlags tracks pending work, which executeBindings
 * simply clears, since there is nothing to bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.AppResources;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.smartbanner.BannerImageListview;

public class TitleSliderBinding extends TemplateBannerWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as having pending work until
     * executeBindings runs once.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Slot numbers here must match the casts in the private constructor. The title is slot 1,
        // the slider is slot 2, and slot 0 is reserved for the root.
        viewIdMap.put(AppResources.ResourceIds.twTitleWidget, 1);
        viewIdMap.put(AppResources.ResourceIds.slider_imageview, 2);
    }


    public TitleSliderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the array size and covers the root plus the two mapped ids. A larger id map
        // would need a larger size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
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
        // Returns true for every id and stores nothing, because the layout declares no variables.
        return true;
    }

    private TitleSliderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the slider first and the title second, the reverse of slot order.
        // Swapping them would throw a ClassCastException. The root is stored here after super,
        // because a field cannot be assigned before the superclass constructor runs.
        super(bindingComponent, root, 0, (BannerImageListview) bindings[2], (TitleWidget) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
