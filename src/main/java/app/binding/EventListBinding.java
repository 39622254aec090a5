/*
 * Wraps an already inflated LinearLayout root and its RecyclerView. There is no inflate method, so
 * callers inflate the layout themselves and pass the root to bind, which throws naming the list id
 * when the list is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class EventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEventList;

  private EventListBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView rvEventList) {
    this.rootView = rootView;
    this.rvEventList = rvEventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // With only one required child, a missing-view error here always names rvEventList.
      id = R.id.rvEventList;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      return new EventListBinding((LinearLayout) rootView, rvEventList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
