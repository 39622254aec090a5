package productinfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product description given as a list of titled sections (the product's "body_html" when it is a JSON
 * array), parsed with Gson by app.parser.ProductJsonParser.
 */
data class Description(
    @SerializedName("body_html") val bodyHtml: List<DescriptionContent>? = null
) : Serializable {

    data class DescriptionContent(
        @SerializedName("title") val title: Title? = null,
        @SerializedName("content") val content: String? = null
    ) : Serializable

    data class Title(
        @SerializedName("name") val name: String? = null,
        @SerializedName("showTitle") val showTitle: Boolean = false,
        @SerializedName("fontSize") val fontSize: String? = null,
        @SerializedName("fontType") val fontType: String? = null,
        @SerializedName("headerType") val headerType: String? = null
    ) : Serializable
}
