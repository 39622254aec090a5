package app.storage

import app.integration.DeviceAttribute
import app.integration.DevicePreferences
import app.integration.Event
import app.integration.PushTokens
import app.integration.SyncConfig
import app.traffic.TrafficSource
import core.remotelog.RemoteLog
import database.DbAdapter
import model.DataPoint
import model.InboxEntity
import org.json.JSONObject
import storage.QueryParams
import storage.StorageHolder
import storage.WhereClause

/**
 * The local repository of one SDK instance, on the storage the instance registry holds for it: the data points
 * waiting to be flushed, inbox messages, device attributes and remote logs in its database; tokens, traffic source,
 * status flag, data-tracking choice and sync times in its key/value store.
 */
class InstanceStorage(val holder: StorageHolder) {

    private val db = holder.dbAdapter
    private val kvStore = holder.keyValueStore
    private val preference = holder.preference
    private val mapper = EntityMapper()

    val devicePreference: DevicePreferences
        get() = preference.devicePreferences

    fun isSdkEnabled(): Boolean = preference.isSdkEnabled

    fun setStatusFlag(status: Boolean) {
        preference.isSdkEnabled = status
    }

    fun storeToken(key: String, token: String) = kvStore.putString(key, token)

    fun getToken(key: String): String = kvStore.getString(key, null) ?: ""

    fun getPushTokens(): PushTokens = PushTokens(getToken(KEY_FCM_TOKEN), getToken(KEY_OEM_TOKEN))

    fun getSyncConfig(): SyncConfig = preference.syncConfig

    fun setLastSyncTime(time: Long) {
        preference.syncConfig = SyncConfig(time, preference.syncConfig.syncInterval)
    }

    /** The stored device attribute of that name (an empty value when none is stored). */
    fun getEntityByName(name: String): DeviceAttribute {
        db.query(
            DbAdapter.TABLE_DEVICE_ATTRIBUTES,
            QueryParams(DEVICE_ATTRIBUTE_COLUMNS, WhereClause("attribute_name = ?", arrayOf(name)))
        ).use { cursor ->
            return if (cursor.moveToFirst()) mapper.cursorToDeviceAttribute(cursor) else DeviceAttribute(name, "")
        }
    }

    fun storeDeviceAttribute(deviceAttribute: DeviceAttribute) {
        db.insert(DbAdapter.TABLE_DEVICE_ATTRIBUTES, mapper.deviceAttributeToValues(deviceAttribute))
    }

    fun insertInboxEntity(inboxEntity: InboxEntity): Long =
        db.insert(DbAdapter.TABLE_INBOX, mapper.inboxEntityToValues(inboxEntity))

    /** Stores a tracked event as a data point; returns its row id. */
    fun addDataPoint(event: Event): Long =
        db.insert(DbAdapter.TABLE_DATAPOINTS, mapper.dataPointToValues(DataPoint(-1, event.time, event.toJson().toString())))

    /** The oldest [batchSize] data points. */
    fun getDataPoints(batchSize: Int): List<DataPoint> {
        val out = ArrayList<DataPoint>()
        db.query(DbAdapter.TABLE_DATAPOINTS, QueryParams(DATAPOINT_COLUMNS, null, orderBy = "gtime ASC", limit = batchSize))
            .use { cursor -> while (cursor.moveToNext()) out.add(mapper.cursorToDataPoint(cursor)) }
        return out
    }

    fun deleteDataPoints(dataPoints: List<DataPoint>) {
        for (dataPoint in dataPoints) {
            db.delete(DbAdapter.TABLE_DATAPOINTS, WhereClause("_id = ?", arrayOf(dataPoint.id.toString())))
        }
    }

    /** Keeps log entries in the database. */
    fun storeLogs(logs: List<RemoteLog>) {
        for (log in logs) {
            val details = JSONObject().put("log_type", log.logType).put("sent_time", log.time)
                .put("lake_fields", JSONObject().put("message", log.payload.message).put("trace", log.payload.stackTrace))
            db.insert(DbAdapter.TABLE_LOGS, mapper.dataPointToValues(DataPoint(-1, System.currentTimeMillis(), details.toString())))
        }
    }

    fun setTrafficSource(trafficSource: TrafficSource?) {
        kvStore.putString(KEY_TRAFFIC_SOURCE, trafficSource?.toJson()?.toString() ?: "")
    }

    /** Takes the traffic source another instance received, when it differs from this instance's. */
    fun updateTrafficSource(trafficSource: TrafficSource?) {
        val json = trafficSource?.toJson()?.toString() ?: ""
        if (kvStore.getString(KEY_TRAFFIC_SOURCE, "") != json) kvStore.putString(KEY_TRAFFIC_SOURCE, json)
    }

    fun getTrafficSource(): String = kvStore.getString(KEY_TRAFFIC_SOURCE, "") ?: ""

    companion object {
        const val KEY_FCM_TOKEN = "registration_id"
        const val KEY_OEM_TOKEN = "oem_token"
        private const val KEY_TRAFFIC_SOURCE = "traffic_source"
        private val DATAPOINT_COLUMNS = arrayOf("_id", "gtime", "details")
        private val DEVICE_ATTRIBUTE_COLUMNS = arrayOf("_id", "attribute_name", "attribute_value")
    }
}
