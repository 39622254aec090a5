/*
 * Binds an option row whose ConstraintLayout root holds an icon, a list of values and a name
 * label. bind casts the root, checks the three children in order, and throws a
 * NullPointerException naming the first one it cannot find. inflate always goes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class OptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as rootLayout, the view root, made public under its own name.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView optionsIcon;

  @NonNull
  public final RecyclerView optionValues;

  @NonNull
  public final TextView optionName;

  private OptionLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView optionsIcon,
      @NonNull RecyclerView optionValues, @NonNull TextView optionName) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.optionsIcon = optionsIcon;
    this.optionValues = optionValues;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static OptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done afterwards so bind gets the row view
    // itself.
    View root = inflater.inflate(R.layout.option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of another type fails with
      // ClassCastException before the children are checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ivOptions;
      AppCompatImageView optionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.rvOptionsValues;
      RecyclerView optionValues = ViewBindings.findChildViewById(rootView, id);
      if (optionValues == null) {
        break missingId;
      }

      id = R.id.tvOptionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // The first two arguments are the same root view, stored once as rootLayout and once as
      // layout.
      return new OptionLayoutBinding((ConstraintLayout) rootView, layout, optionsIcon,
          optionValues, optionName);
    }
    // Reached only by a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
