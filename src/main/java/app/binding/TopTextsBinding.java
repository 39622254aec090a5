/*
 * Binds a LinearLayoutCompat holding four MaterialTextView children, exposed as tvTop1 to tvTop4.
 * Only bind is offered, so the caller supplies an already inflated root; it finds the four texts
 * by ID in order and throws on the first missing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources.ResourceIds;

public final class TopTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tvTop1;

  @NonNull
  public final MaterialTextView tvTop2;

  @NonNull
  public final MaterialTextView tvTop3;

  @NonNull
  public final MaterialTextView tvTop4;

  private TopTextsBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView tvTop1,
      @NonNull MaterialTextView tvTop2, @NonNull MaterialTextView tvTop3,
      @NonNull MaterialTextView tvTop4) {
    this.rootView = rootView;
    this.tvTop1 = tvTop1;
    this.tvTop2 = tvTop2;
    this.tvTop3 = tvTop3;
    this.tvTop4 = tvTop4;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTextsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, when tvTop3 is absent, the break leaves id at
    // tvTop3's ID and the message names it; tvTop4 is then never searched.
    missingId: {
      id = ResourceIds.tvTop1;
      MaterialTextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1 == null) {
        break missingId;
      }

      id = ResourceIds.tvTop2;
      MaterialTextView tvTop2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop2 == null) {
        break missingId;
      }

      id = ResourceIds.tvTop3;
      MaterialTextView tvTop3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop3 == null) {
        break missingId;
      }

      id = ResourceIds.tvTop4;
      MaterialTextView tvTop4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop4 == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another class throws ClassCastException after all
      // four texts are found.
      return new TopTextsBinding((LinearLayoutCompat) rootView, tvTop1, tvTop2, tvTop3, tvTop4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
