/*
 * Review submission body for Gson in which every field is non-null and rating travels as a string.
 * The Kotlin property imageFiles is written under the JSON key files as a list of strings.
 */
package app.model.shop

import com.google.gson.annotations.SerializedName

data class ProductReviewBody (
    @SerializedName("appid")
    val appid: String,
    @SerializedName("author")
    val author: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("reviewRating")
    val reviewRating: String,
    @SerializedName("reviewTitle")
    val reviewTitle: String,
    @SerializedName("reviewMessage")
    val reviewMessage: String,
    @SerializedName("productTitle")
    val productTitle: String,
    @SerializedName("files")
    val imageFiles: ArrayList<String>
)
