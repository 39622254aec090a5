/*
 * Groups a checkout payload, including a list of RazorpayLineItem entries, whose properties Gson
 * reads and writes under each SerializedName key.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, and nothing here checks that amount or lineItemsTotal agree
 * with lineItems.
 */
data class RazorpayRequestBody(

    @SerializedName("amount")
    var amount: Float? = null,

    @SerializedName("checkout_id")
    var checkoutId: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("currency")
    var currency: String? = null,

    @SerializedName("phone_number")
    var phoneNumber: String? = null,

    @SerializedName("line_items")
    var lineItems: List<RazorpayLineItem>? = null,

    @SerializedName("line_items_total")
    var lineItemsTotal: Float? = null,

    @SerializedName("email")
    var email: String? = null,
)
