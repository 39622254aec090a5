package com.qualaro.robin.kotlin.data.network

import com.google.gson.annotations.SerializedName
import com.qualaro.robin.kotlin.data.model.response.AppClient as Client

/** Result of an app (store) search: the matching apps. */
class ClientListResponse(
    @SerializedName("apps")
    val apps: List<Client> = emptyList()
)
