/*
 * Holds push settings, exposing only campaignExpiryTime while the other two stay private.
 */
package config

class PushConfig(
    val campaignExpiryTime: Long,
    private val pushAmpSyncInterval: Long,
    private val whiteListedOems: Set<String>,
)
