package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** A video attached to a review. */
data class VideoItem(
    @SerializedName("src") val src: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
)
