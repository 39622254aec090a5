/*
 * Binds the views of list_item_client to typed fields. inflate inflates the layout and hands its
 * root to bind, which looks up each child by id in turn and returns a binding only when all of
 * them are found. The first id not found ends the lookup and is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

import com.google.android.material.textview.MaterialTextView;

/** View binding of list_item_client: one client store of the preview app's search / history list. */
public final class ClientItemBinding implements ViewBinding {
  /**
   * The layout's root is itself the card; cvSearchView refers to the same view.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvSearchView;

  @NonNull
  public final AppCompatImageView imgClientLogo;

  @NonNull
  public final MaterialTextView tvClientAppId;

  @NonNull
  public final MaterialTextView tvClientName;

  @NonNull
  public final MaterialTextView tvClientUrl;

  @NonNull
  public final MaterialTextView tvLiveAppId;

  private ClientItemBinding(@NonNull CardView rootView, @NonNull CardView cvSearchView,
      @NonNull AppCompatImageView imgClientLogo, @NonNull MaterialTextView tvClientAppId,
      @NonNull MaterialTextView tvClientName, @NonNull MaterialTextView tvClientUrl,
      @NonNull MaterialTextView tvLiveAppId) {
    this.rootView = rootView;
    this.cvSearchView = cvSearchView;
    this.imgClientLogo = imgClientLogo;
    this.tvClientAppId = tvClientAppId;
    this.tvClientName = tvClientName;
    this.tvClientUrl = tvClientUrl;
    this.tvLiveAppId = tvLiveAppId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added afterwards, so bind always receives the layout's own
    // root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(LayoutRes.list_item_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    // A break from this labelled block skips the return and falls through to the error below; the
    // return is reached only when every view is found.
    missingId: {
      // A root of any other type than CardView throws ClassCastException here.
      CardView cvSearchView = (CardView) rootView;

      id = ResourceIds.imgClientLogo;
      AppCompatImageView imgClientLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgClientLogo == null) {
        break missingId;
      }

      id = ResourceIds.tvClientAppId;
      MaterialTextView tvClientAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvClientAppId == null) {
        break missingId;
      }

      id = ResourceIds.tvClientName;
      MaterialTextView tvClientName = ViewBindings.findChildViewById(rootView, id);
      if (tvClientName == null) {
        break missingId;
      }

      id = ResourceIds.tvClientUrl;
      MaterialTextView tvClientUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvClientUrl == null) {
        break missingId;
      }

      id = ResourceIds.tvLiveAppId;
      MaterialTextView tvLiveAppId = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveAppId == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as cvSearchView.
      return new ClientItemBinding((CardView) rootView, cvSearchView, imgClientLogo, tvClientAppId,
          tvClientName, tvClientUrl, tvLiveAppId);
    }
    // The name has the form package:type/entry, e.g. ending in id/tvClientUrl when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
