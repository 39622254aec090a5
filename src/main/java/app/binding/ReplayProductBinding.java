/*
 * Holds a data binding for a replay product card with two click-handled buttons. mapBindings fills
 * 13 slots: slots 3 to 12 come from viewIdMap, and slots 0, 1 and 2 are the root and the two
 * buttons whose tags are cleared. Setting the view model or the data model marks a dirty bit and
 * requests a rebind. executeBindings attaches the two listeners only after invalidateAll. A click
 * comes back through onClick, which routes on the listener's flag to the data model's callbacks,
 * using the current view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import listener.ProductClickCallback;
import callback.AddAddressClickListener;
import app.model2.Product2;
import app.resources.ResourceIds;

public class ReplayProductBinding extends LiveVideoControlsBinding implements AddAddressClickListener.AddAddressClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Slot numbers index the bindings array built in the constructor, so each must stay below
        // the count of 13 and match the cast used for it there.
        viewIdMap.put(ResourceIds.llReplayProductCardView, 3);
        viewIdMap.put(ResourceIds.imgReplayProduct, 4);
        viewIdMap.put(ResourceIds.rlReplayWishList, 5);
        viewIdMap.put(ResourceIds.tvReplayProductName, 6);
        viewIdMap.put(ResourceIds.lottieButtonReplayProductWishlist, 7);
        viewIdMap.put(ResourceIds.llReplaySellingPrice, 8);
        viewIdMap.put(ResourceIds.tvReplaySellingPrice, 9);
        viewIdMap.put(ResourceIds.tvReplayLiveRetailPrice, 10);
        viewIdMap.put(ResourceIds.tvReplayDiscount, 11);
        viewIdMap.put(ResourceIds.llReplayBuyNowOrPlay, 12);
    }

    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 0x1 marks the data model, 0x2 the view model and 0x4 a full invalidation. Starting at -1
     * keeps every bit set until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ReplayProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    private ReplayProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomMaterialButton) bindings[2]
                , (CustomMaterialButton) bindings[1]
                , (QualaroImageView) bindings[4]
                , (LinearLayoutCompat) bindings[12]
                , (LinearLayoutCompat) bindings[3]
                , (LinearLayoutCompat) bindings[8]
                , (LottieAnimationView) bindings[7]
                , (RelativeLayout) bindings[5]
                , (CustomTextView) bindings[11]
                , (CustomTextView) bindings[10]
                , (CustomTextView) bindings[6]
                , (CustomTextView) bindings[9]
        );
        buyButton.setTag(null);
        closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // The int given to each listener is the flag onClick later receives: 2 for the listener
        // set on buyButton, 1 for the one set on closeButton.
        secondClickListener = new AddAddressClickListener(this, 2);
        firstClickListener = new AddAddressClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Variable id 4 is the data model and 2 the view model, matching the ids the setters pass
        // to notifyPropertyChanged. A value of the wrong type throws ClassCastException, and any
        // other id returns false.
        if (4 == variableId) {
            setDataModel(((ProductClickCallback) variable));
        } else if (2 == variableId) {
            setViewModel(((Product2) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable Product2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Only bit 0x2 is set, and executeBindings ignores it. Setting the view model
            // therefore changes what later clicks read but updates no view.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDataModel(@Nullable ProductClickCallback DataModel) {
        this.mDataModel = DataModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @SuppressWarnings("Unchecked")
    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during this pass is
        // kept for the next one rather than lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only when the invalidate bit is set, which happens after
        // invalidateAll. Model changes alone never reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            buyButton.setOnClickListener(ReplayProductBinding.this.secondClickListener);
            closeButton.setOnClickListener(ReplayProductBinding.this.firstClickListener);
        }
    }

    @Override
    public final void onClick(int ClickFlag, View view) {
        // Models are read at click time, so the latest setter values apply. Flag 1 (closeButton)
        // calls onProductClick even with a null view model. Flag 2 (buyButton) needs both models
        // non-null and passes the view model's adapter position. Any other flag does nothing.
        switch (ClickFlag) {
            case 1: {
                Product2 ViewModel = mViewModel;
                ProductClickCallback DataModel = mDataModel;
                if (!(DataModel == null)) {
                    DataModel.onProductClick(ViewModel);
                }
                break;
            }
            case 2: {
                Product2 ViewModel = mViewModel;
                ProductClickCallback DataModel = mDataModel;
                if ((DataModel != null) && (ViewModel != null)) {
                    DataModel.onProductPositionClick(ViewModel.getAdapterPosition());
                }
                break;
            }
        }
    }
}
