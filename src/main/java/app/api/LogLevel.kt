/*
 * Defines five log severities as plain constants without string keys.
 */
package app.api

enum class LogLevel {DEBUG, INFO, ERROR, WARNING, VERBOSE}
