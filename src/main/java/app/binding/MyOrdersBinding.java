/*
 * Binds the orders screen layout: a ConstraintLayout root holding a RecyclerView for the list, a
 * ShimmerFrameLayout, and an empty-state LinearLayout with title and description texts. inflate
 * builds the tree, attaches it only when asked, and hands it to bind. bind looks up the five
 * children in turn and throws on the first one absent, so a returned binding never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class MyOrdersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyOrdersLayout;

  @NonNull
  public final RecyclerView ordersListview;

  @NonNull
  public final ShimmerFrameLayout sflMyOrder;

  @NonNull
  public final CustomTextView tvEmptyOrderDescription;

  @NonNull
  public final CustomTextView tvEmptyOrderTitle;

  private MyOrdersBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyOrdersLayout,
      @NonNull RecyclerView ordersListview, @NonNull ShimmerFrameLayout sflMyOrder,
      @NonNull CustomTextView tvEmptyOrderDescription, @NonNull CustomTextView tvEmptyOrderTitle) {
    this.rootView = rootView;
    this.emptyOrdersLayout = emptyOrdersLayout;
    this.ordersListview = ordersListview;
    this.sflMyOrder = sflMyOrder;
    this.tvEmptyOrderDescription = tvEmptyOrderDescription;
    this.tvEmptyOrderTitle = tvEmptyOrderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done below, so that a true
    // attachToParent adds the view exactly once.
    View root = inflater.inflate(LayoutRes.fragment_my_orders_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyOrdersBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The id constants here are snake_case while the fields are camelCase; the layout must
      // contain the id constant, not the field name.
      id = ResourceIds.empty_orders_layout;
      LinearLayout emptyOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyOrdersLayout == null) {
        break missingId;
      }

      id = ResourceIds.orders_listview;
      RecyclerView ordersListview = ViewBindings.findChildViewById(rootView, id);
      if (ordersListview == null) {
        break missingId;
      }

      id = ResourceIds.sflMyOrder;
      ShimmerFrameLayout sflMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (sflMyOrder == null) {
        break missingId;
      }

      id = ResourceIds.tvEmptyOrderDescription;
      CustomTextView tvEmptyOrderDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyOrderDescription == null) {
        break missingId;
      }

      id = ResourceIds.tvEmptyOrderTitle;
      CustomTextView tvEmptyOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyOrderTitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new MyOrdersBinding((ConstraintLayout) rootView, emptyOrdersLayout, ordersListview,
          sflMyOrder, tvEmptyOrderDescription, tvEmptyOrderTitle);
    }
    // Only reachable through a break, so id is the id of the failed lookup, e.g. orders_listview
    // if the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
