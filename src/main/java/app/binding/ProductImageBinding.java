/*
 * Inflates or wraps an image item layout whose root is a RelativeLayout and exposes its one
 * product image view. bind looks the image up by id and throws a NullPointerException naming the
 * missing id by resource name; inflate adds the root to the parent only on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.image.QualaroImageView;

public final class ProductImageBinding implements ViewBinding {
    @NonNull
    public final QualaroImageView productImage;

    @NonNull
    private final RelativeLayout rootLayout;

    private ProductImageBinding(@NonNull RelativeLayout rootView, @NonNull QualaroImageView productImage) {
        this.rootLayout = rootView;
        this.productImage = productImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProductImageBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(LayoutRes.item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProductImageBinding.bind(root);
    }

    @NonNull
    public static ProductImageBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.productImage;
        // findChildViewById returns null when no child with this id is found, which the next check
        // turns into an exception.
        QualaroImageView productImage = ViewBindings.findChildViewById(rootView, id);
        if (productImage == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ProductImageBinding((RelativeLayout) rootView, productImage);
    }
}
