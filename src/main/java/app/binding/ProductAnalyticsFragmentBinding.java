/*
 * Binds the product analytics layout: a ConstraintLayout root with a recycler view for the list
 * and an empty-state group made of a container, an image and a description text. inflate builds
 * the tree and passes it to bind, which resolves the four children by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find, so callers never get a partly
 * filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ProductAnalyticsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both the empty-state views and the list are required together, so toggling between them never
   * needs null checks.
   */
  @NonNull
  public final AppCompatImageView imgEmptyData;

  @NonNull
  public final LinearLayoutCompat llEmptyView;

  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final MaterialTextView tvEmptyDescriptions;

  private ProductAnalyticsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgEmptyData, @NonNull LinearLayoutCompat llEmptyView,
      @NonNull RecyclerView rvProductList, @NonNull MaterialTextView tvEmptyDescriptions) {
    this.rootView = rootView;
    this.imgEmptyData = imgEmptyData;
    this.llEmptyView = llEmptyView;
    this.rvProductList = rvProductList;
    this.tvEmptyDescriptions = tvEmptyDescriptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; with no parent, the layout attributes on the
   * layout's root element are not applied until the caller adds the view to a container.
   */
  @NonNull
  public static ProductAnalyticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAnalyticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the new root, which bind expects,
    // rather than the parent.
    View root = inflater.inflate(LayoutRes.fragment_product_analytics_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup below assigns id first, so the error path can name the missing view; for example,
   * if only rvProductList is absent, the first two succeed and the message names rvProductList.
   */
  @NonNull
  public static ProductAnalyticsFragmentBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = ResourceIds.imgEmptyData;
      AppCompatImageView imgEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyData == null) {
        break missingId;
      }

      id = ResourceIds.llEmptyView;
      LinearLayoutCompat llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = ResourceIds.rvProductList;
      RecyclerView rvProductList = ViewBindings.findChildViewById(rootView, id);
      if (rvProductList == null) {
        break missingId;
      }

      id = ResourceIds.tvEmptyDescriptions;
      MaterialTextView tvEmptyDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescriptions == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ProductAnalyticsFragmentBinding((ConstraintLayout) rootView, imgEmptyData,
          llEmptyView, rvProductList, tvEmptyDescriptions);
    }
    // Only reached via break, with id set to the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
