/*
 * Binds the replay-video widget, whose root is an aspect-ratio frame layout. inflate builds the
 * template, and bind finds two constraint layouts, a preview image, a view-all row and six text
 * views. The root is stored both as rootView for getRoot and as the public ratioLayout. A missing
 * child throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.CustomFrameLayoutAspectRatio;

public final class ReplayLiveVideoBinding implements ViewBinding {

  /**
   * Returned by getRoot, typed as the custom frame layout so callers get that type without
   * casting.
   */
  @NonNull
  private final CustomFrameLayoutAspectRatio rootView;

  /**
   * Same object as the root, taken from the cast in bind rather than from an id lookup.
   */
  @NonNull
  public final CustomFrameLayoutAspectRatio ratioLayout;

  @NonNull
  public final ConstraintLayout imagePreviewLayout;

  @NonNull
  public final ConstraintLayout replayContentLayout;

  @NonNull
  public final QualaroImageView previewImage;

  @NonNull
  public final LinearLayout viewAllLayout;

  @NonNull
  public final CustomTextView cartHoldText;

  @NonNull
  public final CustomTextView replayDateText;

  @NonNull
  public final CustomTextView durationText;

  @NonNull
  public final CustomTextView replayTitleText;

  @NonNull
  public final CustomTextView viewAllText;

  @NonNull
  public final CustomTextView viewerCountText;

  private ReplayLiveVideoBinding(@NonNull CustomFrameLayoutAspectRatio rootView,
      @NonNull CustomFrameLayoutAspectRatio ratioLayout,
      @NonNull ConstraintLayout imagePreviewLayout, @NonNull ConstraintLayout replayContentLayout,
      @NonNull QualaroImageView previewImage, @NonNull LinearLayout viewAllLayout,
      @NonNull CustomTextView cartHoldText, @NonNull CustomTextView replayDateText,
      @NonNull CustomTextView durationText, @NonNull CustomTextView replayTitleText,
      @NonNull CustomTextView viewAllText, @NonNull CustomTextView viewerCountText) {
    this.rootView = rootView;
    this.ratioLayout = ratioLayout;
    this.imagePreviewLayout = imagePreviewLayout;
    this.replayContentLayout = replayContentLayout;
    this.previewImage = previewImage;
    this.viewAllLayout = viewAllLayout;
    this.cartHoldText = cartHoldText;
    this.replayDateText = replayDateText;
    this.durationText = durationText;
    this.replayTitleText = replayTitleText;
    this.viewAllText = viewAllText;
    this.viewerCountText = viewerCountText;
  }

  @Override
  @NonNull
  public CustomFrameLayoutAspectRatio getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. With attach set to false, the call returns the
    // template root itself, which bind requires.
    View root = inflater.inflate(R.layout.template_replay_live_video, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayLiveVideoBinding bind(@NonNull View rootView) {
    // id is assigned before every break, so after the block it always holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException at
      // once, before any missing child could be reported.
      CustomFrameLayoutAspectRatio ratioLayout = (CustomFrameLayoutAspectRatio) rootView;

      // The lookups run in the order listed and stop at the first null. For example, if only
      // tvDurationOfWidget is absent, six lookups succeed and id is left at that view's id when
      // the break fires.
      id = R.id.clImagePreviewReplayWidge;
      ConstraintLayout imagePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.clReplayContent;
      ConstraintLayout replayContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayContentLayout == null) {
        break missingId;
      }

      id = R.id.imgPreviewReplayWidget;
      QualaroImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.llViewAll;
      LinearLayout viewAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllLayout == null) {
        break missingId;
      }

      id = R.id.tvCartHoldLabel;
      CustomTextView cartHoldText = ViewBindings.findChildViewById(rootView, id);
      if (cartHoldText == null) {
        break missingId;
      }

      id = R.id.tvDateReplayWidget;
      CustomTextView replayDateText = ViewBindings.findChildViewById(rootView, id);
      if (replayDateText == null) {
        break missingId;
      }

      id = R.id.tvDurationOfWidget;
      CustomTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tvTitleReplayWidget;
      CustomTextView replayTitleText = ViewBindings.findChildViewById(rootView, id);
      if (replayTitleText == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      CustomTextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.tvViewerCountReplayWidget;
      CustomTextView viewerCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountText == null) {
        break missingId;
      }

      // rootView and ratioLayout are given the same object, so both fields point at the root frame
      // layout.
      return new ReplayLiveVideoBinding((CustomFrameLayoutAspectRatio) rootView, ratioLayout,
          imagePreviewLayout, replayContentLayout, previewImage, viewAllLayout, cartHoldText,
          replayDateText, durationText, replayTitleText, viewAllText, viewerCountText);
    }
    // The numeric id becomes its resource name, so the message shows which view in the template is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
