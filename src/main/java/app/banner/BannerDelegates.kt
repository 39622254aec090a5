/*
 * createDelegate builds an adapter delegate that renders ProductSliderItem entries of a
 * DisplayItem list with TemplateBannerWidgetBinding. It inflates the binding without attaching it,
 * claims only items that are ProductSliderItem, and on each bind fills the title and horizontal
 * banner list from the item's homeWidget. A touch listener for each view holder is kept in a
 * variable captured by the block, so a rebind replaces the earlier listener instead of stacking a
 * new one. Taps go to ShopifyUtils.openWidget with the tapped dynamic object.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TemplateBannerWidgetBinding
import app.core.ShopifyUtils
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.ProductSliderItem
import app.util2.DimensionUtils
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.robin.kotlin.logger
import com.qualaro.widget.horizontalview.HorizontalItemClickListener

/**
 * activity may be null; the title and list are still bound, but taps on banners then do nothing.
 */
fun createDelegate(
    context: Context,
    activity: Activity?,
): AdapterDelegate<List<DisplayItem>> =
    adapterDelegateViewBinding<ProductSliderItem, DisplayItem, TemplateBannerWidgetBinding>(
        { layoutInflater: LayoutInflater, root: ViewGroup ->
            TemplateBannerWidgetBinding.inflate(layoutInflater, root, false)
        },
        { item: DisplayItem, _: List<DisplayItem>, _: Int ->
            item is ProductSliderItem
        },
        block = {
            var bannerTouchListener: HorizontalItemClickListener? = null
            bind {
                // A null homeWidget leaves the view untouched, including its visibility, so a
                // recycled holder keeps whatever state its last item gave it.
                item.homeWidget?.also { widget ->

                    if (widget.isShow) {
                        // Any exception while binding is logged and swallowed, and the item is
                        // still made visible afterwards, even if binding stopped partway.
                        try {
                            binding.titleWidget.bindTitle(
                                widget.title,
                                widget.addOnConfig,
                                widget.isShowTitle,
                            )

                            binding.bannerList.setData(
                                item.dynamicObjects,
                                widget.addOnConfig,
                                DimensionUtils.getScreenWidth(),
                            )
                            // The touch listener outlives a rebind of this holder, so the earlier
                            // one is removed first; otherwise one tap after several rebinds would
                            // call openWidget several times.
                            bannerTouchListener?.let { binding.bannerList.removeOnItemTouchListener(it) }
                            binding.bannerList.addOnItemTouchListener(
                                HorizontalItemClickListener(context) { _, position ->
                                    activity?.also {
                                        // position indexes item.dynamicObjects of the item
                                        // captured when this listener was created, which is the
                                        // item of the latest bind.
                                        ShopifyUtils.openWidget(
                                            item.dynamicObjects[position],
                                            context,
                                            widget,
                                            it,
                                            "Banner",
                                            true,
                                        )
                                    }
                                }.also { bannerTouchListener = it },
                            )
                        } catch (e: Exception) {
                            logger.logException(e, false)
                            e.printStackTrace()
                        }
                        itemView.setVisible(true)
                    } else {
                        // When isShow is false, the whole row is hidden and no title, list or
                        // listener is bound.
                        itemView.setVisible(false)
                    }
                }
            }
        },
        layoutInflater = { parent: ViewGroup ->
            LayoutInflater.from(parent.context)
        },
    )
