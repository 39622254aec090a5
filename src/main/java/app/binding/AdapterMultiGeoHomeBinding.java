/*
 * Declares the abstract binding for the adapter_multi_geo_home layout. It holds a card, an image
 * view, a linear container and a text view as public final fields, which a subclass fills in
 * through the protected constructor. Both static inflate methods build the view tree and its
 * binding in one step through the data binding library; the shorter one supplies the library's
 * default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

public abstract class AdapterMultiGeoHomeBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout linearContainer;
    @NonNull
    public final TextView textView;

    /**
     * Passes the component, root and observable-field count to ViewDataBinding, then stores the
     * four views exactly as given. The subclass must pass views that were actually found.
     */
    protected AdapterMultiGeoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, AppCompatImageView imageView, LinearLayout linearContainer, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = imageView;
        this.linearContainer = linearContainer;
        this.textView = textView;
    }

    @NonNull
    public static AdapterMultiGeoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
        return AdapterMultiGeoHomeBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AdapterMultiGeoHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout using the given root and attach flag. It returns the
        // binding the library creates for that layout, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.adapter_multi_geo_home, root, attachToRoot, component);
    }
}
