/*
 * Binds a location row inside a ConstraintLayout root: a flag image, a card used as the icon
 * background, and a store name text. inflate creates the row and calls bind. bind finds the three
 * children in order and constructs the binding only when all exist; otherwise it throws with the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.AppResources;

public final class ItemGeoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView flagImage;

  @NonNull
  public final CardView iconBackground;

  @NonNull
  public final FontTextView storeNameText;

  private ItemGeoLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView flagImage, @NonNull CardView iconBackground,
      @NonNull FontTextView storeNameText) {
    this.rootView = rootView;
    this.flagImage = flagImage;
    this.iconBackground = iconBackground;
    this.storeNameText = storeNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params without attaching, so the row is attached at most once,
    // below.
    View root = inflater.inflate(AppResources.LayoutRes.item_geo_location, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeoLocationBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this block skips construction, and id then names the lookup that came back
    // null.
    missingId: {
      id = AppResources.ResourceIds.ivFlag;
      AppCompatImageView flagImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.multiGeoIconBg;
      CardView iconBackground = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = AppResources.ResourceIds.tvStoreName;
      FontTextView storeNameText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      // The row root must be a ConstraintLayout.
      return new ItemGeoLocationBinding((ConstraintLayout) rootView, flagImage, iconBackground,
          storeNameText);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing tvStoreName is reported by that name after the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
