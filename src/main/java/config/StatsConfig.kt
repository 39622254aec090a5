/*
 * Wraps one private stats flag that no code outside the class can read.
 */
package config

class StatsConfig(private val isStatsEnabled: Boolean)
