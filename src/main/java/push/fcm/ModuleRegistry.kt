/*
 * Process-wide holder of an insertion-ordered set of registered objects and a set of token
 * listeners.
 */
package push.fcm

import app.listeners.TokenListener
import java.util.LinkedHashSet

object ModuleRegistry {
  private val registeredObjects: MutableSet<Any> = LinkedHashSet()

  val listeners: Set<TokenListener> = LinkedHashSet()
}
