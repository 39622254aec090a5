package app.settings

/**
 * Translation keys of the cart messages, passed to LanguageManager.translateOr(key, default). A key is the name
 * of the string resource holding the default text.
 */
object CartSettings {
    /** Key of the "quantity limit reached" toast. */
    @JvmStatic
    fun quantityLimitLabel(): String = "toast_product_quantity_limit_reached"
}
