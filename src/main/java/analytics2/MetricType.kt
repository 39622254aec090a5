package analytics2

internal enum class MetricType {
    BUSINESS_METRICS, PERFORMANCE_METRICS, API_TRACKER ,SHOPIFY_SDK, ERROR_TRACKER
}
