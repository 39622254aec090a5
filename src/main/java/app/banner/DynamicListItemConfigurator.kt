/*
 * Runs once per created view holder and registers a DynamicListBinder as its bind callback,
 * handing over the context and the nullable activity used for loading and navigation.
 */
package app.banner

import android.app.Activity
import android.content.Context
import app.binding.HorizontalDynamicListWidgetBinding
import app.home.DynamicListItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class DynamicListItemConfigurator(private val context : Context , private val activity: Activity?) {
    fun configureItem(holder: AdapterDelegateViewBindingViewHolder<DynamicListItem, HorizontalDynamicListWidgetBinding>) {
        holder.bind(DynamicListBinder(holder, context , activity))
    }
}
