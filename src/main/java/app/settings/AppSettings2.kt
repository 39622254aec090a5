package app.settings

/**
 * Translation keys of the product page, product sharing and cart labels, passed to
 * LanguageManager.translateOr(key, default) / translate(key). A key is the name of the string resource holding
 * the default text (e.g. "size_chart_label"); the store's translation tables map it to the text in the selected
 * language. Java reads the product page labels through the holder (AppSettings2.instance / .INSTANCE /
 * .settings, e.g. instance.getSizeChartLabel()) and the others as AppSettings2.Companion.getX(); Kotlin reads
 * AppSettings2.x or AppSettings2.xLabel().
 */
class AppSettings2 private constructor() {

    // product page
    val viewFullDescription: String = "view_full_description"
    val sizeChartLabel: String = "size_chart_label"
    val deliveryInLabel: String = "delivery_in"
    val optionsLabel: String = "options_label"
    val discountTitle: String = "discount_text_title"
    val uploadingMessage: String = "toast_product_details_image"
    val restrictedQuantityMessage: String = "product_details_page_restrict_Quantity_based_on_sku_alert_message"
    val productDetailsTitle: String = "title_activity_product_details"
    val viewInCartLabel: String = "view_in_cart_button_title"
    val reviewsLabel: String = "reviews_label"
    val writeReviewLabel: String = "user_reviews_title_text"
    val preOrderText: String = "pre_order_text"
    val subscriptionText: String = "complete_subscription_text"

    /** Key of the cross-sell section title. */
    val language: String = "cross_sell_title"

    companion object {
        /** The holder of the product page labels. */
        @JvmField
        val instance = AppSettings2()

        @JvmField
        val INSTANCE = instance

        @JvmField
        val settings = instance

        // product sharing
        val productShareBody: String = "product_page_share_body"

        // product page sections and messages
        val recentlyViewedLabel: String = "recently_viewed_label"
        val relatedProductsLabel: String = "related_products_label"
        val htmlTitleLabel: String = "view_full_description"
        val addCartSuccessKey: String = "addcart_success_message"

        /** Key of the out-of-stock label. */
        val locale: String = "out_of_stock_text"

        /** Key of the "access denied" message (product not sold in the customer's country). */
        val countryCode: String = "access_denied"

        // product grid variant chooser
        @JvmField
        val viewInCartText: String = "view_in_cart_button_title"

        @JvmField
        val outOfStockText: String = "out_of_stock_text"

        @JvmField
        val addToCartSuccessText: String = "addcart_success_message"

        @JvmStatic
        fun restrictQuantityAlertLabel(): String = "product_details_page_restrict_Quantity_based_on_sku_alert_message"

        @JvmStatic
        fun viewDescriptionLabel(): String = "webview_view_description"

        @JvmStatic
        fun fullDescriptionTitleLabel(): String = "view_full_description"
    }
}
