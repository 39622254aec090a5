package persistence

import android.content.Context
import app.integration.Event
import app.integration.SdkInstance
import app.storage.SdkStorage

/** Writes tracked events into the instance's database as data points, where they wait for the next flush. */
object EventPersister {

    fun saveEvent(context: Context, event: Event, sdkInstance: SdkInstance): Long =
        SdkStorage.getStorage(context, sdkInstance).addDataPoint(event)
}
