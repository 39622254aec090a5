/*
 * Matches adapter entries by type, so only HtmlAddonItem instances use the HTML add-on delegate.
 */
package app.banner

import app.home.HtmlAddonItem

class HtmlAddonViewTypeMatcher {
    fun isItemType(item: Any?, items: List<Any?>, position: Int): Boolean = item is HtmlAddonItem
}
