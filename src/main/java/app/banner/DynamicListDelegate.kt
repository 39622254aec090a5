/*
 * Builds the adapter delegate for dynamic list rows: the matcher selects DynamicListItem entries
 * among DisplayItems, the binding inflater creates the view using the inflater from
 * DynamicListLayoutInflater, and the configurator wires each new holder's bind callback.
 */
package app.banner

import android.app.Activity
import android.content.Context
import app.display.DisplayItem
import app.binding.HorizontalDynamicListWidgetBinding
import app.home.DynamicListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun createDynamicListDelegate(context : Context , activity: Activity?): AdapterDelegate<List<DisplayItem>> =
    adapterDelegateViewBinding<DynamicListItem, DisplayItem, HorizontalDynamicListWidgetBinding>(
        DynamicListBindingInflater,
        DynamicListViewTypeMatcher()::isItemType,
        block = DynamicListItemConfigurator(context , activity)::configureItem,
        layoutInflater = DynamicListLayoutInflater,
    )
