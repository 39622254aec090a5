/*
 * Binds a layout made of a ConstraintLayout root holding a progress bar, a toolbar title text and
 * image, a toolbar and a WebView, giving each as a public field. inflate and inflateAttached build
 * the view tree from the layout resource, and bind looks up the five children by ID in a fixed
 * order, failing on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.image.QualaroImageView;
import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class HtmlActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbHtmlKt;

  @NonNull
  public final FontTextView textViewToolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QualaroImageView toolbarImage;

  @NonNull
  public final WebView wvHtml;

  private HtmlActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar pbHtmlKt,
      @NonNull FontTextView textViewToolbarTitle, @NonNull Toolbar toolbar,
      @NonNull QualaroImageView toolbarImage, @NonNull WebView wvHtml) {
    this.rootView = rootView;
    this.pbHtmlKt = pbHtmlKt;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.wvHtml = wvHtml;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached and the inflater creates no
    // layout params for it from a parent.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static HtmlActivityBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_html_kt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the first missing view; the block's end is reached only on failure,
    // because success returns inside it.
    missingId: {
      id = ResourceIds.pbHtmlKt;
      ProgressBar pbHtmlKt = ViewBindings.findChildViewById(rootView, id);
      if (pbHtmlKt == null) {
        break missingId;
      }

      id = ResourceIds.text_view_toolbar_title;
      FontTextView textViewToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbarImage;
      QualaroImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = ResourceIds.wvHtml;
      WebView wvHtml = ViewBindings.findChildViewById(rootView, id);
      if (wvHtml == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout raises
      // ClassCastException here.
      return new HtmlActivityBinding((ConstraintLayout) rootView, pbHtmlKt, textViewToolbarTitle,
          toolbar, toolbarImage, wvHtml);
    }
    // getResourceName turns the numeric ID into its resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
