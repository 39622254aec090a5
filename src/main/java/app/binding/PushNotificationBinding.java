/*
 * Binds the push notification screen layout. Its ConstraintLayout root holds a toolbar, three text
 * inputs, two switches with their rows and labels, a send label, a progress bar and a
 * RelativeLayout. Callers get an instance only through bind, directly or via the inflate
 * overloads, and then read the public final fields. bind searches fourteen ids in a fixed order
 * and throws a NullPointerException naming the first missing one, so every field of a returned
 * binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class PushNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat llPushNotification;

  @NonNull
  public final LinearLayoutCompat llSendToAndroid;

  @NonNull
  public final LinearLayoutCompat llSendToIOS;

  /**
   * Bound from the id pnProgressBar; the field name differs from the id.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlProgressBar;

  /**
   * This is the platform android.widget.Switch, so the views with these ids must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchAndroid;

  @NonNull
  public final Switch switchIOS;

  @NonNull
  public final TextInputEditText tInputEtMessage;

  @NonNull
  public final TextInputEditText tInputEtTitle;

  @NonNull
  public final TextInputEditText tInputEtUrl;

  /**
   * Bound from the id tbPushNotification, not from an id named toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvAndroid;

  @NonNull
  public final MaterialTextView tvIOS;

  @NonNull
  public final MaterialTextView tvSendButton;

  private PushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat llPushNotification, @NonNull LinearLayoutCompat llSendToAndroid,
      @NonNull LinearLayoutCompat llSendToIOS, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlProgressBar, @NonNull Switch switchAndroid,
      @NonNull Switch switchIOS, @NonNull TextInputEditText tInputEtMessage,
      @NonNull TextInputEditText tInputEtTitle, @NonNull TextInputEditText tInputEtUrl,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tvAndroid,
      @NonNull MaterialTextView tvIOS, @NonNull MaterialTextView tvSendButton) {
    this.rootView = rootView;
    this.llPushNotification = llPushNotification;
    this.llSendToAndroid = llSendToAndroid;
    this.llSendToIOS = llSendToIOS;
    this.progressBar = progressBar;
    this.rlProgressBar = rlProgressBar;
    this.switchAndroid = switchAndroid;
    this.switchIOS = switchIOS;
    this.tInputEtMessage = tInputEtMessage;
    this.tInputEtTitle = tInputEtTitle;
    this.tInputEtUrl = tInputEtUrl;
    this.toolbar = toolbar;
    this.tvAndroid = tvAndroid;
    this.tvIOS = tvIOS;
    this.tvSendButton = tvSendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root instead of parent. The
    // explicit addView then attaches it, which needs a non-null parent.
    final View root = inflater.inflate(LayoutRes.activity_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. For example, with the three LinearLayoutCompats found but
    // pnProgressBar absent, id holds pnProgressBar when the block is left and the ten later ids
    // are not searched.
    missingId: {
      id = ResourceIds.llPushNotification;
      LinearLayoutCompat llPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (llPushNotification == null) {
        break missingId;
      }

      id = ResourceIds.llSendToAndroid;
      LinearLayoutCompat llSendToAndroid = ViewBindings.findChildViewById(rootView, id);
      if (llSendToAndroid == null) {
        break missingId;
      }

      id = ResourceIds.llSendToIOS;
      LinearLayoutCompat llSendToIOS = ViewBindings.findChildViewById(rootView, id);
      if (llSendToIOS == null) {
        break missingId;
      }

      id = ResourceIds.pnProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.rlProgressBar;
      RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.switchAndroid;
      Switch switchAndroid = ViewBindings.findChildViewById(rootView, id);
      if (switchAndroid == null) {
        break missingId;
      }

      id = ResourceIds.switchIOS;
      Switch switchIOS = ViewBindings.findChildViewById(rootView, id);
      if (switchIOS == null) {
        break missingId;
      }

      id = ResourceIds.tInputEtMessage;
      TextInputEditText tInputEtMessage = ViewBindings.findChildViewById(rootView, id);
      if (tInputEtMessage == null) {
        break missingId;
      }

      id = ResourceIds.tInputEtTitle;
      TextInputEditText tInputEtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tInputEtTitle == null) {
        break missingId;
      }

      id = ResourceIds.tInputEtUrl;
      TextInputEditText tInputEtUrl = ViewBindings.findChildViewById(rootView, id);
      if (tInputEtUrl == null) {
        break missingId;
      }

      id = ResourceIds.tbPushNotification;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.tvAndroid;
      MaterialTextView tvAndroid = ViewBindings.findChildViewById(rootView, id);
      if (tvAndroid == null) {
        break missingId;
      }

      id = ResourceIds.tvIOS;
      MaterialTextView tvIOS = ViewBindings.findChildViewById(rootView, id);
      if (tvIOS == null) {
        break missingId;
      }

      // The id is tvSendbtn while the field is tvSendButton.
      id = ResourceIds.tvSendbtn;
      MaterialTextView tvSendButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSendButton == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new PushNotificationBinding((ConstraintLayout) rootView, llPushNotification,
          llSendToAndroid, llSendToIOS, progressBar, rlProgressBar, switchAndroid, switchIOS,
          tInputEtMessage, tInputEtTitle, tInputEtUrl, toolbar, tvAndroid, tvIOS, tvSendButton);
    }
    // The numeric id is resolved to its full resource name through the root's Resources for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
