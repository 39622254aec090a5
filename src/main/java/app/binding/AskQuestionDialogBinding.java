/*
 * Wraps the ask-question dialog layout and holds typed references to its root and four views: a
 * question text field, its layout wrapper, and the cancel and submit labels. Both inflate
 * overloads end in bind, and bind can also be given a tree that is already inflated. bind throws a
 * NullPointerException naming the first id it cannot find. Only bind calls the private
 * constructor, so every field of a built instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.widget.other.FontTextView;

public final class AskQuestionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextInputEditText questionEditText;

  @NonNull
  public final CustomTextInputLayout questionLayout;

  @NonNull
  public final FontTextView cancelText;

  @NonNull
  public final FontTextView submitText;

  private AskQuestionDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextInputEditText questionEditText,
      @NonNull CustomTextInputLayout questionLayout, @NonNull FontTextView cancelText,
      @NonNull FontTextView submitText) {
    this.rootView = rootView;
    this.questionEditText = questionEditText;
    this.questionLayout = questionLayout;
    this.cancelText = cancelText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AskQuestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskQuestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root. When attachToParent is true the view is then added by hand, so parent must be
    // non-null in that case.
    final View root = inflater.inflate(LayoutRes.layout_ask_question_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskQuestionDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block runs the lookups in order, and any null breaks out with id still holding
    // the failed lookup. For example, if tiEtQuestion is found but tiLQuestion is not, the
    // exception names tiLQuestion and the later ids are never checked.
    missingId: {
      id = ResourceIds.tiEtQuestion;
      CustomTextInputEditText questionEditText = ViewBindings.findChildViewById(rootView, id);
      if (questionEditText == null) {
        break missingId;
      }

      id = ResourceIds.tiLQuestion;
      CustomTextInputLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = ResourceIds.tvQuestionCancel;
      FontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ResourceIds.tvQuestionSubmit;
      FontTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayoutCompat.
      return new AskQuestionDialogBinding((LinearLayoutCompat) rootView, questionEditText,
          questionLayout, cancelText, submitText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
