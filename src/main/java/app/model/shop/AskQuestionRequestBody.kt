/*
 * Holds the payload for asking a question about a product, and Gson maps each property to its
 * annotated JSON key.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class AskQuestionRequestBody(
    @SerializedName("question")
    val question: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("appid")
    val appId: String,
    @SerializedName("product_id")
    val product_id: String,
)
