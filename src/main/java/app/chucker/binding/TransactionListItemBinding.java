/*
 * Binds the transaction list-item layout: a ConstraintLayout root with six TextViews, one
 * ImageView and a Guideline. inflate creates the tree from LayoutIds.chucker_list_item_transaction
 * without attaching it, adds it to the parent only if asked, and passes it to bind. bind resolves
 * the eight children in a fixed order, from code through timeStart. The first one not found ends
 * the search, so only that ID appears in the error even when several are absent.
 */
package app.chucker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class TransactionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView duration;

  /**
   * The Guideline is a ConstraintLayout positioning helper; it is bound like the other views and
   * must exist, or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView host;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView size;

  @NonNull
  public final ImageView ssl;

  @NonNull
  public final TextView timeStart;

  private TransactionListItemBinding(@NonNull ConstraintLayout root, @NonNull TextView code,
      @NonNull TextView duration, @NonNull Guideline guideline, @NonNull TextView host,
      @NonNull TextView path, @NonNull TextView size, @NonNull ImageView ssl,
      @NonNull TextView timeStart) {
    this.root = root;
    this.code = code;
    this.duration = duration;
    this.guideline = guideline;
    this.host = host;
    this.path = path;
    this.size = size;
    this.ssl = ssl;
    this.timeStart = timeStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters from that parent
    // without the inflater adding it, so the addView below never adds it twice.
    View root = inflater.inflate(LayoutIds.chucker_list_item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and leaves id holding the lookup that failed,
    // which the code after the block turns into a name.
    missingId: {
      id = ViewIds.code;
      TextView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = ViewIds.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.host;
      TextView host = rootView.findViewById(id);
      if (host == null) {
        break missingId;
      }

      id = ViewIds.path;
      TextView path = rootView.findViewById(id);
      if (path == null) {
        break missingId;
      }

      id = ViewIds.size;
      TextView size = rootView.findViewById(id);
      if (size == null) {
        break missingId;
      }

      id = ViewIds.ssl;
      // The findViewById result type is taken from the variable, so a view with this ID that is
      // not an ImageView fails with ClassCastException instead of the missing-view error.
      ImageView ssl = rootView.findViewById(id);
      if (ssl == null) {
        break missingId;
      }

      id = ViewIds.timeStart;
      TextView timeStart = rootView.findViewById(id);
      if (timeStart == null) {
        break missingId;
      }

      return new TransactionListItemBinding((ConstraintLayout) rootView, code, duration, guideline,
          host, path, size, ssl, timeStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
