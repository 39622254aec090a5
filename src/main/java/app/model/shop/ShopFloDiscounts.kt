/*
 * Holds one discount entry with its code, title, amount and flags. Every field is nullable with a
 * null default, so keys missing from the JSON stay null after Gson parsing.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class ShopFloDiscounts(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("is_stackable")
    var isStackable: Boolean? = null,
    @SerializedName("is_removable")
    var isRemovable: Boolean? = null,
    @SerializedName("is_auto_applied")
    var isAutoApplied: Boolean? = null
)
