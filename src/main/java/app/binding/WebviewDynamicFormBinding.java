/*
 * Binds the template_webview_dynamic_form layout. bind looks up a floating action button, a close
 * image, a progress wheel with its frame, a title RelativeLayout and a WebviewBannerWidget below a
 * ConstraintLayout root, and wraps them in one holder. Lookups run in a fixed order and stop at
 * the first absent view, which is named in a NullPointerException. inflate builds the layout and
 * feeds its root to bind, and getRoot returns that same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.webviewbanner.WebviewBannerWidget;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class WebviewDynamicFormBinding implements ViewBinding {

    @NonNull
    public final FloatingActionButton fabButton;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final ProgressWheel progressWheel;
    @NonNull
    public final FrameLayout progressWheelLayout;
    @NonNull
    public final RelativeLayout dialogTitleLayout;
    @NonNull
    public final WebviewBannerWidget dynamicFormWebView;
    /**
     * The view given to bind, after the ConstraintLayout cast; it is exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private WebviewDynamicFormBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull FloatingActionButton fabButton,
                                      @NonNull AppCompatImageView closeImage,
                                      @NonNull ProgressWheel progressWheel,
                                      @NonNull FrameLayout progressWheelLayout,
                                      @NonNull RelativeLayout dialogTitleLayout,
                                      @NonNull WebviewBannerWidget dynamicFormWebView) {
        this.rootView = rootView;
        this.fabButton = fabButton;
        this.closeImage = closeImage;
        this.progressWheel = progressWheel;
        this.progressWheelLayout = progressWheelLayout;
        this.dialogTitleLayout = dialogTitleLayout;
        this.dynamicFormWebView = dynamicFormWebView;
    }

    @NonNull
    public static WebviewDynamicFormBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so the code after the labeled block can report
        // which one failed.
        int id;
        missingId:
        {
            // findChildViewById searches the views below rootView. A null result breaks out of the
            // block with id still set to the failing lookup.
            id = ResourceIds.fab;
            FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
            if (fabButton == null) {
                break missingId;
            }

            id = ResourceIds.iv_close;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // The ProgressWheel and its FrameLayout are separate required lookups, so a layout
            // holding only one of them fails bind.
            id = ResourceIds.progress_wheel;
            ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
            if (progressWheel == null) {
                break missingId;
            }

            id = ResourceIds.progress_wheel_layout;
            FrameLayout progressWheelLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressWheelLayout == null) {
                break missingId;
            }

            id = ResourceIds.rl_dialog_title;
            RelativeLayout dialogTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleLayout == null) {
                break missingId;
            }

            id = ResourceIds.wvDynamicForm;
            WebviewBannerWidget dynamicFormWebView = ViewBindings.findChildViewById(rootView, id);
            if (dynamicFormWebView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new WebviewDynamicFormBinding((ConstraintLayout) rootView, fabButton,
                    closeImage, progressWheel, progressWheelLayout, dialogTitleLayout,
                    dynamicFormWebView);
        }
        // Example: if only the web view is absent, id is wvDynamicForm here and its resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WebviewDynamicFormBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only provides layout parameters. This way
        // bind receives the layout's own root rather than parent.
        View root = inflater.inflate(LayoutRes.template_webview_dynamic_form, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same root that bind cast, for the caller to add to a parent or window.
        return rootView;
    }
}
