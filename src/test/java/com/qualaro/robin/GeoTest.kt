package com.qualaro.robin

import android.Manifest
import android.location.LocationManager
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.Screens.open
import com.qualaro.robin.Screens.tapTo
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.kotlin.ui.multiplegeo.activity.GeoLocationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A multi-geo store (robin-demo-ca lists its Canadian and US stores): the first start asks which store to open. */
@RunWith(RobolectricTestRunner::class)
class GeoTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
        AppConstants.MULTIPLE_GEO_LOCATION_ENABLED = false
        AppConfig.isStoreSelected = false
    }

    @Test
    fun pickingACountryStoreLoadsThatStoreAndTheNextStartKeepsIt() {
        AppConstants.APP_ID = "robin-demo-ca"
        AppConfig.marketCountry = ""
        val switcher = open(GeoLocationActivity::class.java, AppRun.launch().second)
        // before a store is chosen the market country is the device's, from the ip look-up
        assertEquals("US", AppRun.waitFor { AppConfig.marketCountry.ifEmpty { null } })
        assertTrue(AppRun.texts(switcher.window.decorView).containsAll(listOf("Choose your store", "Canada", "United States")))

        val restart = tapTo(switcher, "United States")
        assertEquals(AppRun.launcher().name, restart?.component?.className)
        assertEquals(HomeActivity::class.java.name, AppRun.launch(restart).second?.component?.className)
        assertEquals("Robin Demo Store", AppConstants.APP_NAME)

        // a later cold start begins with the app id of the build again, and opens the chosen store directly
        AppConstants.APP_ID = "robin-demo-ca"
        assertEquals(HomeActivity::class.java.name, AppRun.launch().second?.component?.className)
        assertEquals("robin-demo", AppConstants.APP_ID)
        assertEquals("Robin Demo Store", AppConstants.APP_NAME)
    }

    @Test
    fun theSwitcherStopsWaitingForALocationFixWhenItCloses() {
        AppConstants.APP_ID = "robin-demo-ca"
        val next = AppRun.launch().second
        AppConfig.multiGeoConfigJson!!.put("show_location", true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // no last known location: the switcher asks GPS for a fix, which never comes
        val switcher = Robolectric.buildActivity(GeoLocationActivity::class.java, next).setup()
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        switcher.pause().stop().destroy()
        assertEquals(0, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
    }
}
