/*
 * Builds an adapter delegate that renders each LoadingItem in a search result list with the empty
 * template layout and binds no data.
 */
package app.productlist

import app.binding.EmptyTemplateBinding
import app.search.items.LoadingItem
import app.search.SearchResultItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun productCardDelegates(): AdapterDelegate<List<SearchResultItem>> {
    // Only LoadingItem entries match this delegate.
    return adapterDelegateViewBinding<LoadingItem, SearchResultItem, EmptyTemplateBinding>(
        { layoutInflater, root -> EmptyTemplateBinding.inflate(layoutInflater, root, false) },
        { item, _, _ ->
            item is LoadingItem
        }
    ) {
        // The bind block is empty, so the row shows only what the inflated layout holds.
        bind {
            // Nothing to bind
        }
    }

}
