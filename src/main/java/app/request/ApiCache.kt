package app.request

/** Values cached between API requests of the SDK (the last auth token and request time). */
data class ApiCache(val authToken: String = "", val lastRequestTime: Long = 0L)
