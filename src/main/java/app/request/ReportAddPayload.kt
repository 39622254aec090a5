/*
 * Batch data and query parameters sent with a report-add call.
 */
package app.request

import org.json.JSONObject

data class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject)
