/*
 * Gives typed access to an inflated form layout: a ConstraintLayout root with twenty-nine required
 * children. These are two check boxes, two images, five linear layouts, a loading button, a
 * progress bar, a RelativeLayout, seven text input fields with seven input layouts, a text view
 * and two WebViews. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds every child by resource id and constructs the binding only if all are present; otherwise
 * it throws with the first missing id. All fields are final, so an instance keeps the same view
 * references for its whole lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton;
import com.qualaro.widget.other.FontCheckBox;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is the view bind was given, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontCheckBox cbPrivacy;

  @NonNull
  public final FontCheckBox cbTerms;

  /**
   * Declared as a plain ImageView while imgStoreLogo is an AppCompatImageView. Each field's
   * declared type is what bind casts the found view to.
   */
  @NonNull
  public final ImageView imgCountryDown;

  @NonNull
  public final AppCompatImageView imgStoreLogo;

  @NonNull
  public final LinearLayoutCompat llPhoneNumberLayout;

  @NonNull
  public final LinearLayoutCompat llPrivacy;

  @NonNull
  public final LinearLayoutCompat llRegister;

  @NonNull
  public final LinearLayoutCompat llRegisterAlready;

  @NonNull
  public final LinearLayoutCompat llTerms;

  /**
   * A custom loading-button type. The binding only stores the reference and never changes the
   * button's state.
   */
  @NonNull
  public final RobinLoadingButton regButton;

  @NonNull
  public final ProgressBar registerProgressBar;

  @NonNull
  public final RelativeLayout rlRegisterProgressBar;

  /**
   * Each of the seven edit-text fields shares a name suffix with a CustomTextInputLayout field
   * below, such as tiEtEmailRegister and tiLEmailRegister. bind finds the two by separate ids and
   * does not check that one lies inside the other.
   */
  @NonNull
  public final CustomTextInputEditText tiEtCountryCode;

  @NonNull
  public final CustomTextInputEditText tiEtEmailRegister;

  @NonNull
  public final CustomTextInputEditText tiEtFirstNameRegister;

  @NonNull
  public final CustomTextInputEditText tiEtLastNameRegister;

  @NonNull
  public final CustomTextInputEditText tiEtNickNameRegister;

  @NonNull
  public final CustomTextInputEditText tiEtPasswordRegister;

  @NonNull
  public final CustomTextInputEditText tiEtPhoneRegister;

  @NonNull
  public final CustomTextInputLayout tiLCountryCode;

  @NonNull
  public final CustomTextInputLayout tiLEmailRegister;

  @NonNull
  public final CustomTextInputLayout tiLFirstNameRegister;

  @NonNull
  public final CustomTextInputLayout tiLLastNameRegister;

  @NonNull
  public final CustomTextInputLayout tiLNickNameRegister;

  @NonNull
  public final CustomTextInputLayout tiLPasswordRegister;

  @NonNull
  public final CustomTextInputLayout tiLPhoneRegister;

  @NonNull
  public final CustomTextView tvRegLogin;

  /**
   * Both WebViews are looked up like any other child. The binding neither loads content into them
   * nor configures them.
   */
  @NonNull
  public final WebView wvPrivacy;

  @NonNull
  public final WebView wvTerms;

  /**
   * Private, so instances come only from bind, which passes a found, non-null view for every
   * parameter.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull FontCheckBox cbPrivacy,
      @NonNull FontCheckBox cbTerms, @NonNull ImageView imgCountryDown,
      @NonNull AppCompatImageView imgStoreLogo, @NonNull LinearLayoutCompat llPhoneNumberLayout,
      @NonNull LinearLayoutCompat llPrivacy, @NonNull LinearLayoutCompat llRegister,
      @NonNull LinearLayoutCompat llRegisterAlready, @NonNull LinearLayoutCompat llTerms,
      @NonNull RobinLoadingButton regButton, @NonNull ProgressBar registerProgressBar,
      @NonNull RelativeLayout rlRegisterProgressBar,
      @NonNull CustomTextInputEditText tiEtCountryCode,
      @NonNull CustomTextInputEditText tiEtEmailRegister,
      @NonNull CustomTextInputEditText tiEtFirstNameRegister,
      @NonNull CustomTextInputEditText tiEtLastNameRegister,
      @NonNull CustomTextInputEditText tiEtNickNameRegister,
      @NonNull CustomTextInputEditText tiEtPasswordRegister,
      @NonNull CustomTextInputEditText tiEtPhoneRegister,
      @NonNull CustomTextInputLayout tiLCountryCode,
      @NonNull CustomTextInputLayout tiLEmailRegister,
      @NonNull CustomTextInputLayout tiLFirstNameRegister,
      @NonNull CustomTextInputLayout tiLLastNameRegister,
      @NonNull CustomTextInputLayout tiLNickNameRegister,
      @NonNull CustomTextInputLayout tiLPasswordRegister,
      @NonNull CustomTextInputLayout tiLPhoneRegister, @NonNull CustomTextView tvRegLogin,
      @NonNull WebView wvPrivacy, @NonNull WebView wvTerms) {
    this.rootView = rootView;
    this.cbPrivacy = cbPrivacy;
    this.cbTerms = cbTerms;
    this.imgCountryDown = imgCountryDown;
    this.imgStoreLogo = imgStoreLogo;
    this.llPhoneNumberLayout = llPhoneNumberLayout;
    this.llPrivacy = llPrivacy;
    this.llRegister = llRegister;
    this.llRegisterAlready = llRegisterAlready;
    this.llTerms = llTerms;
    this.regButton = regButton;
    this.registerProgressBar = registerProgressBar;
    this.rlRegisterProgressBar = rlRegisterProgressBar;
    this.tiEtCountryCode = tiEtCountryCode;
    this.tiEtEmailRegister = tiEtEmailRegister;
    this.tiEtFirstNameRegister = tiEtFirstNameRegister;
    this.tiEtLastNameRegister = tiEtLastNameRegister;
    this.tiEtNickNameRegister = tiEtNickNameRegister;
    this.tiEtPasswordRegister = tiEtPasswordRegister;
    this.tiEtPhoneRegister = tiEtPhoneRegister;
    this.tiLCountryCode = tiLCountryCode;
    this.tiLEmailRegister = tiLEmailRegister;
    this.tiLFirstNameRegister = tiLFirstNameRegister;
    this.tiLLastNameRegister = tiLLastNameRegister;
    this.tiLNickNameRegister = tiLNickNameRegister;
    this.tiLPasswordRegister = tiLPasswordRegister;
    this.tiLPhoneRegister = tiLPhoneRegister;
    this.tvRegLogin = tvRegLogin;
    this.wvPrivacy = wvPrivacy;
    this.wvTerms = wvTerms;
  }

  /**
   * Returns the view bind received; every bound field is a descendant found under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the inflated root gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself instead of parent,
    // which is what bind needs. A given parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutRes.fragment_register_kt, parent, false);
    // Attaching is a separate addView after inflation, which places the root last among parent's
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    // Every failed lookup breaks to the throw after this block, so the return inside it runs only
    // when all twenty-nine lookups succeed.
    missingId: {
      // Lookups follow field declaration order, and that order decides which id is reported when
      // several views are missing. For example, if cbTerms and wvTerms are both absent, id is
      // ResourceIds.cbTerms at the break, so only cbTerms is named.
      id = ResourceIds.cbPrivacy;
      FontCheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.cbTerms;
      FontCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = ResourceIds.imgCountryDown;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but an incompatible class throws ClassCastException
      // instead of being reported as missing.
      ImageView imgCountryDown = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryDown == null) {
        break missingId;
      }

      id = ResourceIds.imgStoreLogo;
      AppCompatImageView imgStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgStoreLogo == null) {
        break missingId;
      }

      id = ResourceIds.llPhoneNumberLayout;
      LinearLayoutCompat llPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumberLayout == null) {
        break missingId;
      }

      id = ResourceIds.llPrivacy;
      LinearLayoutCompat llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.llRegister;
      LinearLayoutCompat llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = ResourceIds.llRegisterAlready;
      LinearLayoutCompat llRegisterAlready = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterAlready == null) {
        break missingId;
      }

      id = ResourceIds.llTerms;
      LinearLayoutCompat llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = ResourceIds.regButton;
      // The custom button type is checked by the same implicit cast, so a plain Button carrying
      // this id fails here.
      RobinLoadingButton regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = ResourceIds.registerProgressBar;
      // The progress bar and rlRegisterProgressBar are separate lookups. Finding one says nothing
      // about the other, and each can fail on its own.
      ProgressBar registerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registerProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.rlRegisterProgressBar;
      RelativeLayout rlRegisterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlRegisterProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.tiEtCountryCode;
      // All seven edit-text lookups come before any input-layout lookup. A layout missing both
      // tiEtPhoneRegister and tiLCountryCode therefore reports tiEtPhoneRegister.
      CustomTextInputEditText tiEtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tiEtCountryCode == null) {
        break missingId;
      }

      id = ResourceIds.tiEtEmailRegister;
      CustomTextInputEditText tiEtEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtEmailRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiEtFirstNameRegister;
      CustomTextInputEditText tiEtFirstNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtFirstNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiEtLastNameRegister;
      CustomTextInputEditText tiEtLastNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtLastNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiEtNickNameRegister;
      CustomTextInputEditText tiEtNickNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtNickNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiEtPasswordRegister;
      CustomTextInputEditText tiEtPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtPasswordRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiEtPhoneRegister;
      CustomTextInputEditText tiEtPhoneRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiEtPhoneRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLCountryCode;
      // Input layouts are resolved by their own ids rather than as parents of the edit texts found
      // above, so each one needs its own id in the layout.
      CustomTextInputLayout tiLCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tiLCountryCode == null) {
        break missingId;
      }

      id = ResourceIds.tiLEmailRegister;
      CustomTextInputLayout tiLEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLEmailRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLFirstNameRegister;
      CustomTextInputLayout tiLFirstNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLFirstNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLLastNameRegister;
      CustomTextInputLayout tiLLastNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLLastNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLNickNameRegister;
      CustomTextInputLayout tiLNickNameRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLNickNameRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLPasswordRegister;
      CustomTextInputLayout tiLPasswordRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLPasswordRegister == null) {
        break missingId;
      }

      id = ResourceIds.tiLPhoneRegister;
      CustomTextInputLayout tiLPhoneRegister = ViewBindings.findChildViewById(rootView, id);
      if (tiLPhoneRegister == null) {
        break missingId;
      }

      id = ResourceIds.tvRegLogin;
      // A CustomTextView is required here just like the edit texts. A view with this id but of
      // another class throws ClassCastException.
      CustomTextView tvRegLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvRegLogin == null) {
        break missingId;
      }

      id = ResourceIds.wvPrivacy;
      // wvPrivacy is checked before wvTerms, so a layout with neither reports wvPrivacy's id.
      WebView wvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivacy == null) {
        break missingId;
      }

      id = ResourceIds.wvTerms;
      WebView wvTerms = ViewBindings.findChildViewById(rootView, id);
      if (wvTerms == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when all children exist.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, cbPrivacy, cbTerms,
          imgCountryDown, imgStoreLogo, llPhoneNumberLayout, llPrivacy, llRegister,
          llRegisterAlready, llTerms, regButton, registerProgressBar, rlRegisterProgressBar,
          tiEtCountryCode, tiEtEmailRegister, tiEtFirstNameRegister, tiEtLastNameRegister,
          tiEtNickNameRegister, tiEtPasswordRegister, tiEtPhoneRegister, tiLCountryCode,
          tiLEmailRegister, tiLFirstNameRegister, tiLLastNameRegister, tiLNickNameRegister,
          tiLPasswordRegister, tiLPhoneRegister, tvRegLogin, wvPrivacy, wvTerms);
    }
    // getResourceName returns the full package:type/entry name, so when only the last lookup fails
    // the message ends in id/wvTerms. The failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
