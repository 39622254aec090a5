/*
 * Two maps between level names and the numbers 0 to 5, one for each direction; each is written out
 * by hand, so a change to one must be made in the other too.
 */
package core.logging

internal object LogLevels {

  /**
   * Name to value
   */
  val levelValuesByName = hashMapOf(
    "no_log" to 0,
    "error" to 1,
    "warn" to 2,
    "info" to 3,
    "debug" to 4,
    "verbose" to 5,
  )

  /**
   * Value to name
   */
  val levelNamesByValue = hashMapOf(
    0 to "no_log",
    1 to "error",
    2 to "warn",
    3 to "info",
    4 to "debug",
    5 to "verbose",
  )
}
