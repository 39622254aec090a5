/*
 * Binds a layout with a ConstraintLayout root containing a ProgressBar and a CustomTextView. The
 * single-argument inflate delegates with no parent and no attachment. The three-argument form
 * builds the tree, optionally attaches it, and passes the root to bind. bind checks both children
 * in order and throws with the resource name of the first missing id, so a returned binding always
 * holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class RobinProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbRobinProgressBar;

  @NonNull
  public final CustomTextView tvRobinProgressBar;

  private RobinProgressDialogViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbRobinProgressBar, @NonNull CustomTextView tvRobinProgressBar) {
    this.rootView = rootView;
    this.pbRobinProgressBar = pbRobinProgressBar;
    this.tvRobinProgressBar = tvRobinProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobinProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes produce no layout params, so the caller
    // supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobinProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root; attachment is manual below, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes.robin_progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobinProgressDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id just tried, which is why it is declared before the
    // block.
    missingId: {
      id = ResourceIds.pbRobinProgressBar;
      ProgressBar pbRobinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbRobinProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.tvRobinProgressBar;
      CustomTextView tvRobinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvRobinProgressBar == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; any other type throws ClassCastException.
      return new RobinProgressDialogViewBinding((ConstraintLayout) rootView, pbRobinProgressBar,
          tvRobinProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
