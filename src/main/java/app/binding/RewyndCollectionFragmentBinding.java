/*
 * Binds a layout with a ConstraintLayout root holding a LinearLayoutCompat, a ProgressWheel, a
 * RecyclerView and a ShimmerFrameLayout. inflate creates the tree with the optional parent used
 * only for layout params, attaches it by hand if asked, and passes the root to bind. bind resolves
 * the four required children in a fixed order and returns a binding only when all are present.
 * Otherwise it throws with the resource name of the first id whose lookup failed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class RewyndCollectionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llBottomLoading;

  @NonNull
  public final ProgressWheel pbReplayProgress;

  @NonNull
  public final RecyclerView rvReplayCollection;

  @NonNull
  public final ShimmerFrameLayout sfReplayCollection;

  /**
   * Private, so every instance passes through the null checks in bind before its fields are set.
   */
  private RewyndCollectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llBottomLoading, @NonNull ProgressWheel pbReplayProgress,
      @NonNull RecyclerView rvReplayCollection, @NonNull ShimmerFrameLayout sfReplayCollection) {
    this.rootView = rootView;
    this.llBottomLoading = llBottomLoading;
    this.pbReplayProgress = pbReplayProgress;
    this.rvReplayCollection = rvReplayCollection;
    this.sfReplayCollection = sfReplayCollection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewyndCollectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned view is always the layout
    // root. The parent only supplies layout params, and attachment follows below.
    View root = inflater.inflate(LayoutRes.zenbefen_rewynd_collection_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewyndCollectionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block, skipping the rest. Example: with
    // rvReplayCollection absent, the first two lookups pass, id becomes rvReplayCollection, and
    // the message names that resource.
    missingId: {
      id = ResourceIds.llBottomLoading;
      LinearLayoutCompat llBottomLoading = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLoading == null) {
        break missingId;
      }

      id = ResourceIds.pbReplayProgress;
      ProgressWheel pbReplayProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbReplayProgress == null) {
        break missingId;
      }

      id = ResourceIds.rvReplayCollection;
      RecyclerView rvReplayCollection = ViewBindings.findChildViewById(rootView, id);
      if (rvReplayCollection == null) {
        break missingId;
      }

      id = ResourceIds.sfReplayCollection;
      ShimmerFrameLayout sfReplayCollection = ViewBindings.findChildViewById(rootView, id);
      if (sfReplayCollection == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new RewyndCollectionFragmentBinding((ConstraintLayout) rootView, llBottomLoading,
          pbReplayProgress, rvReplayCollection, sfReplayCollection);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, which would
    // replace the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
