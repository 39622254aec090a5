package n5

import android.view.View
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * The view holder of an adapterdelegates view-binding delegate as its binders take it:
 * [d] is the bound item, [b] the item's view binding.
 */
class a_2<I : Any, V : ViewBinding>(private val holder: AdapterDelegateViewBindingViewHolder<I, V>) {
    val itemView: View get() = holder.itemView

    fun d(): I = holder.item

    fun b(): V = holder.binding
}
