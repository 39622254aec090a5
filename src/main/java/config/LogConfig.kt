/*
 * Pairs a numeric log level with a flag that switches logging.
 */
package config

class LogConfig(val logLevel: Int, val isLoggingEnabled: Boolean)
