/*
 * Binds one answer list row: inflate builds the row layout, and bind looks up ten required child
 * views by id. If any is absent, bind throws a NullPointerException naming the first missing id.
 * The found views are kept in public final fields next to the root ConstraintLayout, which getRoot
 * returns. Callers either inflate a fresh row or bind a view they have already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class AnswerItemBinding implements ViewBinding {

  /**
   * The layout's top view, exposed only through getRoot. bind casts the given root to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answererImage;

  @NonNull
  public final LinearLayoutCompat downVoteLayout;

  @NonNull
  public final LinearLayoutCompat upVoteLayout;

  @NonNull
  public final LinearLayoutCompat answererLayout;

  @NonNull
  public final LinearLayoutCompat voteLayout;

  @NonNull
  public final CustomTextView answerText;

  @NonNull
  public final CustomTextView answererNameText;

  @NonNull
  public final CustomTextView downVotesText;

  @NonNull
  public final CustomTextView helpfulText;

  @NonNull
  public final CustomTextView upVotesText;

  private AnswerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView answererImage,
      @NonNull LinearLayoutCompat downVoteLayout, @NonNull LinearLayoutCompat upVoteLayout,
      @NonNull LinearLayoutCompat answererLayout, @NonNull LinearLayoutCompat voteLayout,
      @NonNull CustomTextView answerText, @NonNull CustomTextView answererNameText,
      @NonNull CustomTextView downVotesText, @NonNull CustomTextView helpfulText,
      @NonNull CustomTextView upVotesText) {
    this.rootView = rootView;
    this.answererImage = answererImage;
    this.downVoteLayout = downVoteLayout;
    this.upVoteLayout = upVoteLayout;
    this.answererLayout = answererLayout;
    this.voteLayout = voteLayout;
    this.answerText = answerText;
    this.answererNameText = answererNameText;
    this.downVotesText = downVotesText;
    this.helpfulText = helpfulText;
    this.upVotesText = upVotesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. The view is added separately below, so bind always receives the row's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_answers, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so when a lookup fails and breaks out, id
    // names the missing view.
    int id;
    // Each lookup that returns null leaves the labeled block early, and the constructor runs only
    // when all ten views are found. For example, if llVote is absent, the first four lookups
    // succeed, id is set to llVote's id, and the break skips to the error.
    missingId: {
      id = R.id.ivAnswerListAnswerer;
      ImageView answererImage = ViewBindings.findChildViewById(rootView, id);
      if (answererImage == null) {
        break missingId;
      }

      id = R.id.llAnswerListDownVote;
      LinearLayoutCompat downVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (downVoteLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerListUpVote;
      LinearLayoutCompat upVoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (upVoteLayout == null) {
        break missingId;
      }

      id = R.id.llAnswerer;
      LinearLayoutCompat answererLayout = ViewBindings.findChildViewById(rootView, id);
      if (answererLayout == null) {
        break missingId;
      }

      id = R.id.llVote;
      LinearLayoutCompat voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      id = R.id.tvAnswerListAnswer;
      CustomTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tvAnswerListAnswererName;
      CustomTextView answererNameText = ViewBindings.findChildViewById(rootView, id);
      if (answererNameText == null) {
        break missingId;
      }

      id = R.id.tvAnswerListDownVotes;
      CustomTextView downVotesText = ViewBindings.findChildViewById(rootView, id);
      if (downVotesText == null) {
        break missingId;
      }

      id = R.id.tvAnswerListHelpful;
      CustomTextView helpfulText = ViewBindings.findChildViewById(rootView, id);
      if (helpfulText == null) {
        break missingId;
      }

      id = R.id.tvAnswerListUpVotes;
      CustomTextView upVotesText = ViewBindings.findChildViewById(rootView, id);
      if (upVotesText == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new AnswerItemBinding((ConstraintLayout) rootView, answererImage, downVoteLayout,
          upVoteLayout, answererLayout, voteLayout, answerText, answererNameText, downVotesText,
          helpfulText, upVotesText);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
