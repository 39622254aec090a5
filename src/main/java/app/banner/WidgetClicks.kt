package app.banner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.api.Screen
import app.core.ShopifyUtils
import app.util2.NavigationHelper
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.DynamicObject
import com.qualaro.model.HomeWidget

// Taps and colours of the home widgets, read by the delegates as ShopifyUtils.x. They live beside the delegates
// (extensions of ShopifyUtils' companion) because they route through NavigationHelper, which ShopifyUtils
// itself does not depend on.

/**
 * Opens what a tapped widget item points to (category, product, page, url ... see [NavigationHelper.routeLink]),
 * [source] naming the widget for the opened screen. With [trackTap] the tap is first counted as a tap on the
 * [widget]'s type (callers that counted it themselves pass false).
 */
fun ShopifyUtils.Companion.handleItemClick(
    item: DynamicObject,
    context: Context,
    widget: HomeWidget?,
    activity: Activity,
    source: String,
    trackTap: Boolean
) {
    if (trackTap && widget != null) {
        Analytics.trackWidgetTap(Screen.HOME, widget.widgetType.ifEmpty { source })
    }
    NavigationHelper.routeLink(activity, context, item, source)
}

/** The same as [handleItemClick] for an item built from a widget's config (banner, countdown timer). */
fun ShopifyUtils.Companion.handleDynamicObjectClick(
    item: DynamicObject,
    context: Context,
    widget: HomeWidget?,
    activity: Activity,
    source: String,
    trackTap: Boolean
) = handleItemClick(item, context, widget, activity, source, trackTap)

/**
 * Gives a widget's container the background colour of its config. A shaped background (rounded corners from
 * the layout) keeps its shape and takes the colour; any other background is replaced by the plain colour.
 */
fun ShopifyUtils.Companion.setBackgroundColor(view: View, color: Int) {
    val shape = view.background?.mutate() as? GradientDrawable
    if (shape != null) {
        shape.setColor(color)
        view.background = shape
    } else {
        view.setBackgroundColor(color)
    }
}

/** The same as [handleItemClick] (the slider's tap), [isMinValue] telling whether to count the tap. */
fun ShopifyUtils.Companion.openDynamicObject(
    item: DynamicObject,
    context: Context,
    widget: HomeWidget?,
    activity: Activity,
    sourceView: String,
    isMinValue: Boolean
) = handleItemClick(item, context, widget, activity, sourceView, isMinValue)

/** The same as [handleItemClick] (the smart banner's tap). */
fun ShopifyUtils.Companion.openWidget(
    item: DynamicObject,
    context: Context,
    widget: HomeWidget?,
    activity: Activity,
    source: String,
    trackTap: Boolean
) = handleItemClick(item, context, widget, activity, source, trackTap)
