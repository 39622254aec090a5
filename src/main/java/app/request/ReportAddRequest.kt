/*
 * Report-add call whose flag chooses the test server, built from a BaseRequest.
 */
package app.request

data class ReportAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val shouldSendRequestToTestServer: Boolean
) :  BaseRequest(baseRequest)
