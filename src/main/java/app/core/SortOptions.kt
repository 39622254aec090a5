package app.core

import app.util2.LanguageManager
import com.qualaro.model.SortOption

/**
 * The sort choices of a product list. Aliases are the store API's sort values (Shopify collection sort keys);
 * titles are translated through LanguageManager with English defaults.
 */
class SortOptions {

    /** Sorts every product list offers (search results and collections). */
    fun defaultSortOptions(): MutableList<SortOption> = mutableListOf(
        sort("relevance", "sort_by_relevance", "Relevance"),
        sort("best-selling", "sort_by_best_selling", "Best selling"),
        sort("price-ascending", "sort_by_price_low_high", "Price: low to high"),
        sort("price-descending", "sort_by_price_high_low", "Price: high to low"),
        sort("title-ascending", "sort_by_title_a_z", "Name: A to Z"),
        sort("title-descending", "sort_by_title_z_a", "Name: Z to A"),
        sort("created-descending", "sort_by_newest", "Newest")
    )

    /**
     * Sorts of the list being shown: a collection (given by [categoryId] or [handle]) is ordered as the store
     * arranged it ("Featured", alias manual) instead of by search relevance.
     */
    fun loadSortOptions(categoryId: String?, handle: String?): MutableList<SortOption> {
        val sorts = defaultSortOptions()
        if (!categoryId.isNullOrEmpty() || !handle.isNullOrEmpty()) {
            sorts[0] = sort("manual", "sort_by_featured", "Featured")
        }
        return sorts
    }

    private fun sort(alias: String, translateKey: String, defaultTitle: String): SortOption {
        val option = SortOption()
        option.alias = alias
        option.title = LanguageManager.translateOr(translateKey, defaultTitle)
        return option
    }
}
