package app.productlist

import app.binding.EmptyTemplateBinding
import app.search.items.LoadingItem
import app.search.SearchResultItem as Product2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun productCardDelegates(): AdapterDelegate<List<Product2>> {
    return adapterDelegateViewBinding<LoadingItem, Product2, EmptyTemplateBinding>(
        { layoutInflater, root -> EmptyTemplateBinding.inflate(layoutInflater, root, false) },
        { item, _, _ ->
            item is LoadingItem
        }
    ) {
        bind {
            // Nothing to bind
        }
    }

}
