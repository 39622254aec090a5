/*
 * Contract for push handling. It covers receiving raw message bundles, building notifications from
 * metadata, handling campaign payloads with a Boolean result, and logout cleanup, each scoped to
 * an SdkInstance.
 */
package app.push2

import android.content.Context
import android.os.Bundle
import androidx.annotation.WorkerThread
import campaign.model.CampaignPayload
import app.integration.SdkInstance
import notification.MetaData
import notification.NotificationResult

interface PushHandler {
    fun onMessageReceived(context: Context, payload: Bundle, sdkInstance: SdkInstance)
    fun buildNotification(context: Context, metaData: MetaData, sdkInstance: SdkInstance): NotificationResult
    fun handlePayload(context: Context, payload: CampaignPayload, sdkInstance: SdkInstance): Boolean

    /**
     * Marked for worker threads, so callers should invoke it off the main thread.
     */
    @WorkerThread
    fun onLogout(context: Context, sdkInstance: SdkInstance)
}
