/*
 * Abstract data-binding class for a video banner widget, holding a banner container, image views,
 * a StyledPlayerView, a TitleWidget and a WebView. The constructor fills seven fields from its
 * arguments and three more as aliases of them. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the banner layout and cast the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.qualaro.robin.kotlin.ui.home.widgets.TitleWidget;

import app.resources.LayoutRes;

public abstract class VideoBannerWidgetBinding extends ViewDataBinding {
  /**
   * Set from the constructor's root argument and stored apart from the _root view handed to the
   * superclass; the shown code does not require them to be the same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final StyledPlayerView videoPlayer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TitleWidget titleWidget;

  @NonNull
  public final WebView webView;

  /** The views under the names of their ids (muteImage, refreshImage, webViewBanner). */
  @NonNull
  public final ImageView muteImage;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final WebView webViewBanner;

  /**
   * muteImage is set to bannerImage, refreshImage to thumbnailImage and webViewBanner to webView.
   * Each pair therefore names one view, and a change made through either field shows in the other.
   */
  protected VideoBannerWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, RelativeLayout bannerContainer, ImageView bannerImage,
      StyledPlayerView videoPlayer, ImageView thumbnailImage, TitleWidget titleWidget,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.videoPlayer = videoPlayer;
    this.thumbnailImage = thumbnailImage;
    this.titleWidget = titleWidget;
    this.webView = webView;
    this.muteImage = bannerImage;
    this.refreshImage = thumbnailImage;
    this.webViewBanner = webView;
  }

  @NonNull
  public static VideoBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoBannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast expects inflateInternal to return a subclass of this type for the banner layout.
    return (VideoBannerWidgetBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.template_video_banner_widget, root, attachToRoot, bindingComponent);
  }
}
