/*
 * Holds typed references to the views of the replay player controls layout, built either by
 * inflating that layout or by wrapping an already-inflated root. inflate creates the view tree
 * without attaching it, optionally adds it to the parent, and then delegates to bind. bind finds
 * each required child by id in a fixed order. The first one absent jumps out of the labelled
 * block, and the resource name of the id held at that moment goes into a NullPointerException.
 * Only when every lookup succeeds is the private constructor called, so each public field is
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import player.PlayerIds;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReplayExoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout seekbarLayout;

  @NonNull
  public final CustomTextView duration;

  @NonNull
  public final AppCompatImageView fastForward;

  @NonNull
  public final AppCompatImageButton playPause;

  @NonNull
  public final CustomTextView position;

  @NonNull
  public final DefaultTimeBar progress;

  /** The same time bar under its layout id (exo_progress). */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageView rewind;

  @NonNull
  public final LinearLayout mediaOperations;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView scrubbingPreview;

  private ReplayExoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout seekbarLayout,
      @NonNull CustomTextView duration, @NonNull AppCompatImageView fastForward,
      @NonNull AppCompatImageButton playPause, @NonNull CustomTextView position,
      @NonNull DefaultTimeBar progress, @NonNull AppCompatImageView rewind,
      @NonNull LinearLayout mediaOperations, @NonNull ConstraintLayout previewLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView scrubbingPreview) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.seekbarLayout = seekbarLayout;
    this.duration = duration;
    this.fastForward = fastForward;
    this.playPause = playPause;
    this.position = position;
    this.progress = progress;
    // exoProgress and progress refer to the same DefaultTimeBar object, so a change made through
    // either is seen through both.
    this.exoProgress = progress;
    this.rewind = rewind;
    this.mediaOperations = mediaOperations;
    this.previewLayout = previewLayout;
    this.progressBar = progressBar;
    this.scrubbingPreview = scrubbingPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for it without
    // adding the view; the add, if wanted, happens explicitly next.
    View root = inflater.inflate(LayoutRes.replay_exo_player, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayExoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this names the view that
    // was missing.
    int id;
    missingId: {
      // The root itself is the container; a root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = ResourceIds.clSeekbar;
      // findChildViewById searches under rootView and returns null when the id is absent. The
      // result type is inferred from the variable, so a view of another class fails at this
      // assignment instead.
      ConstraintLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = PlayerIds.exo_duration;
      CustomTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.exo_ffwd;
      AppCompatImageView fastForward = ViewBindings.findChildViewById(rootView, id);
      if (fastForward == null) {
        break missingId;
      }

      id = PlayerIds.exo_play_pause;
      AppCompatImageButton playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = ResourceIds.exo_position;
      CustomTextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = PlayerIds.exo_progress;
      DefaultTimeBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.exo_rew;
      AppCompatImageView rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = ResourceIds.ll_mediaOperations;
      LinearLayout mediaOperations = ViewBindings.findChildViewById(rootView, id);
      if (mediaOperations == null) {
        break missingId;
      }

      id = ResourceIds.previewLayout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar_exoPlayer;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.scrubbingPreview;
      AppCompatImageView scrubbingPreview = ViewBindings.findChildViewById(rootView, id);
      if (scrubbingPreview == null) {
        break missingId;
      }

      // The root is passed twice, once as the private getRoot value and once as the public
      // rootContainer.
      return new ReplayExoPlayerBinding((ConstraintLayout) rootView, rootContainer, seekbarLayout,
          duration, fastForward, playPause, position, progress, rewind, mediaOperations,
          previewLayout, progressBar, scrubbingPreview);
    }
    // Converts the numeric id into its full resource name for the message; this is reached only
    // through a break, never after the constructor returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
