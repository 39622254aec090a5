/*
 * Binds the review detail layout to typed fields for its card, images, rating bar, loader and text
 * views. inflate builds the tree detached and adds it to the parent only on request. bind then
 * looks up thirteen children by id, one after another, under the ConstraintLayout root. The first
 * child not found ends the search and produces an exception naming its id, so later children are
 * not checked; the binding is built only when all thirteen are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.AspectRatioImageView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

public final class ReviewDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the view that bind was given.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AspectRatioImageView reviewImage;

  @NonNull
  public final AppCompatImageView verifiedBuyerImage;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final ProgressBar reviewLoader;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView commentText;

  @NonNull
  public final CustomTextView commenterNameText;

  @NonNull
  public final FontTextView contentText;

  @NonNull
  public final FontTextView customerNameText;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final FontTextView imageCountText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ReviewDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
      @NonNull AspectRatioImageView reviewImage, @NonNull AppCompatImageView verifiedBuyerImage,
      @NonNull LinearLayout commentLayout, @NonNull CustomRatingBar ratingBar,
      @NonNull ProgressBar reviewLoader, @NonNull RelativeLayout contentLayout,
      @NonNull CustomTextView commentText, @NonNull CustomTextView commenterNameText,
      @NonNull FontTextView contentText, @NonNull FontTextView customerNameText,
      @NonNull FontTextView dateText, @NonNull FontTextView imageCountText) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.reviewImage = reviewImage;
    this.verifiedBuyerImage = verifiedBuyerImage;
    this.commentLayout = commentLayout;
    this.ratingBar = ratingBar;
    this.reviewLoader = reviewLoader;
    this.contentLayout = contentLayout;
    this.commentText = commentText;
    this.commenterNameText = commenterNameText;
    this.contentText = contentText;
    this.customerNameText = customerNameText;
    this.dateText = dateText;
    this.imageCountText = imageCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ReviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(LayoutRes.fragment_review_detail_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id names exactly the
    // view that was missing.
    missingId: {
      // findChildViewById searches the subtrees under rootView, so views nested deeper, such as
      // those inside the card, are found as well.
      id = ResourceIds.cvLayout;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.ivReviewImage;
      AspectRatioImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = ResourceIds.ivVerifiedBuyer;
      AppCompatImageView verifiedBuyerImage = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBuyerImage == null) {
        break missingId;
      }

      id = ResourceIds.llComment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.reviewListLoader;
      ProgressBar reviewLoader = ViewBindings.findChildViewById(rootView, id);
      if (reviewLoader == null) {
        break missingId;
      }

      id = ResourceIds.rlLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Two CustomTextView lookups come next, then four FontTextView ones; a view of another class
      // found at one of these ids fails with ClassCastException rather than the missing-view
      // message.
      id = ResourceIds.tvComment;
      CustomTextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = ResourceIds.tvCommenterName;
      CustomTextView commenterNameText = ViewBindings.findChildViewById(rootView, id);
      if (commenterNameText == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      FontTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ResourceIds.tvCustomerName;
      FontTextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) {
        break missingId;
      }

      id = ResourceIds.tvDate;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.tvImageCount;
      FontTextView imageCountText = ViewBindings.findChildViewById(rootView, id);
      if (imageCountText == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order above, and the root cast throws if the
      // layout root is not a ConstraintLayout.
      return new ReviewDetailBinding((ConstraintLayout) rootView, cardView, reviewImage,
          verifiedBuyerImage, commentLayout, ratingBar, reviewLoader, contentLayout, commentText,
          commenterNameText, contentText, customerNameText, dateText, imageCountText);
    }
    // getResourceName turns the stored id into its full resource name, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
