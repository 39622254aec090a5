/*
 * Binds an already-inflated ConstraintLayout holding six plain View children. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind. bind resolves the
 * children one by one and fails fast on the first absent id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class NumberViewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View five;

  @NonNull
  public final View four;

  @NonNull
  public final View one;

  @NonNull
  public final View three;

  @NonNull
  public final View threeOne;

  @NonNull
  public final View two;

  private NumberViewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View five, @NonNull View four,
      @NonNull View one, @NonNull View three, @NonNull View threeOne, @NonNull View two) {
    this.rootView = rootView;
    this.container = container;
    this.five = five;
    this.four = four;
    this.one = one;
    this.three = three;
    this.threeOne = threeOne;
    this.two = two;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberViewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, cast before any lookup. A root of another type therefore
      // throws ClassCastException before any missing-id check, and container and getRoot() are the
      // same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups follow field order, not numeric order: five, four, one, three, three_one, two. If
      // four and two were both absent, the exception would name four, since it is checked first.
      id = ResourceIds.five;
      View five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = ResourceIds.four;
      View four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = ResourceIds.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = ResourceIds.three;
      View three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = ResourceIds.three_one;
      View threeOne = ViewBindings.findChildViewById(rootView, id);
      if (threeOne == null) {
        break missingId;
      }

      id = ResourceIds.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      return new NumberViewsBinding((ConstraintLayout) rootView, container, five, four, one, three,
          threeOne, two);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
