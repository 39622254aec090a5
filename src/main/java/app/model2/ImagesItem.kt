/*
 * Gson model of one image, holding its source string and numeric id.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ImagesItem(
    @SerializedName("src")
    val src: String? = null,

    @SerializedName("id")
    val id: Long? = null
)
