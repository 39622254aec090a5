/*
 * Binds the fragment_review_kt layout to typed views for the review screen. inflate creates the
 * root and passes it to bind, which looks up each child by ID in a fixed order, treats the root
 * itself as the review container, and binds an included item layout through ReviewItemBinding. A
 * missing view stops bind with an exception naming its ID. The getters at the end return the same
 * fields under other names and look nothing up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout llPrices;

  @NonNull
  public final LinearLayout llProgressReview;

  /**
   * Not a child view: bind fills this with the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout reviewContainer;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final LinearLayout oldView;

  /**
   * A nested binding over the included layout, not a view; reach the included views through this
   * binding rather than through this class.
   */
  @NonNull
  public final ReviewItemBinding productReviewLayout;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final RecyclerView rvReviewList;

  @NonNull
  public final FontTextView tvAvgRating;

  @NonNull
  public final FontTextView tvDiscount;

  @NonNull
  public final FontTextView tvProductName;

  @NonNull
  public final FontTextView tvRetailPrice;

  @NonNull
  public final FontTextView tvReviewCount;

  @NonNull
  public final FontTextView tvReviewTitle;

  @NonNull
  public final FontTextView tvSellingPrice;

  /**
   * Takes every view bind has already found. Because the constructor is private, it is reached
   * only through bind, so no field is ever filled from a lookup that returned null.
   */
  private ReviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProductImage, @NonNull LinearLayout llPrices,
      @NonNull LinearLayout llProgressReview, @NonNull ConstraintLayout reviewContainer,
      @NonNull LinearLayout loadMoreLayout,
      @NonNull LinearLayout oldView, @NonNull ReviewItemBinding productReviewLayout,
      @NonNull CustomRatingBar ratingBar, @NonNull RecyclerView rvReviewList,
      @NonNull FontTextView tvAvgRating, @NonNull FontTextView tvDiscount,
      @NonNull FontTextView tvProductName, @NonNull FontTextView tvRetailPrice,
      @NonNull FontTextView tvReviewCount, @NonNull FontTextView tvReviewTitle,
      @NonNull FontTextView tvSellingPrice) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.llPrices = llPrices;
    this.llProgressReview = llProgressReview;
    this.reviewContainer = reviewContainer;
    this.loadMoreLayout = loadMoreLayout;
    this.oldView = oldView;
    this.productReviewLayout = productReviewLayout;
    this.ratingBar = ratingBar;
    this.rvReviewList = rvReviewList;
    this.tvAvgRating = tvAvgRating;
    this.tvDiscount = tvDiscount;
    this.tvProductName = tvProductName;
    this.tvRetailPrice = tvRetailPrice;
    this.tvReviewCount = tvReviewCount;
    this.tvReviewTitle = tvReviewTitle;
    this.tvSellingPrice = tvSellingPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but left detached, then added below only when asked;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(LayoutRes.fragment_review_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFragmentBinding bind(@NonNull View rootView) {
    // id records the ID being searched. A break out of the labelled block leaves it on the failed
    // lookup, which the message below reports.
    int id;
    missingId: {
      id = ResourceIds.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = ResourceIds.llPrices;
      LinearLayout llPrices = ViewBindings.findChildViewById(rootView, id);
      if (llPrices == null) {
        break missingId;
      }

      id = ResourceIds.llProgressReview;
      LinearLayout llProgressReview = ViewBindings.findChildViewById(rootView, id);
      if (llProgressReview == null) {
        break missingId;
      }

      // No lookup happens here. The root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining views are searched.
      ConstraintLayout reviewContainer = (ConstraintLayout) rootView;

      id = ResourceIds.load_more_layout;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = ResourceIds.oldView;
      LinearLayout oldView = ViewBindings.findChildViewById(rootView, id);
      if (oldView == null) {
        break missingId;
      }

      // The include is first found as a plain View, so a missing include is reported under
      // productReviewLayout like any other view.
      id = ResourceIds.productReviewLayout;
      View productReviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (productReviewLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so it ends this method before
      // ratingBar is searched.
      ReviewItemBinding binding_productReviewLayout = ReviewItemBinding.bind(productReviewLayout);

      id = ResourceIds.ratingBar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.rvReviewList;
      RecyclerView rvReviewList = ViewBindings.findChildViewById(rootView, id);
      if (rvReviewList == null) {
        break missingId;
      }

      id = ResourceIds.tvAvgRating;
      FontTextView tvAvgRating = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgRating == null) {
        break missingId;
      }

      id = ResourceIds.tvDiscount;
      FontTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = ResourceIds.tvProductName;
      FontTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = ResourceIds.tvRetailPrice;
      FontTextView tvRetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRetailPrice == null) {
        break missingId;
      }

      id = ResourceIds.tvReviewCount;
      FontTextView tvReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewCount == null) {
        break missingId;
      }

      id = ResourceIds.tvReviewTitle;
      FontTextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvSellingPrice;
      FontTextView tvSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingPrice == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as reviewContainer, and
      // both are the same ConstraintLayout.
      return new ReviewFragmentBinding((ConstraintLayout) rootView, ivProductImage, llPrices,
          llProgressReview, reviewContainer, loadMoreLayout, oldView, binding_productReviewLayout,
          ratingBar, rvReviewList, tvAvgRating, tvDiscount, tvProductName, tvRetailPrice,
          tvReviewCount, tvReviewTitle, tvSellingPrice);
    }
    // Reached only through a break. The numeric ID is turned into its full resource name for the
    // message, so a missing tvDiscount is reported by that resource's name rather than by a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The views under the names the review screen reads them by.
  @NonNull public RecyclerView getReviewList() { return rvReviewList; }
  /**
   * Like getReviewList, each getter returns an existing field directly, so callers share the view
   * instances those fields hold.
   */
  @NonNull public FontTextView getReviewTitleText() { return tvReviewTitle; }
  @NonNull public FontTextView getRetailPriceText() { return tvRetailPrice; }
  @NonNull public FontTextView getSellingPriceText() { return tvSellingPrice; }
  @NonNull public FontTextView getProductNameText() { return tvProductName; }
  @NonNull public FontTextView getAverageText() { return tvAvgRating; }
  @NonNull public FontTextView getReviewCountText() { return tvReviewCount; }
  /** The rating summary of the old review page. */
  @NonNull public LinearLayout getReviewSummaryLayout() { return oldView; }
}
