/*
 * Binds the passcode bottom sheet layout. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up fifteen required children in a fixed order: a heading, five edit
 * fields and a container in the appid group; a heading, four edit fields and a container in the
 * password group; then a submit text view and a relative layout. The binding is built only when
 * all of them are present. The first absent view stops the search with a NullPointerException that
 * names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class PasscodeBottomSheetBinding implements ViewBinding {
  /**
   * The card returned by getRoot. bind casts the given view to CardView only after all fifteen
   * lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView appidHeading;

  @NonNull
  public final TextInputEditText appidTextView1;

  @NonNull
  public final TextInputEditText appidTextView2;

  @NonNull
  public final TextInputEditText appidTextView3;

  @NonNull
  public final TextInputEditText appidTextView4;

  @NonNull
  public final TextInputEditText appidTextView5;

  /**
   * The field is appidLayout, but its resource id is appidlayout. The password group fields
   * likewise map to ids that start with apppassword, so trace a view by its ResourceIds name, not
   * by its field name.
   */
  @NonNull
  public final LinearLayout appidLayout;

  @NonNull
  public final MaterialTextView passwordHeading;

  @NonNull
  public final TextInputEditText passwordTextView1;

  @NonNull
  public final TextInputEditText passwordTextView2;

  @NonNull
  public final TextInputEditText passwordTextView3;

  @NonNull
  public final TextInputEditText passwordTextView4;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final MaterialTextView bottomSheetSubmit;

  @NonNull
  public final RelativeLayout rlPreviewSearchView;

  private PasscodeBottomSheetBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView appidHeading, @NonNull TextInputEditText appidTextView1,
      @NonNull TextInputEditText appidTextView2, @NonNull TextInputEditText appidTextView3,
      @NonNull TextInputEditText appidTextView4, @NonNull TextInputEditText appidTextView5,
      @NonNull LinearLayout appidLayout, @NonNull MaterialTextView passwordHeading,
      @NonNull TextInputEditText passwordTextView1, @NonNull TextInputEditText passwordTextView2,
      @NonNull TextInputEditText passwordTextView3, @NonNull TextInputEditText passwordTextView4,
      @NonNull LinearLayout passwordLayout, @NonNull MaterialTextView bottomSheetSubmit,
      @NonNull RelativeLayout rlPreviewSearchView) {
    this.rootView = rootView;
    this.appidHeading = appidHeading;
    this.appidTextView1 = appidTextView1;
    this.appidTextView2 = appidTextView2;
    this.appidTextView3 = appidTextView3;
    this.appidTextView4 = appidTextView4;
    this.appidTextView5 = appidTextView5;
    this.appidLayout = appidLayout;
    this.passwordHeading = passwordHeading;
    this.passwordTextView1 = passwordTextView1;
    this.passwordTextView2 = passwordTextView2;
    this.passwordTextView3 = passwordTextView3;
    this.passwordTextView4 = passwordTextView4;
    this.passwordLayout = passwordLayout;
    this.bottomSheetSubmit = bottomSheetSubmit;
    this.rlPreviewSearchView = rlPreviewSearchView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, the inflater cannot build layout params for
   * the card, and nothing is attached.
   */
  @NonNull
  public static PasscodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is this layout's root. Attaching afterwards
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutRes.passcode_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeBottomSheetBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it at the missing view's id. Example:
    // if appidTextView3 is absent, the three lookups before it succeed, id holds that view's id,
    // and the remaining eleven are never searched.
    int id;
    missingId: {
      id = ResourceIds.appidHeading;
      MaterialTextView appidHeading = ViewBindings.findChildViewById(rootView, id);
      if (appidHeading == null) {
        break missingId;
      }

      id = ResourceIds.appidTextView1;
      TextInputEditText appidTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (appidTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.appidTextView2;
      TextInputEditText appidTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appidTextView2 == null) {
        break missingId;
      }

      id = ResourceIds.appidTextView3;
      TextInputEditText appidTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appidTextView3 == null) {
        break missingId;
      }

      id = ResourceIds.appidTextView4;
      TextInputEditText appidTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appidTextView4 == null) {
        break missingId;
      }

      id = ResourceIds.appidTextView5;
      TextInputEditText appidTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (appidTextView5 == null) {
        break missingId;
      }

      id = ResourceIds.appidlayout;
      LinearLayout appidLayout = ViewBindings.findChildViewById(rootView, id);
      if (appidLayout == null) {
        break missingId;
      }

      // From here on, the ids carry the apppassword prefix while the fields drop it. The heading,
      // text views and container still follow the same order as the appid group.
      id = ResourceIds.apppasswordHeading;
      MaterialTextView passwordHeading = ViewBindings.findChildViewById(rootView, id);
      if (passwordHeading == null) {
        break missingId;
      }

      id = ResourceIds.apppasswordTextView1;
      TextInputEditText passwordTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView1 == null) {
        break missingId;
      }

      id = ResourceIds.apppasswordTextView2;
      TextInputEditText passwordTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView2 == null) {
        break missingId;
      }

      id = ResourceIds.apppasswordTextView3;
      TextInputEditText passwordTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView3 == null) {
        break missingId;
      }

      id = ResourceIds.apppasswordTextView4;
      TextInputEditText passwordTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView4 == null) {
        break missingId;
      }

      id = ResourceIds.apppasswordlayout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ResourceIds.bottom_sheet_submit;
      MaterialTextView bottomSheetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSubmit == null) {
        break missingId;
      }

      id = ResourceIds.rlPreviewSearchView;
      RelativeLayout rlPreviewSearchView = ViewBindings.findChildViewById(rootView, id);
      if (rlPreviewSearchView == null) {
        break missingId;
      }

      // Arguments are positional, and nine of them are TextInputEditText. Their order must match
      // the parameter list exactly, or fields get the wrong views without any compile error.
      return new PasscodeBottomSheetBinding((CardView) rootView, appidHeading, appidTextView1,
          appidTextView2, appidTextView3, appidTextView4, appidTextView5, appidLayout, passwordHeading,
          passwordTextView1, passwordTextView2, passwordTextView3, passwordTextView4, passwordLayout,
          bottomSheetSubmit, rlPreviewSearchView);
    }
    // getResourceName gives the package:type/name form for the message. It throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
