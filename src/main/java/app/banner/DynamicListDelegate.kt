package app.banner

import android.app.Activity
import android.content.Context
import app.display.DisplayItem
import app.binding.HorizontalDynamicListWidgetBinding
import app.home.DynamicListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate

fun createDynamicListDelegate(context : Context , activity: Activity?): AdapterDelegate<List<DisplayItem>> =
    DslViewBindingListAdapterDelegate<DynamicListItem, DisplayItem, HorizontalDynamicListWidgetBinding>(
        DynamicListBindingInflater,
        DynamicListViewTypeMatcher()::isItemType,
        DynamicListItemConfigurator(context , activity)::configureItem,
        DynamicListLayoutInflater,
    )
