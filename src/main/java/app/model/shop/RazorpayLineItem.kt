/*
 * Holds one line item whose four nullable fields default to null and map to snake_case JSON keys
 * through Gson.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class RazorpayLineItem(
    @SerializedName("variant_id")
    var variantId: String? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("price")
    var price: Float? = null,
    @SerializedName("name")
    var name: String? = null,
)
