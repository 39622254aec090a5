/*
 * Binds a push notification analytics layout whose root is a CardView. Typed references are kept
 * for seven text views, one image view and a progress bar. inflate builds the tree, optionally
 * appends it to a parent, and passes it to bind. bind resolves the nine children by id in the same
 * order as the fields and stops at the first absent one. In that case it throws a
 * NullPointerException that names it, so an instance exists only when every field has a view
 * behind it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Its constructor is private and bind calls it only after all nine lookups succeed, so every
 * public field is non-null on any instance.
 */
public final class PushNotificationAnalyticsItemBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to that type; getRoot exposes it with the same
   * type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Seven of the nine child fields are MaterialTextView; bind's locals carry the same types, so a
   * layout that uses a different class for one of these ids fails with ClassCastException at the
   * lookup.
   */
  @NonNull
  public final MaterialTextView pushNotificationAnalyticsBodyTextView;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsCTRTextView;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsCampaignTextView;

  /**
   * The only image view in this binding; it is typed as the platform ImageView, so any ImageView
   * subclass in the layout satisfies it.
   */
  @NonNull
  public final ImageView pushNotificationAnalyticsCampaignTextimage;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsDateTimeTextView;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsOpenTextView;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsTitleTextView;

  @NonNull
  public final MaterialTextView pushNotificationAnalyticsTotalDeviceTextView;

  /**
   * The progress bar is required just like the text fields; a layout without it cannot be bound at
   * all.
   */
  @NonNull
  public final ProgressBar pushnotificationitemlistloader;

  /**
   * Stores references only. Eight of the parameters are views of text-view type, so keeping the
   * argument order in bind aligned with this list is what keeps each field on its intended view.
   */
  private PushNotificationAnalyticsItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView pushNotificationAnalyticsBodyTextView,
      @NonNull MaterialTextView pushNotificationAnalyticsCTRTextView,
      @NonNull MaterialTextView pushNotificationAnalyticsCampaignTextView,
      @NonNull ImageView pushNotificationAnalyticsCampaignTextimage,
      @NonNull MaterialTextView pushNotificationAnalyticsDateTimeTextView,
      @NonNull MaterialTextView pushNotificationAnalyticsOpenTextView,
      @NonNull MaterialTextView pushNotificationAnalyticsTitleTextView,
      @NonNull MaterialTextView pushNotificationAnalyticsTotalDeviceTextView,
      @NonNull ProgressBar pushnotificationitemlistloader) {
    this.rootView = rootView;
    this.pushNotificationAnalyticsBodyTextView = pushNotificationAnalyticsBodyTextView;
    this.pushNotificationAnalyticsCTRTextView = pushNotificationAnalyticsCTRTextView;
    this.pushNotificationAnalyticsCampaignTextView = pushNotificationAnalyticsCampaignTextView;
    this.pushNotificationAnalyticsCampaignTextimage = pushNotificationAnalyticsCampaignTextimage;
    this.pushNotificationAnalyticsDateTimeTextView = pushNotificationAnalyticsDateTimeTextView;
    this.pushNotificationAnalyticsOpenTextView = pushNotificationAnalyticsOpenTextView;
    this.pushNotificationAnalyticsTitleTextView = pushNotificationAnalyticsTitleTextView;
    this.pushNotificationAnalyticsTotalDeviceTextView = pushNotificationAnalyticsTotalDeviceTextView;
    this.pushnotificationitemlistloader = pushnotificationitemlistloader;
  }

  /**
   * Returns the CardView root, which is the view to add to a container or hand back to the
   * caller's host.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The result matches calling bind on a tree inflated by other means; only the attachment step
   * differs.
   */
  @NonNull
  public static PushNotificationAnalyticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for generating layout parameters; attachToRoot is false because
    // with true the inflater would return the parent and bind would be handed the wrong view.
    View root = inflater.inflate(LayoutRes.item_pushnotification_analytics, parent, false);
    // When true, the root is appended as the parent's last child; when false, adding it to a
    // container is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order. For example, if the body and CTR text views exist but the
   * campaign text view does not, the third lookup returns null, id keeps that view's id, and the
   * exception names it.
   */
  @NonNull
  public static PushNotificationAnalyticsItemBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its id is reported below.
    int id;
    // Leaving this block with break skips the return at its end, so the lines after the block run
    // only on a failed lookup.
    missingId: {
      id = ResourceIds.pushNotificationAnalyticsBodyTextView;
      MaterialTextView pushNotificationAnalyticsBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsBodyTextView == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsCTRTextView;
      MaterialTextView pushNotificationAnalyticsCTRTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsCTRTextView == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsCampaignTextView;
      MaterialTextView pushNotificationAnalyticsCampaignTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsCampaignTextView == null) {
        break missingId;
      }

      // This lookup is the only one here typed as the platform ImageView; the rest are text views
      // apart from the final progress bar.
      id = ResourceIds.pushNotificationAnalyticsCampaignTextimage;
      ImageView pushNotificationAnalyticsCampaignTextimage = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsCampaignTextimage == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsDateTimeTextView;
      MaterialTextView pushNotificationAnalyticsDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsDateTimeTextView == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsOpenTextView;
      MaterialTextView pushNotificationAnalyticsOpenTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsOpenTextView == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsTitleTextView;
      MaterialTextView pushNotificationAnalyticsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsTitleTextView == null) {
        break missingId;
      }

      id = ResourceIds.pushNotificationAnalyticsTotalDeviceTextView;
      MaterialTextView pushNotificationAnalyticsTotalDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationAnalyticsTotalDeviceTextView == null) {
        break missingId;
      }

      // Last required lookup; when it passes, all nine views are known to be present.
      id = ResourceIds.pushnotificationitemlistloader;
      ProgressBar pushnotificationitemlistloader = ViewBindings.findChildViewById(rootView, id);
      if (pushnotificationitemlistloader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView, so no instance
      // is made from a mismatched layout.
      return new PushNotificationAnalyticsItemBinding((CardView) rootView,
          pushNotificationAnalyticsBodyTextView, pushNotificationAnalyticsCTRTextView,
          pushNotificationAnalyticsCampaignTextView, pushNotificationAnalyticsCampaignTextimage,
          pushNotificationAnalyticsDateTimeTextView, pushNotificationAnalyticsOpenTextView,
          pushNotificationAnalyticsTitleTextView, pushNotificationAnalyticsTotalDeviceTextView,
          pushnotificationitemlistloader);
    }
    // Converts the stored id into its resource name for the message, instead of reporting the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
