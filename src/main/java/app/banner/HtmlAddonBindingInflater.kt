/*
 * Inflates the HTML widget's binding with attachToParent false, leaving attachment to the
 * RecyclerView adapter.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TemplateHtmlWidgetBinding

object HtmlAddonBindingInflater : (LayoutInflater, ViewGroup) -> TemplateHtmlWidgetBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TemplateHtmlWidgetBinding {
        return TemplateHtmlWidgetBinding.inflate(layoutInflater, root, false)
    }
}
