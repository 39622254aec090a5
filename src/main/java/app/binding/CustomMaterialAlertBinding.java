/*
 * Wraps an inflated layout whose ConstraintLayout root holds five AppCompatTextView children, and
 * exposes them as final fields so callers skip repeated id lookups. inflate builds the view tree
 * and passes its root to bind. bind resolves each child by resource id and constructs the binding
 * only when all five exist; otherwise it throws and names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class CustomMaterialAlertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as the root, because bind fills it by casting rootView itself.
     * container and getRoot() therefore return one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView cancel;

    @NonNull
    public final AppCompatTextView message;

    @NonNull
    public final AppCompatTextView no;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView yes;

    private CustomMaterialAlertBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout container, @NonNull AppCompatTextView cancel,
                                       @NonNull AppCompatTextView message, @NonNull AppCompatTextView no,
                                       @NonNull AppCompatTextView title, @NonNull AppCompatTextView yes) {
        this.rootView = rootView;
        this.container = container;
        this.cancel = cancel;
        this.message = message;
        this.no = no;
        this.title = title;
        this.yes = yes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMaterialAlertBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root rather than parent, which
        // is what bind needs; a given parent still supplies the root's layout params.
        View root = inflater.inflate(LayoutRes.custom_qualaro_material_alert, parent, false);
        if (attachToParent) {
            // Attaching is a plain addView after inflation, which places the root last among
            // parent's children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMaterialAlertBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException rather than the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = ResourceIds.tvCustomMaterialCancle;
            AppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                // Breaking out of the labeled block skips every later lookup and the return, and
                // lands on the throw with id still holding the cancel view's id.
                break missingId;
            }

            id = ResourceIds.tvCustomMaterialMessage;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ResourceIds.tvCustomMaterialNo;
            AppCompatTextView no = ViewBindings.findChildViewById(rootView, id);
            if (no == null) {
                break missingId;
            }

            id = ResourceIds.tvCustomMaterialTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.tvCustomMaterialYes;
            AppCompatTextView yes = ViewBindings.findChildViewById(rootView, id);
            if (yes == null) {
                break missingId;
            }

            return new CustomMaterialAlertBinding((ConstraintLayout) rootView, container, cancel, message,
                no, title, yes);
        }
        // Only the first missing view in lookup order is reported. If message and yes are both
        // absent, id is tvCustomMaterialMessage here, and getResourceName turns it into a full
        // package:id/ name for the message view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
