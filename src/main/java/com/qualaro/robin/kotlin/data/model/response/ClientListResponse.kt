package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** Answer of the preview app's client look-ups: the matching client stores. */
data class ClientListResponse(
    @SerializedName("apps") val apps: List<AppClient> = emptyList()
)
