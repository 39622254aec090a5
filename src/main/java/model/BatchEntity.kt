package model

import org.json.JSONObject

/** A batch of tracked data waiting for upload (row of the batch table; id -1 when not stored yet). */
data class BatchEntity(val id: Long, val batchData: JSONObject)
