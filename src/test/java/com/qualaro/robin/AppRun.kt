package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.qualaro.model.AppConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * Runs the app as a user does, for the tests: the server replacements on the base-URL setting, an online device,
 * the manifest's launcher started with an intent, and the main looper run while background calls answer.
 */
object AppRun {

    fun online() {
        StubServer.forSetting()
        // each test starts the app anew: no in-house push state, nor the Firebase app, of an earlier test's store
        AppConfig.inHousePushEnabled = false
        AppConfig.isDeviceRegistered = false
        // Deleting the Firebase apps lets the next launch set Firebase up again for this test's
        // store.
        FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // The active network reports internet capability, so the app sees the device as online.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun launcher(): Class<out Activity> {
        val context = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails when the manifest declares no launcher activity or more than one.
        val info = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        return Class.forName(info.name) as Class<out Activity>
    }

    /** Starts the launcher with [intent] (a plain launch when null) and returns the activity it starts next. */
    fun launch(intent: Intent? = null): Pair<Activity, Intent?> {
        val splash = Robolectric.buildActivity(launcher(), intent).setup().get()
        // The Intent is null when the launcher starts nothing within 20 seconds.
        return splash to waitFor { shadowOf(splash).nextStartedActivity }
    }

    /** Runs the main looper until [done] gives a value (background calls to the server run on their own threads). */
    fun <T> waitFor(seconds: Int = 20, done: () -> T?): T? {
        // Multiplying by 1000L keeps the arithmetic in Long.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            // Idling runs main-looper tasks, including results that background threads have
            // posted.
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        // A view that is not VISIBLE is skipped together with its whole subtree; blank texts are
        // skipped too; the order is depth first.
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    fun <T : View> find(view: View, type: Class<T>): T? {
        // Only the match's own visibility is checked, so children of a hidden group are still
        // searched; the first visible match in depth-first order wins.
        if (type.isInstance(view) && view.visibility == View.VISIBLE) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
