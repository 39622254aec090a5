/*
 * Binds a notification template whose FrameLayout root holds a card, an image, title and message
 * text views, and an inner linear layout. inflate builds the tree under an optional parent and
 * passes it to bind. bind resolves each required child by id and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class NotificationTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final FontTextView notifMessage;

  @NonNull
  public final FontTextView notifTitle;

  @NonNull
  public final FrameLayout tempFrameLayout;

  @NonNull
  public final LinearLayout tempNotif;

  private NotificationTemplateBinding(@NonNull FrameLayout rootView, @NonNull CardView cvParent,
      @NonNull ImageView imgNotification, @NonNull FontTextView notifMessage,
      @NonNull FontTextView notifTitle, @NonNull FrameLayout tempFrameLayout,
      @NonNull LinearLayout tempNotif) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.imgNotification = imgNotification;
    this.notifMessage = notifMessage;
    this.notifTitle = notifTitle;
    this.tempFrameLayout = tempFrameLayout;
    this.tempNotif = tempNotif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent is used only for layout params. The explicit
    // addView below attaches the root when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.template_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTemplateBinding bind(@NonNull View rootView) {
    // Set before each lookup so the labelled break leaves the failing id for the error message.
    int id;
    missingId: {
      id = ResourceIds.cvParent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = ResourceIds.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = ResourceIds.notif_message;
      FontTextView notifMessage = ViewBindings.findChildViewById(rootView, id);
      if (notifMessage == null) {
        break missingId;
      }

      id = ResourceIds.notif_title;
      FontTextView notifTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifTitle == null) {
        break missingId;
      }

      // tempFrameLayout is not looked up: it is the root view itself, so it and getRoot() return
      // the same object and it can never be the missing view. At this point id still holds
      // notif_title.
      FrameLayout tempFrameLayout = (FrameLayout) rootView;

      id = ResourceIds.temp_notif;
      LinearLayout tempNotif = ViewBindings.findChildViewById(rootView, id);
      if (tempNotif == null) {
        break missingId;
      }

      // The root is cast twice, here and for tempFrameLayout. A root that is not a FrameLayout
      // fails with ClassCastException at the earlier cast, before temp_notif is searched.
      return new NotificationTemplateBinding((FrameLayout) rootView, cvParent, imgNotification,
          notifMessage, notifTitle, tempFrameLayout, tempNotif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
