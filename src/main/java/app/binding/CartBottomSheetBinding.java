/*
 * Wraps an inflated cart bottom-sheet layout and exposes its ConstraintLayout root and four
 * FontTextView children as final fields. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws, naming the first id that was missing.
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

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CartBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the same object as root, since bind passes the cast root view for both; unlike root,
   * this field is public.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FontTextView emptyBarTextView;

  @NonNull
  public final FontTextView priceDetailTextView;

  @NonNull
  public final FontTextView quantityDetailTextView;

  @NonNull
  public final FontTextView viewCartTextView;

  private CartBottomSheetBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layout, @NonNull FontTextView emptyBarTextView,
      @NonNull FontTextView priceDetailTextView,
      @NonNull FontTextView quantityDetailTextView, @NonNull FontTextView viewCartTextView) {
    this.root = root;
    this.layout = layout;
    this.emptyBarTextView = emptyBarTextView;
    this.priceDetailTextView = priceDetailTextView;
    this.quantityDetailTextView = quantityDetailTextView;
    this.viewCartTextView = viewCartTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CartBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout's own root.
    // LayoutInflater would return the parent instead when attaching. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes.template_cart_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // A root view that is not a ConstraintLayout fails here with a ClassCastException, before
      // any child lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.emptybarView;
      FontTextView emptyBarTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarTextView == null) {
        break missingId;
      }

      id = ResourceIds.priceDetailTextView;
      FontTextView priceDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailTextView == null) {
        break missingId;
      }

      id = ResourceIds.quantityDetailTextview;
      FontTextView quantityDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (quantityDetailTextView == null) {
        break missingId;
      }

      id = ResourceIds.viewCartTextView;
      FontTextView viewCartTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewCartTextView == null) {
        break missingId;
      }

      return new CartBottomSheetBinding((ConstraintLayout) rootView, layout, emptyBarTextView,
          priceDetailTextView, quantityDetailTextView, viewCartTextView);
    }
    // Reached only through a break, so id still holds the constant of the lookup that returned
    // null. For example, a missing priceDetailTextView leaves id at
    // ResourceIds.priceDetailTextView, and the two later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
