/*
 * Binds the reorder fragment layout: a list of items, a select-all button, an add-to-cart button
 * inside its own frame, and a shimmer layout. inflate builds the tree detached, adds it to parent
 * only when asked, and passes the root to bind. bind finds five required children by id, in order,
 * and stops at the first missing one with a NullPointerException naming that resource. The root
 * must be a RelativeLayout, and all references are set once through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qualaro.widget.other.FontButton;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReorderFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addToCartButtonLayout;

  @NonNull
  public final FontButton addToCartButton;

  @NonNull
  public final RecyclerView reorderList;

  @NonNull
  public final FontButton selectAllButton;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  private ReorderFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addToCartButtonLayout, @NonNull FontButton addToCartButton,
      @NonNull RecyclerView reorderList, @NonNull FontButton selectAllButton,
      @NonNull ShimmerFrameLayout shimmerFrameLayout) {
    this.rootView = rootView;
    this.addToCartButtonLayout = addToCartButtonLayout;
    this.addToCartButton = addToCartButton;
    this.reorderList = reorderList;
    this.selectAllButton = selectAllButton;
    this.shimmerFrameLayout = shimmerFrameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. If attachToParent is true with a null parent, the
    // addView call below throws.
    View root = inflater.inflate(LayoutRes.fragment_re_order_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Each step stores the id before searching, so the error path can name exactly the absent
    // view. A missing reorder_list, for example, is reported even though both earlier ids were
    // found.
    missingId: {
      id = ResourceIds.add_to_cart_button_layout;
      FrameLayout addToCartButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.addtocart_button;
      FontButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = ResourceIds.reorder_list;
      RecyclerView reorderList = ViewBindings.findChildViewById(rootView, id);
      if (reorderList == null) {
        break missingId;
      }

      id = ResourceIds.selectAll_button;
      FontButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The shimmer layout is required like the rest, so a layout variant without it cannot be
      // bound.
      id = ResourceIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. addToCartButton and selectAllButton are both
      // FontButton, so swapping them would compile but wire the wrong buttons.
      return new ReorderFragmentBinding((RelativeLayout) rootView, addToCartButtonLayout,
          addToCartButton, reorderList, selectAllButton, shimmerFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
