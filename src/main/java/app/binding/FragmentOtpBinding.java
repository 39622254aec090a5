/*
 * Binds the views of a one-time-code screen to typed final fields through view binding, with a
 * ConstraintLayout as the root. inflate builds the layout and passes it to bind. bind looks up
 * twenty-one required views by id in a fixed order and then either builds the binding or throws an
 * error naming the first view it could not find. The constructor is private and only stores the
 * views, so instances come only from bind, which inflate also calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputEditText;
import com.qualaro.robin.kotlin.customWidget.CustomTextInputLayout;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;
import com.qualaro.robin.kotlin.customWidget.RobinLoadingButton;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class FragmentOtpBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, unlike the public view fields below.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Two submit buttons of the same type; emailSubmitButton is found under the id emailSubmit, so
     * renaming one side without the other makes bind fail.
     */
    @NonNull
    public final RobinLoadingButton buttonSubmit;

    @NonNull
    public final RobinLoadingButton emailSubmitButton;

    @NonNull
    public final LinearLayoutCompat etOtpView;

    @NonNull
    public final AppCompatImageView imgStoreLogo;

    @NonNull
    public final LinearLayoutCompat llEmailLayout;

    @NonNull
    public final LinearLayoutCompat llEmailSubmit;

    @NonNull
    public final LinearLayoutCompat llOtpLayout;

    @NonNull
    public final LinearLayoutCompat llSubmit;

    /**
     * Six separate inputs; bind fills them from the ids otpTextView1 through otpTextView6 in the
     * same order, so otpInputN always holds the view with id otpTextViewN.
     */
    @NonNull
    public final TextInputEditText otpInput1;

    @NonNull
    public final TextInputEditText otpInput2;

    @NonNull
    public final TextInputEditText otpInput3;

    @NonNull
    public final TextInputEditText otpInput4;

    @NonNull
    public final TextInputEditText otpInput5;

    @NonNull
    public final TextInputEditText otpInput6;

    @NonNull
    public final ProgressBar resendProgressBar;

    /**
     * Looked up under the ids tiEtEmail and tiLEmail respectively; the field names differ from the
     * ids.
     */
    @NonNull
    public final CustomTextInputEditText emailInput;

    @NonNull
    public final CustomTextInputLayout emailLayout;

    @NonNull
    public final CustomTextView tvConfirmLabel;

    @NonNull
    public final CustomTextView tvMobileNumber;

    @NonNull
    public final CustomTextView tvOtpInfoLabel;

    @NonNull
    public final CustomTextView tvResendOtp;

    /**
     * Private so that callers go through bind, which passes only views that were found and
     * assigned to the declared types.
     */
    private FragmentOtpBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull RobinLoadingButton buttonSubmit, @NonNull RobinLoadingButton emailSubmitButton,
                               @NonNull LinearLayoutCompat etOtpView, @NonNull AppCompatImageView imgStoreLogo,
                               @NonNull LinearLayoutCompat llEmailLayout, @NonNull LinearLayoutCompat llEmailSubmit,
                               @NonNull LinearLayoutCompat llOtpLayout, @NonNull LinearLayoutCompat llSubmit,
                               @NonNull TextInputEditText otpInput1, @NonNull TextInputEditText otpInput2,
                               @NonNull TextInputEditText otpInput3, @NonNull TextInputEditText otpInput4,
                               @NonNull TextInputEditText otpInput5, @NonNull TextInputEditText otpInput6,
                               @NonNull ProgressBar resendProgressBar,
                               @NonNull CustomTextInputEditText emailInput,
                               @NonNull CustomTextInputLayout emailLayout, @NonNull CustomTextView tvConfirmLabel,
                               @NonNull CustomTextView tvMobileNumber, @NonNull CustomTextView tvOtpInfoLabel,
                               @NonNull CustomTextView tvResendOtp) {
        this.rootLayout = rootLayout;
        this.buttonSubmit = buttonSubmit;
        this.emailSubmitButton = emailSubmitButton;
        this.etOtpView = etOtpView;
        this.imgStoreLogo = imgStoreLogo;
        this.llEmailLayout = llEmailLayout;
        this.llEmailSubmit = llEmailSubmit;
        this.llOtpLayout = llOtpLayout;
        this.llSubmit = llSubmit;
        this.otpInput1 = otpInput1;
        this.otpInput2 = otpInput2;
        this.otpInput3 = otpInput3;
        this.otpInput4 = otpInput4;
        this.otpInput5 = otpInput5;
        this.otpInput6 = otpInput6;
        this.resendProgressBar = resendProgressBar;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.tvConfirmLabel = tvConfirmLabel;
        this.tvMobileNumber = tvMobileNumber;
        this.tvOtpInfoLabel = tvOtpInfoLabel;
        this.tvResendOtp = tvResendOtp;
    }

    /**
     * Returns the same view that was passed to bind, already cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false so that a non-null parent only supplies layout parameters;
     * the new view always goes through bind, so a layout missing any required id fails here.
     */
    @NonNull
    public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.fragment_otp, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, because addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks and wraps an existing view tree. The root must be a ConstraintLayout, or the final
     * cast throws ClassCastException after all lookups succeed. A required view that exists with a
     * different type fails at its own assignment with ClassCastException instead of the
     * missing-view error.
     */
    @NonNull
    public static FragmentOtpBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Labeled block used as an early exit: any break skips the return and lands on the throw
        // below, with id still holding the id that failed.
        missingId:
        {
            // id is assigned before each lookup rather than after, so when a break happens it
            // names the view that was just searched for.
            id = ResourceIds.buttonSubmit;
            // findChildViewById searches the descendants of the root, not the root view itself,
            // and returns null when the id is absent.
            RobinLoadingButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = ResourceIds.emailSubmit;
            RobinLoadingButton emailSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (emailSubmitButton == null) {
                break missingId;
            }

            id = ResourceIds.etOtpView;
            LinearLayoutCompat etOtpView = ViewBindings.findChildViewById(rootView, id);
            if (etOtpView == null) {
                break missingId;
            }

            id = ResourceIds.imgStoreLogo;
            AppCompatImageView imgStoreLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgStoreLogo == null) {
                break missingId;
            }

            id = ResourceIds.llEmailLayout;
            LinearLayoutCompat llEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEmailLayout == null) {
                break missingId;
            }

            id = ResourceIds.llEmailSubmit;
            LinearLayoutCompat llEmailSubmit = ViewBindings.findChildViewById(rootView, id);
            if (llEmailSubmit == null) {
                break missingId;
            }

            id = ResourceIds.llOtpLayout;
            LinearLayoutCompat llOtpLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOtpLayout == null) {
                break missingId;
            }

            id = ResourceIds.llSubmit;
            LinearLayoutCompat llSubmit = ViewBindings.findChildViewById(rootView, id);
            if (llSubmit == null) {
                break missingId;
            }

            id = ResourceIds.otpTextView1;
            TextInputEditText otpInput1 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput1 == null) {
                break missingId;
            }

            id = ResourceIds.otpTextView2;
            TextInputEditText otpInput2 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput2 == null) {
                break missingId;
            }

            // Example: if otpTextView3 and tvResendOtp are both absent, the break here at the
            // eleventh lookup ends the search, and the error names only otpTextView3.
            id = ResourceIds.otpTextView3;
            TextInputEditText otpInput3 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput3 == null) {
                break missingId;
            }

            id = ResourceIds.otpTextView4;
            TextInputEditText otpInput4 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput4 == null) {
                break missingId;
            }

            id = ResourceIds.otpTextView5;
            TextInputEditText otpInput5 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput5 == null) {
                break missingId;
            }

            id = ResourceIds.otpTextView6;
            TextInputEditText otpInput6 = ViewBindings.findChildViewById(rootView, id);
            if (otpInput6 == null) {
                break missingId;
            }

            id = ResourceIds.resendProgressBar;
            ProgressBar resendProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (resendProgressBar == null) {
                break missingId;
            }

            id = ResourceIds.tiEtEmail;
            CustomTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ResourceIds.tiLEmail;
            CustomTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ResourceIds.tvConfirmLabel;
            CustomTextView tvConfirmLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmLabel == null) {
                break missingId;
            }

            id = ResourceIds.tvMobileNumber;
            CustomTextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMobileNumber == null) {
                break missingId;
            }

            id = ResourceIds.tvOtpInfoLabel;
            CustomTextView tvOtpInfoLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOtpInfoLabel == null) {
                break missingId;
            }

            id = ResourceIds.tvResendOtp;
            CustomTextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
            if (tvResendOtp == null) {
                break missingId;
            }

            // Reached only when all twenty-one lookups succeeded; the argument order must follow
            // the constructor exactly because many parameters share a type.
            return new FragmentOtpBinding((ConstraintLayout) rootView, buttonSubmit, emailSubmitButton,
                    etOtpView, imgStoreLogo, llEmailLayout, llEmailSubmit, llOtpLayout, llSubmit,
                    otpInput1, otpInput2, otpInput3, otpInput4, otpInput5, otpInput6,
                    resendProgressBar, emailInput, emailLayout, tvConfirmLabel, tvMobileNumber,
                    tvOtpInfoLabel, tvResendOtp);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message; it throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException carrying the resource name,
        // thrown at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
