package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Answer of a notification call (getNotifications). Status/message envelope of the store API with its "data" payload: the notifications sent since the app was installed, newest first. */
data class NotificationResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: JsonElement? = null,
)
