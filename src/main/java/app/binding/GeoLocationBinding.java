/*
 * Binds the geo-location fragment layout to typed references: a map web view, a location list and
 * a title. inflate builds the tree detached, optionally adds it to parent, and calls bind. bind
 * checks three children in order and throws a NullPointerException naming the first missing id.
 * contentLayout is not looked up; it is the root itself, so contentLayout and getRoot() return the
 * same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualaro.widget.other.FontTextView;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class GeoLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final WebView mapView;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final FontTextView title;

  private GeoLocationBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull WebView mapView, @NonNull RecyclerView locationList,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.mapView = mapView;
    this.locationList = locationList;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for the root's layout params without
    // attaching. The attach step below needs a non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_geo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoLocationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      // The root doubles as contentLayout, so a root that is not a RelativeLayout throws
      // ClassCastException here, before any child lookup runs.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Each step assigns id before searching, so the error path below can name exactly the view
      // that was absent.
      id = ResourceIds.mapView;
      WebView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.rvLocationList;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = ResourceIds.tvTitle;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root object.
      return new GeoLocationBinding((RelativeLayout) rootView, contentLayout, mapView, locationList,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
