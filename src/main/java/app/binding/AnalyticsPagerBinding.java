/*
 * Builds typed references for the analytics pager layout. inflate creates the view tree from its
 * layout resource, optionally adds it to a parent, and hands it to bind. bind finds four included
 * sections by id and wraps each one in that section's own binding class. The first section it
 * cannot find stops bind with a NullPointerException that names the id, so an instance exists only
 * when all four sections were found. Every field is final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

public final class AnalyticsPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout only after all four lookups
   * succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EventListBinding eventAnalytics;

  @NonNull
  public final TopTextsBinding funnelAnalytics;

  @NonNull
  public final ProductAnalyticsBinding productAnalytics;

  @NonNull
  public final PushNotificationAnalyticsBinding pushNotificationAnalytics;

  private AnalyticsPagerBinding(@NonNull FrameLayout rootView,
      @NonNull EventListBinding eventAnalytics, @NonNull TopTextsBinding funnelAnalytics,
      @NonNull ProductAnalyticsBinding productAnalytics,
      @NonNull PushNotificationAnalyticsBinding pushNotificationAnalytics) {
    this.rootView = rootView;
    this.eventAnalytics = eventAnalytics;
    this.funnelAnalytics = funnelAnalytics;
    this.productAnalytics = productAnalytics;
    this.pushNotificationAnalytics = pushNotificationAnalytics;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root and
    // not the parent. When attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(LayoutRes.fragment_analytics_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalyticsPagerBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // Example: if the event section is found but the funnel section is not, the message names
      // the funnel id.
      int id;
      missingId: {
          id = ResourceIds.layoutEventAnalytics;
          View layoutEventAnalytics = ViewBindings.findChildViewById(rootView, id);
          if (layoutEventAnalytics == null) {
              break missingId;
          }
          // The nested bind checks that section's own required views and can throw before the
          // later sections are searched.
          EventListBinding eventAnalytics = EventListBinding.bind(layoutEventAnalytics);

          id = ResourceIds.layoutFunnelAnalytics;
          View layoutFunnelAnalytics = ViewBindings.findChildViewById(rootView, id);
          if (layoutFunnelAnalytics == null) {
              break missingId;
          }
          TopTextsBinding funnelAnalytics = TopTextsBinding.bind(layoutFunnelAnalytics);

          id = ResourceIds.layoutProductAnalytics;
          View layoutProductAnalytics = ViewBindings.findChildViewById(rootView, id);
          if (layoutProductAnalytics == null) {
              break missingId;
          }
          ProductAnalyticsBinding productAnalytics = ProductAnalyticsBinding.bind(layoutProductAnalytics);

          id = ResourceIds.layoutPushNotificationAnalytics;
          View layoutPushNotificationAnalytics = ViewBindings.findChildViewById(rootView, id);
          if (layoutPushNotificationAnalytics == null) {
              break missingId;
          }
          PushNotificationAnalyticsBinding pushNotificationAnalytics = PushNotificationAnalyticsBinding.bind(layoutPushNotificationAnalytics);

          // Reached only when all four sections were found. The cast throws ClassCastException if
          // the layout root is some other type.
          return new AnalyticsPagerBinding((FrameLayout) rootView, eventAnalytics, funnelAnalytics,
                  productAnalytics, pushNotificationAnalytics);
      }
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
  }
}
