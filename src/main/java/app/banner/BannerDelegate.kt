/*
 * Renders BannerItem entries of a DisplayItem list as a countdown-widget row in a RecyclerView,
 * using adapterDelegateViewBinding. The factory function wires three function objects into the
 * delegate: an inflater provider, a factory that inflates the binding, and a binder that runs on
 * every bind. The binder reads the item's widget and copies keys from its add-on JSON config into
 * a single DynamicObject. It hands that one-element list to the countdown timer view and attaches
 * a click listener that forwards clicks only when an Activity was supplied. A widget whose isShow
 * is false hides the row instead.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.CountdownWidgetBinding
import com.qualaro.model.DynamicObject
import com.qualaro.model.HomeWidget
import com.qualaro.robin.kotlin.customWidget.countdowntimer.CountDownTimerWidget
import app.core.ShopifyUtils
import app.core.setVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.display.DisplayItem
import app.home.widgets.BannerItem
import java.util.ArrayList

class BannerDelegate {
    companion object {
        /**
         * activity may be null, in which case clicks on the banner do nothing. context is still
         * used for binding. The delegate claims any BannerItem by type alone.
         */
        fun createBannerDelegate(context: Context,
                                 activity: Activity?): AdapterDelegate<List<DisplayItem>> {
            return adapterDelegateViewBinding<BannerItem, DisplayItem, CountdownWidgetBinding>(
                BannerViewFactory.instance,
                { item, _, _ -> item is BannerItem },
                block = {
                    val holder = this
                    holder.bind(BannerBinder(holder, context, activity))
                },
                layoutInflater = BannerInflater.instance

            )
        }
    }

    /**
     * Holds no state, so one shared instance serves every parent.
     */
    private class BannerInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }

        companion object {
            val instance = BannerInflater()
        }
    }

    private class BannerViewFactory : (LayoutInflater, ViewGroup) -> CountdownWidgetBinding {
        override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): CountdownWidgetBinding {
            // attachToParent is false because RecyclerView adds the returned row to the parent
            // itself; root only supplies layout parameters.
            return CountdownWidgetBinding.inflate(layoutInflater, root, false)
        }

        companion object {
            val instance = BannerViewFactory()
        }
    }

    /**
     * Binds the holder's item to its view binding.
     * */
    private class BannerBinder(
        private val holder: AdapterDelegateViewBindingViewHolder<BannerItem, CountdownWidgetBinding>,
        private val context: Context,
        private val activity: Activity?
    ) : (List<Any?>) -> Unit {

        /**
         * Payloads are ignored, so every bind rebuilds the banner fully. With no widget the method
         * returns early, leaving the row's visibility as the previous bind set it.
         */
        override fun invoke(payloads: List<Any?>) {
            val displayItem = holder.item
            val widget = displayItem.widget ?: return

            if (widget.isShow) {
                run {
                    val array = ArrayList<DynamicObject>()

                    // An exception from any JSON getter is printed and swallowed, such as a
                    // present "aspectRatio" whose value is not numeric. Items set before the
                    // failure point are never handed to the view.
                    try {
                        val bannerItem = DynamicObject()
                        bannerItem.widget = widget
                        val jData = widget.addOnConfig
                        // With a null config, neither setItems nor the click listener is called,
                        // so the timer view keeps whatever an earlier bind gave it.
                        if (jData != null) {
                            if (jData.has("aspectRatio")) {
                                bannerItem.aspectRatio = jData.getDouble("aspectRatio")
                            }
                            if (jData.has("end_time")) {
                                bannerItem.endTime = jData.getString("end_time")
                            }

                            if (jData.has("overlay_strings")) {
                                bannerItem.overlayString = jData.getJSONArray("overlay_strings")
                            }
                            if (jData.has("type")) {
                                bannerItem.type = jData.getString("type")
                            }
                            if (jData.has("value")) {
                                bannerItem.value = jData.getString("value")
                            }
                            if (jData.has("imageUrl")) {
                                bannerItem.imageUrl = jData.getString("imageUrl")
                            }
                            // name is read from widget.title rather than the config, yet only when
                            // a config exists.
                            if (widget.title.has("name")) {
                                bannerItem.name = widget.title.getString("name")
                            }
                            // The list always holds exactly this one object.
                            array.add(bannerItem)

                            holder.binding.countdownTimer.setItems(context, array)
                            holder.binding.countdownTimer.setOnItemClickedListener(BannerClickListener(activity, context, widget))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Visibility is set after the run block, so the row is shown even when parsing
                // threw.
                holder.itemView.setVisible(true)
            } else {
                holder.itemView.setVisible(false)
            }
        }
    }

    /**
     * Keeps the source widget so the click handler receives it alongside the clicked
     * DynamicObject.
     */
    private class BannerClickListener(
        private val activity: Activity?,
        private val context: Context,
        private val widget: HomeWidget?
    ) : CountDownTimerWidget.OnItemClickedListener {
        override fun onItemClicked(countDownTimerItem: DynamicObject) {
            if (activity != null) {
                ShopifyUtils.handleDynamicObjectClick(
                    countDownTimerItem,
                    context,
                    widget,
                    activity,
                    "Banner",
                    true
                )
            }
        }
    }
}
