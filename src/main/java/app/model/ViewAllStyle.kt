/*
 * Describes a view-all control's style, mapped from JSON by Gson, with snake_case keys such as
 * font_size bound to camelCase properties.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike TitleStyle, fontSize is an Int here.
 */
data class ViewAllStyle (@SerializedName("color") val color: String? = null,
    @SerializedName("font_size") val fontSize: Int? = null,
    @SerializedName("show") val show: Boolean? = null,
    @SerializedName("font_style") val fontStyle: String? = null,
    @SerializedName("fill") val fill: Boolean? = null,
    @SerializedName("title") val title: String? = null) {
    /**
     * Prints under the label ViewAll.
     */
    override fun toString(): String {
        return "ViewAll(color=$color, fontSize=$fontSize, show=$show, fontStyle=$fontStyle, fill=$fill, title=$title)"
    }
}
