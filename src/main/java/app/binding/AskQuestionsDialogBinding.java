/*
 * Holds typed references to the root and four views of the ask-questions dialog layout: an email
 * text field with its layout wrapper, and the ok and cancel labels. Both inflate overloads end in
 * bind, which can also be given an already inflated tree. bind throws a NullPointerException
 * naming the first id it cannot find, so every field of a built instance is set.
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

public final class AskQuestionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTextInputEditText emailEditText;

  @NonNull
  public final CustomTextInputLayout emailLayout;

  @NonNull
  public final FontTextView okText;

  @NonNull
  public final FontTextView cancelText;

  private AskQuestionsDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTextInputEditText emailEditText, @NonNull CustomTextInputLayout emailLayout,
      @NonNull FontTextView okText, @NonNull FontTextView cancelText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.okText = okText;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AskQuestionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskQuestionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that inflate returns the layout root itself. Attaching it
    // afterwards with addView needs a non-null parent.
    final View root = inflater.inflate(LayoutRes.layout_ask_questions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskQuestionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first miss, and id keeps that lookup's value for
    // the message below.
    missingId: {
      id = ResourceIds.tiEtEmail;
      CustomTextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = ResourceIds.tiLEmail;
      CustomTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ResourceIds.tvOk;
      FontTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The cancel view is looked up by the same id, tvQuestionCancel, that
      // AskQuestionDialogBinding uses for its cancel label.
      id = ResourceIds.tvQuestionCancel;
      FontTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Casting requires the root view to be a LinearLayoutCompat, otherwise it throws
      // ClassCastException.
      return new AskQuestionsDialogBinding((LinearLayoutCompat) rootView, emailEditText, emailLayout,
          okText, cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
