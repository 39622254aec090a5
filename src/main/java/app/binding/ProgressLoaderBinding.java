/*
 * Inflates or wraps the loader layout and binds its two required children, a circular progress
 * indicator and its caption text, to final fields under a LinearLayout root. Both inflate
 * overloads end in bind, which looks the children up one at a time and throws on the first one
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.R;

/** View binding of layout widget_progress_loader (the loading indicator of WidgetProgressLoader). */
public final class ProgressLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularProgressIndicator indicator;

  @NonNull
  public final CustomTextView loaderText;

  private ProgressLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressIndicator indicator, @NonNull CustomTextView loaderText) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.loaderText = loaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added by hand afterwards so the parent only
    // supplies layout params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.widget_progress_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLoaderBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so the exception below names the missing view; when
    // the indicator lookup returns null, the message names indicator.
    int id = R.id.indicator;
    CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
    if (indicator != null) {
      id = R.id.loaderText;
      CustomTextView loaderText = ViewBindings.findChildViewById(rootView, id);
      if (loaderText != null) {
        return new ProgressLoaderBinding((LinearLayout) rootView, indicator, loaderText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
