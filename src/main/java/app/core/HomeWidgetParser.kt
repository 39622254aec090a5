/*
 * Turns a home page's widget list and a search response JSON into ordered lists of display items.
 * buildHomeWidgets walks the widgets in order and skips hidden ones. It maps each remaining
 * addOnType to one item, filling DynamicObjects from the widget's dataJSONArray with names
 * translated through LanguageManager and global settings read from AppConfig and Preferences2.
 * buildSearchItems does work only on the Shopify platform: on the first page it may add collection
 * image and description rows, then one row per parsed product, or a loading or empty-state row
 * when there are none. Neither function keeps state of its own; both only read global
 * configuration.
 */
package app.core

import android.content.Context
import app.display.DisplayItem
import app.home.widgets.BannerItem
import app.home.widgets.SpaceWidgetItem
import app.home.widgets.BannerSliderItem
import app.home.widgets.ButtonItem
import app.home.widgets.CategoryListItem
import app.home.DynamicListItem
import app.home.widgets.HeaderItem
import app.home.HtmlAddonItem
import app.home.widgets.ImageStripItem
import app.home.widgets.ProductCarouselItem
import app.home.widgets.ProductListItem
import app.home.widgets.ProductSliderItem
import app.home.widgets.ProductStripItem
import app.home.widgets.ProductTabItem
import app.home.widgets.SpacerItem
import app.localdb.Preferences2
import app.parser.AppConfigParser
import app.parser.ProductJsonParser
import app.search.SearchResultItem
import app.search.items.CollectionDescriptionItem
import app.search.items.CollectionImageItem
import app.search.items.EmptyStateItem
import app.search.items.LoadingItem
import app.search.items.SearchProductItem
import app.util2.LanguageManager
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.HomePage
import com.qualaro.model.ProductSection
import com.qualaro.robin.kotlin.exceptionLogger
import org.json.JSONObject

/**
 * Parses Home and Search feed JSON structures into display items.
 */
class HomeWidgetParser {

