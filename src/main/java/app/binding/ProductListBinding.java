/*
 * Binds the product-list activity layout: a toolbar with its buttons, title, image and badge text,
 * plus the fragment container for the list. The one-argument inflate delegates to the
 * three-argument one with a null parent and no attaching. That method inflates detached, adds the
 * root to parent only when asked, and calls bind. bind looks up eleven required children in a
 * fixed order and throws a NullPointerException naming the first absent id. The root itself must
 * be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView badgeValueView;

  @NonNull
  public final ImageButton cartButton;

  @NonNull
  public final ImageButton displayType;

  @NonNull
  public final FragmentContainerView productListFragment;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ImageButton shareType;

  @NonNull
  public final FontTextView toolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarButtonLayout;

  @NonNull
  public final QualaroImageView toolbarImage;

  private ProductListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView badgeValueView, @NonNull ImageButton cartButton,
      @NonNull ImageButton displayType, @NonNull FragmentContainerView productListFragment,
      @NonNull ImageButton homeButton, @NonNull ImageButton searchButton,
      @NonNull ImageButton shareType, @NonNull FontTextView toolbarTitle, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarButtonLayout, @NonNull QualaroImageView toolbarImage) {
    this.rootView = rootView;
    this.badgeValueView = badgeValueView;
    this.cartButton = cartButton;
    this.displayType = displayType;
    this.productListFragment = productListFragment;
    this.homeButton = homeButton;
    this.searchButton = searchButton;
    this.shareType = shareType;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
    this.toolbarButtonLayout = toolbarButtonLayout;
    this.toolbarImage = toolbarImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null with false is the only combination this overload can use, since attaching would call
    // addView on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving false lets the inflater build layout params for the root without
    // attaching it. Attaching is done separately below, so the method always returns the inflated
    // root.
    View root = inflater.inflate(LayoutRes.activity_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Lookups run in the listed order, each assigning id first so that a break leaves id naming
    // the view just missed. If cartButton and toolbar are both absent, for example, the message
    // names cartButton because its check comes first.
    missingId: {
      id = ResourceIds.badgeValueView;
      FontTextView badgeValueView = ViewBindings.findChildViewById(rootView, id);
      if (badgeValueView == null) {
        break missingId;
      }

      id = ResourceIds.cartButton;
      ImageButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = ResourceIds.display_type;
      ImageButton displayType = ViewBindings.findChildViewById(rootView, id);
      if (displayType == null) {
        break missingId;
      }

      id = ResourceIds.fcProductList;
      FragmentContainerView productListFragment = ViewBindings.findChildViewById(rootView, id);
      if (productListFragment == null) {
        break missingId;
      }

      id = ResourceIds.homeButton;
      ImageButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // The field name differs from the id it is read from. A rename in the layout must keep this
      // id in step, or bind fails here.
      id = ResourceIds.searchButtonCollection;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ResourceIds.share_type;
      ImageButton shareType = ViewBindings.findChildViewById(rootView, id);
      if (shareType == null) {
        break missingId;
      }

      id = ResourceIds.text_view_toolbar_title;
      FontTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_button_layout;
      LinearLayout toolbarButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonLayout == null) {
        break missingId;
      }

      // The toolbar image is required like the others, so a layout without toolbarImagePLP cannot
      // be bound.
      id = ResourceIds.toolbarImagePLP;
      QualaroImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order. Five arguments share
      // the ImageButton type, so a swap would compile yet wire the wrong button.
      return new ProductListBinding((ConstraintLayout) rootView, badgeValueView, cartButton,
          displayType, productListFragment, homeButton, searchButton, shareType, toolbarTitle,
          toolbar, toolbarButtonLayout, toolbarImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
