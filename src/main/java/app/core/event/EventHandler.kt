/*
 * Filters, stores and batches tracked events for one SDK instance. trackEvent is the entry point:
 * it returns early unless the SDK is enabled and isEventTrackable accepts the event, then
 * persistEvent logs it, adds it to the event store and fires EventTrigger, and EventPersister
 * saves it. FlushManager flushes when the event name is a configured flush event, and again
 * whenever an in-memory counter reaches the batch count. Any Throwable is caught and logged, so
 * callers never see a failure.
 */
package app.core.event

import android.content.Context
import app.integration.Event
import app.integration.SdkInstance
import app.storage.SdkStorage
import persistence.EventPersister
import trigger.EventTrigger
import flush.FlushManager
import logging.EventLogger
import utils.SdkUtils

class EventHandler(private val sdkInstance: SdkInstance) {

    /**
     * Counts events accepted since the last batch flush; it is held only in memory, so every new
     * EventHandler starts again at zero.
     */
    private var trackedCount = 0

    private val tag = "Core_EventHandler"


    // Flushes right away when the event is configured as a flush trigger
    private fun flushIfListed(context: Context, event: Event) {
        if (sdkInstance.sdkConfig.trackingConfig.flushEvents.contains(event.name)) {
            FlushManager.flush(context, sdkInstance)
        }
    }

    private fun persistEvent(context: Context, event: Event) {
        EventLogger.logEvent(context, event, sdkInstance)
        SdkStorage.getEventStore(context, sdkInstance)
            .addEvent(event)

        EventTrigger.onEventTracked(context = context, sdkInstance = sdkInstance, event = event)
    }

    /**
     * The blacklist is checked first, so it beats the GDPR whitelist: opted out with the event in
     * both sets gives false, while not opted out and not blacklisted gives true.
     */
    fun isEventTrackable(isDataTrackingOptedOut: Boolean, gdprWhitelistEvent: Set<String>, blackListEvents: Set<String>, eventName: String): Boolean {
        when {
            blackListEvents.contains(eventName) -> {
                // Blacklisted event
                return false
            }
            isDataTrackingOptedOut -> {
                // Data tracking opted out: only whitelisted events are allowed
                return gdprWhitelistEvent.contains(eventName)
            }
            else -> return true
        }
    }

    fun trackEvent(context: Context, event: Event) {
        try {
            sdkInstance.logger.dispatch {
                "$tag trackEvent() : $event"
            }
            // get sdk instance storage
            val dataStore = SdkStorage.getDataStore(context, sdkInstance)
            if (!SdkUtils.isSdkEnabled(context, sdkInstance)) {
                sdkInstance.logger.dispatch {
                    "$tag trackEvent() : Sdk disabled"
                }
                return
            }
            val sdkConfig = sdkInstance.sdkConfig
            if (isEventTrackable(dataStore.devicePreference.isDataTrackingOptedOut, sdkConfig.trackingConfig.gdprWhitelistEvents, sdkConfig.trackingConfig.blackListedEvents, event.name).not()) {
                sdkInstance.logger.dispatch(3) {
                    "$tag trackEvent() : Cannot track event ${event.name}"
                }
                return
            }
            persistEvent(context, event)
            trackedCount++
            EventPersister.saveEvent(context, event, sdkInstance)
            flushIfListed(context, event)
            sdkInstance.logger.dispatch {
                "$tag trackEvent() : Cache counter $trackedCount"
            }
            // This is an equality check: with eventBatchCount 30, the 30th accepted event flushes
            // and resets the counter, while a flush from flushIfListed leaves the counter
            // unchanged.
            if (trackedCount == sdkConfig.trackingConfig.eventBatchCount) {
                sdkInstance.logger.dispatch {
                    "$tag trackEvent() : Batch count reached will flush events"
                }
                FlushManager.flush(context, sdkInstance)
                trackedCount = 0
            }
        } catch (t: Throwable) {
            sdkInstance.logger.dispatch(1, t) {
                "$tag trackEvent() : "
            }
        }
    }
}
