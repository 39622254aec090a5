/*
 * View binding for a ConstraintLayout root holding a custom button, an image, a button container,
 * and an email input field with its layout. inflate creates the view detached, attaches it only on
 * request, and calls bind. bind resolves the five required children one by one and builds the
 * binding only when all are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobinLoadingButton buttonReset;

  @NonNull
  public final AppCompatImageView imgStoreLogo;

  @NonNull
  public final LinearLayoutCompat llResetPasswordButton;

  @NonNull
  public final CustomTextInputEditText tiEtEmailReset;

  @NonNull
  public final CustomTextInputLayout tiLEmailReset;

  private ResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RobinLoadingButton buttonReset, @NonNull AppCompatImageView imgStoreLogo,
      @NonNull LinearLayoutCompat llResetPasswordButton,
      @NonNull CustomTextInputEditText tiEtEmailReset,
      @NonNull CustomTextInputLayout tiLEmailReset) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.imgStoreLogo = imgStoreLogo;
    this.llResetPasswordButton = llResetPasswordButton;
    this.tiEtEmailReset = tiEtEmailReset;
    this.tiLEmailReset = tiLEmailReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated view itself, which bind later casts to
    // ConstraintLayout; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutRes.fragment_reset_password_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // findChildViewById searches the root's descendants, not the root, so the root is never looked
    // up; id is set before each search so a break leaves it on the failing id.
    missingId: {
      id = ResourceIds.buttonReset;
      RobinLoadingButton buttonReset = ViewBindings.findChildViewById(rootView, id);
      if (buttonReset == null) {
        break missingId;
      }

      id = ResourceIds.imgStoreLogo;
      AppCompatImageView imgStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgStoreLogo == null) {
        break missingId;
      }

      id = ResourceIds.llResetPasswordButton;
      LinearLayoutCompat llResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (llResetPasswordButton == null) {
        break missingId;
      }

      // The edit text is looked up before its input layout, so if both are missing the message
      // names the edit text.
      id = ResourceIds.tiEtEmailReset;
      CustomTextInputEditText tiEtEmailReset = ViewBindings.findChildViewById(rootView, id);
      if (tiEtEmailReset == null) {
        break missingId;
      }

      id = ResourceIds.tiLEmailReset;
      CustomTextInputLayout tiLEmailReset = ViewBindings.findChildViewById(rootView, id);
      if (tiLEmailReset == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new ResetPasswordBinding((ConstraintLayout) rootView, buttonReset, imgStoreLogo,
          llResetPasswordButton, tiEtEmailReset, tiLEmailReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
