/*
 * View binding for a ConstraintLayout root laid out as a review row, with a rating bar and count,
 * several text views, an image, a files list with its container and a progress bar, and vote
 * layouts with their counters. inflate creates the view detached, attaches it on request, and
 * calls bind. bind resolves all eighteen required children in a fixed order, keeping the current
 * id so that the first failure is reported by resource name, and only then builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

/**
 * Holds no state beyond the views captured at bind time; every field is final and set once by the
 * private constructor.
 */
public final class ReviewAdapterBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through the id llDownVote, not an id matching the field name.
   */
  @NonNull
  public final LinearLayoutCompat downVoteLayout;

  /**
   * Likewise found through llUpVote.
   */
  @NonNull
  public final LinearLayoutCompat upVoteLayout;

  @NonNull
  public final CustomRatingBar productRatingBar;

  /**
   * Snake-case ids such as rating_count map to camel-case fields, and error messages show the id
   * names, not the field names.
   */
  @NonNull
  public final FontTextView ratingCount;

  @NonNull
  public final ConstraintLayout ratingView;

  @NonNull
  public final FontTextView reviewDate;

  @NonNull
  public final FontTextView reviewDescription;

  /**
   * The files RecyclerView and its ConstraintLayout container are separate required views, and
   * both must exist in every inflated layout.
   */
  @NonNull
  public final RecyclerView reviewFiles;

  @NonNull
  public final ConstraintLayout reviewFilesLayout;

  @NonNull
  public final ProgressBar reviewListProgressBar;

  @NonNull
  public final FontTextView reviewTitle;

  @NonNull
  public final LinearLayoutCompat reviewVoteLayout;

  @NonNull
  public final FontTextView tvCustomername;

  @NonNull
  public final CustomTextView tvDownVotes;

  @NonNull
  public final CustomTextView tvHelpful;

  @NonNull
  public final FontTextView tvMoreFiles;

  @NonNull
  public final CustomTextView tvUpVotes;

  @NonNull
  public final AppCompatImageView verifiedBuyer;

  /**
   * Takes the root plus the eighteen children in the same order bind finds them; six FontTextView,
   * three CustomTextView and three LinearLayoutCompat parameters are positional, so swapping two
   * of one type compiles but wires the wrong views.
   */
  private ReviewAdapterBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat downVoteLayout, @NonNull LinearLayoutCompat upVoteLayout,
      @NonNull CustomRatingBar productRatingBar, @NonNull FontTextView ratingCount,
      @NonNull ConstraintLayout ratingView, @NonNull FontTextView reviewDate,
      @NonNull FontTextView reviewDescription, @NonNull RecyclerView reviewFiles,
      @NonNull ConstraintLayout reviewFilesLayout, @NonNull ProgressBar reviewListProgressBar,
      @NonNull FontTextView reviewTitle, @NonNull LinearLayoutCompat reviewVoteLayout,
      @NonNull FontTextView tvCustomername, @NonNull CustomTextView tvDownVotes,
      @NonNull CustomTextView tvHelpful, @NonNull FontTextView tvMoreFiles,
      @NonNull CustomTextView tvUpVotes, @NonNull AppCompatImageView verifiedBuyer) {
    this.rootView = rootView;
    this.downVoteLayout = downVoteLayout;
    this.upVoteLayout = upVoteLayout;
    this.productRatingBar = productRatingBar;
    this.ratingCount = ratingCount;
    this.ratingView = ratingView;
    this.reviewDate = reviewDate;
    this.reviewDescription = reviewDescription;
    this.reviewFiles = reviewFiles;
    this.reviewFilesLayout = reviewFilesLayout;
    this.reviewListProgressBar = reviewListProgressBar;
    this.reviewTitle = reviewTitle;
    this.reviewVoteLayout = reviewVoteLayout;
    this.tvCustomername = tvCustomername;
    this.tvDownVotes = tvDownVotes;
    this.tvHelpful = tvHelpful;
    this.tvMoreFiles = tvMoreFiles;
    this.tvUpVotes = tvUpVotes;
    this.verifiedBuyer = verifiedBuyer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewAdapterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the row root that bind casts; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes.layout_review_adapter_new_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewAdapterBinding2 bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each step writes id before searching, so breaking out leaves id on the view that failed; for
    // example, if only review_date is missing, the five earlier lookups pass and the message names
    // review_date.
    missingId: {
      // findChildViewById searches below the root, never the root itself, and returns null when
      // nothing matches.
      id = ResourceIds.llDownVote;
      LinearLayoutCompat downVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (downVoteLayout == null) {
        break missingId;
      }

      id = ResourceIds.llUpVote;
      LinearLayoutCompat upVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (upVoteLayout == null) {
        break missingId;
      }

      id = ResourceIds.product_rating_bar;
      CustomRatingBar productRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (productRatingBar == null) {
        break missingId;
      }

      id = ResourceIds.rating_count;
      FontTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = ResourceIds.rating_view;
      ConstraintLayout ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ResourceIds.review_date;
      FontTextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = ResourceIds.review_description;
      FontTextView reviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewDescription == null) {
        break missingId;
      }

      // Lookups run in declaration order; reordering them changes which id is reported when
      // several views are missing, but not the result when all exist.
      id = ResourceIds.review_files;
      RecyclerView reviewFiles = ViewBindings.findChildViewById(rootView, id);
      if (reviewFiles == null) {
        break missingId;
      }

      id = ResourceIds.review_files_layout;
      ConstraintLayout reviewFilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewFilesLayout == null) {
        break missingId;
      }

      id = ResourceIds.reviewListProgressBar;
      ProgressBar reviewListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewListProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.review_title;
      FontTextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = ResourceIds.review_vote_layout;
      LinearLayoutCompat reviewVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewVoteLayout == null) {
        break missingId;
      }

      id = ResourceIds.tv_customername;
      FontTextView tvCustomername = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomername == null) {
        break missingId;
      }

      id = ResourceIds.tvDownVotes;
      CustomTextView tvDownVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvDownVotes == null) {
        break missingId;
      }

      id = ResourceIds.tvHelpful;
      CustomTextView tvHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpful == null) {
        break missingId;
      }

      id = ResourceIds.tv_more_files;
      FontTextView tvMoreFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFiles == null) {
        break missingId;
      }

      id = ResourceIds.tvUpVotes;
      CustomTextView tvUpVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvUpVotes == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all eighteen were found.
      id = ResourceIds.verified_buyer;
      AppCompatImageView verifiedBuyer = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBuyer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found.
      return new ReviewAdapterBinding2((ConstraintLayout) rootView, downVoteLayout, upVoteLayout,
          productRatingBar, ratingCount, ratingView, reviewDate, reviewDescription, reviewFiles,
          reviewFilesLayout, reviewListProgressBar, reviewTitle, reviewVoteLayout, tvCustomername,
          tvDownVotes, tvHelpful, tvMoreFiles, tvUpVotes, verifiedBuyer);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
