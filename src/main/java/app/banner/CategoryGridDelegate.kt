/*
 * Builds an AdapterDelegate that draws each ProductCarouselItem in a DisplayItem list as a titled
 * image grid. CategoryGridBindingFactory inflates the layout with the inflater that
 * CategoryGridInflater takes from the parent's context. On every bind, the item's HomeWidget
 * decides visibility, then the title, an optional header background and the grid cells are bound.
 * A cell tap goes through onCategoryClicked, which hands the tapped DynamicObject to
 * ShopifyUtils.handleItemClick.
 */
package app.banner

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TemplateImageGridBinding
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.core.setVisible
import app.home.widgets.ProductCarouselItem
import app.display.DisplayItem
import app.util2.DimensionUtils
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.HomeWidget

object CategoryGridDelegate{
    @JvmStatic
    fun create(activity: Activity?): AdapterDelegate<List<DisplayItem>> {

            // The second lambda claims only ProductCarouselItem entries. The block runs once per
            // created view holder, while the bind lambda runs on every onBindViewHolder.
            return adapterDelegateViewBinding<ProductCarouselItem, DisplayItem, TemplateImageGridBinding>(
                CategoryGridBindingFactory,
                { item, _, _ -> item is ProductCarouselItem },
                block = {
                    val holder = this

                    holder.bind { payload ->

                        val widget = holder.item.homeWidget
                        // With a null homeWidget nothing is bound, and the item view keeps
                        // whatever visibility and contents it already had.
                        if (widget != null) {

                            val binding = holder.binding
                            if (widget.isShow) {
                                binding.twTitleWidget.bindTitle(widget.title, widget.addOnConfig, widget.isShowTitle)

                                val bgColor: String = widget.addOnConfig.optString("bgColor", AppConstants.EMPTY_STRING)
                                // The header color changes only when the global flag is on and
                                // bgColor passes hex validation; otherwise llTitleHeader's
                                // background is not touched.
                                if (AppConfig.changeBackgroundColorOfWidgetsEnabled) {
                                    if (ColorValidator.isValidHexColor(bgColor)) {
                                        ShopifyUtils.setBackgroundColor(binding.llTitleHeader, Color.parseColor(bgColor))
                                    }
                                }

                                val bannerItems = holder.item.items
                                binding.igDynamicGrid.bindItems(bannerItems, widget.addOnConfig, DimensionUtils.getScreenWidth())
                                // The listener captures this bind's bannerItems, so a rebind
                                // replaces it, and the clicked position indexes that same list.
                                binding.igDynamicGrid.setOnItemClickedListener { position ->
                                    onCategoryClicked(activity, bannerItems, widget, position)
                                }

                                holder.itemView.setVisible(true)
                            } else {
                                holder.itemView.setVisible(false)
                            }
                        }
                    }

                }, layoutInflater = CategoryGridInflater)


    }



    /**
     * position is used directly as an index into dynamicObjects, so an out-of-range value throws
     * IndexOutOfBoundsException. A null activity makes the tap do nothing.
     */
    private fun onCategoryClicked(
        activity: Activity?,
        dynamicObjects: ArrayList<DynamicObject>,
        widget: HomeWidget,
        position: Int
    ) {
        activity?.let {
            ShopifyUtils.handleItemClick(
                dynamicObjects[position],
                it,
                widget,
                it,
                "Category Grid",
                true
            )
        }
    }

    /**
     * Gives the delegate an inflater built from the parent's context.
     */
    object CategoryGridInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }

    object CategoryGridBindingFactory : (LayoutInflater, ViewGroup) -> TemplateImageGridBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup): TemplateImageGridBinding {
            // attachToRoot is false because the RecyclerView attaches the returned view itself.
            return TemplateImageGridBinding.inflate(inflater, parent, false)
        }
    }
}
