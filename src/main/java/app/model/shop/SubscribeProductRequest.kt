/*
 * Gson request body carrying a nullable keyword and email.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class SubscribeProductRequest(
    @SerializedName("keyword")
    val keyword: String?,

    @SerializedName("email")
    val email: String?
)
