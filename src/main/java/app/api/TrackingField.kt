/*
 * Names tracking fields, each mapped to a string key in camel case.
 */
package app.api

enum class TrackingField(val key: String) {
    FAILURE("failure"), SUCCESS("success"), STATUS("status"), RESPONSE_TIME("responseTime")
}
