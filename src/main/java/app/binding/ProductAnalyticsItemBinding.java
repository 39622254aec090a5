/*
 * Binds one product analytics item: a CardView root holding a RelativeLayout and two text views
 * for the product count and name. inflate creates the item without attaching it and adds it to the
 * parent only on request. bind then resolves the three children in order and throws, naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.google.android.material.textview.MaterialTextView;

public final class ProductAnalyticsItemBinding implements ViewBinding {
  /**
   * The root is a CardView, so getRoot returns CardView and bind casts the root to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout productLayout;

  @NonNull
  public final MaterialTextView productCountText;

  @NonNull
  public final MaterialTextView productNameText;

  private ProductAnalyticsItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout productLayout, @NonNull MaterialTextView productCountText,
      @NonNull MaterialTextView productNameText) {
    this.rootView = rootView;
    this.productLayout = productLayout;
    this.productCountText = productCountText;
    this.productNameText = productNameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAnalyticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always the card. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_product_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAnalyticsItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The order is rlProductView, then tvProductCount, then tvProductName. If tvProductCount is
    // absent, tvProductName is never looked up and the message names tvProductCount.
    missingId: {
      id = R.id.rlProductView;
      RelativeLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.tvProductCount;
      MaterialTextView productCountText = ViewBindings.findChildViewById(rootView, id);
      if (productCountText == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      MaterialTextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      // The cast happens after all three children are found, so a root that is not a CardView
      // throws ClassCastException only here.
      return new ProductAnalyticsItemBinding((CardView) rootView, productLayout, productCountText,
          productNameText);
    }
    // getResourceName turns the last assigned id into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
