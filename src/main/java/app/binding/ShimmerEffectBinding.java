/*
 * Wraps an already inflated placeholder layout whose root is a ConstraintLayout and exposes its
 * single required child. There is no inflate method, so callers bind a view they got elsewhere,
 * and a missing child makes bind throw a NullPointerException that names the ID.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ShimmerEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any kind of view that carries the ID is accepted.
   */
  @NonNull
  public final View shimmerEffect;

  private ShimmerEffectBinding(@NonNull ConstraintLayout rootView, @NonNull View shimmerEffect) {
    this.rootView = rootView;
    this.shimmerEffect = shimmerEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerEffectBinding bind(@NonNull View rootView) {
    View shimmerEffect;
    int id;
    missingId: {
      // The ID that is looked up is shimmerEffectLayout, which is not the same as the field's
      // name.
      id = ResourceIds.shimmerEffectLayout;
      shimmerEffect = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEffect == null) {
        break missingId;
      }

      return new ShimmerEffectBinding((ConstraintLayout) rootView, shimmerEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
