/*
 * Supplies the adapter delegate that renders ImageStripItem entries of a DisplayItem list as a
 * titled image slider. While binding a shown widget, the slider fades in over 500 ms, loads its
 * images and routes taps through ShopifyUtils.openDynamicObject; otherwise the row is hidden.
 */
package app.banner

import android.app.Activity
import app.binding.SliderWidgetBinding3
import app.core.ShopifyUtils
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.ImageStripItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Slider Widget Delegate
 */
internal fun createSliderDelegate(activity: Activity?): AdapterDelegate<List<DisplayItem>> {
    return adapterDelegateViewBinding<ImageStripItem, DisplayItem, SliderWidgetBinding3>(
        { layoutInflater, root -> SliderWidgetBinding3.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is ImageStripItem }
    ) {
        bind {
            // A null widget skips binding, so a recycled row keeps the content and visibility from
            // its previous binding.
            item.widget?.let { widget ->
                if (widget.isShow) {
                    binding.titleWidget.bindTitle(widget.title, widget.addOnConfig, widget.isShowTitle)
                    // Alpha is reset to 0 before animating, so each rebind replays the fade.
                    binding.imageSlider.alpha = 0f
                    binding.imageSlider.animate().alpha(1f).duration = 500
                    binding.imageSlider.setSliderItems(item.images, widget.addOnConfig)
                    // Taps do nothing when activity is null.
                    binding.imageSlider.setOnItemClickedListener { dynamicObject ->
                        activity?.let { act ->
                            ShopifyUtils.openDynamicObject(
                                dynamicObject,
                                act,
                                widget,
                                act,
                                sourceView = "Slider",
                                isMinValue = true
                            )
                        }
                    }
                    itemView.setVisible(true)
                } else {
                    itemView.setVisible(false)
                }
            }
        }
    }
}
