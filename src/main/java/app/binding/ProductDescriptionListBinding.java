/*
 * Wraps the product description template, whose ConstraintLayout root holds one LinearLayout
 * exposed as layout. inflate builds the tree detached, adds it to the parent only on request, then
 * calls bind. bind fails with a NullPointerException naming the resource when the LinearLayout is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.AppResources;

/**
 * ViewBinding for template_product_description_list.xml.
 */
public final class ProductDescriptionListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layout;

    private ProductDescriptionListBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @NonNull
    public static ProductDescriptionListBinding bind(@NonNull View view) {
        int id = AppResources.ResourceIds.dynamicDescView;
        // The lookup is cast to LinearLayout, so a view of another type under that id fails with a
        // ClassCastException rather than returning null.
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (layout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new ProductDescriptionListBinding((ConstraintLayout) view, layout);
    }

    @NonNull
    public static ProductDescriptionListBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        int layoutId = AppResources.LayoutRes.template_product_description_list;
        // Inflating with attach set to false keeps the returned view the template root. The manual
        // addView below then needs a non-null parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
