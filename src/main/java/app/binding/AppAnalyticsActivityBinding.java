/*
 * Gives typed access to an inflated layout made of a root ConstraintLayout, a Toolbar and a
 * MaterialTextView title. Both inflate methods build the view tree and then call bind. Callers
 * that already hold an inflated view can call bind directly. bind resolves each required child by
 * id in a fixed order and either returns a fully populated binding or throws. A constructed
 * instance therefore never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class AppAnalyticsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textViewToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  private AppAnalyticsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView textViewToolbarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAnalyticsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from the layout's own
    // layout attributes, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAnalyticsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attachment is done by hand below, so bind always receives the
    // layout root rather than the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes.activity_app_analytics_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAnalyticsActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labelled block so that, after any break, it still holds the id
    // whose lookup failed. The code after the block reports that id.
    missingId: {
      id = ResourceIds.text_view_toolbar_title;
      MaterialTextView textViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root throws
      // ClassCastException only after both child lookups have succeeded.
      return new AppAnalyticsActivityBinding((ConstraintLayout) rootView, textViewToolbarTitle,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
