/*
 * Enumerates app screens, each tied to a string key; some keys, such as collection, productDetail
 * and otpLogin, share text with ApiMethod keys.
 */
package app.api

enum class Screen(val key: String) {
    SPLASH("splash"),
    HOME("home"),
    RE_ORDER("reOrder"),
    LOGIN("login"),
    REGISTER("register"),
    MY_ACCOUNT("myAccount"),
    MY_ADDRESS("myAddress"),
    RESET_PASSWORD("resetPassword"),
    OTP("otpLogin"),
    COLLECTION("collection"),
    PRODUCT_DETAIL("productDetail"),
    SEARCH("search"),
    WISHLIST("wishlist"),
    CART("cart"),
    ORDER_SUMMARY("orderSummary"),
    MY_ORDER("myOrder"),
    PAYMENT("payment"),
    ZENBEFEN("zenbefen"),
    ADDRESS("address"),
    NOTIFICATION("notification"),
    ORDER_SUCCESS("orderSuccess"),
    /**
     * EMPTY is the one constant whose key holds no characters.
     */
    EMPTY("")
}
