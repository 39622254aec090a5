package applaunch

import com.google.gson.annotations.SerializedName

/** The app launch event (epoch seconds) with its launch data. */
data class AppLaunchEvent(
    @SerializedName("timestamp") val timestamp: Int,
    @SerializedName("data") val data: AppLaunchData,
)
