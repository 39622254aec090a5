/*
 * View binding for a FrameLayout root holding an image and a RecyclerView, both required. inflate
 * creates the layout detached, adds it to the parent only when asked, and hands it to bind. bind
 * finds each child in a fixed order, and the first one missing ends the search with a
 * NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReservationExpiredTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgReservationExpiredNoData;

  @NonNull
  public final RecyclerView rvReservationExpired;

  private ReservationExpiredTabBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imgReservationExpiredNoData,
      @NonNull RecyclerView rvReservationExpired) {
    this.rootView = rootView;
    this.imgReservationExpiredNoData = imgReservationExpiredNoData;
    this.rvReservationExpired = rvReservationExpired;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationExpiredTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind casts to FrameLayout;
    // adding to a null parent when attachToParent is true throws.
    View root = inflater.inflate(LayoutRes.zenbefen_cart_hold_expired_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationExpiredTabBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed; with
    // both views missing, the message names the image.
    missingId: {
      id = ResourceIds.imgReservationExpiredNoData;
      AppCompatImageView imgReservationExpiredNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgReservationExpiredNoData == null) {
        break missingId;
      }

      id = ResourceIds.rvReservationExpired;
      RecyclerView rvReservationExpired = ViewBindings.findChildViewById(rootView, id);
      if (rvReservationExpired == null) {
        break missingId;
      }

      return new ReservationExpiredTabBinding((FrameLayout) rootView, imgReservationExpiredNoData,
          rvReservationExpired);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
