/*
 * Binds the image grid template, whose root is a LinearLayout. inflate inflates the template
 * without attaching it, adds the root to parent when asked, and calls bind. bind requires a
 * DynamicGridView and a TitleWidget among the root's descendants and reuses the root itself as the
 * title header, so getRoot and llTitleHeader return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.verticallist.dynamicgrid.DynamicGridView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class TemplateImageGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DynamicGridView igDynamicGrid;

  @NonNull
  public final LinearLayout llTitleHeader;

  @NonNull
  public final TitleWidget twTitleWidget;

  private TemplateImageGridBinding(@NonNull LinearLayout rootView,
      @NonNull DynamicGridView igDynamicGrid, @NonNull LinearLayout llTitleHeader,
      @NonNull TitleWidget twTitleWidget) {
    this.rootView = rootView;
    this.igDynamicGrid = igDynamicGrid;
    this.llTitleHeader = llTitleHeader;
    this.twTitleWidget = twTitleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.template_image_grid_widget, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateImageGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup runs first, so a layout that lacks both required children reports the grid's
      // ID.
      id = ResourceIds.igDynamicGrid;
      DynamicGridView igDynamicGrid = ViewBindings.findChildViewById(rootView, id);
      if (igDynamicGrid == null) {
        break missingId;
      }

      // No lookup happens here because the header is the root cast again, so it cannot be missing;
      // a break after this point can only report twTitleWidget's ID.
      LinearLayout llTitleHeader = (LinearLayout) rootView;

      id = ResourceIds.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(rootView, id);
      if (twTitleWidget == null) {
        break missingId;
      }

      return new TemplateImageGridBinding((LinearLayout) rootView, igDynamicGrid, llTitleHeader,
          twTitleWidget);
    }
    // id still holds the ID of the lookup that failed: either igDynamicGrid or twTitleWidget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
