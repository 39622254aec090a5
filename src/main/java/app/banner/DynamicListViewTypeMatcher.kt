/*
 * Matches adapter entries by type, so only DynamicListItem instances use this delegate.
 */
package app.banner

import app.home.DynamicListItem

class DynamicListViewTypeMatcher {
    fun isItemType(item: Any?, items: List<Any?>, position: Int): Boolean = item is DynamicListItem
}
