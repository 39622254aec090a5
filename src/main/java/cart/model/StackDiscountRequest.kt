/*
 * Gson-mapped request body that pairs a cart with coupons and an optional cid.
 */
package cart.model

import com.google.gson.annotations.SerializedName

data class StackDiscountRequest(
    @SerializedName("cart")
    var cart: Cart?,
    @SerializedName("coupons")
    var coupons: List<Any>?,
    @SerializedName("cid")
    var cid: Long? = null
) {
    /**
     * Leaves cart and cid null with an empty coupon list.
     */
    constructor() : this(null, emptyList())
}
