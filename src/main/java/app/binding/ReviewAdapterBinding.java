/*
 * Binds one review layout to twenty-three typed child fields plus the ConstraintLayout root.
 * inflate builds the tree from activity_review_adapter_kt and hands its root to bind. bind looks
 * up each child by id in declaration order and either returns a binding or throws, naming the
 * first absent id. Every child is required, so no field of a returned binding is null. The class
 * holds references only; callers set content and visibility through the public fields.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.widget.other.AspectRatioImageView;
import com.qualaro.widget.other.CustomRatingBar;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ReviewAdapterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the passed view to ConstraintLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from ResourceIds.cvLayout, not an id that shares the field's name, so renaming one side
   * does not rename the other.
   */
  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final AspectRatioImageView ivReviewImage;

  /**
   * ivVerifiedBuyer and playVideo are both AppCompatImageView. The type check on lookup would not
   * catch their ids being swapped in the layout.
   */
  @NonNull
  public final AppCompatImageView ivVerifiedBuyer;

  /**
   * The two vote containers must be LinearLayoutCompat (or a subclass) in the layout, while
   * llComment and llReviewVote below are plain LinearLayout. A mismatch fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayoutCompat llAnswerListDownVote;

  @NonNull
  public final LinearLayoutCompat llAnswerListUpVote;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llReviewVote;

  @NonNull
  public final AppCompatImageView playVideo;

  @NonNull
  public final CustomRatingBar ratingBar;

  @NonNull
  public final ProgressBar reviewListLoader;

  @NonNull
  public final RelativeLayout rlLayout;

  /**
   * Text fields use two classes: the three answer-list views, tvComment and tvCommenterName are
   * CustomTextView, and the remaining seven are FontTextView. Each view in the layout must be an
   * instance of its field's class.
   */
  @NonNull
  public final CustomTextView tvAnswerListDownVotes;

  @NonNull
  public final CustomTextView tvAnswerListHelpful;

  @NonNull
  public final CustomTextView tvAnswerListUpVotes;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final FontTextView tvCommentViewMore;

  @NonNull
  public final CustomTextView tvCommenterName;

  @NonNull
  public final FontTextView tvContent;

  @NonNull
  public final FontTextView tvCustomerName;

  @NonNull
  public final FontTextView tvDate;

  @NonNull
  public final FontTextView tvImageCount;

  @NonNull
  public final FontTextView tvLocation;

  @NonNull
  public final FontTextView tvViewMore;

  /**
   * Stores the twenty-four references as given. Private, so bind is the only way to build an
   * instance, which guarantees that every field passed its lookup.
   */
  private ReviewAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardLayout, @NonNull AspectRatioImageView ivReviewImage,
      @NonNull AppCompatImageView ivVerifiedBuyer,
      @NonNull LinearLayoutCompat llAnswerListDownVote,
      @NonNull LinearLayoutCompat llAnswerListUpVote, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llReviewVote, @NonNull AppCompatImageView playVideo,
      @NonNull CustomRatingBar ratingBar, @NonNull ProgressBar reviewListLoader,
      @NonNull RelativeLayout rlLayout, @NonNull CustomTextView tvAnswerListDownVotes,
      @NonNull CustomTextView tvAnswerListHelpful, @NonNull CustomTextView tvAnswerListUpVotes,
      @NonNull CustomTextView tvComment, @NonNull FontTextView tvCommentViewMore,
      @NonNull CustomTextView tvCommenterName, @NonNull FontTextView tvContent,
      @NonNull FontTextView tvCustomerName, @NonNull FontTextView tvDate,
      @NonNull FontTextView tvImageCount, @NonNull FontTextView tvLocation,
      @NonNull FontTextView tvViewMore) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ivReviewImage = ivReviewImage;
    this.ivVerifiedBuyer = ivVerifiedBuyer;
    this.llAnswerListDownVote = llAnswerListDownVote;
    this.llAnswerListUpVote = llAnswerListUpVote;
    this.llComment = llComment;
    this.llReviewVote = llReviewVote;
    this.playVideo = playVideo;
    this.ratingBar = ratingBar;
    this.reviewListLoader = reviewListLoader;
    this.rlLayout = rlLayout;
    this.tvAnswerListDownVotes = tvAnswerListDownVotes;
    this.tvAnswerListHelpful = tvAnswerListHelpful;
    this.tvAnswerListUpVotes = tvAnswerListUpVotes;
    this.tvComment = tvComment;
    this.tvCommentViewMore = tvCommentViewMore;
    this.tvCommenterName = tvCommenterName;
    this.tvContent = tvContent;
    this.tvCustomerName = tvCustomerName;
    this.tvDate = tvDate;
    this.tvImageCount = tvImageCount;
    this.tvLocation = tvLocation;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root rather than parent, with
    // parent, when present, only supplying layout params. bind therefore receives the review view
    // itself.
    View root = inflater.inflate(LayoutRes.activity_review_adapter_kt, parent, false);
    // parent.addView is called directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewAdapterBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing child. For
    // example, if the first nine lookups succeed and reviewListLoader is absent, the message
    // carries the resource name of ResourceIds.reviewListLoader.
    int id;
    missingId: {
      id = ResourceIds.cvLayout;
      // findChildViewById is generic, so the cast to the field's type happens on this assignment.
      // A view of another class under the id raises ClassCastException, not the missing-view
      // error.
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ResourceIds.ivReviewImage;
      AspectRatioImageView ivReviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewImage == null) {
        break missingId;
      }

      id = ResourceIds.ivVerifiedBuyer;
      AppCompatImageView ivVerifiedBuyer = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifiedBuyer == null) {
        break missingId;
      }

      id = ResourceIds.llAnswerListDownVote;
      LinearLayoutCompat llAnswerListDownVote = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerListDownVote == null) {
        break missingId;
      }

      id = ResourceIds.llAnswerListUpVote;
      LinearLayoutCompat llAnswerListUpVote = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerListUpVote == null) {
        break missingId;
      }

      id = ResourceIds.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = ResourceIds.llReviewVote;
      LinearLayout llReviewVote = ViewBindings.findChildViewById(rootView, id);
      if (llReviewVote == null) {
        break missingId;
      }

      id = ResourceIds.playVideo;
      AppCompatImageView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // A ProgressBar found here is kept as is; this class never changes its visibility or
      // progress.
      id = ResourceIds.reviewListLoader;
      ProgressBar reviewListLoader = ViewBindings.findChildViewById(rootView, id);
      if (reviewListLoader == null) {
        break missingId;
      }

      id = ResourceIds.rlLayout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = ResourceIds.tvAnswerListDownVotes;
      CustomTextView tvAnswerListDownVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerListDownVotes == null) {
        break missingId;
      }

      id = ResourceIds.tvAnswerListHelpful;
      CustomTextView tvAnswerListHelpful = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerListHelpful == null) {
        break missingId;
      }

      id = ResourceIds.tvAnswerListUpVotes;
      CustomTextView tvAnswerListUpVotes = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerListUpVotes == null) {
        break missingId;
      }

      id = ResourceIds.tvComment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = ResourceIds.tvCommentViewMore;
      FontTextView tvCommentViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentViewMore == null) {
        break missingId;
      }

      id = ResourceIds.tvCommenterName;
      CustomTextView tvCommenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommenterName == null) {
        break missingId;
      }

      id = ResourceIds.tvContent;
      FontTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.tvCustomerName;
      FontTextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = ResourceIds.tvDate;
      FontTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tvImageCount;
      FontTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = ResourceIds.tvLocation;
      FontTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Last lookup. Passing it means all twenty-three children were found, and the labeled block
      // returns instead of falling through to the throw.
      id = ResourceIds.tvViewMore;
      FontTextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's order. Five CustomTextView and seven
      // FontTextView parameters sit among them, so a swap between same-typed views would compile
      // and bind the wrong view.
      return new ReviewAdapterBinding((ConstraintLayout) rootView, cardLayout, ivReviewImage,
          ivVerifiedBuyer, llAnswerListDownVote, llAnswerListUpVote, llComment, llReviewVote,
          playVideo, ratingBar, reviewListLoader, rlLayout, tvAnswerListDownVotes, tvAnswerListHelpful,
          tvAnswerListUpVotes, tvComment, tvCommentViewMore, tvCommenterName, tvContent,
          tvCustomerName, tvDate, tvImageCount, tvLocation, tvViewMore);
    }
    // Reached only by a break. getResourceName turns id into its full package:type/entry name and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
