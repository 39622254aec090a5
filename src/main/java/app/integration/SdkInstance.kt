package app.integration

import config.LogConfig
import core.logging.ConfiguredLogAdapter
import core.logging.Logger

/**
 * One initialised SDK instance, identified by the app id it was initialised with: its configuration (read as
 * sdkConfig, coreConfig and appConfig by the modules), its meta data and its logger.
 */
class SdkInstance(val appId: String, val sdkConfig: SdkConfig = SdkConfig(appId)) {

    val meta: InstanceMeta = InstanceMeta(appId)

    val coreConfig: SdkConfig get() = sdkConfig

    val appConfig: SdkConfig get() = sdkConfig

    internal val logger: Logger = Logger.createLogger("AppSdk", appId, setOf(ConfiguredLogAdapter(sdkConfig.logConfig)))

    fun getInstanceMeta(): InstanceMeta = meta

    override fun toString(): String = "SdkInstance(appId=$appId)"
}

/** What identifies an instance: its app id (the instance id names its database and preference files). */
class InstanceMeta(val appId: String) {
    fun getInstanceId(): String = appId
}

/**
 * The configuration of an instance: its app id, what it tracks and when it flushes ([TrackingConfig]) and how it
 * logs (log level 3 = info; remote logging off unless switched on).
 */
class SdkConfig(
    val appId: String,
    val trackingConfig: TrackingConfig = TrackingConfig(),
    val logConfig: LogConfig = LogConfig(3, false),
)

/**
 * Event tracking rules: events flushed as soon as they are tracked, events still tracked when the user opted out of
 * data tracking, events never tracked, and the number of tracked events that triggers a flush.
 */
class TrackingConfig(
    val flushEvents: Set<String> = emptySet(),
    val gdprWhitelistEvents: Set<String> = emptySet(),
    val blackListedEvents: Set<String> = emptySet(),
    val eventBatchCount: Int = 30,
)
