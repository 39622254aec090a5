/*
 * One cart line mapped by Gson from snake_case keys. Prices are floats, quantity is an integer,
 * and the product and variant ids may be null.
 */
package cart.model

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("final_line_price")
    var finalLinePrice: Float,
    @SerializedName("original_line_price")
    var originalLinePrice: Float,
    @SerializedName("price")
    var price: Float,
    @SerializedName("product_id")
    var productId: String?,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("line_price")
    var linePrice: Float,
    @SerializedName("variant_id")
    var variantId: String?
)
