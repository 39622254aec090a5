/*
 * Binds the pre-landing screen layout. inflate builds the tree from its layout resource,
 * optionally attaches it, and calls bind. bind collects eight required children: three
 * LinearLayoutCompat containers, an image, a web view and three text views. The root itself is
 * stored twice, as rootView and as layout. A missing child ends bind with a NullPointerException
 * that names its id, so no binding is ever built without all eight.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class PreLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout as rootView. It is exposed publicly, while rootView is reachable
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayoutCompat horizontalButtonLayout;

  @NonNull
  public final AppCompatImageView imgPreLandLogo;

  @NonNull
  public final LinearLayoutCompat llPreLandLogin;

  @NonNull
  public final LinearLayoutCompat llPreLandRegister;

  /**
   * Typed as WebView, so the lookup also confirms the class. A view of another class under this id
   * would throw ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final WebView promotionTextWebview;

  @NonNull
  public final CustomTextView tvPreLandLogin;

  @NonNull
  public final CustomTextView tvPreLandRegister;

  @NonNull
  public final CustomTextView tvSkipPreLanding;

  private PreLandingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull LinearLayoutCompat horizontalButtonLayout,
      @NonNull AppCompatImageView imgPreLandLogo, @NonNull LinearLayoutCompat llPreLandLogin,
      @NonNull LinearLayoutCompat llPreLandRegister, @NonNull WebView promotionTextWebview,
      @NonNull CustomTextView tvPreLandLogin, @NonNull CustomTextView tvPreLandRegister,
      @NonNull CustomTextView tvSkipPreLanding) {
    this.rootView = rootView;
    this.layout = layout;
    this.horizontalButtonLayout = horizontalButtonLayout;
    this.imgPreLandLogo = imgPreLandLogo;
    this.llPreLandLogin = llPreLandLogin;
    this.llPreLandRegister = llPreLandRegister;
    this.promotionTextWebview = promotionTextWebview;
    this.tvPreLandLogin = tvPreLandLogin;
    this.tvPreLandRegister = tvPreLandRegister;
    this.tvSkipPreLanding = tvSkipPreLanding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the returned view is the screen's root. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutRes.fragment_pre_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreLandingBinding bind(@NonNull View rootView) {
    // This cast runs before the labeled block, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child is searched.
    ConstraintLayout layout = (ConstraintLayout) rootView;

      // id holds the last id tried, and the throw reads it after a break. Example: if only the web
      // view is absent, the four earlier lookups pass and the message names
      // promotion_text_webview.
      int id;
      missingId: {
          id = ResourceIds.horizontalButtonLayout;
          LinearLayoutCompat horizontalButtonLayout = ViewBindings.findChildViewById(rootView, id);
          if (horizontalButtonLayout == null) {
              break missingId;
          }

          id = ResourceIds.imgPreLandLogo;
          AppCompatImageView imgPreLandLogo = ViewBindings.findChildViewById(rootView, id);
          if (imgPreLandLogo == null) {
              break missingId;
          }

          id = ResourceIds.llPreLandLogin;
          LinearLayoutCompat llPreLandLogin = ViewBindings.findChildViewById(rootView, id);
          if (llPreLandLogin == null) {
              break missingId;
          }

          id = ResourceIds.llPreLandRegister;
          LinearLayoutCompat llPreLandRegister = ViewBindings.findChildViewById(rootView, id);
          if (llPreLandRegister == null) {
              break missingId;
          }

          id = ResourceIds.promotion_text_webview;
          WebView promotionTextWebview = ViewBindings.findChildViewById(rootView, id);
          if (promotionTextWebview == null) {
              break missingId;
          }

          id = ResourceIds.tvPreLandLogin;
          CustomTextView tvPreLandLogin = ViewBindings.findChildViewById(rootView, id);
          if (tvPreLandLogin == null) {
              break missingId;
          }

          id = ResourceIds.tvPreLandRegister;
          CustomTextView tvPreLandRegister = ViewBindings.findChildViewById(rootView, id);
          if (tvPreLandRegister == null) {
              break missingId;
          }

          id = ResourceIds.tvSkipPreLanding;
          CustomTextView tvSkipPreLanding = ViewBindings.findChildViewById(rootView, id);
          if (tvSkipPreLanding == null) {
              break missingId;
          }

          // This repeats the cast at the top on the same object, so the rootView and layout fields
          // end up referring to one view.
          return new PreLandingBinding((ConstraintLayout) rootView, layout, horizontalButtonLayout,
                  imgPreLandLogo, llPreLandLogin, llPreLandRegister, promotionTextWebview,
                  tvPreLandLogin, tvPreLandRegister, tvSkipPreLanding);
      }
      // getResourceName turns the stored id into its package:type/name form. It throws
      // Resources.NotFoundException if the id has no entry.
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
