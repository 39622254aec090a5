/*
 * Builds the adapter delegate for HTML add-on rows: HtmlAddonItem entries are matched by type,
 * inflated through the HTML binding inflater, and each new holder gets its bind callback from
 * HtmlAddonItemConfigurator.
 */
package app.banner

import android.content.Context
import app.display.DisplayItem
import app.binding.TemplateHtmlWidgetBinding
import app.home.HtmlAddonItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createHtmlAddonDelegate(context : Context): AdapterDelegate<List<DisplayItem>> =
    adapterDelegateViewBinding<HtmlAddonItem, DisplayItem, TemplateHtmlWidgetBinding>(
        HtmlAddonBindingInflater,
        HtmlAddonViewTypeMatcher()::isItemType,
        block = HtmlAddonItemConfigurator(context)::configureItem,
        layoutInflater = HtmlAddonLayoutInflater,
    )
