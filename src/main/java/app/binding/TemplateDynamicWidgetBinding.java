/*
 * Binds a template that pairs a title widget with a LinearLayout for content, both inside a
 * LinearLayout root. inflate creates the tree and calls bind. bind requires both children and
 * throws with the resource name of the first one it cannot find.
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

import app.resources.AppResources;

public final class TemplateDynamicWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dynamicLayout;

  @NonNull
  public final TitleWidget titleWidget;

  private TemplateDynamicWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dynamicLayout, @NonNull TitleWidget titleWidget) {
    this.rootView = rootView;
    this.dynamicLayout = dynamicLayout;
    this.titleWidget = titleWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDynamicWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only provides layout params; attaching follows the flag.
    View root = inflater.inflate(AppResources.LayoutRes.template_dynamic_widget, parent, false);
    // parent must be non-null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDynamicWidgetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here, leaving id at the failed lookup for the message.
    missingId: {
      id = AppResources.ResourceIds.lLDynamicLayout;
      LinearLayout dynamicLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.twTitleWidget;
      TitleWidget titleWidget = (TitleWidget) ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      // The root of the template must itself be a LinearLayout.
      return new TemplateDynamicWidgetBinding((LinearLayout) rootView, dynamicLayout, titleWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
