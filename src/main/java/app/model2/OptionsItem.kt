/*
 * Gson model of a named option and its list of value strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class OptionsItem(
    @SerializedName("values")
    val values: List<String>? = null,

    @SerializedName("name")
    val name: String? = null
)
