/*
 * Wraps an inflated client-profile layout and holds typed references to its twenty-one required
 * child views: three image views, seven linear layouts and eleven text views. Callers use either
 * inflate, which builds the view tree and then hands it to bind, or bind directly on a view tree
 * that already exists. bind looks up every view by resource id in a fixed order and stops at the
 * first one it cannot find. In that case it throws a NullPointerException naming the missing id,
 * so a binding is never created half-filled. getRoot returns the root CoordinatorLayout, which is
 * the view a host should display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.qualaro.image.QualaroImageView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * The constructor is private, so instances only come out of bind, after every lookup has returned
 * a non-null view; the public fields can therefore be read without null checks.
 */
public final class ClientProfileFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout because bind casts the root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This image view and the two below are found among the root's descendants by id; the second one
   * is a library image view type rather than AppCompatImageView, and bind declares its local with
   * the same type, so the layout must use that class for the id.
   */
  @NonNull
  public final AppCompatImageView imgClientLogOut;

  @NonNull
  public final QualaroImageView imgClientProfileStoreLogo;

  @NonNull
  public final AppCompatImageView imgPlayStore;

  /**
   * Seven container fields start here; each is a distinct id lookup, even where one may sit inside
   * another in the layout.
   */
  @NonNull
  public final LinearLayoutCompat llClientProfileAppAnalytics;

  @NonNull
  public final LinearLayoutCompat llClientProfileLiveStream;

  @NonNull
  public final LinearLayoutCompat llClientProfileOpenApp;

  @NonNull
  public final LinearLayoutCompat llClientProfileOption;

  @NonNull
  public final LinearLayoutCompat llClientProfileParentView;

  @NonNull
  public final LinearLayoutCompat llClientProfilePushNotification;

  @NonNull
  public final LinearLayoutCompat llLiveAndPushNotification;

  /**
   * Eleven text view fields follow; bind checks each one for null separately, so a layout that
   * drops any of them fails at bind time rather than later when text is set.
   */
  @NonNull
  public final MaterialTextView tvClientProfileAppAnalytics;

  @NonNull
  public final MaterialTextView tvClientProfileAppId;

  @NonNull
  public final MaterialTextView tvClientProfileAppName;

  @NonNull
  public final MaterialTextView tvClientProfileDesc;

  @NonNull
  public final MaterialTextView tvClientProfileEmail;

  @NonNull
  public final MaterialTextView tvClientProfileLiveAndSneakPeekId;

  @NonNull
  public final MaterialTextView tvClientProfileLiveStream;

  @NonNull
  public final MaterialTextView tvClientProfileName;

  @NonNull
  public final MaterialTextView tvClientProfileOpenApp;

  @NonNull
  public final MaterialTextView tvClientProfilePushNotification;

  @NonNull
  public final MaterialTextView tvClientProfileWebsite;

  /**
   * Only stores references. Several arguments share a type, so swapping two of the same type in
   * bind's call would still compile but wire fields to the wrong views; the call order must stay
   * in step with this parameter list.
   */
  private ClientProfileFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView imgClientLogOut, @NonNull QualaroImageView imgClientProfileStoreLogo,
      @NonNull AppCompatImageView imgPlayStore, @NonNull LinearLayoutCompat llClientProfileAppAnalytics,
      @NonNull LinearLayoutCompat llClientProfileLiveStream,
      @NonNull LinearLayoutCompat llClientProfileOpenApp,
      @NonNull LinearLayoutCompat llClientProfileOption,
      @NonNull LinearLayoutCompat llClientProfileParentView,
      @NonNull LinearLayoutCompat llClientProfilePushNotification,
      @NonNull LinearLayoutCompat llLiveAndPushNotification,
      @NonNull MaterialTextView tvClientProfileAppAnalytics, @NonNull MaterialTextView tvClientProfileAppId,
      @NonNull MaterialTextView tvClientProfileAppName, @NonNull MaterialTextView tvClientProfileDesc,
      @NonNull MaterialTextView tvClientProfileEmail,
      @NonNull MaterialTextView tvClientProfileLiveAndSneakPeekId,
      @NonNull MaterialTextView tvClientProfileLiveStream, @NonNull MaterialTextView tvClientProfileName,
      @NonNull MaterialTextView tvClientProfileOpenApp,
      @NonNull MaterialTextView tvClientProfilePushNotification,
      @NonNull MaterialTextView tvClientProfileWebsite) {
    this.rootView = rootView;
    this.imgClientLogOut = imgClientLogOut;
    this.imgClientProfileStoreLogo = imgClientProfileStoreLogo;
    this.imgPlayStore = imgPlayStore;
    this.llClientProfileAppAnalytics = llClientProfileAppAnalytics;
    this.llClientProfileLiveStream = llClientProfileLiveStream;
    this.llClientProfileOpenApp = llClientProfileOpenApp;
    this.llClientProfileOption = llClientProfileOption;
    this.llClientProfileParentView = llClientProfileParentView;
    this.llClientProfilePushNotification = llClientProfilePushNotification;
    this.llLiveAndPushNotification = llLiveAndPushNotification;
    this.tvClientProfileAppAnalytics = tvClientProfileAppAnalytics;
    this.tvClientProfileAppId = tvClientProfileAppId;
    this.tvClientProfileAppName = tvClientProfileAppName;
    this.tvClientProfileDesc = tvClientProfileDesc;
    this.tvClientProfileEmail = tvClientProfileEmail;
    this.tvClientProfileLiveAndSneakPeekId = tvClientProfileLiveAndSneakPeekId;
    this.tvClientProfileLiveStream = tvClientProfileLiveStream;
    this.tvClientProfileName = tvClientProfileName;
    this.tvClientProfileOpenApp = tvClientProfileOpenApp;
    this.tvClientProfilePushNotification = tvClientProfilePushNotification;
    this.tvClientProfileWebsite = tvClientProfileWebsite;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the view tree for this layout and binds it in one call; the result is the same as
   * calling bind on a tree inflated elsewhere.
   */
  @NonNull
  public static ClientProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are generated against it, but
    // attachToRoot is false because with true the inflater returns the parent rather than the new
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(LayoutRes.fragment_client_profile_fragment_kt, parent, false);
    // addView without an index appends the root as the parent's last child; when attachToParent is
    // false the caller must add it themselves.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in declaration order. For example, if the first two image views
   * are present but imgPlayStore is absent, id holds ResourceIds.imgPlayStore when the block is
   * left, and that name appears in the exception.
   */
  @NonNull
  public static ClientProfileFragmentBinding bind(@NonNull View rootView) {
    // Lookups stop at the first missing view; its id is reported below.
    int id;
    // break missingId leaves this block and skips the return at its end, so control reaches the
    // error path only when a lookup has failed; id still holds the id that was being looked up at
    // that moment.
    missingId: {
      // Assigning id before each lookup is what lets the error path report which view was missing
      // without tracking it separately.
      id = ResourceIds.imgClientLogOut;
      AppCompatImageView imgClientLogOut = ViewBindings.findChildViewById(rootView, id);
      if (imgClientLogOut == null) {
        break missingId;
      }

      id = ResourceIds.imgClientProfileStoreLogo;
      QualaroImageView imgClientProfileStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgClientProfileStoreLogo == null) {
        break missingId;
      }

      id = ResourceIds.imgPlayStore;
      AppCompatImageView imgPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfileAppAnalytics;
      LinearLayoutCompat llClientProfileAppAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfileAppAnalytics == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfileLiveStream;
      LinearLayoutCompat llClientProfileLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfileLiveStream == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfileOpenApp;
      LinearLayoutCompat llClientProfileOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfileOpenApp == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfileOption;
      LinearLayoutCompat llClientProfileOption = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfileOption == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfileParentView;
      LinearLayoutCompat llClientProfileParentView = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfileParentView == null) {
        break missingId;
      }

      id = ResourceIds.llClientProfilePushNotification;
      LinearLayoutCompat llClientProfilePushNotification = ViewBindings.findChildViewById(rootView, id);
      if (llClientProfilePushNotification == null) {
        break missingId;
      }

      id = ResourceIds.llLiveAndPushNotification;
      LinearLayoutCompat llLiveAndPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (llLiveAndPushNotification == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileAppAnalytics;
      MaterialTextView tvClientProfileAppAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileAppAnalytics == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileAppId;
      MaterialTextView tvClientProfileAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileAppId == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileAppName;
      MaterialTextView tvClientProfileAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileAppName == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileDesc;
      MaterialTextView tvClientProfileDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileDesc == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileEmail;
      MaterialTextView tvClientProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileEmail == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileLiveAndSneakPeekId;
      MaterialTextView tvClientProfileLiveAndSneakPeekId = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileLiveAndSneakPeekId == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileLiveStream;
      MaterialTextView tvClientProfileLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileLiveStream == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileName;
      MaterialTextView tvClientProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileName == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileOpenApp;
      MaterialTextView tvClientProfileOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileOpenApp == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfilePushNotification;
      MaterialTextView tvClientProfilePushNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfilePushNotification == null) {
        break missingId;
      }

      id = ResourceIds.tvClientProfileWebsite;
      MaterialTextView tvClientProfileWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvClientProfileWebsite == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a CoordinatorLayout, before any instance is created.
      return new ClientProfileFragmentBinding((CoordinatorLayout) rootView, imgClientLogOut,
          imgClientProfileStoreLogo, imgPlayStore, llClientProfileAppAnalytics,
          llClientProfileLiveStream, llClientProfileOpenApp, llClientProfileOption,
          llClientProfileParentView, llClientProfilePushNotification, llLiveAndPushNotification,
          tvClientProfileAppAnalytics, tvClientProfileAppId, tvClientProfileAppName,
          tvClientProfileDesc, tvClientProfileEmail, tvClientProfileLiveAndSneakPeekId,
          tvClientProfileLiveStream, tvClientProfileName, tvClientProfileOpenApp,
          tvClientProfilePushNotification, tvClientProfileWebsite);
    }
    // Turns the numeric id into its resource name so that the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
