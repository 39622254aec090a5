/*
 * Concrete data binding that hands a player view, a product card with image, name and price texts,
 * and an add-to-cart button up to ReelPageBinding. mapBindings fills a seven-slot array from the
 * view tree using viewIdMap, and the private constructor casts each slot to its widget type. No
 * variables are stored and no fields are observed, so binding work reduces to setting dirtyFlags
 * in invalidateAll and clearing them in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class ProductVideoBindingImpl extends ReelPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Maps view ids to their slot in the bindings array.
    viewIdMap = new SparseIntArray();
    // Slot numbers start at 1 because mapBindings puts the root layout in slot 0. The 7 passed to
    // mapBindings is the array size, one more than the highest slot.
    viewIdMap.put(ResourceIds.playerView, 1);
    viewIdMap.put(ResourceIds.cardProduct, 2);
    viewIdMap.put(ResourceIds.ivProductImage, 3);
    viewIdMap.put(ResourceIds.tvProductName, 4);
    viewIdMap.put(ResourceIds.tvSellingPrice, 5);
    viewIdMap.put(ResourceIds.btnAddToCart, 6);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts nonzero, and the constructor's invalidateAll sets it to 1. hasPendingBindings reports
   * any nonzero value as pending, and executeBindings resets it to 0.
   */
  private long dirtyFlags = -1L;

  public ProductVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }
  private ProductVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the order the superclass constructor takes them, not in slot order, so
    // slot 6 comes first. The 0 is the count of observed local fields, which matches onFieldChange
    // never reacting.
    super(bindingComponent, root, 0
        , (com.qualaro.robin.kotlin.customWidget.CustomMaterialButton) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
        , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[1]
        , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[4]
        , (com.qualaro.robin.kotlin.customWidget.CustomTextView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // setRootTag stores this binding on the root view so the data binding runtime can find it from
    // that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
