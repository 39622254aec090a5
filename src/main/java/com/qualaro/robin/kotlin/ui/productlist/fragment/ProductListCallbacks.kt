package com.qualaro.robin.kotlin.ui.productlist.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import app.api.Screen
import app.parser.ProductJsonParser
import app.search.SearchResultItem
import app.search.items.CollectionDescriptionItem
import app.search.items.CollectionImageItem
import app.search.items.SearchProductItem
import app.util2.NavigationHelper
import com.qualaro.model.AppConstants
import com.qualaro.model.Product2
import com.qualaro.robin.kotlin.integration.backinstock.VariantsBottomSheetFragment
import okhttp3.ResponseBody
import org.json.JSONObject

// Listeners and callbacks of ProductListFragment's list.

/**
 * Tells the product list's adapter which rows stay the same across pages: products by their product id, the
 * collection image / description by their content, the loading and empty rows by their kind.
 */
class ProductListListener : DiffUtil.ItemCallback<SearchResultItem>() {

    override fun areItemsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean = when {
        oldItem is SearchProductItem && newItem is SearchProductItem ->
            oldItem.product?.productID == newItem.product?.productID
        else -> oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: SearchResultItem, newItem: SearchResultItem): Boolean = when {
        oldItem is SearchProductItem && newItem is SearchProductItem -> oldItem.product == newItem.product
        oldItem is CollectionImageItem && newItem is CollectionImageItem ->
            oldItem.collectionImageUrl == newItem.collectionImageUrl
        oldItem is CollectionDescriptionItem && newItem is CollectionDescriptionItem ->
            oldItem.collectionDescription == newItem.collectionDescription
        else -> oldItem.javaClass == newItem.javaClass
    }
}

/** A tap on a product cell of the list: opens the product's page, from the collection the list shows. */
class ProductGridListener(
    private val context: Context,
    private val fragment: ProductListFragment,
) : (Product2) -> Unit {
    override fun invoke(product: Product2) {
        NavigationHelper.openProductDetails(
            context,
            product,
            Screen.COLLECTION.key,
            fragment.collectionId ?: AppConstants.EMPTY_STRING,
        )
    }
}

/** Each page list of the view model's products goes into the fragment's adapter. */
class PostsObserver(private val fragment: ProductListFragment) : Observer<PagedList<SearchResultItem>> {
    override fun onChanged(value: PagedList<SearchResultItem>) {
        fragment.adapter?.submitList(value)
    }
}

/**
 * The details of [product] (its variants, from /shopifyProduct) fetched after a tap on its cell's add /
 * choose-variant part: the loading overlay goes and the variants sheet opens over the list, where the variant is
 * chosen and added to the cart.
 */
class ProductDetailsCallback(
    private val product: Product2,
    private val fragment: ProductListFragment,
) : (ResponseBody) -> Unit {
    override fun invoke(details: ResponseBody) {
        val json = details.use { JSONObject(it.string()) }
        if (!fragment.isAdded) return
        fragment.binding.progressWheel.visibility = View.GONE
        val full = ProductJsonParser.mergeProductJson(json, product)
        VariantsBottomSheetFragment(full, fragment.requireContext(), fragment.requireActivity(), source = Screen.COLLECTION)
            .show(fragment.parentFragmentManager, "variants")
    }
}
