package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A user's moves between screens for the store-choice tests: open the screen an intent names, tap a text on it. */
object Screens {

    /**
     * The class assertion makes a start of the wrong screen fail here, not later.
     */
    fun <T : Activity> open(type: Class<T>, intent: Intent?): T {
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps the view showing [text] (or its nearest clickable parent) in [root]. */
    fun tap(root: View, text: String) {
        // Idling the main looper first runs pending layout and posted work, so the text can
        // already be on screen.
        shadowOf(Looper.getMainLooper()).idle()
        var view: View? = AppRun.waitFor(5) { findText(root, text) } ?: error("no '$text' in ${AppRun.texts(root)}")
        // This climbs to the nearest view with a click listener. It is the text view itself if it
        // has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** Taps [text] on [screen] and returns the screen it starts. */
    fun tapTo(screen: Activity, text: String): Intent? {
        tap(screen.window.decorView, text)
        return AppRun.waitFor { shadowOf(screen).nextStartedActivity }
    }

    /** Lets [millis] of the app's clock pass on the main looper (messages posted with a delay then run). */
    fun later(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))

    /**
     * The search is depth first and returns the first match. isShown skips views hidden by any
     * ancestor.
     */
    fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
