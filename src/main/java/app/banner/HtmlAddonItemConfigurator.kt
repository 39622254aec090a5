/*
 * Registers an HtmlAddonBinder as each created holder's bind callback, giving it a fresh, empty
 * WebView list created for that holder alone, not shared with other rows.
 */
package app.banner

import android.content.Context
import android.webkit.WebView
import app.binding.TemplateHtmlWidgetBinding
import app.home.HtmlAddonItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HtmlAddonItemConfigurator(private val context : Context) {
    fun configureItem(holder: AdapterDelegateViewBindingViewHolder<HtmlAddonItem, TemplateHtmlWidgetBinding>) {
        val webViews: ArrayList<WebView> = ArrayList()
        holder.bind(HtmlAddonBinder(holder, context, webViews))

    }
}
