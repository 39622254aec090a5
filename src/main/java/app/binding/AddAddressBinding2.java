/*
 * Binds a layout whose root ConstraintLayout holds a toolbar, a title text, a toolbar image and a
 * fragment container. The layout declares no variables, so the class only locates views and tracks
 * a dirty flag. The public constructor has mapBindings fill a five-slot array, using sViewsWithIds
 * to put each id-tagged view in a fixed slot. It then passes slots 1 to 4 to the parent binding
 * and keeps slot 0 as the root. invalidateAll sets the flag and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

import app.resources.ResourceIds;

public class AddAddressBinding2 extends ToolbarLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.toolbar, 1);
    sViewsWithIds.put(ResourceIds.text_view_toolbar_title, 2);
    sViewsWithIds.put(ResourceIds.toolbarImage, 3);
    sViewsWithIds.put(ResourceIds.fcvAddAddress, 4);
  }

  @NonNull
  private final ConstraintLayout rootView;

  // nonzero while bindings are pending
  private long mDirtyFlags = -1L;

  public AddAddressBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AddAddressBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[4]
        , (FontTextView) bindings[2]
        , (Toolbar) bindings[1]
        , (QualaroImageView) bindings[3]
    );
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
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
    // Reports every variable as accepted even though none is stored.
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
