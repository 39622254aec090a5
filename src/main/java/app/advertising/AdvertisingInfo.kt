/*
 * An immutable pair of an advertising ID string and an integer limit-ad-tracking value, exposed
 * through getters.
 */
package app.advertising

class AdvertisingInfo(private val advertisingId: String, private val limitAdTrackingEnabled: Int) {
    fun getAdvertisingId(): String {
        return advertisingId
    }

    fun getLimitAdTrackingEnabled(): Int {
        return limitAdTrackingEnabled
    }
}
