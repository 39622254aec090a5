package app.request

/**
 * Common part of the SDK's API requests (device add, report add, remote logs, integrations): the app id and
 * the installation's unique id. Requests copy it from a base request.
 */
open class BaseRequest(
    val appId: String,
    val uniqueId: String,
) {
    constructor(request: BaseRequest) : this(request.appId, request.uniqueId)
}
