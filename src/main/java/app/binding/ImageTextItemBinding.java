/*
 * Implements AdapterMultiGeoHomeBinding by mapping the view tree into a four-slot array and
 * passing the card, image, container and text views to the superclass constructor. The
 * LinearLayout in slot 0 becomes linearContainer. With no variables or observable fields,
 * pendingFlags only records whether executeBindings has run since the last invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class ImageTextItemBinding extends AdapterMultiGeoHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags = -1;

    // Maps view ids to their index in the bindings array
    static {
        // Slot 0 has no id entry here. The three id-matched views take slots 1 to 3, which is why
        // mapBindings is asked for four slots.
        ImageTextItemBinding.viewIdMap.put(ResourceIds.bgImage, 1);
        ImageTextItemBinding.viewIdMap.put(ResourceIds.imageView, 2);
        ImageTextItemBinding.viewIdMap.put(ResourceIds.textView, 3);
    }


    public ImageTextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the four-entry array from root; a view absent from the tree leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, ImageTextItemBinding.includedLayouts, ImageTextItemBinding.viewIdMap));
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in the order card, image, container, text, not slot order. So
        // slot 1 (bgImage) becomes cardView, and slot 0 becomes linearContainer.
        super(bindingComponent, root, 0, (CardView) bindings[1], (AppCompatImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[3]);
        // Clears the marker tag the layout placed on the container for binding lookup.
        this.linearContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        // requestRebind schedules executeBindings, whose only effect is to set pendingFlags back
        // to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
