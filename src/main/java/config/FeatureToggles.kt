/*
 * Holds feature flags, and only isInAppEnabled is readable outside the class.
 */
package config

class FeatureToggles(
    val isInAppEnabled: Boolean,
    private val isGeofenceEnabled: Boolean,
    private val isPushAmpEnabled: Boolean,
    private val isRttEnabled: Boolean,
    private val isMiPushEnabled: Boolean,
    private val isCardsEnabled: Boolean
)
