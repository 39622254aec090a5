package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** One media of a review gallery: a video (source + thumbnail) or an image. */
data class ReviewMedia(
    @SerializedName("video_src") val videoSrc: String? = null,
    @SerializedName("image_src") val imageSrc: String? = null,
    @SerializedName("video_thumbnail") val videoThumbnail: String? = null,
)
