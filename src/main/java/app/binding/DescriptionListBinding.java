/*
 * Binds the product description template: inflate builds it, and bind finds a title text view, a
 * view-description text, a show-more frame and a WebView. If one is absent, bind throws a
 * NullPointerException naming the first missing id. The found views sit in public final fields,
 * and getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.widget.other.FontTextView;

public final class DescriptionListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView productDescriptionTitle;

  @NonNull
  public final FontTextView viewDescriptionText;

  @NonNull
  public final FrameLayout showMoreLayout;

  /**
   * Filled from the constructor parameter productDescriptionWebView, which bind finds under the
   * wv_product_description id.
   */
  @NonNull
  public final WebView prDescWebView;

  private DescriptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView productDescriptionTitle, @NonNull FontTextView viewDescriptionText,
      @NonNull FrameLayout showMoreLayout, @NonNull WebView productDescriptionWebView) {
    this.rootView = rootView;
    this.productDescriptionTitle = productDescriptionTitle;
    this.viewDescriptionText = viewDescriptionText;
    this.showMoreLayout = showMoreLayout;
    this.prDescWebView = productDescriptionWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the template root, which bind needs;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.template_description_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out at the first null, and id then still holds that view's id. For example, a
    // missing show-more frame leaves id at view_show_more_description_layout.
    missingId: {
      id = R.id.tv_product_description_title;
      FontTextView productDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvViewDescription;
      FontTextView viewDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (viewDescriptionText == null) {
        break missingId;
      }

      id = R.id.view_show_more_description_layout;
      FrameLayout showMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLayout == null) {
        break missingId;
      }

      id = R.id.wv_product_description;
      WebView productDescriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionWebView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout after the lookups means a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new DescriptionListBinding((ConstraintLayout) rootView, productDescriptionTitle,
          viewDescriptionText, showMoreLayout, productDescriptionWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
