package tracking

import android.app.Activity
import android.os.Bundle

/** Activity callbacks a RUM (real user monitoring) strategy implements on top of the lifecycle callbacks. */
interface RumActivityCallbacks {
    /** Called before the activity's onCreate (API 29+ lifecycle callback). */
    fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?)
}
