/*
 * Selects between staging and production server targets, each with a lowercase string key.
 */
package app.api

enum class ServerEnvironment(val key: String) {
    STAGING("staging"), PRODUCTION("production")
}
