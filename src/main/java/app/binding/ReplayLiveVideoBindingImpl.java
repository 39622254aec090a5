/*
 * Concrete data binding for a screen with a StyledPlayerView. It maps the inflated tree into a
 * 30-slot array, hands the slots to the superclass constructor as typed views, and wires one click
 * listener on the preview image. mDirtyFlags records pending work under the object's lock: bit 0x2
 * means a full rebind, bit 0x1 a new fragment. executeBindings clears the flags and installs the
 * listener only on a full rebind, while the listener reads the current fragment at click time and
 * calls showExitDialog on it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.zenbefen.blynkliveVideo.zenbefenReplayLiveVideo.fragment.ZenbefenReplayLiveVideoFragment;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.R;
import callback.AddAddressClickListener;

public class ReplayLiveVideoBindingImpl extends ZenbefenRewyndVideoFragmentBinding  implements AddAddressClickListener.AddAddressClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array, covering slots 2 to 29. Slots 0 and 1
     * have no entries here; mapBindings fills them, and they are used for the root and the preview
     * image.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set, so the binding counts as pending as soon as it exists. The
     * constructor's invalidateAll then replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.rlBackBtnCount, 3);
        sViewsWithIds.put(R.id.llReplayCountTime, 4);
        sViewsWithIds.put(R.id.tvViewerCount, 5);
        sViewsWithIds.put(R.id.tvCartHoldLabel, 6);
        sViewsWithIds.put(R.id.tvReplayLabel, 7);
        sViewsWithIds.put(R.id.clProductCardView, 8);
        sViewsWithIds.put(R.id.llProductCardView, 9);
        sViewsWithIds.put(R.id.imgPlayerProduct, 10);
        sViewsWithIds.put(R.id.rlPlayerClose, 11);
        sViewsWithIds.put(R.id.tvPlayerProductName, 12);
        sViewsWithIds.put(R.id.btnPlayerClose, 13);
        sViewsWithIds.put(R.id.llPlayerSellingPrice, 14);
        sViewsWithIds.put(R.id.tvPlayerSellingPrice, 15);
        sViewsWithIds.put(R.id.tvPlayerRetailPrice, 16);
        sViewsWithIds.put(R.id.tvPlayerDiscount, 17);
        sViewsWithIds.put(R.id.llPlayerBuyNow, 18);
        sViewsWithIds.put(R.id.btnPlayerBuy, 19);
        sViewsWithIds.put(R.id.clCustomPlayerButton, 20);
        sViewsWithIds.put(R.id.llCartHold, 21);
        sViewsWithIds.put(R.id.imgCartHold, 22);
        sViewsWithIds.put(R.id.tvRewyndCartHoldCount, 23);
        sViewsWithIds.put(R.id.llCartReplay, 24);
        sViewsWithIds.put(R.id.imgCartBagReplay, 25);
        sViewsWithIds.put(R.id.tvReplayLiveVideoCartCount, 26);
        sViewsWithIds.put(R.id.llProductReplay, 27);
        sViewsWithIds.put(R.id.imgProductBagReplay, 28);
        sViewsWithIds.put(R.id.tvReplayLiveVideoProductCount, 29);
    }

    public ReplayLiveVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the array size, one slot for each index from 0 to 29 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ReplayLiveVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. If the
        // layout changes a view's type, the matching cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (CustomMaterialButton) bindings[19]
                , (AppCompatImageButton) bindings[13]
                , (MotionLayout) bindings[20]
                , (ConstraintLayout) bindings[8]
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[25]
                , (AppCompatImageView) bindings[22]
                , (AppCompatImageView) bindings[10]
                , (AppCompatImageView) bindings[28]
                , (LinearLayoutCompat) bindings[21]
                , (LinearLayoutCompat) bindings[24]
                , (LinearLayoutCompat) bindings[18]
                , (LinearLayoutCompat) bindings[14]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayoutCompat) bindings[27]
                , (LinearLayoutCompat) bindings[4]
                , (StyledPlayerView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[11]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[17]
                , (CustomTextView) bindings[12]
                , (CustomTextView) bindings[16]
                , (CustomTextView) bindings[15]
                , (CustomTextView) bindings[7]
                , (CustomTextView) bindings[26]
                , (CustomTextView) bindings[29]
                , (CustomTextView) bindings[23]
                , (CustomTextView) bindings[5]
                );
        // Clears the tags the layout put on these views once they are mapped.
        this.previewImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new AddAddressClickListener(this, 1);
        // The listener object must exist before invalidateAll schedules executeBindings, which
        // installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
        // Assigns rather than ORs, dropping any fragment bit; 0x2 alone is what makes
        // executeBindings attach the click listener.
        mDirtyFlags = 0x2L;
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
        // Only variable id 3, the same id announced by setFragment, is accepted; any other id is
        // ignored and reported with false.
        if (3 == variableId) {
            setFragment((ZenbefenReplayLiveVideoFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable ZenbefenReplayLiveVideoFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Sets only the fragment bit, which executeBindings ignores. Because onClick reads
            // mFragment when clicked, a new fragment takes effect without reattaching the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes a local field count of 0), so
        // no field change triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.previewImage.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        ZenbefenReplayLiveVideoFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;



        // Skips the click before setFragment has been called or after it was set to null; the
        // callback id and clicked view are not used.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            fragment.showExitDialog();
        }
    }
}
