/*
 * Builds the list delegate that shows a CollectionImageItem as an image loaded by Glide. The type
 * check claims only CollectionImageItem entries, and the bind block loads the item's URL into the
 * inflated image view. Glide is tied to the Context passed to createImageDelegate, not to the
 * view's context.
 */
package app.productlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.TemplateCollectionImageBindingBase
import app.search.items.CollectionImageItem
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.search.SearchResultItem

/**
 * Delegate for displaying collection image in the product list
 */
object CollectionImageDelegate {

    object ImageParentInflater : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup): LayoutInflater {
            return LayoutInflater.from(parent.context)
        }
    }

    /**
     * attachToParent is false because the RecyclerView attaches the holder view itself.
     */
    object ImageBindingInflater : (LayoutInflater, ViewGroup) -> TemplateCollectionImageBindingBase {
        override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): TemplateCollectionImageBindingBase {
            return TemplateCollectionImageBindingBase.inflate(layoutInflater, root, false)
        }
    }

    /**
     * Create an adapter delegate for collection image display
     */
    @JvmStatic
    fun createImageDelegate(context: Context): AdapterDelegate<List<SearchResultItem>> {
        return adapterDelegateViewBinding<CollectionImageItem, SearchResultItem, TemplateCollectionImageBindingBase>(
            ImageBindingInflater,

            { item, _, _ ->
                item is CollectionImageItem
            },
            ImageParentInflater
        ) {
            // Runs on every bind, so a recycled holder loads the new item's URL.
            bind {

                val collectionImageUrl = item.collectionImageUrl

                // With a null URL nothing is loaded, and the image view keeps whatever it showed
                // before.
                if (collectionImageUrl != null) {
                    Glide.with(context).load(collectionImageUrl).into(binding.collectionImage)
                }
            }
        }
    }
}
