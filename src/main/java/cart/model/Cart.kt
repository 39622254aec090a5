/*
 * Gson-mapped cart with a nullable item list and a nullable original total price.
 */
package cart.model

import com.google.gson.annotations.SerializedName

data class Cart(
    @SerializedName("items")
    var items: List<Item>?,
    @SerializedName("original_total_price")
    var originalTotalPrice: Int?
)
