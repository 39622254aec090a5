/*
 * Builds an adapter delegate that renders each EmptyStateItem in a search result list with the
 * empty-state widget layout. On every bind it sets the title and subtitle through LanguageManager
 * and loads the icon image.
 */
package app.productlist

import android.content.Context
import app.binding.TemplateEmptyStateWidgetBinding
import app.config.AppConfigHolder
import app.core.ShopifyUtils
import app.search.items.EmptyStateItem
import app.search.SearchResultItem
import app.resources.R
import app.util2.LanguageManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.qualaro.model.AppConstants

fun emptyStateDelegates(context: Context): AdapterDelegate<List<SearchResultItem>> {
    // The lambda matches only EmptyStateItem entries, so other item types in the same list go to
    // other delegates.
    return adapterDelegateViewBinding<EmptyStateItem, SearchResultItem, TemplateEmptyStateWidgetBinding>(
        { layoutInflater, root -> TemplateEmptyStateWidgetBinding.inflate(layoutInflater, root, false) },
        { item, _, _ ->
            item is EmptyStateItem
        }
    ) {
        bind {
            // The translation key comes from AppConfigHolder, and the bundled resource string,
            // read from the factory's context, is passed to translateOr as the alternative text.
            binding.title.text = LanguageManager.translateOr(
                AppConfigHolder.titleKey(),
                context.resources.getString(R.string.empty_products_found_title)
            )
            binding.subtitle.text = LanguageManager.translateOr(
                AppConfigHolder.descriptionKey(),
                context.resources.getString(R.string.empty_products_found_description)
            )
            // The icon is loaded from a fixed constant, so every empty state shows the same image.
            ShopifyUtils.loadImage(AppConstants.EMPTY_STATE_SEARCH_RESULTS_PAGE, binding.icon)
        }
    }
}
