package bindingdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/** The view holder of adapterdelegates4's view-binding DSL (item, binding, bind { }). */
typealias DelegateViewBindingHolder<I, V> = AdapterDelegateViewBindingViewHolder<I, V>

/**
 * A list-item adapter delegate built from a view binding: [binding] inflates the item view, [on] tells whether an
 * item is handled here, [initializerBlock] sets up each created holder (usually registering its bind block),
 * [layoutInflater] picks the inflater for a parent. Built on adapterdelegates4's public view-binding DSL.
 */
inline fun <reified I : T, T, V : ViewBinding> ViewBindingAdapterDelegate(
    noinline binding: (layoutInflater: LayoutInflater, parent: ViewGroup) -> V,
    noinline on: (item: T, items: List<T>, position: Int) -> Boolean,
    noinline initializerBlock: (DelegateViewBindingHolder<I, V>) -> Unit,
    noinline layoutInflater: (parent: ViewGroup) -> LayoutInflater
): AdapterDelegate<List<T>> =
    adapterDelegateViewBinding<I, T, V>(binding, on, layoutInflater) { initializerBlock(this) }
