/*
 * Wraps the list-item layout for a recorded throwable, giving typed access to its root
 * LinearLayout and four TextViews. inflate builds the view tree and hands it to bind. bind looks
 * up each child by ID and stops at the first one it cannot find. It then either returns a binding
 * holding all four views or throws a NullPointerException naming the missing ID, and an instance's
 * fields never change after construction.
 */
package app.chucker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class ThrowableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView clazz;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView tag;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private ThrowableItemBinding(@NonNull LinearLayout root, @NonNull TextView clazz,
      @NonNull TextView date, @NonNull TextView message, @NonNull TextView tag) {
    this.root = root;
    this.clazz = clazz;
    this.date = date;
    this.message = message;
    this.tag = tag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThrowableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, and attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(LayoutIds.chucker_list_item_throwable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThrowableItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.clazz;
      TextView clazz = rootView.findViewById(id);
      if (clazz == null) {
        break missingId;
      }

      id = ViewIds.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      return new ThrowableItemBinding((LinearLayout) rootView, clazz, date, message, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
