/*
 * Binds one option-row layout whose root is itself a LinearLayout, exposing a checkbox image, the
 * row container and a name text through final fields. inflate inflates the row and calls bind,
 * which looks up the two child views by ID and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class ShopifyOptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgCheckBoxShopifyOption;

    @NonNull
    public final LinearLayout llShopifyOption;

    @NonNull
    public final CustomTextView tvShopifyOptionName;

    /**
     * bind passes the same object as both rootView and llShopifyOption, so getRoot() and
     * llShopifyOption are identical by reference.
     */
    private ShopifyOptionItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView imgCheckBoxShopifyOption,
            @NonNull LinearLayout llShopifyOption,
            @NonNull CustomTextView tvShopifyOptionName) {
        this.rootView = rootView;
        this.imgCheckBoxShopifyOption = imgCheckBoxShopifyOption;
        this.llShopifyOption = llShopifyOption;
        this.tvShopifyOptionName = tvShopifyOptionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShopifyOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the inflated row itself, not parent, is returned and
        // bound. When attachToParent is true, parent must be non-null because addView is called on
        // it.
        View root = inflater.inflate(LayoutRes.item_product_detail_shopify_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShopifyOptionItemBinding bind(@NonNull View rootView) {
        int id = ResourceIds.imgCheckBoxShopifyOption;
        AppCompatImageView imgCheckBoxShopifyOption = ViewBindings.findChildViewById(rootView, id);
        if (imgCheckBoxShopifyOption != null) {
            // The root view itself is the option container
            LinearLayout llShopifyOption = (LinearLayout) rootView;
            // The cast just above does no lookup and leaves id unchanged. It runs before this
            // lookup, so a root that is not a LinearLayout throws ClassCastException even if
            // tvShopifyOptionName is also missing.
            id = ResourceIds.tvShopifyOptionName;
            CustomTextView tvShopifyOptionName = ViewBindings.findChildViewById(rootView, id);
            if (tvShopifyOptionName != null) {
                return new ShopifyOptionItemBinding(llShopifyOption, imgCheckBoxShopifyOption,
                        llShopifyOption, tvShopifyOptionName);
            }
        }

        // Names imgCheckBoxShopifyOption or tvShopifyOptionName, whichever lookup returned null
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
