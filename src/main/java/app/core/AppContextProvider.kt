package app.core

/**
 * Translation key of the discount badge text ("{{amount}}% OFF"), passed to LanguageManager.translateOr(key,
 * default) by PriceFormatter.formatDiscount; the store's translation tables map it to the text in the
 * selected language, with {{amount}} standing for the discount percentage.
 */
class AppContextProvider private constructor() {
    companion object {
        val context: String = "discount_percentage_off_text"
    }
}
