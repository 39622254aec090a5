/*
 * Holds typed references to the views of the login layout so the fragment can reach them without
 * its own lookups. inflate builds the view tree from LayoutRes.fragment_login_kt and hands its
 * root to bind. bind casts the root to FrameLayout and runs the private constructor. The
 * constructor fills every field through find, which throws when an id is absent. A binding is
 * therefore either created with all of its views or not created at all. getRoot returns the same
 * root that bind received.
 */
package databinding;

// View binding of layout fragment_login_kt (the login screen of LoginFragmentKt): one field per view the
// fragment uses, looked up by id, as the view-binding generator would write it.

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutRes;
import com.qualaro.robin.R;

/**
 * All fields are final and set once in the constructor, so they refer to one inflated view tree. A
 * new tree needs a new binding from bind or inflate.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each declared type must match the view the layout puts at that id. find returns whatever
     * type the assignment asks for, so a mismatch surfaces as a ClassCastException in the
     * constructor rather than as null.
     */
    @NonNull
    public final LinearLayout loginParent;
    @NonNull
    public final ImageView imgStoreLogo;
    @NonNull
    public final LinearLayout llPhoneLogin;
    @NonNull
    public final LinearLayout llPhoneLoginHeader;
    @NonNull
    public final TextView tvPhoneLabel;
    @NonNull
    public final LinearLayout llPhoneInput;
    @NonNull
    public final LinearLayout llCountryPicker;
    @NonNull
    public final ImageView imgCountryFlag;
    @NonNull
    public final TextInputLayout tilPhone;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final LinearLayout llOtpEmail;
    @NonNull
    public final TextInputLayout tilOtpEmail;
    @NonNull
    public final TextInputEditText etOtpEmail;
    /**
     * btnContinue and btnLogin use the app's own RobinLoadingButton type, so the layout must
     * declare that widget at these ids, not a plain Button.
     */
    @NonNull
    public final RobinLoadingButton btnContinue;
    @NonNull
    public final LinearLayout llEmailOption;
    @NonNull
    public final TextView tvEmailLabel;
    /**
     * Declared as a TextView, not a Button. Either a TextView or a Button in the layout satisfies
     * it, since Button extends TextView.
     */
    @NonNull
    public final TextView btnLoginWithEmail;
    @NonNull
    public final LinearLayout llEmailLogin;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputLayout tilPassword;
    @NonNull
    public final TextInputEditText etPassword;
    @NonNull
    public final RobinLoadingButton btnLogin;
    @NonNull
    public final LinearLayout llLoginActions;
    @NonNull
    public final TextView tvHavingTrouble;
    @NonNull
    public final LinearLayout llPhoneOption;
    @NonNull
    public final TextView btnLoginWithPhone;
    @NonNull
    public final LinearLayout llRegister;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvGuestDivider;
    @NonNull
    public final LinearLayout llGuestCheckout;
    @NonNull
    public final Button btnGuestCheckout;
    @NonNull
    public final LinearLayout llSocialLogin;
    @NonNull
    public final LinearLayout llFacebookLogin;
    /**
     * The tappable social login entries are LinearLayout containers, so click handling is attached
     * to the whole row rather than to a Button.
     */
    @NonNull
    public final LinearLayout btnFacebookLogin;
    @NonNull
    public final TextView tvFacebookLabel;
    @NonNull
    public final View viewSocialDivider;
    @NonNull
    public final LinearLayout llGoogleLogin;
    @NonNull
    public final LinearLayout btnGoogleLogin;
    @NonNull
    public final LinearLayout llPrivacyPolicy;
    @NonNull
    public final TextView tvAgreePrivacyPolicy;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final FrameLayout layoutNewCustomerAccounts;
    @NonNull
    public final WebView webViewLogin;
    @NonNull
    public final ProgressBar pbRobinProgressBar;

    /**
     * The lookups run in field order. The first id missing from the tree throws and aborts the
     * constructor, leaving no partially filled binding.
     */
    private LoginBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        loginParent = find(rootView, R.id.loginParent);
        imgStoreLogo = find(rootView, R.id.imgStoreLogo);
        llPhoneLogin = find(rootView, R.id.llPhoneLogin);
        llPhoneLoginHeader = find(rootView, R.id.llPhoneLoginHeader);
        tvPhoneLabel = find(rootView, R.id.tvPhoneLabel);
        llPhoneInput = find(rootView, R.id.llPhoneInput);
        llCountryPicker = find(rootView, R.id.llCountryPicker);
        imgCountryFlag = find(rootView, R.id.imgCountryFlag);
        tilPhone = find(rootView, R.id.tilPhone);
        etPhone = find(rootView, R.id.etPhone);
        llOtpEmail = find(rootView, R.id.llOtpEmail);
        tilOtpEmail = find(rootView, R.id.tilOtpEmail);
        etOtpEmail = find(rootView, R.id.etOtpEmail);
        btnContinue = find(rootView, R.id.btnContinue);
        llEmailOption = find(rootView, R.id.llEmailOption);
        tvEmailLabel = find(rootView, R.id.tvEmailLabel);
        btnLoginWithEmail = find(rootView, R.id.btnLoginWithEmail);
        llEmailLogin = find(rootView, R.id.llEmailLogin);
        tilEmail = find(rootView, R.id.tilEmail);
        etEmail = find(rootView, R.id.etEmail);
        tilPassword = find(rootView, R.id.tilPassword);
        etPassword = find(rootView, R.id.etPassword);
        btnLogin = find(rootView, R.id.btnLogin);
        llLoginActions = find(rootView, R.id.llLoginActions);
        tvHavingTrouble = find(rootView, R.id.tvHavingTrouble);
        llPhoneOption = find(rootView, R.id.llPhoneOption);
        btnLoginWithPhone = find(rootView, R.id.btnLoginWithPhone);
        llRegister = find(rootView, R.id.llRegister);
        tvRegister = find(rootView, R.id.tvRegister);
        tvGuestDivider = find(rootView, R.id.tvGuestDivider);
        llGuestCheckout = find(rootView, R.id.llGuestCheckout);
        btnGuestCheckout = find(rootView, R.id.btnGuestCheckout);
        llSocialLogin = find(rootView, R.id.llSocialLogin);
        llFacebookLogin = find(rootView, R.id.llFacebookLogin);
        btnFacebookLogin = find(rootView, R.id.btnFacebookLogin);
        tvFacebookLabel = find(rootView, R.id.tvFacebookLabel);
        viewSocialDivider = find(rootView, R.id.viewSocialDivider);
        llGoogleLogin = find(rootView, R.id.llGoogleLogin);
        btnGoogleLogin = find(rootView, R.id.btnGoogleLogin);
        llPrivacyPolicy = find(rootView, R.id.llPrivacyPolicy);
        tvAgreePrivacyPolicy = find(rootView, R.id.tvAgreePrivacyPolicy);
        tvPrivacyPolicy = find(rootView, R.id.tvPrivacyPolicy);
        layoutNewCustomerAccounts = find(rootView, R.id.layoutNewCustomerAccounts);
        webViewLogin = find(rootView, R.id.webViewLogin);
        pbRobinProgressBar = find(rootView, R.id.pbRobinProgressBar);
    }

    /**
     * Searches root and all of its descendants by id. The generic T is inferred from the field
     * being assigned, so no cast is written here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        // findViewById returns null for an id that is not in this tree. The message then names the
        // resource in package:id/entry form, for example ending in id/etPhone, instead of failing
        // later on a null field.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout passed to bind, which is the view the fragment shows.
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root. With true it
        // would return the parent, and bind would then cast and search the wrong view.
        View root = inflater.inflate(LayoutRes.fragment_login_kt, parent, false);
        // Passing true requires a non-null parent. The root is added as that parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // The layout's root must be a FrameLayout. bind can also wrap a tree that was already
        // inflated elsewhere, without inflating it again.
        return new LoginBinding((FrameLayout) rootView);
    }
}
