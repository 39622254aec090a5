/*
 * View binding for a ConstraintLayout root holding a play-video image and a ShapeableImageView,
 * both required. inflate creates the view detached, attaches it when asked, and calls bind, which
 * looks up the two children and throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.imageview.ShapeableImageView;

public final class ReviewFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id iv_play_video; the field name is its camel-case form.
   */
  @NonNull
  public final AppCompatImageView ivPlayVideo;

  @NonNull
  public final ShapeableImageView ivReviewFile;

  private ReviewFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPlayVideo, @NonNull ShapeableImageView ivReviewFile) {
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.ivReviewFile = ivReviewFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root for bind; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(LayoutRes.layout_review_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFilesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The play image is checked first, so when both are missing the message names iv_play_video.
      id = ResourceIds.iv_play_video;
      AppCompatImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = ResourceIds.ivReviewFile;
      ShapeableImageView ivReviewFile = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewFile == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ReviewFilesBinding((ConstraintLayout) rootView, ivPlayVideo, ivReviewFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
