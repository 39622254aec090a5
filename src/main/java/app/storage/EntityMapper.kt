/*
 * Converts between database rows and model objects in both directions. Each cursorTo function
 * reads the cursor's current row by fixed column index, so it depends on the query's column order.
 * Each ToValues function builds a ContentValues keyed by column name for writing. Where an entity
 * carries an id, -1 means none, and _id is left out of the values. The mapper holds no state.
 */
package app.storage

import android.content.ContentValues
import android.database.Cursor
import app.integration.DeviceAttribute
import org.json.JSONObject
import model.BatchEntity
import model.DataPoint
import model.InboxEntity
import model.KeyValueEntity
import model.UserAttribute

class EntityMapper {

    /**
     * Index 0 is the id and index 1 is JSON text; the JSONObject constructor throws JSONException
     * if that text is malformed.
     */
    fun cursorToBatch(cursor: Cursor): BatchEntity =
        BatchEntity(
            cursor.getLong(0),
            JSONObject(cursor.getString(1))
        )

    /**
     * Column 0 is skipped. Columns 1 to 4 follow the order in which attributeToValues writes name,
     * value, last_tracked_time and datatype.
     */
    fun cursorToAttribute(cursor: Cursor): UserAttribute =
        UserAttribute(
            cursor.getString(1),
            cursor.getString(2),
            cursor.getLong(3),
            cursor.getString(4)
        )

    fun attributeToValues(attribute: UserAttribute): ContentValues {
        val values = ContentValues()
        values.put("name", attribute.name)
        values.put("value", attribute.value)
        values.put("last_tracked_time", attribute.lastTrackedTime)
        values.put("datatype", attribute.dataType)
        return values
    }

    fun batchToValues(batchEntity: BatchEntity): ContentValues {
        val values = ContentValues()
        // For example, id -1 yields only batch_data, while id 7 also writes _id = 7.
        if (batchEntity.id != -1L) {
            values.put("_id", batchEntity.id)
        }
        // Stored as JSON text, which cursorToBatch parses back.
        values.put("batch_data", batchEntity.batchData.toString())
        return values
    }

    fun dataPointToValues(dataPoint: DataPoint): ContentValues {
        val values = ContentValues()
        if (dataPoint.id != -1L) {
            values.put("_id", dataPoint.id)
        }
        values.put("gtime", dataPoint.time)
        values.put("details", dataPoint.details)
        return values
    }

    /**
     * No _id is written here, and cursorToDeviceAttribute likewise ignores column 0.
     */
    fun deviceAttributeToValues(deviceAttribute: DeviceAttribute): ContentValues {
        val values = ContentValues()
        values.put("attribute_name", deviceAttribute.name)
        values.put("attribute_value", deviceAttribute.value)
        return values
    }

    /**
     * This class has no matching cursor reader for inbox rows.
     */
    fun inboxEntityToValues(inboxEntity: InboxEntity): ContentValues {
        val values = ContentValues()
        if (inboxEntity.id != -1L) {
            values.put("_id", inboxEntity.id)
        }
        values.put("msg", inboxEntity.message)
        values.put("gtime", inboxEntity.time)
        values.put("msgclicked", inboxEntity.clickedState)
        values.put("msgttl", inboxEntity.ttl)
        values.put("msg_tag", inboxEntity.tag)
        values.put("campaign_id", inboxEntity.campaignId)
        return values
    }

    fun keyValueToValues(entity: KeyValueEntity): ContentValues {
        val values = ContentValues()
        if (entity.id != -1L) {
            values.put("_id", entity.id)
        }
        values.put("key", entity.key)
        values.put("value", entity.value)
        values.put("timestamp", entity.timestamp)
        return values
    }

    fun cursorToDataPoint(cursor: Cursor): DataPoint {
        val id = cursor.getLong(0)
        val gtime = cursor.getLong(1)
        val details = cursor.getString(2)

        return DataPoint(id, gtime, details)
    }

    fun cursorToDeviceAttribute(cursor: Cursor): DeviceAttribute {
        val name = cursor.getString(1)
        val value = cursor.getString(2)

        return DeviceAttribute(name, value)
    }

    /**
     * Indexes 0 to 3 match the order of the columns array: _id, key, value, timestamp.
     */
    fun cursorToKeyValue(cursor: Cursor): KeyValueEntity {
        val id = cursor.getLong(0)
        val key = cursor.getString(1)
        val value = cursor.getString(2)
        val timestamp = cursor.getLong(3)
        return KeyValueEntity(id, key, value, timestamp)
    }
}
