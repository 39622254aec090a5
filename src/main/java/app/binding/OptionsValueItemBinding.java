/*
 * Binds the options_value_item layout to its single text child, found by ID. The layout's root
 * also serves as the container view. If the text view is missing, binding stops with an exception
 * naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class OptionsValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView optionValue;

  private OptionsValueItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull TextView optionValue) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.optionValue = optionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OptionsValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes.options_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsValueItemBinding bind(@NonNull View rootView) {
    // The root doubles as container, so container and getRoot return the same object; the cast
    // fails if the layout's top element is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The field is named optionValue but is looked up under ResourceIds.tvOptionValue, so the
      // two names must stay paired if either changes.
      id = ResourceIds.tvOptionValue;
      TextView optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      return new OptionsValueItemBinding((ConstraintLayout) rootView, container, optionValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
