/*
 * Holds a Gson request body that nests a cart under the "cart" key, with its line items and a
 * covered amount and currency. Unit prices and the amount are strings, so Gson writes them as JSON
 * strings, not numbers.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class RouteProductRequest(
    @SerializedName("cart") val cart: Cart
) {
    data class Cart(
        @SerializedName("cart_items") val cartItems: List<CartItem>,
        @SerializedName("covered") val covered: Covered
    ) {
        data class CartItem(
            @SerializedName("id") val id: String,
            @SerializedName("quantity") val quantity: Int,
            @SerializedName("unit_price") val unitPrice: String
        )

        data class Covered(
            @SerializedName("amount") val amount: String,
            @SerializedName("currency") val currency: String
        )
    }
}
