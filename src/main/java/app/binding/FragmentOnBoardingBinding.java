/*
 * Binds the onboarding screen's logo, a web view for promotion text and a list for languages under
 * a ConstraintLayout root. inflate produces the tree and passes it to bind. bind checks the three
 * children in order and, if one is absent, throws and names it before any binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.AppResources;

public final class FragmentOnBoardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView logoImage;

  @NonNull
  public final WebView promotionWebView;

  @NonNull
  public final RecyclerView languageList;

  private FragmentOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView logoImage, @NonNull WebView promotionWebView,
      @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.promotionWebView = promotionWebView;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params; the
    // flag below decides whether to attach.
    View root = inflater.inflate(AppResources.LayoutRes.fragment_on_boarding, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id holding that lookup's id.
    missingId: {
      id = AppResources.ResourceIds.imgOnBoardingLogo;
      ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.language_page_promotion_text_webview;
      WebView promotionWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (promotionWebView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.languageRecyclerview;
      RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new FragmentOnBoardingBinding((ConstraintLayout) rootView, logoImage, promotionWebView,
          languageList);
    }
    // For example, with the logo present but the web view missing, id is
    // language_page_promotion_text_webview and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
