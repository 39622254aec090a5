/*
 * Declares the abstract binding for template_product_slider_widget. It holds two LinearLayouts, a
 * RecyclerView and a TitleViewAllWidget as public final fields, which a subclass supplies through
 * the protected constructor. inflate builds the layout and its binding in one step through the
 * data binding library; the three-argument form uses the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.widget.other.TitleViewAllWidget;

import app.resources.LayoutRes;

public abstract class ProductSliderWidgetBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleViewAllWidget titleWidget;

    /**
     * Hands the component, root and observable-field count to ViewDataBinding, then stores the
     * four views as given. The subclass must pass non-null views matching the annotations.
     */
    protected ProductSliderWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, LinearLayout contentLayout, RecyclerView recyclerView, TitleViewAllWidget titleWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleWidget = titleWidget;
    }

    @NonNull
    public static ProductSliderWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
        return ProductSliderWidgetBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProductSliderWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding the library creates for the inflated layout, typed as this class.
        // root and attachToRoot behave as they do in LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.template_product_slider_widget, root, attachToRoot, component);
    }
}
