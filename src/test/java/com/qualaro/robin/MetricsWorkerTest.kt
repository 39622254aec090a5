package com.qualaro.robin

import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.HomeActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import stubserver.BackgroundRoutes

/**
 * The home screen's background metrics (AnalyticsWorker, run by WorkManager) in the store robin-demo-analytics,
 * whose engineering metrics are on: the worker's metric is queued in the logging database and reaches /api/v1/events.
 */
@RunWith(RobolectricTestRunner::class)
class MetricsWorkerTest {

    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    @Test
    fun homeSessionMetricReachesTheEventsApi() {
        // the app runs in its own (default) process, as on a device: WorkManager runs work only there
        val app = RuntimeEnvironment.getApplication()
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.applicationInfo.processName)
        val before = BackgroundRoutes.received("/api/v1/events").size
        val (_, next) = launch()
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        Robolectric.buildActivity(HomeActivity::class.java, next).setup()

        val metric = waitFor {
            BackgroundRoutes.received("/api/v1/events").drop(before)
                .flatMap { r -> JSONObject(r.body()).optJSONArray("events")?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList() }
                .firstOrNull { it.optJSONObject("session")?.optJSONObject("home")?.has("loadedPages") == true }
        }
        assertNotNull(metric)
        assertEquals(7, metric!!.getJSONObject("session").getJSONObject("home").getInt("loadedPages"))
        assertEquals("info", metric.getString("level"))
    }
}
