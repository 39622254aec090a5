package app.model.shop

import com.google.gson.annotations.SerializedName

/** Asks the rewards API to turn reward points into store credit. */
data class RewardsRetrieveStoreCreditsRequest(
    @SerializedName("points") val points: Int,
    @SerializedName("email") val email: String? = null,
)
