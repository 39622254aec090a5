// Stands in for androidx.databinding:databinding-runtime (not served by the registry): OnRebindCallback.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Called before the binding is re-evaluated; false cancels it. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
