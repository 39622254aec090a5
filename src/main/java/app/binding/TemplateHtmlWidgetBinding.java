/*
 * Binds a layout with a ConstraintLayout root holding a TitleWidget and a WebView. inflate builds
 * the tree, optionally attaches it to the parent, and calls bind. bind looks up both children and
 * either builds the binding or throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class TemplateHtmlWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleWidget twTitleWidget;

  /**
   * Filled from the view with id wvHtmlView; the field and constructor parameter names differ from
   * that id.
   */
  @NonNull
  public final WebView htmlView;

  private TemplateHtmlWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleWidget titleWidget, @NonNull WebView htmlWidgetView) {
    this.rootView = rootView;
    this.twTitleWidget = titleWidget;
    this.htmlView = htmlWidgetView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateHtmlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; it must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(LayoutRes.template_html_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateHtmlWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.twTitleWidget;
      TitleWidget titleWidget = ViewBindings.findChildViewById(rootView, id);
      if (titleWidget == null) {
        break missingId;
      }

      // Reached only if twTitleWidget was found, so a layout lacking both views reports
      // twTitleWidget.
      id = ResourceIds.wvHtmlView;
      WebView htmlWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (htmlWidgetView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new TemplateHtmlWidgetBinding((ConstraintLayout) rootView, titleWidget,
          htmlWidgetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
