/*
 * Binds a question item layout whose RelativeLayout root contains an ImageView, a nested
 * RelativeLayout, a RecyclerView and a CustomTextView. inflate builds the tree, optionally
 * attaches it, and passes the root to bind. bind looks up the four required children in a fixed
 * order and builds the binding only when all are present. Otherwise it throws with the name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ItemQuestionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivQuestionArrow;

  /**
   * A second RelativeLayout distinct from the root: the lookup in bind searches only the root's
   * children and their subtrees, so this id must sit below the root, not on it.
   */
  @NonNull
  public final RelativeLayout rlQuestionView;

  @NonNull
  public final RecyclerView rvQuestionsAnswerList;

  @NonNull
  public final CustomTextView tvQuestion;

  private ItemQuestionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivQuestionArrow, @NonNull RelativeLayout rlQuestionView,
      @NonNull RecyclerView rvQuestionsAnswerList, @NonNull CustomTextView tvQuestion) {
    this.rootView = rootView;
    this.ivQuestionArrow = ivQuestionArrow;
    this.rlQuestionView = rlQuestionView;
    this.rvQuestionsAnswerList = rvQuestionsAnswerList;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attaching is done by hand below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.item_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the view whose lookup returned null.
    missingId: {
      id = ResourceIds.ivQuestionArrow;
      ImageView ivQuestionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionArrow == null) {
        break missingId;
      }

      id = ResourceIds.rlQuestionView;
      RelativeLayout rlQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestionView == null) {
        break missingId;
      }

      id = ResourceIds.rvQuestionsAnswerList;
      RecyclerView rvQuestionsAnswerList = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionsAnswerList == null) {
        break missingId;
      }

      id = ResourceIds.tvQuestion;
      CustomTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ItemQuestionsBinding((RelativeLayout) rootView, ivQuestionArrow, rlQuestionView,
          rvQuestionsAnswerList, tvQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
