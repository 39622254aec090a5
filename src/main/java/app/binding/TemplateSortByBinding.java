/*
 * Wraps the sort-by template layout, whose FrameLayout root holds a single FontTextView for the
 * sort parameters. inflate builds the tree without attaching it, optionally adds it to the parent,
 * and hands it to bind. bind casts the root and looks up the text view by id, throwing a
 * NullPointerException that names that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class TemplateSortByBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final FontTextView sortParamsTextview;

  private TemplateSortByBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer, @NonNull FontTextView sortParamsTextview) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.sortParamsTextview = sortParamsTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.template_sort_by, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSortByBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root does double duty as rootContainer; a non-FrameLayout root fails this cast before
      // any lookup.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = ResourceIds.sort_params_textview;
      FontTextView sortParamsTextview = ViewBindings.findChildViewById(rootView, id);
      if (sortParamsTextview == null) {
        break missingId;
      }

      return new TemplateSortByBinding((FrameLayout) rootView, rootContainer, sortParamsTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
