/*
 * Binds a title row with a view-all text, a centered text and a background line. inflate builds
 * the layout detached, adds it to parent if asked, and calls bind. bind looks up four children in
 * order and reports the first missing id through a NullPointerException. contentLayout is not
 * looked up: it is the root itself, so it and getRoot() are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class TemplateTitleViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgLine;

  @NonNull
  public final FontTextView centerText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontTextView viewAll;

  private TemplateTitleViewAllBinding(@NonNull ConstraintLayout rootView, @NonNull View bgLine,
      @NonNull FontTextView centerText, @NonNull ConstraintLayout contentLayout,
      @NonNull FontTextView title, @NonNull FontTextView viewAll) {
    this.rootView = rootView;
    this.bgLine = bgLine;
    this.centerText = centerText;
    this.contentLayout = contentLayout;
    this.title = title;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateTitleViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes.template_title_viewall_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateTitleViewAllBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was absent.
    missingId: {
      id = ResourceIds.bg_line;
      View bgLine = ViewBindings.findChildViewById(rootView, id);
      if (bgLine == null) {
        break missingId;
      }

      id = ResourceIds.center_textview;
      FontTextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout passes the bg_line
      // and center_textview checks and then throws ClassCastException here rather than the
      // missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.tv_title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.tv_view_all;
      FontTextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new TemplateTitleViewAllBinding((ConstraintLayout) rootView, bgLine, centerText,
          contentLayout, title, viewAll);
    }
    // Reached only through a break, with id holding the view that was not found; for example
    // tv_view_all, when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
