package app.checkout2

/** A coupon added by a low-code script: its code and description, as the script sent them. */
data class Coupon(
    var coupon: String? = null,
    var description: String? = null
)
