/*
 * View binding for a list item whose root view is itself a CardView holding one required text
 * view. inflate builds the layout, adds it to the parent only if asked, and hands it to bind,
 * which looks up the child or throws a NullPointerException naming the missing resource.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class DevUrlListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomTextView devTextItem;

  private DevUrlListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CustomTextView devTextItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.devTextItem = devTextItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DevUrlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new root rather than the parent, so bind
    // receives the card; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(LayoutRes.dev_url_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevUrlListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // The root is the card itself, so it is cast rather than searched for, and rootView and
      // cardView end up as the same object.
      CardView cardView2 = (CardView) rootView;

      id = ResourceIds.devTextItem;
      CustomTextView devTextItem = ViewBindings.findChildViewById(rootView, id);
      if (devTextItem == null) {
        break missingId;
      }

      return new DevUrlListItemBinding((CardView) rootView, cardView2, devTextItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
