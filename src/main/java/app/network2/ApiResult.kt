package app.network2

/** Outcome of an API call: [ApiSuccess] with the response body, or [ApiError] with the HTTP/error code and message. */
sealed interface ApiResult
