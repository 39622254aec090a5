/*
 * Binds a ConstraintLayout root and four child views, looked up in the order four, one, three,
 * two. The same root object is exposed twice, through getRoot and through layoutRoot. bind throws
 * naming the first of the four ids it cannot find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class FourPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewTwo;

  private FourPanelBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout layoutRoot, @NonNull final View viewFour,
      @NonNull final View viewOne, @NonNull final View viewThree, @NonNull final View viewTwo) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.viewFour = viewFour;
    this.viewOne = viewOne;
    this.viewThree = viewThree;
    this.viewTwo = viewTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourPanelBinding bind(@NonNull final View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the missing-view check.
    ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both one and three are missing, the message
      // names one, since four is checked first and one second.
      id = R.id.four;
      View viewFour = ViewBindings.findChildViewById(rootView, id);
      if (viewFour == null) {
        break missingId;
      }

      id = R.id.one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = R.id.two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      // layoutRoot is passed for both root parameters, so rootView and layoutRoot are the same
      // object.
      return new FourPanelBinding(layoutRoot, layoutRoot, viewFour, viewOne, viewThree, viewTwo);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
