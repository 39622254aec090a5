/*
 * Binds one dynamic list widget row: when the item's HomeWidget is present and shown, it sets the
 * title, loads the item's dynamic objects into the horizontal list, attaches a tap listener,
 * optional arrow buttons and background color, then shows the row. A widget whose isShow is false
 * hides the row, and a null widget leaves the view unchanged. Any exception is printed and
 * swallowed, so a failed bind keeps whatever visibility the recycled view had.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HorizontalDynamicListWidgetBinding
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.core.setVisible
import app.home.DynamicListItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.HomeWidget

/**
 * Serves as the bind callback given to holder.bind, so invoke runs on every bind and must fully
 * reset a recycled view.
 */
class DynamicListBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<DynamicListItem, HorizontalDynamicListWidgetBinding>,
    private val context: Context,
    private val activity: Activity?,
) : (List<Any?>) -> Unit {

    /**
     * Payloads are ignored; partial rebinds still redo the whole row.
     */
    override fun invoke(payloads: List<Any?>) {
        try {
            //Dynamic list widget code
            val homeWidget: HomeWidget? = holder.item.getWidget()
            if (homeWidget != null) {
                if (homeWidget.isShow) {
                    holder.binding.twTitleWidget.bindTitle(homeWidget.title , homeWidget.addOnConfig, homeWidget.isShowTitle)
                    // A missing bgColor yields AppConstants.EMPTY_STRING, which then goes through
                    // the hex validator.
                    val bgHexColor = homeWidget.getAddOnConfig().optString("bgColor", AppConstants.EMPTY_STRING)
                    if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                        // Only with the flag on and a valid hex does loadItems get the value from
                        // parseBackgroundColor as its fourth argument and the parent get a
                        // background; both other branches pass false.
                        if (ColorValidator.isValidHexColor(bgHexColor)) {
                            val strokeColor = ShopifyUtils.parseBackgroundColor(bgHexColor)
                            holder.binding.rvDynamicList.loadItems(
                                context,
                                homeWidget,
                                holder.item.getDynamicObjects(),
                                strokeColor,
                                activity
                            )
                            ShopifyUtils.applyBackgroundColor(holder.binding.delegateDynamicListParent, Color.parseColor(bgHexColor))
                        } else {
                            holder.binding.rvDynamicList.loadItems(context, homeWidget, holder.item.getDynamicObjects(), false, activity)
                        }
                    } else {
                        holder.binding.rvDynamicList.loadItems(context, homeWidget, holder.item.getDynamicObjects(), false, activity)
                    }
                    holder.binding.rvDynamicList.setHasFixedSize(true)
                    // A new listener is attached on each bind and reads the holder's item when
                    // tapped.
                    holder.binding.rvDynamicList.setOnItemClickedListener(
                        DynamicListItemListener(
                            homeWidget,
                            activity,
                            context,
                            holder
                        )
                    )
                    if (AppConfig.showArrowsOnSliderWidgets) {
                        // Arrows are hidden when disableArrows is true, but their click listeners
                        // are still set below.
                        val disableArrow = homeWidget.addOnConfig.optBoolean("disableArrows", false)
                        holder.binding.imgLeftNavigation.visibility = if (disableArrow) View.GONE else View.VISIBLE
                        holder.binding.imgRightNavigation.visibility = if (disableArrow) View.GONE else View.VISIBLE
                        // Assumes a LinearLayoutManager; any other type throws ClassCastException,
                        // which skips the rest of the bind, including setting visibility.
                        val layoutManager = holder.binding.rvDynamicList
                            .layoutManager as LinearLayoutManager
                        // Steps back one item: first visible 3 scrolls to 2; at 0, or -1 when
                        // nothing is visible, it scrolls to 0.
                        holder.binding.imgLeftNavigation.setOnClickListener { view ->
                            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                                holder.binding.rvDynamicList.smoothScrollToPosition(
                                    layoutManager.findFirstVisibleItemPosition() - 1
                                )
                            } else {
                                holder.binding.rvDynamicList.smoothScrollToPosition(0)
                            }
                        }
                        // Steps forward one item past the last visible: last visible 4 scrolls to
                        // 5, and -1 gives 0.
                        holder.binding.imgRightNavigation.setOnClickListener { view ->
                            holder.binding.rvDynamicList.smoothScrollToPosition(
                                layoutManager.findLastVisibleItemPosition() + 1
                            )
                        }
                    }
                    // A second background pass that colors the list itself when bgColor is present
                    // and the flag is on.
                    if ((homeWidget.addOnConfig.has("bgColor")
                                && AppConfig.changeBackgroundColorOfWidgetsEnabled)
                    ) {
                        val colorCode = homeWidget.addOnConfig.getString("bgColor")
                        if (ColorValidator.isValidHexColor(colorCode)) {
                            holder.binding.rvDynamicList.setBackgroundColor(
                                Color.parseColor(
                                    homeWidget.addOnConfig.getString("bgColor")
                                )
                            )
                        }
                        // bgAlpha is applied to the list's current background drawable, whose
                        // alpha runs from 0 to 255, even if the color above was invalid.
                        if (homeWidget.addOnConfig.has("bgAlpha")) {
                            holder.binding.rvDynamicList
                                .background.alpha = homeWidget.addOnConfig.getInt("bgAlpha")
                        }
                    }
                    // Reached only after every step above succeeds.
                    holder.itemView.setVisible(true)
                } else {
                    holder.itemView.setVisible(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
