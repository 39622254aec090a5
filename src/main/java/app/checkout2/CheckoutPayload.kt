package app.checkout2

/**
 * The appContext object handed to the low-code scripts with every callback: the signed-in customer (null for a
 * guest), the app settings, the cart, the theme colors and the applied coupons (null when there are none).
 */
data class CheckoutPayload(
    var customer: Customer? = null,
    var settings: CheckoutSettings? = null,
    var cart: CartSummary? = null,
    var colors: ThemeColors? = null,
    var coupons: MutableList<Coupon>? = null
)
