package localization

/**
 * Translation keys of the drawer header's labels (login prompt, welcome line, account subtitle). Callers look
 * them up with `LanguageManager.getOrDefault(key, fallback)`, the fallback being the app's string resource
 * when the store has no translation for the key.
 */
object LocalizedStrings {
    /** "Login": the header's title while no customer is logged in. */
    val loginText = "menu_page_header_label_login"

    /** "Welcome": the greeting above the login prompt. */
    val welcomeText = "menu_page_header_label_welcome"

    /** "My account": first half of the logged-in customer's subtitle. */
    val myAccountText = "menu_page_header_label_my_account"

    /** "My orders": second half of the logged-in customer's subtitle. */
    val myOrdersText = "menu_page_header_label_my_orders"

    /** The whole logged-in subtitle ("My account | My orders") as one translation. */
    val accountSubtitleText = "menu_page_header_label_account_subtitle"

    /** "Please register or login": the prompt shown when an action needs a logged-in customer. */
    fun getLoginPrompt(): String = "pls_register_or_login"

    /** Labels of an order in the orders list (app/orders/OrderListAdapter): "Track order", "Order status", "Reorder", "Order ID", "Date", "Total". */
    fun trackOrderLabel(): String = "my_orders_page_label_track_order"

    fun orderStatusLabel(): String = "my_orders_page_label_order_status"

    fun reorderLabel(): String = "my_orders_page_label_reorder"

    fun orderIdLabel(): String = "my_orders_page_label_order_id"

    fun dateLabel(): String = "my_orders_page_label_date"

    fun totalLabel(): String = "my_orders_page_label_total"
}
