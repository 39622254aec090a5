package translations

/**
 * Translation keys of the toast messages and cart / wishlist button labels, passed to
 * LanguageManager.translateOr(key, default). A key is the name the store's translation tables use; for most
 * it is the name of the string resource holding the default text (e.g. "toast_cart_product_added").
 * Java reads them as ToastMessages.INSTANCE.getX(); Kotlin callers use the xKey()-style functions.
 */
object ToastMessages {
    // cart toasts
    val cartProductAdded: String = "toast_cart_product_added"
    val productAddedMessage: String = "toast_cart_product_added"
    val cartProductRemoved: String = "toast_cart_product_removed"
    val cartQuantityMessage: String = "toast_cart_quantity_message"
    val cartQuantityLimitRestricted: String = "toast_cart_quantity_limit_restricted"
    val quantityLimitReached: String = "toast_product_quantity_limit_reached"
    val quantityLimitMessage: String = "toast_product_quantity_limit_reached"

    // cart button labels
    val addToCart: String = "add_to_cart"
    val inCart: String = "in_cart"
    val removeCart: String = "remove_cart"
    val updateCart: String = "upate_cart"
    val chooseOptions: String = "choose_options"
    val outOfStock: String = "out_of_stock_text"

    // wishlist toasts and empty state
    val itemAddedToWishlistMessage: String = "wishlist_page_item_added_text"
    val itemRemovedFromWishlistMessage: String = "wishlist_page_item_removed_text"
    val itemRemovedWishlist: String = "wishlist_page_item_removed_text"
    val emptyWishlistTitle: String = "empty_wishlist_title"
    val emptyWishlistDescription: String = "empty_wishlist_description"

    fun itemAddedWishlist(): String = itemAddedToWishlistMessage

    fun itemRemovedWishlist(): String = itemRemovedFromWishlistMessage

    // wishlist page buttons and dialog
    fun moveToCartKey(): String = "wishlist_page_button_move_to_cart"

    fun viewInCartKey(): String = "wishlist_page_button_view_in_cart"

    fun outOfStockKey(): String = "wishlist_page_button_out_of_stock"

    fun chooseOptionsKey(): String = "wishlist_page_button_choose_options"

    fun removeItemKey(): String = "wishlist_page_message_remove_item"
}
