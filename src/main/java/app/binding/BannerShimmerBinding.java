/*
 * Holds typed references to the views of a banner layout: a description button, an included
 * shimmer layout, a shimmer container, and a scroll view wrapping a web view. The static bind
 * method looks up each required child by resource id in a fixed order and wraps the included view
 * in its own binding. It builds an instance only when every view is present, and the first absent
 * view aborts with an exception naming its id. There is no inflate method, so callers inflate the
 * layout themselves and pass the root in.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.AppResources;

public final class BannerShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton descriptionButton;

  /**
   * Stores the binding returned by ShimmerEffectBinding.bind for the included view, not the raw
   * view.
   */
  @NonNull
  public final ShimmerEffectBinding inLayout;

  @NonNull
  public final LinearLayout shimmerLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerFrame;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WebView bannerWebView;

  private BannerShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton descriptionButton, @NonNull ShimmerEffectBinding inLayout,
      @NonNull LinearLayout shimmerLayout, @NonNull ShimmerFrameLayout shimmerFrame,
      @NonNull ScrollView scrollView, @NonNull WebView bannerWebView) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
    this.inLayout = inLayout;
    this.shimmerLayout = shimmerLayout;
    this.shimmerFrame = shimmerFrame;
    this.scrollView = scrollView;
    this.bannerWebView = bannerWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips
    // construction; reaching the return means all six views were found.
    missingId: {
      id = AppResources.ResourceIds.abViewDescription;
      AppCompatButton descriptionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.inLayout;
      View inLayout = ViewBindings.findChildViewById(rootView, id);
      if (inLayout == null) {
        break missingId;
      }
      // Runs only after the included view was confirmed non-null.
      ShimmerEffectBinding binding_inLayout = ShimmerEffectBinding.bind(inLayout);

      id = AppResources.ResourceIds.llShimmer;
      LinearLayout shimmerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrame = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrame == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.svWebView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.wvBanner;
      WebView bannerWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (bannerWebView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new BannerShimmerBinding((ConstraintLayout) rootView, descriptionButton,
          binding_inLayout, shimmerLayout, shimmerFrame, scrollView, bannerWebView);
    }
    // For example, if the button and include are found but llShimmer is not, id still holds
    // llShimmer and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
