/*
 * Gives typed access to the notification screen under a FrameLayout root: an empty-state layout
 * with an image and two messages, a progress wheel, and the notification list. inflate creates the
 * tree and calls bind. bind looks up the six children in order and returns a binding only if none
 * is missing; otherwise it throws, naming the first absent id. The fields are final and set once
 * in the constructor, so a binding keeps the views of the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.FontTextView;

import app.resources.AppResources;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final AppCompatImageView emptyNotifImage;

  @NonNull
  public final ProgressWheel notificationProgress;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final CustomTextView emptyMessage;

  @NonNull
  public final FontTextView notReceivedMessage;

  private FragmentNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull AppCompatImageView emptyNotifImage,
      @NonNull ProgressWheel notificationProgress, @NonNull RecyclerView notificationList,
      @NonNull CustomTextView emptyMessage, @NonNull FontTextView notReceivedMessage) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyNotifImage = emptyNotifImage;
    this.notificationProgress = notificationProgress;
    this.notificationList = notificationList;
    this.emptyMessage = emptyMessage;
    this.notReceivedMessage = notReceivedMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the flag below decides whether to attach; the parent still
    // informs the root's layout params.
    View root = inflater.inflate(AppResources.LayoutRes.fragment_notification_kt, parent, false);
    // Requires a non-null parent when true; a null parent combined with true causes
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups are ordered, and a null result breaks out of this block with id still set to the
    // failed lookup.
    missingId: {
      id = AppResources.ResourceIds.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.empty_notif_imageview;
      AppCompatImageView emptyNotifImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyNotifImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.pbNotification;
      ProgressWheel notificationProgress = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (notificationProgress == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.rvNotification;
      RecyclerView notificationList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvEmptyNotificationMessage;
      CustomTextView emptyMessage = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvNotReceivedAnyNotification;
      FontTextView notReceivedMessage = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (notReceivedMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new FragmentNotificationBinding((FrameLayout) rootView, emptyLayout, emptyNotifImage,
          notificationProgress, notificationList, emptyMessage, notReceivedMessage);
    }
    // If, say, pbNotification is missing, the first two lookups succeed, id holds pbNotification,
    // and the message is "Missing required view with ID: " followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
