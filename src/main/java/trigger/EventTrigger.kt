package trigger

import android.content.Context
import app.integration.Event
import app.integration.SdkInstance
import java.util.concurrent.CopyOnWriteArrayList

/** Tells the modules that act on tracked events (campaign triggers) that an event was tracked. */
object EventTrigger {

    fun interface Listener {
        fun onEventTracked(context: Context, sdkInstance: SdkInstance, event: Event)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun onEventTracked(context: Context, sdkInstance: SdkInstance, event: Event) {
        for (listener in listeners) listener.onEventTracked(context, sdkInstance, event)
    }
}
