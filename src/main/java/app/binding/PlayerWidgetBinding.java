/*
 * Implements VideoBannerWidgetBinding by mapping the tree into a seven-slot array. One slot holds
 * the root ConstraintLayout and six hold the title widget, player view, controller layout, mute
 * and refresh images and banner web view; all are passed to the superclass constructor. Having no
 * variables or observable fields, it only tracks through pendingFlags whether executeBindings has
 * run since invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

import app.resources.ResourceIds;

public class PlayerWidgetBinding extends VideoBannerWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long pendingFlags = -1;

    // Maps view ids to their index in the bindings array
    static {
        // Ids map to slots 1 to 6 and slot 0 has no id entry here, which is why mapBindings is
        // asked for seven slots.
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.twTitleWidget, 1);
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.playerView, 2);
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.controllerLayout, 3);
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.muteImage, 4);
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.refreshImage, 5);
        PlayerWidgetBinding.viewIdMap.put(ResourceIds.webViewBanner, 6);
    }


    public PlayerWidgetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, PlayerWidgetBinding.includedLayouts, PlayerWidgetBinding.viewIdMap));
    }

    private PlayerWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, not slot order: 3 is the controller layout, 4 the
        // mute image, 2 the player, 5 the refresh image, 1 the title and 6 the web view. Slots 4
        // and 5 are both ImageView, so swapping them would still compile but would exchange mute
        // and refresh.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (RelativeLayout) bindings[3], (ImageView) bindings[4], (StyledPlayerView) bindings[2], (ImageView) bindings[5], (TitleWidget) bindings[1], (WebView) bindings[6]);
        // Clears the marker tag the layout placed for binding lookup on the view held in root.
        this.root.setTag(null);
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
