/*
 * Builds an adapter delegate that draws ButtonItem rows as a titled category tree placed at the
 * top of a dynamic layout. Each bind calls AppConfigParser.refreshCategories, builds a new tree
 * view from AppConfig.getCategories() and the addOnConfig, and swaps it for the tree added on the
 * previous bind.
 */
package app.banner

import android.content.Context
import android.view.View
import app.binding.TemplateDynamicWidgetBinding
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.ButtonItem
import app.parser.AppConfigParser
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConfig

/**
 * Category Tree Delegate
 */
fun createCategoryTreeDelegate(context: Context): AdapterDelegate<List<DisplayItem>> {
    return adapterDelegateViewBinding<ButtonItem, DisplayItem, TemplateDynamicWidgetBinding>(
        { layoutInflater, root -> TemplateDynamicWidgetBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is ButtonItem }
    ) {
        // Kept per view holder so that a recycled row removes its old tree before adding a new
        // one, rather than stacking trees.
        var addedTreeView: View? = null
        bind {
            item.widget?.let { widget ->
                if (widget.isShow) {
                    binding.titleWidget.bindTitle(widget.title, widget.addOnConfig, widget.isShowTitle)
                    AppConfigParser.refreshCategories()
                    val treeView = CategoryTreeHelper().createTreeView(context, AppConfig.getCategories(), widget.addOnConfig).view
                    addedTreeView?.let { binding.dynamicLayout.removeView(it) }
                    // Index 0 puts the tree ahead of the layout's other children.
                    binding.dynamicLayout.addView(treeView, 0)
                    addedTreeView = treeView
                    itemView.setVisible(true)
                } else {
                    itemView.setVisible(false)
                }
            }
        }
    }
}
