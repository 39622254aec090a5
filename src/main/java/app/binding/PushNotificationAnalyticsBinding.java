/*
 * Binds fragment_pushnotification_analytics: a ConstraintLayout root holding an empty-state text,
 * a RecyclerView and a ProgressBar. inflate with only an inflater delegates to the parent-aware
 * form, which inflates without attaching, attaches when asked and passes the root to bind. bind
 * checks the three children in that order and throws naming the first one absent, so a returned
 * binding has all three non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.R;

/**
 * Binding class for layout fragment_pushnotification_analytics.
 */
public final class PushNotificationAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView pushNotificationEmptyTextView;

  @NonNull
  public final RecyclerView pushnotificationlist;

  @NonNull
  public final ProgressBar pushnotificationloader;

  private PushNotificationAnalyticsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialTextView pushNotificationEmptyTextView,
      @NonNull final RecyclerView pushnotificationlist,
      @NonNull final ProgressBar pushnotificationloader) {
    this.rootView = rootView;
    this.pushNotificationEmptyTextView = pushNotificationEmptyTextView;
    this.pushnotificationlist = pushnotificationlist;
    this.pushnotificationloader = pushnotificationloader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationAnalyticsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Null parent and false: the root is created with no container, and the caller is responsible
    // for attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationAnalyticsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating without attaching, then calling addView only when attachToParent is true, sends
    // both cases through the same bind call. A true flag with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.fragment_pushnotification_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationAnalyticsBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The empty-state text is checked first, so if the layout lacks both it and the loader, the
      // error names pushNotificationEmptyTextView.
      id = R.id.pushNotificationEmptyTextView;
      MaterialTextView pushNotificationEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationEmptyTextView == null) {
        break missingId;
      }

      id = R.id.pushnotificationlist;
      RecyclerView pushnotificationlist = ViewBindings.findChildViewById(rootView, id);
      if (pushnotificationlist == null) {
        break missingId;
      }

      id = R.id.pushnotificationloader;
      ProgressBar pushnotificationloader = ViewBindings.findChildViewById(rootView, id);
      if (pushnotificationloader == null) {
        break missingId;
      }

      return new PushNotificationAnalyticsBinding((ConstraintLayout) rootView,
          pushNotificationEmptyTextView, pushnotificationlist, pushnotificationloader);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
