package texts

/**
 * Translation keys of the home page's product cells, passed to LanguageManager.fetchTranslation(key, default). A key
 * is the name of the string resource holding the default text.
 */
object HomePageTexts {
    /** Key of the "Choose options" button of a product with several variants. */
    const val chooseOptions: String = "home_page_button_choose_options"
}
