package app.banner

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.TemplateSimpleListWidgetBinding
import com.qualaro.model.Category
import com.qualaro.model.DynamicObject
import com.qualaro.robin.kotlin.logger
import app.core.setVisible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.display.DisplayItem
import app.home.widgets.CategoryListItem
import org.json.JSONException
import app.resources.AppResources
import app.util2.NavigationHelper

class CategoryMenuDelegate {
    companion object {
        /**
         * Builds the adapter delegate for this menu: it takes only items that are
         * CategoryListItem, inflates each row with the view factory and the inflater, and gives
         * every new holder a CategoryMenuItemBinder that keeps the context passed in here.
         */
        fun createCategoryMenuDelegate(
            context: Context
        ): AdapterDelegate<List<DisplayItem>> {
            return adapterDelegateViewBinding<CategoryListItem, DisplayItem, TemplateSimpleListWidgetBinding>(
                CategoryMenuViewFactory.instance,
                { item, _, _ -> item is CategoryListItem },
                block = {
                    val holder = this
                    holder.bind(CategoryMenuItemBinder(holder, context))
                },
                layoutInflater = CategoryMenuInflater.instance

            )
        }
    }

    /**
     * Gets the inflater from the parent's context, so rows use that parent's theme; one shared
     * instance is used for every delegate.
     */
    private class CategoryMenuInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }

        companion object {
            val instance = CategoryMenuInflater()
        }
    }

    private class CategoryMenuViewFactory : (LayoutInflater, ViewGroup) -> TemplateSimpleListWidgetBinding {
        override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TemplateSimpleListWidgetBinding {
            // Passes false for attachToRoot because the list attaches the row view itself.
            return TemplateSimpleListWidgetBinding.inflate(layoutInflater, root, false)
        }

        companion object {
            val instance = CategoryMenuViewFactory()
        }
    }

    /**
     * Binds the holder's item to its view binding.
     * */
    private class CategoryMenuItemBinder(
        private val holder: AdapterDelegateViewBindingViewHolder<CategoryListItem, TemplateSimpleListWidgetBinding>,
        private val context: Context
    ) : (List<Any?>) -> Unit {
        /**
         * Payloads are ignored, so every bind redraws the whole row.
         */
        override fun invoke(payloads: List<Any?>) {
            val displayItem = holder.item
            // With no widget it returns before setting visibility, so a recycled view keeps the
            // visibility from its last bind.
            val widget = displayItem.widget ?: return

            if (widget.isShow) {
                // New params are made on each bind so that margins from an earlier item never
                // carry over.
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                try {
                    // The widget's "padding" value, default 0, becomes the same margin on all four
                    // sides; for example, 8 gives an 8-pixel margin on each side.
                    val padding: Int = widget.addOnConfig.optInt("padding", 0)
                    holder.binding.listView.background = ContextCompat.getDrawable(context, AppResources.white)
                    layoutParams.setMargins(padding, padding, padding, padding)
                } catch (e: JSONException) {
                    // If the block throws, the error is reported and the params keep zero margins.
                    logger.reportError(e, false)
                    e.printStackTrace()
                }

                // This comes after the try block, so the params are applied even when reading the
                // config failed.
                holder.binding.listView.layoutParams = layoutParams
                holder.binding.listView.setData(displayItem.menuItems, widget)
                holder.binding.listView.divider = null
                // The listener is replaced on each bind, and the click reads holder.item when it
                // fires, so it uses the item bound at that moment.
                holder.binding.listView.setOnItemClickListener { parent, view, position, id ->
                    onCategoryItemClick(
                        holder,
                        context,
                        parent,
                        view,
                        position,
                        id
                    )
                }

                // Shown only when the widget's isShow flag is set; otherwise the else branch hides
                // it.
                holder.itemView.setVisible(true)
            } else {
                holder.itemView.setVisible(false)
            }
        }


        private fun onCategoryItemClick(
            holder: AdapterDelegateViewBindingViewHolder<CategoryListItem, TemplateSimpleListWidgetBinding>,
            context: Context,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            var o = DynamicObject()
            val displayItem = holder.item
            // The clicked row's position indexes categories, so their order must match the
            // menuItems given to setData.
            val category = displayItem.categories[position] as Category

            o.name = category.name
            o.type = category.type
            o.value = category.value

            // The context is cast to Activity, so this delegate must be created with an Activity
            // context.
            NavigationHelper.routeLink(
                context as Activity,
                context,
                o,
                "Category Menu"
            )
        }
    }
}
