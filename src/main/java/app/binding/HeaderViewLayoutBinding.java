/*
 * Binds a layout whose root view is itself a HeaderViewLayout, with no variables and no id-mapped
 * children. mapBindings fills a one-slot array holding just the root, which the parent binding
 * receives as headerView. invalidateAll sets mDirtyFlags to 1 and requests a rebind, and
 * executeBindings only resets the flag to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.header.HeaderViewLayout;

public class HeaderViewLayoutBinding extends HeaderTemplateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds =
      null;

  // nonzero while bindings are pending
  private long mDirtyFlags = -1L;

  public HeaderViewLayoutBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 1 covers only the root; sViewsWithIds is null because no child is looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

  }

  private HeaderViewLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (HeaderViewLayout) bindings[0]
    );
    this.headerView.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
