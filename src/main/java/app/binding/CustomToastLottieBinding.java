/*
 * Binds the custom_toast_lottie layout, pairing a Lottie animation view with a text view under a
 * ConstraintLayout root. bind finds the two children, animation view first, and throws a
 * NullPointerException naming the first one absent. Both inflate overloads build the layout and
 * pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CustomToastLottieBinding implements ViewBinding {

    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final CustomTextView toastText;
    @NonNull
    private final ConstraintLayout rootView;

    private CustomToastLottieBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView, @NonNull CustomTextView toastText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.toastText = toastText;
    }

    @NonNull
    public static CustomToastLottieBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after the nested checks it holds the id of
        // whichever view was null. It is lottieAnimView if the first lookup fails, and
        // tvCustomToast if only the second does.
        int id = ResourceIds.lottieAnimView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = ResourceIds.tvCustomToast;
            CustomTextView toastText = ViewBindings.findChildViewById(rootView, id);
            if (toastText != null) {
                return new CustomToastLottieBinding((ConstraintLayout) rootView, animationView, toastText);
            }
        }
        // Reached only when one of the two lookups returned null. The numeric id is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CustomToastLottieBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching. The returned root gets no layout parameters from a
        // parent, so the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomToastLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout parameters from parent without
        // adding the view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutRes.custom_toast_lottie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
