package app.request

import org.json.JSONObject

/**
 * What every SDK request carries: the app id, the device's unique id and the default query parameters.
 * Specific requests are built from a base request (copy constructor).
 */
open class BaseRequest(
    val appId: String,
    val uniqueId: String,
    val defaultParams: JSONObject,
) {
    constructor(request: BaseRequest) : this(request.appId, request.uniqueId, request.defaultParams)
}
