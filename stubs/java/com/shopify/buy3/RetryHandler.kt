// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// when and how often a GraphQL call is sent again. Delays grow by the backoff factor after each attempt.
package com.shopify.buy3

import java.util.concurrent.TimeUnit

class RetryHandler<T> private constructor(
    private val delayMs: Long,
    private val backoffFactor: Float,
    private val maxAttempts: Int,
    private val condition: (GraphCallResult<T>) -> Boolean
) {
    private var attempt = 0
    private var nextDelayMs = delayMs

    /** Whether the result calls for another attempt; counts the attempt */
    internal fun shouldRetry(result: GraphCallResult<T>): Boolean {
        attempt++
        return attempt < maxAttempts && condition(result)
    }

    /** The delay before the next attempt, then grows it */
    internal fun nextDelayMs(): Long {
        val delay = nextDelayMs
        nextDelayMs = (nextDelayMs * backoffFactor).toLong()
        return delay
    }

    internal fun copy(): RetryHandler<T> = RetryHandler(delayMs, backoffFactor, maxAttempts, condition)

    class Builder<T> internal constructor(private val delayMs: Long) {
        private var backoffFactor = 1f
        private var maxAttempts = DEFAULT_MAX_ATTEMPTS
        private val condition: (GraphCallResult<T>) -> Boolean = ::isTransient

        fun exponentialBackoff(factor: Float): Builder<T> = apply { backoffFactor = factor }

        fun maxAttempts(count: Int): Builder<T> = apply { maxAttempts = count }

        fun build(): RetryHandler<T> = RetryHandler(delayMs, backoffFactor, maxAttempts, condition)
    }

    companion object {
        private const val DEFAULT_MAX_ATTEMPTS = 3

        @JvmStatic
        fun <T> build(delay: Long, timeUnit: TimeUnit, configure: Builder<T>.() -> Unit = {}): RetryHandler<T> =
            Builder<T>(timeUnit.toMillis(delay)).apply(configure).build()

        /**
         * Failures worth another attempt: network errors, HTTP 429/5xx, and responses whose errors say the
         * server was throttled or timed out.
         */
        private fun <T> isTransient(result: GraphCallResult<T>): Boolean = when (result) {
            is GraphCallResult.Failure -> when (val error = result.error) {
                is GraphError.NetworkError -> true
                is GraphError.HttpError -> error.statusCode == 429 || error.statusCode >= 500
                else -> false
            }
            is GraphCallResult.Success -> result.response.errors.any {
                val message = it.message()
                message == "Timeout" || message.startsWith("Throttled") || message.startsWith("Too many requests")
            }
        }
    }
}
