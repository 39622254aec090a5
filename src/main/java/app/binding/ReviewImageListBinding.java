/*
 * Binds one entry of the review image list under a FrameLayout root. The entry holds an upload
 * card, a close icon, the uploaded image and a loading progress bar. inflate inflates the entry
 * without attaching it, optionally adds it to the parent and defers to bind. bind resolves the
 * four children by id and throws as soon as one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ReviewImageListBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot exposes it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView uploadImageCard;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView uploadImage;

  @NonNull
  public final ProgressBar imageLoader;

  private ReviewImageListBinding(@NonNull FrameLayout rootView,
      @NonNull CardView uploadImageCard, @NonNull AppCompatImageView closeImage,
      @NonNull AppCompatImageView uploadImage, @NonNull ProgressBar imageLoader) {
    this.rootView = rootView;
    this.uploadImageCard = uploadImageCard;
    this.closeImage = closeImage;
    this.uploadImage = uploadImage;
    this.imageLoader = imageLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The entry is inflated unattached so that bind gets the entry's own root. A non-null parent
    // is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.product_review_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewImageListBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run card, close icon, image, loader. For example, if ivUploadImage is missing,
    // pbImageLoader is never searched and the exception names ivUploadImage.
    missingId: {
      id = R.id.cvUploadImage;
      CardView uploadImageCard = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageCard == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivUploadImage;
      AppCompatImageView uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // The progress bar is checked last, so its id is reported only when the three views before
      // it were all found.
      id = R.id.pbImageLoader;
      ProgressBar imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ReviewImageListBinding((FrameLayout) rootView, uploadImageCard, closeImage,
          uploadImage, imageLoader);
    }
    // Because id is assigned before each lookup, it names exactly the view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
