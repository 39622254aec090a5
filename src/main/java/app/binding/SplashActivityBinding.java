/*
 * Binds the splash screen: a ConstraintLayout root holding a background image, a FrameLayout
 * container, a progress bar, a resizable logo image, a RelativeLayout and an overlay FrameLayout.
 * The one-argument inflate forwards with no parent. The three-argument inflate builds the tree and
 * calls bind, which resolves all six children in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.ResizableImageView;

import app.resources.LayoutRes;
import app.resources.R;
import app.resources.ResourceIds;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgSplashImageview;

  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final ProgressBar pbSplash;

  @NonNull
  public final ResizableImageView splashLogoImg;

  @NonNull
  public final RelativeLayout splashscreenLayout;

  @NonNull
  public final FrameLayout splashOverlay;

  private SplashActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgSplashImageview, @NonNull FrameLayout parentLayout,
      @NonNull ProgressBar pbSplash, @NonNull ResizableImageView splashLogoImg,
      @NonNull RelativeLayout splashscreenLayout, @NonNull FrameLayout splashOverlay) {
    this.rootView = rootView;
    this.bgSplashImageview = bgSplashImageview;
    this.parentLayout = parentLayout;
    this.pbSplash = pbSplash;
    this.splashLogoImg = splashLogoImg;
    this.splashscreenLayout = splashscreenLayout;
    this.splashOverlay = splashOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means no parent is needed and the returned
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(LayoutRes.kt_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break out of the labelled block, it names the
    // view that was not found.
    int id;
    missingId: {
      id = ResourceIds.bg_splash_imageview;
      AppCompatImageView bgSplashImageview = ViewBindings.findChildViewById(rootView, id);
      if (bgSplashImageview == null) {
        break missingId;
      }

      id = ResourceIds.parentLayout;
      FrameLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = ResourceIds.pbSplash;
      ProgressBar pbSplash = ViewBindings.findChildViewById(rootView, id);
      if (pbSplash == null) {
        break missingId;
      }

      id = ResourceIds.splash_logo_img;
      ResizableImageView splashLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoImg == null) {
        break missingId;
      }

      id = ResourceIds.splashscreen_layout;
      RelativeLayout splashscreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenLayout == null) {
        break missingId;
      }

      // This id is read from R.id rather than ResourceIds but flows through the same id variable,
      // so a missing overlay is reported the same way as the others.
      id = R.id.splash_overlay;
      FrameLayout splashOverlay = ViewBindings.findChildViewById(rootView, id);
      if (splashOverlay == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root must be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new SplashActivityBinding((ConstraintLayout) rootView, bgSplashImageview, parentLayout,
          pbSplash, splashLogoImg, splashscreenLayout, splashOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
