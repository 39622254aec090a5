/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes only that root; no child
 * views are looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutRes;

public final class OptionsWidgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private OptionsWidgetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsWidgetBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives the root the parent's layout
        // params. The root is then added by hand when attachToParent is true, and that case needs
        // a non-null parent.
        View root = inflater.inflate(LayoutRes.options_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return OptionsWidgetBinding.bind(root);
    }

    @NonNull
    public static OptionsWidgetBinding bind(@NonNull View rootView) {
        // A null view fails with the message "rootView"; a root that is not a LinearLayout fails
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new OptionsWidgetBinding((LinearLayout) rootView);
    }
}
