/*
 * Gson model of one option value, with its prices kept as strings, a stock quantity and inventory
 * settings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Only price lacks a default, so Kotlin callers must always supply it.
 */
data class OptionValueWithQtyPrice(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("price")
    val price: String,
    @SerializedName("compareAtPrice")
    val compareAtPrice: String? = null,
    @SerializedName("quantity")
    val quantity: Int? = null,

    @SerializedName("inventory_policy")
    val inventoryPolicy: String? = null,
    @SerializedName("inventory_management")
    val inventoryManagement: String? = null
)
