/*
 * Binds the cart sold-out products list item layout, a ConstraintLayout root holding one title
 * text view. Instances come only from bind, reached directly or through inflate. bind throws a
 * NullPointerException naming the title id if that view is absent.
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

import com.qualaro.widget.other.FontTextView;

public final class CartSoldOutProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView soldOutProductTitle;

  private CartSoldOutProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView soldOutProductTitle) {
    this.rootView = rootView;
    this.soldOutProductTitle = soldOutProductTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartSoldOutProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here. The layout is inflated unattached so the
    // returned view is the item root, and it is added to parent only when attachToParent is true,
    // which then needs a non-null parent.
    final View root = inflater.inflate(LayoutRes.cart_sold_out_products_list_datas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartSoldOutProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.tvSoldOutProductTitle;
      FontTextView soldOutProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (soldOutProductTitle == null) {
        break missingId;
      }

      // bind casts the root to ConstraintLayout, so any other root type fails with
      // ClassCastException.
      return new CartSoldOutProductsBinding((ConstraintLayout) rootView, soldOutProductTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
