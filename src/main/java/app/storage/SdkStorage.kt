package app.storage

import app.request.ApiCache
import app.integration.DeviceAttribute
import app.core.DeviceInfo
import app.integration.DevicePreferences
import app.integration.PushTokens
import app.integration.SdkInstance
import app.integration.SyncConfig
import metadata.StorageMetadata
import org.json.JSONObject
import session.Session
import model.BatchEntity
import model.DataPoint
import model.InboxEntity
import model.UserAttribute

/**
 * For storing storing values in storage
 * and retrive in app
 */
interface SdkStorage {

    /**
     * set Library state
     * @param isEnabled true or false
     */
    fun setSdkEnabled(isEnabled: Boolean)

    fun isUserTracked(): Boolean

    /**
     * set notification enable/disable
     * @param state true or false
     */
    fun setNotificationsEnabled(state: Boolean)

    fun saveState(state: Boolean)

    fun setScreenNames(screenNames: Set<String>)
    fun getScreenNames(): Set<String>?

    /**
     * store a token under the given key
     */
    fun putToken(key: String, token: String)

    /**
     * insert user attribute
     */
    fun insertAttribute(attribute: UserAttribute)
    fun updateAttribute(attribute: UserAttribute)
    fun getAttribute(attributeName: String): UserAttribute?

    fun updateDeviceAttribute(deviceAttribute: DeviceAttribute)
    fun getDeviceAttribute(attributeName: String): DeviceAttribute?

    fun insertDataPoint(dataPoint: DataPoint): Long
    fun insertDataPoints(dataPoints: List<DataPoint>)

    /**
     * insert inbox entity to table
     */
    fun insertInboxEntity(inboxEntity: InboxEntity): Long

    /**
     * Insert a batch entity into the storage.
     * @param batch The batch to insert.
     */
    fun insertBatch(batch: BatchEntity): Long

    /**
     * Update a batch element in the database
     * @param batchEntity
     * @return number of rows affected
     */
    fun updateBatch(batchEntity: BatchEntity): Int

    /**
     * Delete a batch
     * @param batch
     * @return number of rows affected
     */
    fun deleteBatch(batch: BatchEntity): Int

    /**
     * to get batches as a list
     * @param batchSize total number of batches
     */
    fun getBatches(batchSize: Int): List<BatchEntity>

    /**
     * to get datapoints as a list
     * @param batchSize total number of data points
     */
    fun getDataPoints(batchSize: Int): List<DataPoint>
    /**
     * for checking if first launch
     * @return ture or false
     */
    fun isFirstLaunch(): Boolean

    /**
     * store last sync time
     */
    fun setLastSyncTime(time: Long)

    fun saveTime(time: Long)
    fun getSyncConfig(): SyncConfig
    fun getStorageMetadata(): StorageMetadata

    /**
     * stored app version
     */
    fun getAppVersion(): String

    fun getInstanceId(): String

    /**
     * store the verification registration state
     */
    fun setVerificationRegistered(hasVerificationRegistered: Boolean)

    fun getDbVersion(): Int

    /**
     * stored push tokens
     */
    fun getPushTokens(): PushTokens?

    fun getDeviceId(): String

    /**
     * updating android ads tracking id
     */
    fun setGaid(gaid: String)

    /**
     * updating stored configuration
     */
    fun setConfiguration(configurationString: String)

    // returns the current session if it exists
    fun getCurrentSession(): Session?

    fun getUserIdentifier(): String?

    fun getRequestCache(): ApiCache

    // save the current session
    fun saveSession(session: Session)

    fun getLastAppOpenTime(): Long

    fun isAppInForeground(): Boolean

    fun setAppState(state: Int)

    fun getSessionId(): String

    fun getDeviceInfo(): DeviceInfo?

    fun getFullDeviceInfoJson(devicePreferences: DevicePreferences, pushTokens: PushTokens?, sdkInstance: SdkInstance): JSONObject

    fun getDeviceInfoJson(sdkInstance: SdkInstance): JSONObject

    fun isPendingUpload(): Boolean

    fun clearAll()

    fun deleteExpired()

    fun close()

    fun flush()

    fun getDevicePreferences(): DevicePreferences?

    fun getRowCount(): Long

    companion object : StorageProvider()
}
