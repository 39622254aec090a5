/*
 * Reads the device's position through LocationManager and returns it either as a Google Maps URL
 * string or as a Location passed to a callback, and can turn coordinates into an Address. Both
 * entry points first check the GPS provider and can show a dialog that opens the system location
 * settings. They then require fine or coarse permission before reading any fix. They prefer the
 * GPS provider's last known fix and otherwise take the most accurate cached fix among enabled
 * providers. Only fetchLocation goes further, registering a one-shot GPS listener that is removed
 * on its first update or when the activity is destroyed.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.resources.StringRes
import com.qualaro.model.AppConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LocationHelper {

    private val scope = CoroutineScope(Dispatchers.IO)
    companion object {
        // Other classes can read this but only this class can set it; fetchLocation passes it to
        // startActivityForResult so the activity can recognise the return from the settings
        // screen.
        var requestCode = 10123 // Request code for the location settings screen
            private set
    }

    /**
     * Returns an empty string when the GPS dialog is shown or when both location permissions are
     * denied. When GPS is off and the prompt flag is disabled, it still reads cached fixes from
     * the other enabled providers.
     */
    fun getGoogleMapsLocation(mContext: Context): String {
        // Check if location services are enabled
        val locationManager =
            mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager


        // Is GPS function on?
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // If GPS is off and the prompt should be shown, show the dialog
        if (!gpsEnabled && AppConfig.newAddonObject.gpsPrompt.android.enabled) {
            // The dialog does not block, so the caller gets an empty string even if the user then
            // turns GPS on and must call again.
            showGpsDialog(mContext)
            return ""
        }

        return buildLocationUrl(mContext, locationManager)
    }

    /**
     * Not cancelable, so only the two buttons dismiss it. The context must be able to host a
     * window, such as an Activity. Yes uses startActivity with no request code, so no result comes
     * back.
     */
    private fun showGpsDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage("Enable GPS")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ -> context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    // Function to build the Google Maps location URL
    private fun buildLocationUrl(context: Context, locationManager: LocationManager): String {
        val hasFineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Return empty string if permissions are not granted
        if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED && hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {

            // Either permission is enough; this empty string looks the same to callers as the one
            // returned after the GPS dialog.
            return ""
        }

        // Try getting the last known GPS location first
        val lastKnownGPSLocation =
            locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

        if (lastKnownGPSLocation != null) {
            val latitude = lastKnownGPSLocation.latitude
            val longitude = lastKnownGPSLocation.longitude
            // Only the GPS path updates these fields; the fallback below leaves them untouched.
            lastLatitude = latitude.toString()
            lastLongitude = longitude.toString()
            // For a fix at latitude 12.5 and longitude -3.25, the suffix appended to the base
            // string is "12.5,-3.25".
            return context.getString(StringRes.google_maps_base_url) + "$lastLatitude,$lastLongitude"
        }

        // If no GPS location found, try other providers
        var bestLocation: Location? = null
        // Only enabled providers are listed, and GPS may appear again even though it already
        // returned no fix.
        val providers = locationManager.getProviders(true)
        for (provider in providers) {
            val location = locationManager.getLastKnownLocation(provider)
            if (location != null) {
                // A smaller accuracy value means a tighter radius: between 20 m and 65 m the 20 m
                // fix wins, and on a tie the earlier provider is kept.
                if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                    bestLocation = location
                }
            }
        }

        // Return the URL with the best available location, or null coordinates if none was found
        return context.getString(StringRes.google_maps_base_url) + "${bestLocation?.latitude},${bestLocation?.longitude}"
    }

    /**
     * Nullable text copies of the latest GPS coordinates, never reset when later calls find no GPS
     * fix.
     */
    private var lastLatitude: String? = null
    private var lastLongitude: String? = null

    /**
     * Returns the first match from a single-result lookup, or null when either coordinate is null,
     * nothing matches, or the lookup throws.
     */
    fun getAddressFromLocation(context: Context, latitude: Double?, longitude: Double?): Address? {
        val geocoder = Geocoder(context, Locale.getDefault())
        if (latitude != null && longitude != null) {
            try {

                val addresses: List<Address>? = geocoder.getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.isNotEmpty()) {

                    return addresses[0]
                }
            } catch (e: Exception) {
                // The exception is printed and swallowed, so the method falls through to null.
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Immediate paths invoke the callback once. On the listener path it runs only when a GPS
     * update arrives, which may never happen.
     */
    fun fetchLocation(activity: Activity, callback: (Location?) -> Unit) {
        try {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Prompt user to enable GPS if not enabled
                AlertDialog.Builder(activity)
                    .setMessage("Enable GPS")
                    .setCancelable(false)
                    .setPositiveButton("Yes") { _, _ ->
                        activity.startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            requestCode
                        )
                    }
                    .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
                    .create()
                    .show()
                // Null is delivered at once while the dialog is still showing; the settings result
                // comes back to the activity under requestCode.
                callback(null)
            } else {
                requestLocationWithCallback(activity, locationManager, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing location service, ends as a null result.
            callback(null)
        }
    }

    /**
     * Steps run in order: permission check, cached GPS fix, most accurate cached fix from any
     * enabled provider, then a live GPS request.
     */
    private fun requestLocationWithCallback(
        activity: Activity,
        locationManager: LocationManager,
        callback: (Location?) -> Unit
    ) {
        // Check for location permissions
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            callback(null)
            return
        }

        // The GPS fix is taken even if another provider has a more accurate or newer one; neither
        // age nor accuracy is compared here.
        val gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        if (gpsLocation != null) {
            callback(gpsLocation)
            return
        }

        // If GPS is not available, try other providers
        var bestLocation: Location? = null
        val providers = locationManager.getProviders(true)
        providers.forEach { provider ->
            val location = locationManager.getLastKnownLocation(provider)
            // The !! is needed because bestLocation is a var captured by the lambda, so Kotlin
            // cannot smart-cast it.
            if (location != null && (bestLocation == null || location.accuracy < bestLocation!!.accuracy)) {
                bestLocation = location
            }
        }

        // The live request runs only when no enabled provider has a cached fix. Its 1 s and 500 m
        // thresholds matter little because the listener removes itself after the first fix.
        if (bestLocation != null) {
            callback(bestLocation)
        } else {
            // Register a temporary listener to request a location update
            val locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    callback(location)
                    // Removing itself after the callback keeps this a one-shot request.
                    locationManager.removeUpdates(this)
                }
            }

            // Request updates from the GPS provider
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000, // 1 second
                500f, // 500 meters
                locationListener
            )
            // With no fix before the screen closes, the request ends with it
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                // Added only when the activity is a LifecycleOwner; otherwise the listener stays
                // registered until a fix arrives. If a fix already came, this removes a listener
                // that is no longer registered.
                override fun onDestroy(owner: LifecycleOwner) {
                    locationManager.removeUpdates(locationListener)
                }
            })
        }
    }
}
