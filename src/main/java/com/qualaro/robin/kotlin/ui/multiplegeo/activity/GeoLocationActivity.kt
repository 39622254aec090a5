/*
 * Builds a store picker from the app config. readStores pulls the store entries out of the
 * `multiple_geos` addon value, and onCreate hands them to the list adapter. The adapter reports
 * taps back through onLocationClick, which indexes the same `stores` list. When `show_location` is
 * set, onCreate either shows the location at once or asks for location permission, and
 * onRequestPermissionsResult calls showLocation once either permission is held. Choosing a store
 * writes the app id and the switch markers, relaunches the launcher screen on a cleared task and
 * finishes this screen.
 */
package com.qualaro.robin.kotlin.ui.multiplegeo.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LocationClickListener
import app.adapter.LocationListAdapter
import app.binding.GeoLocationBinding
import app.location.LocationHelper
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.robin.R
import org.json.JSONArray
import org.json.JSONObject
import prefs.PreferenceManager2

/**
 * Multiple-geo store switcher (AppConstants.MULTIPLE_GEO_LOCATION_ENABLED; nav `page/multiple_geos`): lists the
 * country stores of the `multiple_geos` addon config (entries with `app_id`, `display_name`, `image_url`,
 * `country_code`), optionally shows the customer's location (`multiple_geos_config.show_location`).
 * Picking a store saves it (AppConstants.setlocalMultipleGeoAppId, prefs `GEO LOCATION SWITCHED *`) and starts
 * the app again, which then loads that store.
 */
class GeoLocationActivity : AppCompatActivity(), LocationClickListener {

    private lateinit var binding: GeoLocationBinding
    private val locationHelper = LocationHelper()
    /**
     * Kept in the same order as the adapter's JSONArray, so an adapter position and a
     * country-match index both point at the same entry here. It stays empty until onCreate fills
     * it.
     */
    private var stores: List<JSONObject> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GeoLocationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // A missing multi-geo config becomes an empty object, so the title falls back to the
        // string resource and `show_location` reads as false.
        val config = AppConfig.multiGeoConfigJson ?: JSONObject()
        binding.title.text = config.optString("title").ifEmpty { getString(R.string.geo_location_title) }
        stores = readStores()
        binding.locationList.layoutManager = LinearLayoutManager(this)
        // `this` is passed twice: once as the context and once as the LocationClickListener that
        // receives the taps.
        binding.locationList.adapter = LocationListAdapter(this, JSONArray(stores), this)

        if (config.optBoolean("show_location", false)) {
            if (hasLocationPermission()) showLocation()
            else ActivityCompat.requestPermissions(this, LOCATION_PERMISSIONS, LOCATION_REQUEST)
        }
    }

    /**
     * True when either fine or coarse location is granted, so coarse alone is enough to show the
     * location.
     */
    private fun hasLocationPermission() = LOCATION_PERMISSIONS.any {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. A denial leaves the map hidden and the list unscrolled,
        // and the permission is not asked for again.
        if (requestCode == LOCATION_REQUEST && hasLocationPermission()) showLocation()
    }

    private fun readStores(): List<JSONObject> {
        // The addon value may be a bare array, or an object holding the array under `geos`
        // (checked first) or `stores`. Anything else yields no stores.
        val raw = AppConfig.addonConfigJson?.opt("multiple_geos")
        val array: JSONArray? = when (raw) {
            is JSONArray -> raw
            is JSONObject -> raw.optJSONArray("geos") ?: raw.optJSONArray("stores")
            else -> null
        }
        // When array is null the range is empty, so `array!!` is never reached. mapNotNull drops
        // elements that are not objects, which shifts later positions down; for example, [{..}, 5,
        // {..}] gives two stores at indexes 0 and 1.
        return (0 until (array?.length() ?: 0)).mapNotNull { array!!.optJSONObject(it) }
    }

    /** Shows the customer's position on a map and scrolls to the store of the customer's country. */
    private fun showLocation() {
        val url = locationHelper.getGoogleMapsLocation(this)
        // An empty URL keeps the map view hidden, but the country lookup below still runs.
        if (url.isNotEmpty()) {
            binding.mapView.visibility = View.VISIBLE
            binding.mapView.settings.javaScriptEnabled = true
            binding.mapView.loadUrl(url)
        }
        locationHelper.fetchLocation(this) { location ->
            if (location == null) return@fetchLocation
            val country = locationHelper.getAddressFromLocation(this, location.latitude, location.longitude)?.countryCode
            // String.equals(null, ignoreCase) is false, so a null country matches no store and
            // nothing scrolls. Otherwise the first case-insensitive match wins; for example, store
            // codes [DE, us] and country US give index 1.
            val index = stores.indexOfFirst { it.optString("country_code").equals(country, ignoreCase = true) }
            // runOnUiThread keeps the scroll on the main thread, whatever thread the callback
            // arrives on.
            if (index >= 0) runOnUiThread { binding.locationList.scrollToPosition(index) }
        }
    }

    private fun onStoreSelected(store: JSONObject) {
        // Accepts the `app_id` key or the `appid` spelling. A store with neither is ignored and
        // the screen stays open.
        val appId = store.optString("app_id").ifEmpty { store.optString("appid") }
        if (appId.isEmpty()) return
        // Both the saved choice and the in-memory APP_ID are set before the restart, so code
        // reading either one sees the new store.
        AppConstants.setlocalMultipleGeoAppId(this, appId)
        AppConstants.APP_ID = appId
        PreferenceManager2.put("GEO LOCATION SWITCHED COUNTRY CODE", store.optString("country_code"))
        PreferenceManager2.put("GEO LOCATION SWITCHED SOURCE", SOURCE)
        AppConfig.isStoreSelected = true
        // NEW_TASK with CLEAR_TASK drops the existing task, so the launcher screen starts fresh.
        // Without a launch intent, only finish() runs.
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(it)
        }
        finish()
    }

    override fun onLocationClick(position: Int) {
        // Positions outside the list are ignored.
        stores.getOrNull(position)?.let { onStoreSelected(it) }
    }

    companion object {
        private const val SOURCE = "store_switcher"
        /**
         * Request code that onRequestPermissionsResult matches against.
         */
        private const val LOCATION_REQUEST = 4201
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
