package com.qualaro.robin

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qualaro.model.AppConstants
import com.qualaro.robin.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * The program's start, as Android starts it: the Application from the manifest, then the manifest's launcher
 * activity, with the store data from the REST replacement (stubs/server) at the base-URL setting.
 * `mvn -B test -Dtest=StartTest` is also the README's command that runs the program: it prints the activity
 * reached and the texts on its screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val server = StubServer.forSetting()

    /** The device is online (Robolectric's default network has no internet capability). */
    @Before
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun launcher(): Class<out Activity> {
        val context = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        return Class.forName(info.name) as Class<out Activity>
    }

    /** Runs the main looper until [done] holds (background calls to the server run on their own threads). */
    private fun <T> waitFor(seconds: Int = 20, done: () -> T?): T? {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.visibility != View.VISIBLE) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun launcherReachesHomeWithTheStoreData() {
        val splash = Robolectric.buildActivity(launcher()).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertEquals("robin-demo", AppConstants.APP_ID)

        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val shown = waitFor { texts(home.window.decorView).takeIf { it.size > 1 } } ?: texts(home.window.decorView)
        println("Reached ${home.javaClass.name}\n" + shown.joinToString("\n") { "  $it" })
        assertTrue(shown.toString(), shown.isNotEmpty())
    }

    @Test
    fun unknownAppIdShowsTheErrorDialogWithRetry() {
        AppConstants.APP_ID = "no-such-store"
        val splash = Robolectric.buildActivity(launcher()).setup().get()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog != null)
        val dialogTexts = texts(dialog!!.window!!.decorView)
        assertTrue(dialogTexts.toString(), dialogTexts.any { it.equals("Retry", ignoreCase = true) })
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }
}
