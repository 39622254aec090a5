/*
 * Declares an abstract data-binding class for a layout with a ConstraintLayout root, a
 * RecyclerView and a divider view. A concrete subclass supplies the views to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerContentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View dividerView;

    protected RecyclerContentBinding(
        Object _bindingComponent, 
        View _root, 
        int _localFieldCount,
        ConstraintLayout rootLayout, 
        RecyclerView recyclerView, 
        View dividerView) {
        // The first three arguments go to ViewDataBinding unchanged; the three views are only
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
    }

}
