package app.model

import com.google.gson.annotations.SerializedName

/** An add-on block of the About page: a titled HTML block or a simple list of links (data items). */
data class AddonsItem(
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("show") val show: Boolean? = null,
    @SerializedName("title") val title: AddonsTitle? = null,
    @SerializedName("config") val config: AddonsConfig? = null,
    @SerializedName("data") val data: List<DataItem2>? = null,
)

/** Title of an add-on block. */
data class AddonsTitle(
    @SerializedName("name") val name: String? = null,
    @SerializedName("showTitle") val showTitle: Boolean? = null,
    @SerializedName("translate_key") val translateKey: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
    @SerializedName("fontSize") val fontSize: Int? = null,
)

/** Look and content of an add-on block. */
data class AddonsConfig(
    @SerializedName("finalHtml") val finalHtml: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("padding") val padding: Int? = null,
    @SerializedName("fontSize") val fontSize: Int? = null,
    @SerializedName("showArrow") val showArrow: Boolean? = null,
    @SerializedName("showDivider") val showDivider: Boolean? = null,
    @SerializedName("textPadding") val textPadding: Int? = null,
)
