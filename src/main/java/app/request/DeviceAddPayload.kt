/*
 * Holds the device info, SDK metadata and query parameters sent with a device-add call.
 */
package app.request

import sdk.SdkMetadata
import org.json.JSONObject

class DeviceAddPayload(
    val deviceInfo: JSONObject,
    val sdkMeta: SdkMetadata,
    val queryParams:JSONObject,
)
