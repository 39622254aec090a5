package adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * A paged list adapter whose rows are made by adapter delegates: the pages of a PagedList (submitted with
 * submitList) are diffed with [diffCallback], each row goes to the delegate of [delegatesManager] that takes it.
 * Binding a row lets the PagedList load the pages around it.
 */
open class DelegationAdapter<T : Any>(
    protected val delegatesManager: AdapterDelegatesManager<List<T>>,
    diffCallback: DiffUtil.ItemCallback<T>,
) : PagedListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    private fun items(): List<T> = currentList ?: emptyList()

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getItemViewType(items(), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)
        delegatesManager.onBindViewHolder(items(), position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        getItem(position)
        delegatesManager.onBindViewHolder(items(), position, holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        delegatesManager.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }
}
