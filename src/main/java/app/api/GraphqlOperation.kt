/*
 * Names GraphQL operations for checkout, account and address changes, each with a string key;
 * checkout creation and update each have a plain and a web variant.
 */
package app.api

enum class GraphqlOperation(val key: String) {
    CHECKOUT_CREATION("checkoutCreate"),
    CHECKOUT_UPDATE("checkoutUpdate"),
    WEB_CHECKOUT_CREATION("webCheckoutCreate"),
    WEB_CHECKOUT_UPDATE("webCheckoutUpdate"),
    LOGIN("login"),
    REFRESH("refreshAccessToken"),
    REGISTER("register"),
    RESET_PASSWORD("resetPassword"),
    ADDRESS_CREATION("addressCreate"),
    ADDRESS_UPDATE("addressUpdate"),
    ADDRESS_DELETE("addressDelete"),
    Location_ERROR("locationError"),
    UPDATE_TOKEN("updatePhoneNumber")
}
