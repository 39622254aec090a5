/*
 * Holds typed references to the views of one replay collection item whose root is a CardView.
 * inflate inflates the item without attaching it, adds it to parent when asked, and passes the
 * root to bind. bind looks up eight required descendants in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first missing ID. The references are set
 * once and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.image.QualaroImageView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances can only be made through bind, so every public field points to a view that existed
 * when binding ran.
 */
public final class ReplayWidgetItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CardView, so a layout with another root type fails in bind
   * with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout aclImagePreviewReplayWidge;

  @NonNull
  public final ConstraintLayout clReplayContent;

  @NonNull
  public final QualaroImageView imgPreviewReplayWidget;

  @NonNull
  public final CustomTextView tvCartHoldLabel;

  @NonNull
  public final CustomTextView tvDateReplayWidget;

  @NonNull
  public final CustomTextView tvDurationOfWidget;

  @NonNull
  public final CustomTextView tvTitleReplayWidget;

  @NonNull
  public final CustomTextView tvViewerCountReplayWidget;

  /**
   * Private because it trusts its arguments: it stores the references that bind has already
   * checked, with no further checks.
   */
  private ReplayWidgetItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout aclImagePreviewReplayWidge,
      @NonNull ConstraintLayout clReplayContent, @NonNull QualaroImageView imgPreviewReplayWidget,
      @NonNull CustomTextView tvCartHoldLabel, @NonNull CustomTextView tvDateReplayWidget,
      @NonNull CustomTextView tvDurationOfWidget, @NonNull CustomTextView tvTitleReplayWidget,
      @NonNull CustomTextView tvViewerCountReplayWidget) {
    this.rootView = rootView;
    this.aclImagePreviewReplayWidge = aclImagePreviewReplayWidge;
    this.clReplayContent = clReplayContent;
    this.imgPreviewReplayWidget = imgPreviewReplayWidget;
    this.tvCartHoldLabel = tvCartHoldLabel;
    this.tvDateReplayWidget = tvDateReplayWidget;
    this.tvDurationOfWidget = tvDurationOfWidget;
    this.tvTitleReplayWidget = tvTitleReplayWidget;
    this.tvViewerCountReplayWidget = tvViewerCountReplayWidget;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with false, so it returns the item root, and attaching is done
   * by hand. parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ReplayWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.zenbefen_rewynd_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow the field order, and id always holds the ID being sought, so breaking out
   * of missingId leaves it naming the first absent view. For example, if every view is present
   * except tvDurationOfWidget, the first five lookups succeed, the sixth breaks, and the message
   * names ResourceIds.tvDurationOfWidget.
   */
  @NonNull
  public static ReplayWidgetItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.aclImagePreviewReplayWidge;
      // Only the descendants of rootView are searched, never rootView itself.
      ConstraintLayout aclImagePreviewReplayWidge = ViewBindings.findChildViewById(rootView, id);
      if (aclImagePreviewReplayWidge == null) {
        break missingId;
      }

      id = ResourceIds.clReplayContent;
      ConstraintLayout clReplayContent = ViewBindings.findChildViewById(rootView, id);
      if (clReplayContent == null) {
        break missingId;
      }

      id = ResourceIds.imgPreviewReplayWidget;
      QualaroImageView imgPreviewReplayWidget = ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewReplayWidget == null) {
        break missingId;
      }

      id = ResourceIds.tvCartHoldLabel;
      CustomTextView tvCartHoldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCartHoldLabel == null) {
        break missingId;
      }

      id = ResourceIds.tvDateReplayWidget;
      CustomTextView tvDateReplayWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvDateReplayWidget == null) {
        break missingId;
      }

      id = ResourceIds.tvDurationOfWidget;
      CustomTextView tvDurationOfWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationOfWidget == null) {
        break missingId;
      }

      id = ResourceIds.tvTitleReplayWidget;
      CustomTextView tvTitleReplayWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReplayWidget == null) {
        break missingId;
      }

      id = ResourceIds.tvViewerCountReplayWidget;
      CustomTextView tvViewerCountReplayWidget = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerCountReplayWidget == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the root cast is the one remaining
      // way this method can fail.
      return new ReplayWidgetItemBinding((CardView) rootView, aclImagePreviewReplayWidge,
          clReplayContent, imgPreviewReplayWidget, tvCartHoldLabel, tvDateReplayWidget,
          tvDurationOfWidget, tvTitleReplayWidget, tvViewerCountReplayWidget);
    }
    // Resolves the numeric ID into its resource name so the message is readable; this call itself
    // throws if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
