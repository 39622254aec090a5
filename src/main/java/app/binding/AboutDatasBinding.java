/*
 * Binds layout_about_datas: the root ConstraintLayout, an arrow image, a title text and a nested
 * binding for the divider container. inflate builds the view tree without attaching it, adds it to
 * the parent if asked, and hands it to bind. bind looks up each required child in turn and either
 * builds the immutable binding or throws, naming the first id it could not find.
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

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.R;

/**
 * Binding class for layout layout_about_datas.
 */
public final class AboutDatasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowImg;

  @NonNull
  public final LinearContainerBinding dividerLayoutParent;

  @NonNull
  public final CustomTextView tvDataTitle;

  private AboutDatasBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView arrowImg,
      @NonNull final LinearContainerBinding dividerLayoutParent,
      @NonNull final CustomTextView tvDataTitle) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.dividerLayoutParent = dividerLayoutParent;
    this.tvDataTitle = tvDataTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDatasBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view. Attaching happens separately below, so a true flag needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.layout_about_datas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutDatasBinding bind(@NonNull final View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried, so the
    // error names exactly that view. For example, if arrow_img is found but dividerLayoutParent is
    // not, the message names dividerLayoutParent.
    missingId: {
      id = R.id.arrow_img;
      AppCompatImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.dividerLayoutParent;
      View dividerLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayoutParent == null) {
        break missingId;
      }
      // The divider view is wrapped in its own binding type rather than stored as a plain view.
      LinearContainerBinding binding_dividerLayoutParent = LinearContainerBinding.bind(dividerLayoutParent);

      id = R.id.tvDataTitle;
      CustomTextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      return new AboutDatasBinding((ConstraintLayout) rootView, arrowImg,
          binding_dividerLayoutParent, tvDataTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
