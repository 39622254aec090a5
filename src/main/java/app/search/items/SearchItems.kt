package app.search.items

import app.search.SearchResultItem
import com.qualaro.model.Product2

/** A product row of a product list. */
class SearchProductItem : SearchResultItem() {
    var product: Product2? = null
}

/** The collection image shown above the products of a collection. */
class CollectionImageItem : SearchResultItem() {
    var collectionImageUrl: String = ""
}

/** The collection description shown above the products of a collection. */
class CollectionDescriptionItem : SearchResultItem() {
    var collectionDescription: String = ""
}

/** Row shown while the next page is loading. */
class LoadingItem : SearchResultItem()

/** Row shown when the list has no product. */
class EmptyStateItem : SearchResultItem()
