/*
 * Binds the about-us layout to typed view references. inflate builds the view tree detached, adds
 * it to parent only when asked, and hands the root to bind. bind looks up four required children
 * by id in a fixed order and wraps them together with the root. The first absent child stops
 * construction with a NullPointerException naming that id's resource. The fields are set once in
 * the private constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class AboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutListLayout;

  @NonNull
  public final RecyclerView aboutDatas;

  @NonNull
  public final WebView htmlContent;

  @NonNull
  public final CustomTextView title;

  private AboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutListLayout, @NonNull RecyclerView aboutDatas,
      @NonNull WebView htmlContent, @NonNull CustomTextView title) {
    this.rootView = rootView;
    this.aboutListLayout = aboutListLayout;
    this.aboutDatas = aboutDatas;
    this.htmlContent = htmlContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching afterwards means the method always returns the inflated
    // layout rather than the parent. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(LayoutRes.layout_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Any break out of this block skips the return and falls through to the error path below, with
    // id still set to the lookup that failed. For example, if rvAboutDatas is absent, the message
    // names that resource and not clAboutListLayout.
    missingId: {
      id = ResourceIds.clAboutListLayout;
      ConstraintLayout aboutListLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutListLayout == null) {
        break missingId;
      }

      id = ResourceIds.rvAboutDatas;
      RecyclerView aboutDatas = ViewBindings.findChildViewById(rootView, id);
      if (aboutDatas == null) {
        break missingId;
      }

      id = ResourceIds.tvHtmlContent;
      WebView htmlContent = ViewBindings.findChildViewById(rootView, id);
      if (htmlContent == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed. A root of another
      // type throws ClassCastException here even when every child is present.
      return new AboutUsBinding((ConstraintLayout) rootView, aboutListLayout, aboutDatas,
          htmlContent, title);
    }
    // Reached only through a break, so id is never unassigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
