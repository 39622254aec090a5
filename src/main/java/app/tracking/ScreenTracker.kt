/*
 * Collects the names of screens already sent in a set, so repeats are ignored, and also holds a
 * list of events.
 */
package app.tracking

import app.integration.Integration

class ScreenTracker {
    val sentScreenNames: MutableSet<String> = HashSet()
    val events: MutableList<Integration> = mutableListOf()

    fun markScreenSent(screenName: String) {
        sentScreenNames.add(screenName)
    }

    fun addSentScreenNames(sentScreenNames: Set<String>) {
        this.sentScreenNames.addAll(sentScreenNames)
    }
}
