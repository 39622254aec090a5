package app.storage

import app.integration.Event

/** The events tracked in this process for one instance, newest last (the trigger module reads them). */
class EventStore {

    private val events = ArrayList<Event>()

    @Synchronized
    fun addEvent(event: Event) {
        events.add(event)
        if (events.size > MAX_EVENTS) events.removeAt(0)
    }

    @Synchronized
    fun getEvents(): List<Event> = ArrayList(events)

    private companion object {
        const val MAX_EVENTS = 100
    }
}
