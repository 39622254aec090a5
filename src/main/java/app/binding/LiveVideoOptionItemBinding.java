/*
 * Binds one option row. inflate creates the row from its layout resource and passes it to bind.
 * bind requires three text views under the root and throws a NullPointerException that names the
 * first one it cannot find.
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

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class LiveVideoOptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, since bind assigns both from the one view passed in.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CustomTextView tvOptionName;

  @NonNull
  public final CustomTextView tvOptionPrice;

  @NonNull
  public final CustomTextView tvOptionQuantity;

  private LiveVideoOptionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull CustomTextView tvOptionName, @NonNull CustomTextView tvOptionPrice,
      @NonNull CustomTextView tvOptionQuantity) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvOptionName = tvOptionName;
    this.tvOptionPrice = tvOptionPrice;
    this.tvOptionQuantity = tvOptionQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the row root is what reaches bind. A true attachToParent
    // with a null parent reaches addView on null.
    View root = inflater.inflate(LayoutRes.zenbefen_live_video_option_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoOptionItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing-view check.
    LinearLayout layout = (LinearLayout) rootView;

      int id;
      missingId: {
          // Lookups run in this order and stop at the first null. id is left pointing at that
          // view, and the throw below turns it into a resource name.
          id = ResourceIds.tvOptionName;
          CustomTextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
          if (tvOptionName == null) {
              break missingId;
          }

          id = ResourceIds.tvOptionPrice;
          CustomTextView tvOptionPrice = ViewBindings.findChildViewById(rootView, id);
          if (tvOptionPrice == null) {
              break missingId;
          }

          id = ResourceIds.tvOptionQuantity;
          CustomTextView tvOptionQuantity = ViewBindings.findChildViewById(rootView, id);
          if (tvOptionQuantity == null) {
              break missingId;
          }

          return new LiveVideoOptionItemBinding((LinearLayout) rootView, layout, tvOptionName,
                  tvOptionPrice, tvOptionQuantity);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
