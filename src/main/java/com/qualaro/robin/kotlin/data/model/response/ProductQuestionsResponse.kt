package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/** Questions and answers of a product. Status/message envelope of the store API with its "data" payload. */
data class ProductQuestionsResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
) {
    /** The questions of the "data" list (none when the payload is not a list). */
    fun questions(): List<ProductQuestion> =
        if (data == null || !data.isJsonArray) emptyList()
        else Gson().fromJson(data, object : TypeToken<List<ProductQuestion>>() {}.type)
}

/** A shopper's question about a product and the answers given to it. */
data class ProductQuestion(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("question") val question: String? = null,
    @SerializedName("answers") val answers: List<ProductAnswer>? = null,
)

/** An answer to a [ProductQuestion], with the helpful (up) and not helpful (down) votes it got. */
data class ProductAnswer(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("answer") val answer: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("votes_up") val votesUp: Int = 0,
    @SerializedName("votes_down") val votesDown: Int = 0,
)
