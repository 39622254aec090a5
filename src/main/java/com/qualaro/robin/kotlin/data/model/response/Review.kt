package com.qualaro.robin.kotlin.data.model.response

import com.google.gson.annotations.SerializedName

/** A product review of the review page, with its media and votes. */
data class Review(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("rating") val rating: Float? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("verified") val verified: Boolean? = null,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("videos") val videos: List<VideoItem?>? = null,
    @SerializedName("votes_up") var votesUp: Int? = 0,
    @SerializedName("votes_down") var votesDown: Int? = 0,
    @SerializedName("up_voted") var upVoted: Boolean = false,
    @SerializedName("down_voted") var downVoted: Boolean = false,
)
