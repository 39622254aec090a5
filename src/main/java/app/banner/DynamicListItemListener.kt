/*
 * Handles taps on items of the horizontal dynamic list: each tap records a widget-tap analytics
 * event for the home screen with the widget's type, then routes to the dynamic object at the
 * tapped position. The other listener callbacks have empty bodies, so scroll, add-to-cart,
 * tracking and next events from the list do nothing here.
 */
package app.banner

import android.app.Activity
import android.content.Context
import app.api.Screen
import app.binding.HorizontalDynamicListWidgetBinding
import app.home.DynamicListItem
import app.util2.NavigationHelper
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.HomeWidget
import com.qualaro.model.Product2
import com.qualaro.widget.horizontalview.HorizontalRecyclerView

class DynamicListItemListener(
    private val widget: HomeWidget,
    private val activity: Activity?,
    private val context: Context,
    private val holder: AdapterDelegateViewBindingViewHolder<DynamicListItem,
            HorizontalDynamicListWidgetBinding>,
) : HorizontalRecyclerView.OnItemClickedListener {
    override fun onItemClicked(position: Int) {
        Analytics.trackWidgetTap(
            Screen.HOME,
            widget.widgetType
        )

        // The position must index into the holder's current dynamic objects list, read at tap time
        // rather than at bind time.
        NavigationHelper.routeLink(
            activity,
            context,
            holder.item.getDynamicObjects().get(position),
            "Horizontal Dynamic List"
        )
    }

    override fun onScrolledToLeft(position: Int) {
    }

    override fun onAddedToCart(product: Product2, isOptionsSelected: Boolean) {
    }

    override fun onClickTracking(product: Product2) {
    }

    override fun onNext(position: Int) {
    }
}
