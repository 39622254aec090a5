/*
 * Binds the cart hold fragment layout to typed fields, either by inflating that layout or by
 * wrapping a view tree that already exists. inflate creates the tree detached, adds it to the
 * parent only on request, then hands it to bind. bind looks up each required child by id in a
 * fixed order and builds the object only when all of them are found. A missing child stops the
 * lookups at that point and raises an exception naming its id, and the root itself must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public final class CartHoldFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout reservationTab;

  @NonNull
  public final FrameLayoutBinding shadowReservation;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TabLayout tabReservation;

  @NonNull
  public final ViewPager2 viewPagerReservation;

  private CartHoldFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout reservationTab, @NonNull FrameLayoutBinding shadowReservation,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TabLayout tabReservation,
      @NonNull ViewPager2 viewPagerReservation) {
    this.rootView = rootView;
    this.reservationTab = reservationTab;
    this.shadowReservation = shadowReservation;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tabReservation = tabReservation;
    this.viewPagerReservation = viewPagerReservation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartHoldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, which bind needs for its
    // lookups and its cast; the parent still supplies layout params.
    View root = inflater.inflate(LayoutRes.zenbefen_cart_hold_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartHoldFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Success returns from inside this block; every failed lookup breaks out to the throw below,
    // with id holding the id that was not found.
    missingId: {
      id = ResourceIds.rlReservationTab;
      RelativeLayout reservationTab = ViewBindings.findChildViewById(rootView, id);
      if (reservationTab == null) {
        break missingId;
      }

      id = ResourceIds.shadowReservation;
      View shadowReservation = ViewBindings.findChildViewById(rootView, id);
      if (shadowReservation == null) {
        break missingId;
      }
      // The included view is wrapped only after it is found, so a missing shadow container is
      // reported under its own id.
      FrameLayoutBinding binding_shadowReservation = FrameLayoutBinding.bind(shadowReservation);

      id = ResourceIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = ResourceIds.tabReservation;
      TabLayout tabReservation = ViewBindings.findChildViewById(rootView, id);
      if (tabReservation == null) {
        break missingId;
      }

      id = ResourceIds.vpReservation;
      ViewPager2 viewPagerReservation = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerReservation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new CartHoldFragmentBinding((ConstraintLayout) rootView, reservationTab,
          binding_shadowReservation, shimmerFrameLayout, tabReservation, viewPagerReservation);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
