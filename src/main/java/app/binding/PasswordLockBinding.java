/*
 * Inflates or wraps the password lock screen and exposes its button, logo, button container,
 * password field and that field's input layout as public final fields. bind looks the children up
 * by id in a fixed order and stops at the first missing one, throwing a NullPointerException that
 * names it by resource name. contentLayout is not looked up; it is the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomButton;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;

public final class PasswordLockBinding implements ViewBinding {
    @NonNull
    public final CustomButton passwordButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final LinearLayoutCompat passwordButtonLayout;
    @NonNull
    public final CustomTextInputEditText passwordEditText;
    @NonNull
    public final CustomTextInputLayout passwordLayout;
    @NonNull
    private final ConstraintLayout rootLayout;

    private PasswordLockBinding(@NonNull ConstraintLayout rootView,
                               @NonNull CustomButton passwordButton,
                               @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView logoImage,
                               @NonNull LinearLayoutCompat passwordButtonLayout,
                               @NonNull CustomTextInputEditText passwordEditText,
                               @NonNull CustomTextInputLayout passwordLayout) {
        this.rootLayout = rootView;
        this.passwordButton = passwordButton;
        this.contentLayout = contentLayout;
        this.logoImage = logoImage;
        this.passwordButtonLayout = passwordButtonLayout;
        this.passwordEditText = passwordEditText;
        this.passwordLayout = passwordLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PasswordLockBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies layout params. When attachToParent is
        // true the root is added by hand, so parent must then be non-null.
        View root = inflater.inflate(LayoutRes.fragment_password_lock_kt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PasswordLockBinding.bind(root);
    }

    @NonNull
    public static PasswordLockBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names exactly the view that was
        // missing.
        int id;
        // a missing child view leaves the block and is reported by its resource name
        missingId: {
            id = ResourceIds.buttonPassword;
            CustomButton passwordButton = ViewBindings.findChildViewById(rootView, id);
            if (passwordButton == null) {
                break missingId;
            }

            // contentLayout is the root itself, so contentLayout and getRoot() return the same
            // object. A root that is not a ConstraintLayout fails at this cast, before the logo
            // lookup.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.imgStoreLogo;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.llPasswordButton;
            LinearLayoutCompat passwordButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordButtonLayout == null) {
                break missingId;
            }

            id = ResourceIds.tiEtPassword;
            CustomTextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText == null) {
                break missingId;
            }

            id = ResourceIds.tiLPassword;
            CustomTextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            // Reached only when all four lookups after the button, and the button itself, returned
            // a view.
            return new PasswordLockBinding((ConstraintLayout) rootView, passwordButton,
                    contentLayout, logoImage, passwordButtonLayout, passwordEditText,
                    passwordLayout);
        }
        // Reached only through a break. getResourceName turns the int id into a readable name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
