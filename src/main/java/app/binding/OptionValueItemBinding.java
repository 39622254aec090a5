/*
 * Binds the option value item layout, a ConstraintLayout that holds one CustomTextView. inflate
 * creates the item without attaching it and adds it to the parent only on request. bind then looks
 * up the text view by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

public final class OptionValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView optionValue;

  private OptionValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView optionValue) {
    this.rootView = rootView;
    this.optionValue = optionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the item itself. The parent only
    // supplies layout params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zenbefen_live_video_optionvalue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionValueItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // There is a single lookup, so a null result breaks straight out to the throw, which names
    // tvOptionValue's resource.
    missingId: {
      id = R.id.tvOptionValue;
      CustomTextView optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here.
      return new OptionValueItemBinding((ConstraintLayout) rootView, optionValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
