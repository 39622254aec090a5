package app.core

import com.qualaro.engineeringmetrics.Analytics
import com.qualaro.model.UserSession as User
import app.api.LogLevel
import analytics2.MetricType
import org.json.JSONObject

/**
 * Reports API errors and request data to engineering metrics.
 */
class ApiErrorTracker {
    companion object {

        /**
         * Log error messaging using [Analytics] metrics.
         */
        fun logErrorMessage(pageName: String, apiName: String, error: String) {
            Analytics.logMetrics(
                "",
                JSONObject().apply {
                    put("name", apiName)
                    put("errorMessage", error)
                    put("screenName", pageName)
                    val user: User? = User.getCurrentUser()
                    if (user != null) {
                        put("userEmail", user.email ?: "")
                        put("userId", user.id ?: "")
                    }
                },
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
        }

        /**
         * Log Throwable details to analytics metrics.
         */
        fun logThrowable(screen: String, func: String, throwable: Throwable) {
            Analytics.logMetrics(
                "",
                JSONObject().apply {
                    put("name", func)
                    put("errorMessage", throwable.message)
                    put("screenName", screen)
                    val user: User? = User.getCurrentUser()
                    if (user != null) {
                        put("userEmail", user.email ?: "")
                        put("userId", user.id ?: "")
                    }
                },
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
        }

        /**
         * Log API data request payload parameters to Analytics.
         */
        fun logRequestData(pageName: String, apiName: String, jsonObject: JSONObject, logType: LogLevel, metricsFlag: MetricType) {
            if (jsonObject.has("x-request-id")) {
                jsonObject.put("x-request-id", jsonObject.getString("x-request-id"))
            }
            jsonObject.put("name", apiName)
            jsonObject.put("screenName", pageName)
            val user: User? = User.getCurrentUser()
            if (user != null) {
                jsonObject.put("userEmail", user.email ?: "")
                jsonObject.put("userId", user.id ?: "")
            }
            Analytics.logMetrics("data", jsonObject, logType, metricsFlag, "session")
        }

        /**
         * Log an API response to Analytics (a copy, so the caller's response is left as it is).
         */
        fun trackResponse(pageName: String, apiName: String, response: JSONObject?, logType: LogLevel, metricsFlag: MetricType) {
            val data = if (response != null) JSONObject(response.toString()) else JSONObject()
            logRequestData(pageName, apiName, data, logType, metricsFlag)
        }

        /**
         * Log an exception raised while calling an API.
         */
        fun trackException(pageName: String, apiName: String, exception: Exception) {
            logException(pageName, apiName, exception)
        }

        /**
         * Log Exception tracking metrics.
         */
        fun logException(pageName: String, apiName: String, exception: Throwable) {
            Analytics.logMetrics(
                "",
                JSONObject().apply {
                    put("name", apiName)
                    put("exceptionMessage", exception.message)
                    put("screenName", pageName)
                    val user: User? = User.getCurrentUser()
                    if (user != null) {
                        put("userEmail", user.email ?: "")
                        put("userId", user.id ?: "")
                    }
                },
                LogLevel.ERROR,
                MetricType.ERROR_TRACKER
            )
        }

        fun logShopifyError(pageName: String, apiName: String, error: Throwable) {
            Analytics.logMetrics(
                "",
                JSONObject().apply {
                    put("name", apiName)
                    put("errorMessage", error.message)
                    put("screenName", pageName)
                    val user = User.getCurrentUser()
                    if (user != null) {
                        put("userEmail", user.email ?: "")
                        put("userId", user.id ?: "")
                    }
                },
                LogLevel.ERROR,
                MetricType.SHOPIFY_SDK,
            )
        }

        /** Log an error with its Throwable (same report as [logThrowable]). */
        fun logError(pageName: String, apiName: String, error: Throwable) = logThrowable(pageName, apiName, error)

        /** Report an error a screen's action ran into (same report as [logThrowable]). */
        fun trackError(pageName: String, apiName: String, error: Throwable) = logThrowable(pageName, apiName, error)

        /** Log an error message (same report as [logErrorMessage]). */
        fun logError(pageName: String, apiName: String, error: String?) = logErrorMessage(pageName, apiName, error ?: "")

        /** Log an error with its data payload at the given level and metric. */
        fun logError(pageName: String, apiName: String, data: JSONObject, logType: LogLevel, metricsFlag: MetricType) =
            logRequestData(pageName, apiName, data, logType, metricsFlag)

        /** Log an event of a method of a screen with its data payload. */
        fun logEvent(screenName: String, methodName: String, extraData: JSONObject?, logLevel: LogLevel, metricType: MetricType) =
            logRequestData(screenName, methodName, extraData ?: JSONObject(), logLevel, metricType)

        /** Log an exception an API call got past (the call went on): reported at WARNING level. */
        fun logWarning(pageName: String, apiName: String, exception: Throwable) {
            Analytics.logMetrics(
                "",
                JSONObject().apply {
                    put("name", apiName)
                    put("warningMessage", exception.message)
                    put("screenName", pageName)
                    val user: User? = User.getCurrentUser()
                    if (user != null) {
                        put("userEmail", user.email ?: "")
                        put("userId", user.id ?: "")
                    }
                },
                LogLevel.WARNING,
                MetricType.ERROR_TRACKER
            )
        }
    }
}
