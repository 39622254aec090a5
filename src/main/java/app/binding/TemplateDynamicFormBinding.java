/*
 * Binds a form dialog layout with a ConstraintLayout root, a title bar with its text, a close
 * icon, a progress bar, a list for the form, and a submit button. inflate builds the view and
 * forwards it to bind. bind finds the six children in a fixed order and builds the binding only
 * when all are present, otherwise throwing a NullPointerException with the missing view's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontButton;
import com.qualaro.widget.other.FontTextView;

import app.resources.R;

public final class TemplateDynamicFormBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FontButton submitButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout dialogTitleLayout;

  @NonNull
  public final RecyclerView dynamicForm;

  @NonNull
  public final FontTextView dialogTitle;

  /**
   * Private, so every instance comes through bind with all six views already confirmed non-null.
   */
  private TemplateDynamicFormBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FontButton submitButton, @NonNull ImageView closeIcon,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout dialogTitleLayout,
      @NonNull RecyclerView dynamicForm, @NonNull FontTextView dialogTitle) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.dialogTitleLayout = dialogTitleLayout;
    this.dynamicForm = dynamicForm;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TemplateDynamicFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not the parent.
    // The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.template_dynamic_form, parent, false);
    // If the caller passes true here, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids; the lookup skips rootView itself.
   */
  @NonNull
  public static TemplateDynamicFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break anywhere inside lands after this block, at the exception.
    missingId: {
      id = R.id.fb_submitButton;
      FontButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Order matters for errors: with the progress bar and the list both missing, the message
      // names progressBar and the list is never looked up.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_dialog_title;
      RelativeLayout dialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleLayout == null) {
        break missingId;
      }

      id = R.id.rv_dynamic_form;
      RecyclerView dynamicForm = ViewBindings.findChildViewById(rootView, id);
      if (dynamicForm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      FontTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // matched.
      return new TemplateDynamicFormBinding((ConstraintLayout) rootView, submitButton, closeIcon,
          progressBar, dialogTitleLayout, dynamicForm, dialogTitle);
    }
    // Converts id, last set before the failed lookup, into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
