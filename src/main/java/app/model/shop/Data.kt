/*
 * Gson-mapped payload whose fields are all nullable and default to null, so keys absent from the
 * JSON stay null.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("approved")
    val approved: Boolean? = null,
    @SerializedName("rewardText")
    val rewardText: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("token")
    val token: String? = null
)
