/*
 * Binds the contact-for-price template, whose only required child is a FontButton, and follows the
 * same inflate-then-bind path as the other view bindings. inflate creates the view detached and
 * adds it to the parent only on request. bind then finds the button by id, or throws with the name
 * of the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.widget.other.FontButton;

public final class ContactForPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FontButton contactForPriceButton;

  private ContactForPriceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontButton contactForPriceButton) {
    this.rootLayout = rootLayout;
    this.contactForPriceButton = contactForPriceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ContactForPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the template root, which bind casts to
    // ConstraintLayout; adding it to the parent happens afterwards.
    View root = inflater.inflate(LayoutRes.template_contact_for_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactForPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single lookup, the block either returns the binding or falls through to the throw
    // with id still set to the button's id.
    missingId: {
      id = ResourceIds.fb_contact_for_price_btn;
      FontButton contactForPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (contactForPriceButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ContactForPriceBinding((ConstraintLayout) rootView, contactForPriceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
