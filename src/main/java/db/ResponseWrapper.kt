package db

import com.google.gson.annotations.SerializedName

/** Reply of the events API: success flag and the device/session ids it assigned. */
data class ResponseWrapper(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("data") val data: Data? = null,
) {
    data class Data(
        @SerializedName("did") val did: String? = null,
        @SerializedName("sid") val sid: String? = null,
    )
}
