/*
 * Binds the horizontal list widget template, whose root is a ConstraintLayout, to typed references
 * for two navigation image views, a horizontal recycler view and a title widget. inflate builds
 * the tree and passes it to bind; bind looks up the four children by id and throws a
 * NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;
import com.qualaro.widget.horizontalview.HorizontalRecyclerView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class HorizontalDynamicListWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView: bind obtains it by casting the root instead of looking it
   * up, so changes made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout delegateDynamicListParent;

  @NonNull
  public final AppCompatImageView imgLeftNavigation;

  @NonNull
  public final AppCompatImageView imgRightNavigation;

  @NonNull
  public final HorizontalRecyclerView rvDynamicList;

  @NonNull
  public final TitleWidget twTitleWidget;

  /**
   * The parameter named layout is the cast root that bind passes, and it is stored as
   * delegateDynamicListParent.
   */
  private HorizontalDynamicListWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatImageView imgLeftNavigation,
      @NonNull AppCompatImageView imgRightNavigation,
      @NonNull HorizontalRecyclerView rvDynamicList, @NonNull TitleWidget twTitleWidget) {
    this.rootView = rootView;
    this.delegateDynamicListParent = layout;
    this.imgLeftNavigation = imgLeftNavigation;
    this.imgRightNavigation = imgRightNavigation;
    this.rvDynamicList = rvDynamicList;
    this.twTitleWidget = twTitleWidget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDynamicListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the template's root rather than the
    // parent, which bind needs; attaching is done below instead.
    View root = inflater.inflate(LayoutRes.template_horizontal_dynamic_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDynamicListWidgetBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The root is cast rather than looked up because the lookups below search only beneath the
      // root; a layout whose root is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ResourceIds.imgLeftNavigation;
      AppCompatImageView imgLeftNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftNavigation == null) {
        break missingId;
      }

      id = ResourceIds.imgRightNavigation;
      AppCompatImageView imgRightNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgRightNavigation == null) {
        break missingId;
      }

      id = ResourceIds.rvDynamicList;
      HorizontalRecyclerView rvDynamicList = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicList == null) {
        break missingId;
      }

      id = ResourceIds.twTitleWidget;
      TitleWidget twTitleWidget = ViewBindings.findChildViewById(rootView, id);
      if (twTitleWidget == null) {
        break missingId;
      }

      // Reached only after all four child lookups returned non-null.
      return new HorizontalDynamicListWidgetBinding((ConstraintLayout) rootView, layout,
          imgLeftNavigation, imgRightNavigation, rvDynamicList, twTitleWidget);
    }
    // id holds whichever of the four ids failed last, so the message names exactly one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
