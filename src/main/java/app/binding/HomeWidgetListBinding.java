/*
 * Binds the home widget list layout through the data binding library. mapBindings walks the
 * inflated tree once into a 22-slot array. The private constructor then hands the swipe refresh
 * layout, list, progress views and shimmer view to the superclass, and binds fifteen nested
 * sections from their own slots. The layout has no variables or observable fields, so pendingFlags
 * only tracks whether executeBindings, which does nothing else, has run since invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;

import app.resources.ResourceIds;

public class HomeWidgetListBinding extends HomeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll; executeBindings sets it to
     * 0. hasPendingBindings reports true for any nonzero value, so a new binding reports pending
     * work until its first execute.
     */
    private long pendingFlags = -1;
    /**
     * Slot 1 of the bindings array. Within this class it is read only to clear its tag.
     */
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final SingleViewBinding topSection;
    @Nullable
    private final FourPanelBinding sectionOne;
    @Nullable
    private final FourPanelBinding sectionTwo;
    @Nullable
    private final FourPanelBinding sectionThree;
    @Nullable
    private final FourPanelBinding sectionFour;
    @Nullable
    private final FourPanelBinding sectionFive;
    @Nullable
    private final FourPanelBinding sectionSix;
    @Nullable
    private final NumberViewsBinding ratingSection;
    @Nullable
    private final FourPanelBinding sectionSeven;
    @Nullable
    private final FourPanelBinding sectionEight;
    @Nullable
    private final FourPanelBinding sectionNine;
    @Nullable
    private final FourPanelBinding sectionTen;
    @Nullable
    private final FourPanelBinding sectionEleven;
    @Nullable
    private final FourPanelBinding sectionTwelve;
    @Nullable
    private final FourPanelBinding sectionThirteen;

    // Maps view ids to their index in the bindings array
    static {
        // Slots 0 to 16 hold the root, contentLayout and the fifteen sections, so these five
        // id-matched views take slots 17 to 21. That gives 17 + 5 = 22, the size asked of
        // mapBindings.
        HomeWidgetListBinding.viewIdMap.put(ResourceIds.swipe_refresh_layout, 17);
        HomeWidgetListBinding.viewIdMap.put(ResourceIds.rvHomeWidgetList, 18);
        HomeWidgetListBinding.viewIdMap.put(ResourceIds.progressWheel, 19);
        HomeWidgetListBinding.viewIdMap.put(ResourceIds.progress_loader, 20);
        HomeWidgetListBinding.viewIdMap.put(ResourceIds.shimmerFrameLayout, 21);
    }


    public HomeWidgetListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches root and returns 22 entries, placing each view whose id is in
        // viewIdMap at its mapped index. Any slot with no view found stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, HomeWidgetListBinding.includedLayouts, HomeWidgetListBinding.viewIdMap));
    }

    private HomeWidgetListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by number, so the casts must match viewIdMap. 20 is the progress
        // loader, 19 the progress wheel, 18 the list, 21 the shimmer and 17 the swipe refresh
        // layout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (WidgetProgressLoader) bindings[20], (ProgressWheel) bindings[19], (RecyclerView) bindings[18], (ShimmerFrameLayout) bindings[21], (SwipeRefreshLayout) bindings[17]);
        this.root.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // A section slot may be null when that view is absent. A null slot leaves the field null
        // instead of calling bind.
        Object bindView2 = bindings[2];
        this.topSection = (bindView2 != null) ? SingleViewBinding.bind((View) bindView2) : null;
        // Slots do not follow field order. sectionOne to sectionSix read slots 11 to 16, while
        // slots 3 to 10 feed ratingSection and sectionSeven to sectionThirteen.
        Object bindView3 = bindings[11];
        this.sectionOne = (bindView3 != null) ? FourPanelBinding.bind((View) bindView3) : null;
        Object bindView4 = bindings[12];
        this.sectionTwo = (bindView4 != null) ? FourPanelBinding.bind((View) bindView4) : null;
        Object bindView5 = bindings[13];
        this.sectionThree = (bindView5 != null) ? FourPanelBinding.bind((View) bindView5) : null;
        Object bindView6 = bindings[14];
        this.sectionFour = (bindView6 != null) ? FourPanelBinding.bind((View) bindView6) : null;
        Object bindView7 = bindings[15];
        this.sectionFive = (bindView7 != null) ? FourPanelBinding.bind((View) bindView7) : null;
        Object bindView8 = bindings[16];
        this.sectionSix = (bindView8 != null) ? FourPanelBinding.bind((View) bindView8) : null;
        Object bindView9 = bindings[3];
        this.ratingSection = (bindView9 != null) ? NumberViewsBinding.bind((View) bindView9) : null;
        Object bindView10 = bindings[4];
        this.sectionSeven = (bindView10 != null) ? FourPanelBinding.bind((View) bindView10) : null;
        Object bindView11 = bindings[5];
        this.sectionEight = (bindView11 != null) ? FourPanelBinding.bind((View) bindView11) : null;
        Object bindView12 = bindings[6];
        this.sectionNine = (bindView12 != null) ? FourPanelBinding.bind((View) bindView12) : null;
        Object bindView13 = bindings[7];
        this.sectionTen = (bindView13 != null) ? FourPanelBinding.bind((View) bindView13) : null;
        Object bindView14 = bindings[8];
        this.sectionEleven = (bindView14 != null) ? FourPanelBinding.bind((View) bindView14) : null;
        Object bindView15 = bindings[9];
        this.sectionTwelve = (bindView15 != null) ? FourPanelBinding.bind((View) bindView15) : null;
        Object bindView16 = bindings[10];
        this.sectionThirteen = (bindView16 != null) ? FourPanelBinding.bind((View) bindView16) : null;
        // Stores this binding as the root's tag, so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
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
            // Clearing the flag is the whole bind pass. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            pendingFlags = 0;
        }
    }
}
