/*
 * Turns an OkHttp request body into UTF-8 text for logging.
 */
package network.logging

import okhttp3.RequestBody
import okio.Buffer

fun readBody(request: RequestBody?): String {
    return readBodyText(request)
}

private fun readBodyText(request: RequestBody?): String {
    var requestAsString = ""
    try {
        val buffer = Buffer()
        if (request != null) {
            request.writeTo(buffer)
        }
        // A null body or a write failure yields an empty string.
        requestAsString = buffer.readUtf8()
    } catch (_: Exception) {
    }
    return requestAsString
}
