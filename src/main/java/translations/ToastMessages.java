package translations;

/**
 * Translation keys of the toast messages and cart / wishlist button labels, passed to
 * LanguageManager.translateOr(key, default). A key is the name the store's translation tables use; for most
 * it is the name of the string resource holding the default text (e.g. "toast_cart_product_added").
 * Java reads them through the instance (ToastMessages.INSTANCE.getX()); Kotlin calls the static xKey()-style
 * functions.
 */
public final class ToastMessages {
    public static final ToastMessages INSTANCE = new ToastMessages();

    private ToastMessages() {
    }

    // cart toasts
    public String getCartProductAdded() { return "toast_cart_product_added"; }
    public String getProductAddedMessage() { return "toast_cart_product_added"; }
    public String getCartProductRemoved() { return "toast_cart_product_removed"; }
    public String getCartQuantityMessage() { return "toast_cart_quantity_message"; }
    public String getCartQuantityLimitRestricted() { return "toast_cart_quantity_limit_restricted"; }
    public String getQuantityLimitReached() { return "toast_product_quantity_limit_reached"; }
    public String getQuantityLimitMessage() { return "toast_product_quantity_limit_reached"; }

    // cart button labels
    public String getAddToCart() { return "add_to_cart"; }
    public String getInCart() { return "in_cart"; }
    public String getRemoveCart() { return "remove_cart"; }
    public String getUpdateCart() { return "upate_cart"; }
    public String getChooseOptions() { return "choose_options"; }
    public String getOutOfStock() { return "out_of_stock_text"; }

    // wishlist toasts and empty state
    public String getItemAddedToWishlistMessage() { return itemAddedWishlist(); }
    public String getItemRemovedFromWishlistMessage() { return itemRemovedWishlist(); }
    public String getItemRemovedWishlist() { return itemRemovedWishlist(); }
    public String getEmptyWishlistTitle() { return "empty_wishlist_title"; }
    public String getEmptyWishlistDescription() { return "empty_wishlist_description"; }

    public static String itemAddedWishlist() { return "wishlist_page_item_added_text"; }
    public static String itemRemovedWishlist() { return "wishlist_page_item_removed_text"; }

    // wishlist page buttons and dialog
    public static String moveToCartKey() { return "wishlist_page_button_move_to_cart"; }
    public static String viewInCartKey() { return "wishlist_page_button_view_in_cart"; }
    public static String outOfStockKey() { return "wishlist_page_button_out_of_stock"; }
    public static String chooseOptionsKey() { return "wishlist_page_button_choose_options"; }
    public static String removeItemKey() { return "wishlist_page_message_remove_item"; }
}
