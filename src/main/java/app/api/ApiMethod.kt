/*
 * Lists request kinds, each paired with a fixed string key; the key need not echo the constant
 * name, as LOGIN_COUNTRY carries getCountryCode.
 */
package app.api

enum class ApiMethod(val key: String) {
    STORE_DATA("storeData"),
    REGISTER("register"),
    LOGIN("login"),
    OTP_LOGIN("otpLogin"),
    LOGIN_COUNTRY("getCountryCode"),
    REGISTER_PHONE_CODE("phoneCodes"),
    TRANSLATION("translation"),
    MULTI_CURRENCY("multiCurrency"),
    COLLECTION("collection"),
    PRODUCT_DETAIL("productDetail"),
    REFRESH_CART("refreshCart"),
    NOTIFICATIONS("getNotifications")
}
