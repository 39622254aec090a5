/*
 * Binds a card item that shows a name text and a value text under a CardView root. inflate builds
 * the item from its layout and calls bind. bind requires both texts and throws with the missing
 * view's resource name if either lookup fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.AppResources;

public final class ItemEventAnalyticsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView valueText;

  private ItemEventAnalyticsBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView nameText, @NonNull MaterialTextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the parent only supplies layout params, and
    // attaching is left to the flag.
    View root = inflater.inflate(AppResources.LayoutRes.item_event_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventAnalyticsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id pointing at it, so a missing tvValue is still
    // reported even after tvName bound.
    missingId: {
      id = AppResources.ResourceIds.tvName;
      MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvValue;
      MaterialTextView valueText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the item root is a CardView.
      return new ItemEventAnalyticsBinding((CardView) rootView, nameText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
