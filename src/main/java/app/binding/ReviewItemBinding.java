/*
 * Binds a review item layout. bind finds the product image, review button, title, rating bar and
 * two text views below a ConstraintLayout root and returns one holder for them. If a view is not
 * found, it throws a NullPointerException naming the first one missing. The root itself fills both
 * rootView and contentLayout, so getRoot and getRatingLayout return the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomMaterialButton;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

import app.resources.ResourceIds;

public final class ReviewItemBinding implements ViewBinding {

    @NonNull
    public final ImageView productImage;

    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not looked up by id: bind passes the root for this field and for rootView, so it is the
     * whole item, not a child.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CustomMaterialButton reviewButton;
    @NonNull
    public final FontTextView productTitle;
    @NonNull
    public final CustomRatingBar ratingBar;
    @NonNull
    public final FontTextView averageRatingText;
    @NonNull
    public final FontTextView reviewsCountText;

    private ReviewItemBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView productImage,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull CustomMaterialButton reviewButton,
                              @NonNull FontTextView productTitle,
                              @NonNull CustomRatingBar ratingBar,
                              @NonNull FontTextView averageRatingText,
                              @NonNull FontTextView reviewsCountText) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.contentLayout = contentLayout;
        this.reviewButton = reviewButton;
        this.productTitle = productTitle;
        this.ratingBar = ratingBar;
        this.averageRatingText = averageRatingText;
        this.reviewsCountText = reviewsCountText;
    }

    @NonNull
    public static ReviewItemBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the code after the labeled block can name the view that was
        // not found. With six lookups, the first null one in this order is the one reported.
        int id;
        missingId:
        {
            id = ResourceIds.ivProductImg;
            ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            // The cast comes after the first lookup. A root that is not a ConstraintLayout still
            // reports a missing product image first; otherwise it fails here with
            // ClassCastException before any later lookup.
            ConstraintLayout parentLayout = (ConstraintLayout) rootView;
            id = ResourceIds.reviewButton;
            CustomMaterialButton reviewButton = ViewBindings.findChildViewById(rootView, id);
            if (reviewButton == null) {
                break missingId;
            }

            id = ResourceIds.review_product_title;
            FontTextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }

            id = ResourceIds.startRating;
            CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = ResourceIds.tvAverageRating;
            FontTextView averageRatingText = ViewBindings.findChildViewById(rootView, id);
            if (averageRatingText == null) {
                break missingId;
            }

            id = ResourceIds.tvReviewsCount;
            FontTextView reviewsCountText = ViewBindings.findChildViewById(rootView, id);
            if (reviewsCountText == null) {
                break missingId;
            }

            // parentLayout is passed twice, filling both rootView and contentLayout with the same
            // object.
            return new ReviewItemBinding(parentLayout, productImage, parentLayout, reviewButton,
                    productTitle, ratingBar, averageRatingText, reviewsCountText);
        }
        // Reached only after a break, with id still holding the failed lookup's id. For example,
        // it is tvReviewsCount if every view but the count text was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // The views under the names the review screen reads them by.
    @NonNull public FontTextView getProductName() { return productTitle; }
    /**
     * Each getter returns the same instance the public field holds; no lookup happens here.
     */
    @NonNull public FontTextView getAverageText() { return averageRatingText; }
    @NonNull public FontTextView getReviewCountText() { return reviewsCountText; }
    /** The rating summary (average, stars, count, write-review button). */
    @NonNull public ConstraintLayout getRatingLayout() { return contentLayout; }
}
