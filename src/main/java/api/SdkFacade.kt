/*
 * Forwards SDK calls to per-instance services: every method takes an SdkInstance and resolves its
 * storage, traffic storage or components from SdkStorage.instance, or hands off to
 * InstanceRegistry, EventLogger or FlushManager. The object keeps no state of its own, so each
 * call looks up its target afresh and any ordering comes from the services behind it. Only
 * setTrafficSource reaches more than one instance, walking every instance that SdkRegistry
 * returns.
 */
package api

import android.content.Context
import android.os.Bundle
import flush.FlushManager
import app.integration.Attribute
import app.integration.AttributeType
import app.integration.DeviceAttribute
import app.integration.PushTokens
import app.integration.SdkInstance
import app.integration.SyncConfig
import app.integration.TokenType
import model.InboxEntity
import logging.EventLogger
import app.tracking.InstanceRegistry
import app.traffic.TrafficSource
import app.storage.SdkStorage
import storage.StorageHolder

// Singleton object to act as a facade for the SDK
object SdkFacade {

    /**
     * Unlike the storage getters below, this resolves the holder through InstanceRegistry, not
     * SdkStorage.
     */
    fun getController(context: Context, sdkInstance: SdkInstance): StorageHolder {
        return InstanceRegistry.getInstance(context, sdkInstance)
    }

    fun getEntityByName(context: Context, sdkInstance: SdkInstance, name: String): DeviceAttribute {
        return SdkStorage.instance.getStorage(context, sdkInstance).getEntityByName(name)
    }

    /**
     * Returns the PushTokens held by this instance's storage.
     */
    fun getStorageConfig(context: Context, sdkInstance: SdkInstance): PushTokens {
        return SdkStorage.instance.getStorage(context, sdkInstance).getPushTokens()
    }

    fun getConfig(context: Context, sdkInstance: SdkInstance): SyncConfig {
        return SdkStorage.instance.getStorage(context, sdkInstance).getSyncConfig()
    }

    // stores the traffic source for this instance and updates it in all the other instances
    fun setTrafficSource(context: Context, sdkInstance: SdkInstance, trafficSource: TrafficSource?) {

        SdkStorage.instance.getTrafficStorage(context, sdkInstance).setTrafficSource(trafficSource)

        // Each other registered instance gets updateTrafficSource rather than setTrafficSource,
        // and a null source is passed through to both calls.
        for (i in SdkRegistry.instance.readAllInstances().values) {
            // Matching is by appId, so any registered instance that shares the caller's appId is
            // skipped, the caller included.
            if (i.meta.appId != sdkInstance.meta.appId)
                SdkStorage.instance.getTrafficStorage(context, i)
                    .updateTrafficSource(trafficSource)
        }

    }

    /**
     * Components are resolved from the instance alone, and the context is used only by the token
     * handler.
     */
    fun updatePushToken(context: Context, sdkInstance: SdkInstance, tokenType: TokenType) {
        SdkStorage.instance.getComponents(sdkInstance)
            .getPushTokenHandler().updateToken(context, tokenType)
    }

    fun handlePushPayload(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle) {
        EventLogger.instance.logPushPayload(context, pushPayload, sdkInstance)
    }

    fun setStatusFlag(context: Context, sdkInstance: SdkInstance, status: Boolean) {
        SdkStorage.instance.getStorage(context, sdkInstance).setStatusFlag(status)
    }

    fun insertInboxEntity(context: Context, sdkInstance: SdkInstance, inboxEntity: InboxEntity): Long {
        return SdkStorage.instance.getStorage(context, sdkInstance).insertInboxEntity(inboxEntity)
    }

    fun storeToken(context: Context, sdkInstance: SdkInstance, key: String, token: String) {
        SdkStorage.instance.getStorage(context, sdkInstance).storeToken(key, token)
    }

    // uses the default delay of the components
    fun dispatchPendingJobs(context: Context,  sdkInstance: SdkInstance) {

        SdkStorage.instance.getComponents(sdkInstance).schedulePendingJobs(context)
    }

    fun startInitialisation(context: Context,  sdkInstance: SdkInstance) {
        // Initialisation here consists solely of a flush through FlushManager.
        FlushManager.instance.flush(context, sdkInstance)
    }

    fun trackDeviceAttribute(
        context: Context,
        attributeName: String,
        attributeValue: Any,
        sdkInstance: SdkInstance
    ) {

       // The attribute is always tagged AttributeType.DEVICE, and its name and value are passed
       // through as given.
       SdkStorage.instance.getComponents(sdkInstance).getAttributeHandler().trackAttribute(context, Attribute(attributeName, attributeValue, AttributeType.DEVICE))

    }
}
