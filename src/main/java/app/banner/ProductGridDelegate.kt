/*
 * Builds an AdapterDelegate that draws each ProductListItem as a product grid inside a
 * RecyclerView cell. Each view holder gets its own ProductWidgetAdapter, which is reused across
 * binds. Each bind either handles a "Reload" payload or applies the HomeWidget's add-on config
 * (padding, background, title and border drawable), then pushes the products and click handlers
 * into that adapter. A product tap sends an analytics select event and opens product details. It
 * also records a widget tap and, when an Activity is available, forwards a DynamicObject built
 * from the product to ShopifyUtils.handleItemClick.
 */
package app.banner

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.api.Screen
import app.binding.ProductGridWidgetBinding
import app.core.ColorValidator
import app.core.ShopifyUtils
import app.core.setVisible
import app.home.widgets.ProductListItem
import app.display.DisplayItem
import app.productgrid.ProductWidgetAdapter
import app.util2.AnalyticsTracker
import app.util2.DimensionUtils
import app.util2.NavigationHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import org.json.JSONObject

object ProductGridDelegate {
    @JvmStatic
    fun create(
        activity: Activity?,
        listener: (Product2, ProductWidgetAdapter) -> Unit
    ): AdapterDelegate<List<DisplayItem>> {
        // Only ProductListItem entries are claimed. The setup code in the block (adapter, nested
        // scrolling off, layout manager) runs once per view holder, so the inner grid keeps one
        // adapter across binds.
        return adapterDelegateViewBinding<ProductListItem, DisplayItem, ProductGridWidgetBinding>(
            ProductGridBindingFactory,
            { item, _, _ -> item is ProductListItem },
            block = {
                val holder = this

                val productAdapter = ProductWidgetAdapter()
                productAdapter.selectedProductId = AppConstants.EMPTY_STRING
                productAdapter.slider = false
                holder.binding.recyclerView.isNestedScrollingEnabled = false

                // Tablets show four columns, phones two
                val recyclerView = holder.binding.recyclerView
                if (DimensionUtils.isTablet(recyclerView.context)) {
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
                } else {
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
                }
                recyclerView.adapter = productAdapter

                holder.bind { payload ->

                    try {
                        // A "Reload" payload only clears the selection and redraws the list
                        if (payload.isNotEmpty() && payload[0] == "Reload") {
                            // A "Reload" payload skips the widget entirely. It clears the selected
                            // product and redraws all rows from the products the adapter already
                            // holds.
                            productAdapter.selectedProductId = AppConstants.EMPTY_STRING
                            productAdapter.notifyDataSetChanged()
                        } else {
                            val widget = holder.item.homeWidget
                            if (widget != null) {

                                val binding = holder.binding
                                if (widget.isShow) {

                                    // When addOnConfig is null, padding, colors, title and border
                                    // are all skipped, but products and click handling below are
                                    // still set.
                                    if (widget.addOnConfig != null) {

                                        if (widget.addOnConfig.has("padding")) {
                                            // This padding is used as raw pixels on all four
                                            // sides, while headerBottomPadding is converted from
                                            // dp. For example, 8 gives 8 px on each edge. A
                                            // non-numeric value throws, and the catch at the end
                                            // aborts the rest of this bind.
                                            val padding = widget.addOnConfig.getInt("padding")
                                            binding.lLProductWidget.setPadding(
                                                padding, padding, padding, padding
                                            )
                                        }

                                        val bgColor: String = widget.addOnConfig.optString(
                                            "bgColor", AppConstants.EMPTY_STRING
                                        )
                                        // The adapter receives bgColor only when that color was
                                        // actually applied to lLProductWidget; otherwise it gets
                                        // AppConstants.EMPTY_STRING.
                                        if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorValidator.isValidHexColor(bgColor)) {
                                            ShopifyUtils.setBackgroundColor(
                                                binding.lLProductWidget, Color.parseColor(bgColor)
                                            )
                                            productAdapter.configure(
                                                widget, holder.context, bgColor
                                            )
                                        } else {
                                            productAdapter.configure(
                                                widget, holder.context, AppConstants.EMPTY_STRING
                                            )
                                        }

                                        if (widget.isShowTitle) {
                                            if (widget.title.has("headerBottomPadding")) {
                                                val pBottom = widget.title.getInt("headerBottomPadding")
                                                // headerBottomPadding is treated as dp. This call
                                                // also resets the title's left, top and right
                                                // padding to 0.
                                                val newPBottom = DimensionUtils.dpToPx(pBottom)
                                                binding.titleViewAllWidget.setPadding(
                                                    0, 0, 0, newPBottom
                                                )
                                            }
                                            // The title gets the count of allProducts, not of the
                                            // products shown in the grid.
                                            binding.titleViewAllWidget.bind(widget, holder.item.allProducts.size)
                                        } else {
                                            // Hiding the title replaces the title JSON on the
                                            // shared HomeWidget itself. Later reads such as
                                            // text_bg_color therefore find no keys, and the
                                            // default white is used.
                                            widget.title = JSONObject()
                                            binding.titleViewAllWidget.bind(widget, holder.item.allProducts.size)
                                        }

                                        if (widget.addOnConfig.optBoolean("border_enabled", false)) {
                                            // The recycler is inset by a one-dp stroke. Its top
                                            // inset is 0 when a title is shown, so the grid sits
                                            // directly under the bordered title.
                                            val strokeWidth = DimensionUtils.dpToPxPrecise(1.0)
                                            binding.recyclerView.setPadding(
                                                strokeWidth, if (widget.isShowTitle) 0 else strokeWidth, strokeWidth, strokeWidth
                                            )
                                            var textBgColor = "#FFFFFF"

                                            if (widget.title.has("text_bg_color")) {
                                                textBgColor = widget.title.getString("text_bg_color")
                                            }

                                            val gridlinesColor: String = widget.addOnConfig.optString(
                                                "gridlines_color", AppConstants.EMPTY_STRING
                                            )

                                            // Flag on and a valid bgColor uses gridlines_color
                                            // over bgColor if that color is valid, else the
                                            // default border over textBgColor. Otherwise a valid
                                            // gridlines_color is drawn over textBgColor, else the
                                            // default border over textBgColor. For example, with
                                            // the flag off and a valid gridlines_color, the result
                                            // is gridlines_color with "#FFFFFF".
                                            val drawable = if (AppConfig.changeBackgroundColorOfWidgetsEnabled && ColorValidator.isValidHexColor(
                                                    bgColor
                                                )
                                            ) {
                                                if (ColorValidator.isValidHexColor(gridlinesColor)) {
                                                    DimensionUtils.createBorderDrawable(gridlinesColor, bgColor)
                                                } else {
                                                    DimensionUtils.createBorderDrawable(AppConstants.BORDER_COLOR, textBgColor)
                                                }
                                            } else if (ColorValidator.isValidHexColor(gridlinesColor)) {
                                                DimensionUtils.createBorderDrawable(gridlinesColor, textBgColor)
                                            } else {
                                                DimensionUtils.createBorderDrawable(AppConstants.BORDER_COLOR, textBgColor)
                                            }
                                            // The border drawable goes on the title view, not on
                                            // the recycler.
                                            binding.titleViewAllWidget.background = drawable
                                        }
                                    }

                                    // Listeners and products are replaced on every full bind, so
                                    // the adapter always reflects the current holder.item.
                                    productAdapter.setProductClickListener(listener)
                                    productAdapter.setProducts(holder.item.products)

                                    // A new listener is made each bind. It reads
                                    // holder.item.products at tap time, so position must index the
                                    // list that was just passed to setProducts.
                                    productAdapter.setItemListener(object : ProductWidgetAdapter.ItemClickListener {
                                        override fun onItemClick(position: Int) {
                                            val product = holder.item.products[position]

                                            // collection_id falls back to
                                            // AppConstants.EMPTY_STRING and is passed both to
                                            // analytics and to the product details screen.
                                            val collectionId = widget.addOnConfig.optString("collection_id", AppConstants.EMPTY_STRING)
                                            AnalyticsTracker.trackSelect(collectionId,product)

                                            NavigationHelper.openProductDetails(
                                                holder.context, product, widget.addonName, collectionId
                                            )

                                            // The product's name and ID are wrapped in a
                                            // DynamicObject so the generic handleItemClick path
                                            // can handle it, with the "Product" label and false
                                            // flag.
                                            val p = DynamicObject()
                                            p.name = product.name
                                            p.value = product.productID
                                            Analytics.trackWidgetTap(Screen.HOME, widget.widgetType)

                                            // Navigation and analytics have already run, so a null
                                            // activity skips only this last handler.
                                            activity?.let {
                                                ShopifyUtils.handleItemClick(
                                                    p,
                                                    holder.context,
                                                    widget,
                                                    it, "Product",
                                                    false
                                                )
                                            }
                                        }
                                    })

                                    holder.itemView.setVisible(true)
                                } else {
                                    holder.itemView.setVisible(false)
                                }

                            }
                        }
                    } catch (ex: Exception) {
                        // Exceptions from JSON reads or binding are printed and not rethrown, so
                        // the steps after the failing one do not run for this bind.
                        ex.printStackTrace()
                    }
                }


            }, layoutInflater = ProductGridInflater)
    }

    object ProductGridInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            // Gives the delegate an inflater from the parent's context.
            return LayoutInflater.from(parent.context)
        }
    }

    object ProductGridBindingFactory : (LayoutInflater, ViewGroup) -> ProductGridWidgetBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ProductGridWidgetBinding {
            // attachToRoot is false because the RecyclerView attaches the inflated view itself.
            return ProductGridWidgetBinding.inflate(inflater, parent, false)
        }
    }

}
