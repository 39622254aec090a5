package core

import android.os.Bundle
import com.qualaro.robin.kotlin.MyApplicationKt

/** Records a named app event (e.g. "social_login") in the app's Firebase Analytics. */
object Tracker {
    fun track(event: String) {
        MyApplicationKt.getFirebaseAnalytics().logEvent(event, Bundle())
    }
}
