/*
 * Pairs cart actions and cart conditions with fixed string keys.
 */
package app.api

enum class CartOperation(val key: String) {
    ADD_LINE_ITEM_TO_CART("addLineItemToCart"),
    UPDATE_LINE_ITEM_TO_CART("updateLineItemInCart"),
    REMOVE_LINE_ITEM_TO_CART("removeCartLineItem"),
    /**
     * This key and the next are phrases with spaces, not identifiers.
     */
    PRODUCT_STOCK_IS_EMPTY("product stock is empty"),
    DELETE_XTEND_PRODUCT_ENABLED("customPrice and deleteXTendProduct are enabled")
}
