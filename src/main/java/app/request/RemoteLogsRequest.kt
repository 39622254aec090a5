/*
 * Request that carries a batch of remote logs and is built from a BaseRequest.
 */
package app.request

import core.remotelog.RemoteLog

class RemoteLogsRequest(
    val baseRequest: BaseRequest,
    val remoteLogs: List<RemoteLog>
) : BaseRequest(baseRequest)
