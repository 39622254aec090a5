/*
 * Data binding for a layout with a title widget and an image slider under a LinearLayoutCompat
 * root, with no variables and no expressions. The constructor maps the three views and requests
 * one pass, and every pass only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.slider.CustomImageSlider;

public class HomeSliderBinding extends SliderWidgetBinding3
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Fixed slot indices for mapBindings: the title widget goes to slot 1 and the slider to slot
     * 2, with the root at slot 0.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    private final LinearLayoutCompat rootLayout;
    private long dirtyFlags;

    public HomeSliderBinding(@Nullable final DataBindingComponent bindingComponent,
                             @NonNull final View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                HomeSliderBinding.includedLayouts, HomeSliderBinding.viewIdMap));
    }

    private HomeSliderBinding(final DataBindingComponent bindingComponent, View root,
                           final Object[] bindings)
    {
        // Passes 0 local fields because nothing here is observed.
        super(bindingComponent, root, 0, (CustomImageSlider) bindings[2],
                (TitleWidget) bindings[1]);
        // -1 marks the binding as pending until invalidateAll sets the flag to 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The static block runs at class initialisation, before any constructor. The map is therefore
     * filled before mapBindings reads it, even though the block sits after the constructors in the
     * source.
     */
    static
    {
        HomeSliderBinding.viewIdMap.put(ResourceIds.twTitleWidget, 1);
        HomeSliderBinding.viewIdMap.put(ResourceIds.csImageSlider, 2);
    }

    public boolean hasPendingBindings()
    {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll()
    {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
    {
        // No observed fields exist, so no change is ever reported as needing a rebind.
        return false;
    }

    public boolean setVariable(final int variableId, final Object object)
    {
        // Returns true for every id, so any variable set on this binding is reported as handled
        // and then ignored.
        return true;
    }

    @Override
    protected void executeBindings()
    {
        // With nothing to bind, a pass only clears the flag, which makes hasPendingBindings return
        // false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
