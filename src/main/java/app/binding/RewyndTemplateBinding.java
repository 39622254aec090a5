/*
 * Binds the rewynd template layout: a LinearLayout root holding a LinearLayoutCompat container and
 * a TitleWidget. inflate builds the tree detached and adds it to the parent only on request. bind
 * then finds both children by id, or throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

public final class RewyndTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat parentLayout;

  @NonNull
  public final TitleWidget titleWidget;

  private RewyndTemplateBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayoutCompat parentLayout, @NonNull TitleWidget titleWidget) {
    this.rootLayout = rootLayout;
    this.parentLayout = parentLayout;
    this.titleWidget = titleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RewyndTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the template root itself, which bind casts to LinearLayout; the parent
    // still supplies layout params.
    View root = inflater.inflate(LayoutRes.layout_rewynd_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewyndTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The container is looked up first, so if both views are missing the error names llParentView.
    missingId: {
      id = ResourceIds.llParentView;
      LinearLayoutCompat parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = ResourceIds.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new RewyndTemplateBinding((LinearLayout) rootView, parentLayout, titleWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
