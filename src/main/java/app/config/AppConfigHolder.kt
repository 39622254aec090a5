package app.config

/**
 * Translation keys of the product-list screen's configurable labels (looked up through LanguageManager,
 * with the app's string resources as the fallback).
 */
object AppConfigHolder {

    /** Title shown when a product list comes back empty. */
    @JvmStatic
    fun titleKey(): String = "collection_page_empty_products_found_title"

    /** Text under the empty-list title. */
    @JvmStatic
    fun descriptionKey(): String = "collection_page_empty_products_found_description"

    /** Label of the "notify me" row that subscribes to a saved search. */
    @JvmStatic
    fun subscribeMessageKey(): String = "collection_page_saved_search_subscribe_msg"

    /** Label of the sort button. */
    @JvmStatic
    fun sortButtonKey(): String = "collection_page_sort_button_title"

    /** Label of the filter button. */
    @JvmStatic
    fun filterButtonKey(): String = "collection_page_filter_button_title"
}
