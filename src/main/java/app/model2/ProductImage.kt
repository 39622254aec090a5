/*
 * Holds one product image's src value, as read by Gson.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ProductImage(
    @SerializedName("src") val src: String? = null,
) {
    override fun toString(): String = "Image(src=$src)"
}
