/*
 * Abstract data binding base that exposes one image view for the template collection image layout.
 * Both inflate overloads end in inflateInternal with that layout; the three-argument form supplies
 * the default DataBindingComponent. Subclasses pass the image from their mapped views to the
 * constructor.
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

import app.resources.LayoutRes;

public abstract class TemplateCollectionImageBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView collectionImage;

  /**
   * _localFieldCount goes straight to ViewDataBinding; CollectionImageWidgetBinding passes 0.
   */
  protected TemplateCollectionImageBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView collectionImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collectionImage = collectionImage;
  }

  @NonNull
  public static TemplateCollectionImageBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TemplateCollectionImageBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TemplateCollectionImageBindingBase>inflateInternal(inflater, LayoutRes.template_collection_image_widget, root, attachToRoot, component);
  }
}