    companion object {

        /**
         * Build list of home widgets.
         */
        fun buildHomeWidgets(context: Context, homePage: HomePage): MutableList<DisplayItem> {
            val items = mutableListOf<DisplayItem>()
            // A page with no widget list gives an empty result rather than null, so callers can
            // always bind the returned list.
            val widgetList = homePage.widgetList ?: return items

            // Output order follows the widget list order, with at most one display item per
            // widget; unknown types and hidden widgets add none.
            for (i in widgetList.indices) {
                val v = widgetList[i]
                if (!v.isShow) continue

                // addOnType selects the kind of widget; unknown types add nothing
                when (v.addOnType) {
                    17 -> {
                        // The CategoryListItem gets both the global category list and fresh
                        // DynamicObject copies holding only name, type and value, so the copies do
                        // not share objects with AppConfig's list.
                        val subCategory = AppConfig.getCategories()
                        val categoryList = mutableListOf<DynamicObject>()
                        for (k in subCategory.indices) {
                            val at = DynamicObject()
                            at.name = subCategory[k].name
                            at.type = subCategory[k].type
                            at.value = subCategory[k].value
                            categoryList.add(at)
                        }
                        items.add(CategoryListItem(subCategory, categoryList, v))
                    }

                    // This branch and type 12 have no try/catch: an entry that is not a
                    // JSONObject, or one missing "imageUrl" (getString throws), stops the whole
                    // buildHomeWidgets call rather than skipping the entry.
                    1 -> {
                        val dataItems = mutableListOf<DynamicObject>()
                        for (p in 0 until v.dataJSONArray.length()) {
                            val o = v.dataJSONArray[p] as JSONObject
                            val dy = DynamicObject()
                            dy.name = LanguageManager.getTranslatedName(o)
                            dy.imageUrl = o.getString("imageUrl")
                            dy.value = o.optString("value", AppConstants.EMPTY_STRING)
                            dy.type = o.optString("type", AppConstants.EMPTY_STRING)
                            if (o.has("overlay_strings")) {
                                dy.overlayString = o.getJSONArray("overlay_strings")
                            }
                            dataItems.add(dy)
                        }
                        items.add(ImageStripItem(dataItems, v))
                    }

                    7 -> {
                        val dataItems = mutableListOf<DynamicObject>()
                        for (p in 0 until v.dataJSONArray.length()) {
                            val o = v.dataJSONArray[p] as JSONObject
                            val dy = DynamicObject()
                            dy.name = LanguageManager.getTranslatedName(o)
                            if (o.has("imageUrl")) {
                                dy.imageUrl = o.getString("imageUrl")
                            }
                            // The aspect ratio is chosen in order: the current language's
                            // "aspect_ratio" under "images", then the entry's own "aspectRatio".
                            // If multi-language is on and "images" exists but has no key for the
                            // current language, no aspect ratio is set at all, even when
                            // "aspectRatio" is present.
                            if (AppConfig.multiLanguageEnabled && o.has("images")) {
                                val imObj = o.getJSONObject("images")
                                if (imObj.has(LanguageManager.getLanguage2())) {
                                    if (imObj.getJSONObject(LanguageManager.getLanguage2()).has("aspect_ratio")) {
                                        dy.aspectRatio = imObj.getJSONObject(LanguageManager.getLanguage2())
                                            .getDouble("aspect_ratio")
                                    } else {
                                        if (o.has("aspectRatio")) {
                                            dy.aspectRatio = o.getDouble("aspectRatio")
                                        }
                                    }
                                }
                            } else {
                                if (o.has("aspectRatio")) {
                                    dy.aspectRatio = o.getDouble("aspectRatio")
                                }
                            }
                            // Optional keys are read only when present, so a missing type, value
                            // or translate_key leaves whatever default DynamicObject holds.
                            if (o.has("type")) {
                                dy.type = o.getString("type")
                            }
                            if (o.has("value")) {
                                dy.value = o.getString("value")
                            }
                            if (o.has("translate_key")) {
                                dy.translateKey = o.getString("translate_key")
                            }
                            if (o.has("overlay_strings")) {
                                dy.overlayString = o.getJSONArray("overlay_strings")
                            }
                            dataItems.add(dy)
                        }
                        items.add(ProductSliderItem(dataItems, v))
                    }

                    10 -> {
                        val dataItems = mutableListOf<DynamicObject>()
                        for (p in 0 until v.dataJSONArray.length()) {
                            // The try sits inside the loop, so a bad entry (for example one
                            // without "type") is logged and skipped while the other entries are
                            // still added to the strip.
                            try {
                                val o = v.dataJSONArray[p] as JSONObject
                                val dy = DynamicObject()
                                dy.name = LanguageManager.getTranslatedName(o)
                                val type = o.getString("type")
                                // The type check ignores case, so "URL" and "Url" also qualify.
                                // For example, a value "a/b" with selected language "fr" becomes
                                // "a/b?lang=fr".
                                if (type.lowercase() == "url" && AppConfig.appendLanguageCode) {
                                    dy.value = o.optString("value", AppConstants.EMPTY_STRING) +
                                            "?lang=" + Preferences2.getString("selected_language")
                                } else {
                                    dy.value = o.optString("value", AppConstants.EMPTY_STRING)
                                }
                                // "type" is read a second time here; it was already fetched above
                                // without error, so this cannot throw at this point.
                                dy.type = o.getString("type")
                                if (o.has("imageUrl")) {
                                    dy.imageUrl = o.getString("imageUrl")
                                }
                                if (o.has("config")) {
                                    dy.config = o.getJSONObject("config")
                                }
                                dataItems.add(dy)
                            } catch (e: Exception) {
                                exceptionLogger.logException(e, false)
                                e.printStackTrace()
                            }
                        }
                        items.add(ProductStripItem(dataItems, v))
                    }

                    // Every field here uses opt reads with defaults, so only a non-object entry or
                    // a bad overlay_strings array can reach the catch. A missing aspectRatio
                    // becomes 1.0.
                    6 -> {
                        val dataItems = mutableListOf<DynamicObject>()
                        for (p in 0 until v.dataJSONArray.length()) {
                            try {
                                val o = v.dataJSONArray[p] as JSONObject
                                val dy = DynamicObject()
                                dy.name = LanguageManager.getTranslatedName(o)
                                dy.imageUrl = o.optString("imageUrl", AppConstants.EMPTY_STRING)
                                dy.value = o.optString("value", AppConstants.EMPTY_STRING)
                                dy.type = o.optString("type", AppConstants.EMPTY_STRING)
                                if (o.has("overlay_strings")) {
                                    dy.overlayString = o.getJSONArray("overlay_strings")
                                }
                                dy.aspectRatio = o.optDouble("aspectRatio", 1.0)
                                dataItems.add(dy)
                            } catch (e: Exception) {
                                exceptionLogger.logException(e, false)
                                e.printStackTrace()
                            }
                        }
                        items.add(ProductCarouselItem(dataItems, v))
                    }

                    11 -> {
                        // Both product widgets parse their products through AppConfigParser.
                        val productsList = AppConfigParser.parseProducts(v.dataJSONArray, context)
                        val productSecctions = mutableListOf<ProductSection>()
                        // At most one section is built, and only when products exist. An empty
                        // product list still adds the widget item, with an empty section list.
                        if (productsList.isNotEmpty()) {
                            var tabTitle = ""
                            // Title choice: when both "name" and "translate_key" are present,
                            // translateOr gets the key with name as the fallback. With only
                            // "name", it is used as is. Otherwise the title stays "".
                            if (v.title.has("name") && v.title.has("translate_key")) {
                                tabTitle = LanguageManager.translateOr(v.title.getString("translate_key"), v.title.getString("name"))
                            } else if (v.title.has("name")) {
                                tabTitle = v.title.getString("name")
                            }
                            productSecctions.add(ProductSection(tabTitle, productsList, v.sort))
                        }
                        items.add(ProductTabItem(productsList, productSecctions, v))
                    }

                    2 -> {
                        val productsList = AppConfigParser.parseProducts(v.dataJSONArray, context)
                        val productSecctions = mutableListOf<ProductSection>()
                        if (productsList.isNotEmpty()) {
                            var productListTabTitle = ""
                            if (v.title.has("name") && v.title.has("translate_key")) {
                                productListTabTitle = LanguageManager.translateOr(v.title.getString("translate_key"), v.title.getString("name"))
                            } else if (v.title.has("name")) {
                                productListTabTitle = v.title.getString("name")
                            }
                            productSecctions.add(ProductSection(productListTabTitle, productsList, v.sort))
                        }
                        // The parsed products are copied into a new MutableList of Product2 before
                        // ProductListItem receives them.
                        val productListC: MutableList<com.qualaro.model.Product2> = productsList.toMutableList()
                        items.add(ProductListItem(productListC, productSecctions, v))
                    }

                    13 -> {
                        items.add(HeaderItem(v))
                    }

                    21 -> {
                        items.add(BannerItem(v))
                    }

                    22 -> {
                        items.add(SpacerItem(v))
                    }

                    9 -> {
                        items.add(SpaceWidgetItem(v))
                    }

                    15 -> {
                        items.add(ButtonItem(v))
                    }

                    12 -> {
                        val dataItems = mutableListOf<DynamicObject>()
                        for (p in 0 until v.dataJSONArray.length()) {
                            val o = v.dataJSONArray[p] as JSONObject
                            val dy = DynamicObject()
                            dy.name = LanguageManager.getTranslatedName(o)
                            dy.imageUrl = o.getString("imageUrl")
                            dy.value = o.optString("value", AppConstants.EMPTY_STRING)
                            dy.type = o.optString("type", AppConstants.EMPTY_STRING)
                            dy.blog_handle = o.optString("blog_handle", AppConstants.EMPTY_STRING)
                            if (o.has("overlay_strings")) {
                                dy.overlayString = o.getJSONArray("overlay_strings")
                            }
                            dataItems.add(dy)
                        }
                        items.add(DynamicListItem(dataItems, v))
                    }

                    16 -> {
                        items.add(HtmlAddonItem(v))
                    }

                    19 -> {
                        // One DynamicObject is shared by all entries, so each entry overwrites the
                        // fields it sets and the last entry's values win. videoUrl and
                        // overlay_strings are set only when present, so they can remain from an
                        // earlier entry.
                        var bannerObj = DynamicObject()
                        for (p in 0 until v.dataJSONArray.length()){
                            try {
                                val o = v.dataJSONArray[p] as JSONObject
                                bannerObj.jsonObject = o
                                bannerObj.name = LanguageManager.getTranslatedName(o)
                                if (o.has("videoUrl")) {
                                    bannerObj.videoUrl = o.getString("videoUrl")
                                }
                                bannerObj.value = o.optString("value", AppConstants.EMPTY_STRING)
                                bannerObj.type = o.optString("type", AppConstants.EMPTY_STRING)
                                // getDouble throws when "aspectRatio" is missing or not numeric.
                                // By then jsonObject, name, value and type have already been
                                // overwritten from this entry, so the object can mix this entry's
                                // fields with an earlier one's. An empty data array yields a
                                // BannerSliderItem holding a blank DynamicObject.
                                bannerObj.aspectRatio = (o.getDouble("aspectRatio"))
                                if(o.has("overlay_strings")){
                                    bannerObj.overlayString = o.getJSONArray("overlay_strings")
                                }
                            } catch (e: Exception) {
                                // Unlike the other branches, errors here go to recordException
                                // with true rather than logException with false, and no stack
                                // trace is printed.
                                exceptionLogger.recordException(e, true)
                            }
                        }
                        items.add(BannerSliderItem(bannerObj, v))
                    }
                }
            }
            return items
        }

        /**
         * Build search items.
         * Uses [ProductJsonParser.parseProducts] and returns the items with a flag set when no product was found.
         */
        fun buildSearchItems(resJson: JSONObject, isFirstPage: Boolean, totalCount: Int): Pair<List<SearchResultItem>, Boolean> {
            // The Boolean in the result stays false unless the empty-state row is added.
            val items = mutableListOf<SearchResultItem>()
            var isNoProduct = false

            // On any other platform nothing below runs, and the result is an empty list with
            // false.
            if (AppConstants.STORE_PLATFORM == "Shopify") {
                if (isFirstPage) {
                    // The header rows depend on the "config" object of "search-results-page" in
                    // DEFAULT_PAGES_JSON. If either object is missing, both flags count as off.
                    val suggPages = AppConstants.DEFAULT_PAGES_JSON.optJSONObject("search-results-page")
                    if (suggPages != null) {
                        val spconfig = suggPages.optJSONObject("config")
                        if (spconfig != null) {
                            val showCollection = spconfig.optBoolean("show_collection_image", false)
                            if (showCollection) {
                                // optString yields an empty string when the key is missing, so an
                                // absent image adds no row. The CollectionImageItem is created
                                // either way but added only when a URL exists.
                                val collectionImage = resJson.optString("collection_image")
                                val ep = CollectionImageItem()
                                if (collectionImage.isNotEmpty()) {
                                    ep.collectionImageUrl = collectionImage
                                    items.add(ep)
                                }
                            }
                            // The description check runs after the image check, so on the first
                            // page the image row comes before the description row, and both come
                            // before any product row.
                            val showCollectionDescription = spconfig.optBoolean("show_collection_description", false)
                            if (showCollectionDescription) {
                                val collectionDescription = resJson.optString("collection_description")
                                if (collectionDescription.isNotEmpty()) {
                                    val collectionDescriptionItem = CollectionDescriptionItem()
                                    collectionDescriptionItem.collectionDescription = collectionDescription
                                    items.add(collectionDescriptionItem)
                                }
                            }
                        }
                    }
                }

                // Each parsed product is wrapped in its own SearchProductItem, keeping the
                // parser's order.
                val productList = ProductJsonParser.parseProducts(resJson)
                if (productList.isNotEmpty()) {
                    for (product in productList) {
                        val productListItem = SearchProductItem()
                        productListItem.product = product
                        items.add(productListItem)
                    }
                } else {
                    // With no products on this response, a true "hasNextPage" adds a LoadingItem
                    // row.
                    if (resJson.optBoolean("hasNextPage", false)) {
                        items.add(LoadingItem())
                    } else {
                        // The empty state needs totalCount == 0. With no products, no next page
                        // and totalCount 3, for example, no row is added and the flag stays false.
                        if (totalCount == 0 && !resJson.optBoolean("hasNextPage", false)) {
                            items.add(EmptyStateItem())
                            isNoProduct = true
                        }
                    }
                }
                // Filters are parsed for every Shopify response, whether or not products were
                // found. This happens after the item rows are built.
                AppConfigParser.parseFilters(resJson)
            }
            // Returns the rows and the no-product flag as a Pair.
            return items to isNoProduct
        }
    }
}
