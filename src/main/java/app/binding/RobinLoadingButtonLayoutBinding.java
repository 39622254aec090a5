/*
 * Binds a loading-button layout with a RelativeLayout root. It holds a label text view, an inner
 * RelativeLayout, three progress bars and two LinearLayoutCompat containers. inflate builds the
 * tree and passes it to bind. bind resolves the seven children by id in field order and throws a
 * NullPointerException naming the first missing one. getRoot returns the outer RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Instances exist only after bind has found all seven children, since the constructor is private.
 */
public final class RobinLoadingButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView buttonLabelTextView;

  /**
   * A second RelativeLayout found by id among the root's descendants; it is a separate field from
   * rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout buttonLayout;

  /**
   * Three ProgressBar fields are declared; because they share a type, the argument order in bind's
   * constructor call decides which view ends up in which field.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressDone;

  /**
   * The two LinearLayoutCompat fields are required like the rest; bind fails if either id is
   * absent.
   */
  @NonNull
  public final LinearLayoutCompat progressDoneLayout;

  @NonNull
  public final ProgressBar progressError;

  @NonNull
  public final LinearLayoutCompat progressErrorLayout;

  private RobinLoadingButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView buttonLabelTextView, @NonNull RelativeLayout buttonLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressDone,
      @NonNull LinearLayoutCompat progressDoneLayout, @NonNull ProgressBar progressError,
      @NonNull LinearLayoutCompat progressErrorLayout) {
    this.rootView = rootView;
    this.buttonLabelTextView = buttonLabelTextView;
    this.buttonLayout = buttonLayout;
    this.progressBar = progressBar;
    this.progressDone = progressDone;
    this.progressDoneLayout = progressDoneLayout;
    this.progressError = progressError;
    this.progressErrorLayout = progressErrorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobinLoadingButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, as bind requires, and
    // not the parent.
    View root = inflater.inflate(LayoutRes.robin_loading_button_layout, parent, false);
    // Attaching by hand appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if progressDone is missing, the first three lookups succeed, id is left at
   * ResourceIds.progressDone, and the exception names that view.
   */
  @NonNull
  public static RobinLoadingButtonLayoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = ResourceIds.buttonLabelTextView;
      CustomTextView buttonLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelTextView == null) {
        break missingId;
      }

      id = ResourceIds.buttonLayout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.progressDone;
      ProgressBar progressDone = ViewBindings.findChildViewById(rootView, id);
      if (progressDone == null) {
        break missingId;
      }

      id = ResourceIds.progressDoneLayout;
      LinearLayoutCompat progressDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressDoneLayout == null) {
        break missingId;
      }

      id = ResourceIds.progressError;
      ProgressBar progressError = ViewBindings.findChildViewById(rootView, id);
      if (progressError == null) {
        break missingId;
      }

      id = ResourceIds.progressErrorLayout;
      LinearLayoutCompat progressErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressErrorLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new RobinLoadingButtonLayoutBinding((RelativeLayout) rootView, buttonLabelTextView,
          buttonLayout, progressBar, progressDone, progressDoneLayout, progressError,
          progressErrorLayout);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
