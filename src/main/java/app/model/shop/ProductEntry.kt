package app.model.shop

import com.google.gson.annotations.SerializedName

/** A product of a customer's wishlist sent to the wishlist (Growave) API. */
data class ProductEntry(
    @SerializedName("product_id") var productId: String? = null,
    @SerializedName("variant_id") var variantId: String? = null,
)
