package cart

import com.qualaro.model.AppConfig

/**
 * Items added to the cart (or reserved) from a replay's product sheets, counted for the cart badge of the
 * replay screen, and the reservation service the reservations are claimed at (from the store config).
 */
object CartCounter {
    /**
     * Kept in memory only: starts at 0 in each process and is never saved.
     */
    @JvmStatic
    var count: Int = 0

    /** Claim endpoint of the store's reservation service. */
    @JvmStatic
    val sessionToken: String
        get() = (AppConfig.RESERVATION_BASE_URL ?: "").trimEnd('/') + "/claim"
}
