/*
 * Wraps a ConstraintLayout root and its one required child, the view with id one. bind looks that
 * child up and throws a NullPointerException naming the resource if it is absent; otherwise it
 * casts the root and builds the binding. No inflate method exists here, so callers bind a view
 * that already exists.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class SingleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View oneView;

  private SingleViewBinding(@NonNull ConstraintLayout rootView, @NonNull View oneView) {
    this.rootView = rootView;
    this.oneView = oneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    int id = ResourceIds.one;
    View oneView = ViewBindings.findChildViewById(rootView, id);
    if (oneView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs only after the lookup succeeds, so a root that is not a ConstraintLayout but
    // holds the child throws ClassCastException here.
    return new SingleViewBinding((ConstraintLayout) rootView, oneView);
  }
}
