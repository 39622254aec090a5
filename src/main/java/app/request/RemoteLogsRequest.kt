package app.request

import remotelog.RemoteLog

class RemoteLogsRequest(
    val baseRequest: BaseRequest,
    val remoteLogs: List<RemoteLog>
) : BaseRequest(baseRequest)
