package app.request

/**
 * Device-add call that carries its id and payload, built from an existing BaseRequest.
 */
class DeviceAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val payload: DeviceAddPayload,
)  : BaseRequest(baseRequest)
