/*
 * Binds one option row: an option title text and a RecyclerView for its values, under a
 * LinearLayout root. inflate builds the row detached, adds it to the parent only when asked, then
 * hands it to bind. bind requires both children and throws an exception naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

/** View binding of zenbefen_live_video_option_item: an option of a live product, its title over its values. */
public final class VariantOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvOptionTitle;

  @NonNull
  public final RecyclerView rvOptionValues;

  private VariantOptionBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tvOptionTitle,
      @NonNull RecyclerView rvOptionValues) {
    this.rootView = rootView;
    this.tvOptionTitle = tvOptionTitle;
    this.rvOptionValues = rvOptionValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariantOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutRes.zenbefen_live_video_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariantOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id still set to the lookup that returned null,
    // which skips the constructor and goes straight to the error path.
    missingId: {
      id = ResourceIds.tvOptionTitle;
      CustomTextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      id = ResourceIds.rvOptionValues;
      RecyclerView rvOptionValues = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionValues == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new VariantOptionBinding((LinearLayout) rootView, tvOptionTitle, rvOptionValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
