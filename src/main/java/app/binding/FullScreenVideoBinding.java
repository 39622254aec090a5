/*
 * Gives typed access to the full-screen video layout. The one-argument inflate delegates to the
 * three-argument form with no parent, which inflates the layout, attaches it to the parent only
 * when asked, and calls bind. bind requires a PlayerView somewhere below the root and uses the
 * RelativeLayout root itself as the container, so rootView and container are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class FullScreenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout container;

  private FullScreenVideoBinding(@NonNull RelativeLayout rootView, @NonNull PlayerView playerView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_full_screen_video, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // No lookup happens here because container is the root cast again, so it cannot be missing
      // and adds no failure path.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FullScreenVideoBinding((RelativeLayout) rootView, playerView, container);
    }
    // Only the playerView lookup can fail, so id always names that view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
