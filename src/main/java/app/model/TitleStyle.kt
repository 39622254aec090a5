/*
 * Describes how a title is styled, read from JSON by Gson, where each SerializedName gives the
 * JSON key that fills a property.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a missing key leaves it null.
 */
data class TitleStyle (@SerializedName("fontType") val fontType: String? = null,
    @SerializedName("showTitle") val showTitle: Boolean? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("headerType") val headerType: String? = null,
    @SerializedName("fontSize") val fontSize: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("translate_key") val translateKey:kotlin.String?=null) {
    /**
     * Prints the fields under the label Title rather than the class name.
     */
    override fun toString(): String {
        return "Title(fontType=$fontType, showTitle=$showTitle, name=$name, headerType=$headerType, fontSize=$fontSize, textColor=$textColor, translateKey=$translateKey)"
    }
}
