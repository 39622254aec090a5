/*
 * Abstract data binding for an empty-state view that holds an icon, a title and a subtitle. Both
 * inflate methods route to inflateInternal with the same layout, and the shorter one supplies the
 * default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;

public abstract class TemplateEmptyStateWidgetBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FontTextView title;

    @NonNull
    public final FontTextView subtitle;

    protected TemplateEmptyStateWidgetBinding(Object bindingComponent, View root, int localFieldCount,
                                              ImageView icon, FontTextView title, FontTextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static TemplateEmptyStateWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, so callers that have no custom
        // component need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TemplateEmptyStateWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object bindingComponent) {
        // The cast assumes the layout resolves to a subclass of this binding; otherwise it throws
        // ClassCastException.
        return (TemplateEmptyStateWidgetBinding)inflateInternal(inflater, LayoutRes.template_empty_state_widget, root, attachToRoot, bindingComponent);
    }
}
