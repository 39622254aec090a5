package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import app.device2.DeviceRegistrar
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SearchResultsActivity
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt
import com.qualaro.robin.kotlin.utility.Keys
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.BackgroundRoutes

/**
 * Price testing (store robin-demo-analytics has it on): a product list registers the device with the price-testing
 * service (/api/v4/priceTesting) and keeps its device id and session token; the next list renews the session.
 */
@RunWith(RobolectricTestRunner::class)
class PriceTestingTest {

    @Before
    fun online() {
        AppRun.online()
        AppConstants.APP_ID = "robin-demo-analytics"
    }

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    private fun openCategoryList() {
        val tap = Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity::class.java)
            .putExtra("categoryString", "New arrivals").putExtra("toolbarTitle", "New arrivals")
            .putExtra("categoryId", "410000000001").putExtra("source", "Home")
        Robolectric.buildActivity(SearchResultsActivity::class.java, tap).setup()
    }

    @Test
    fun productListRegistersTheDeviceThenRenewsItsSession() {
        val context = RuntimeEnvironment.getApplication()
        launch()
        openCategoryList()
        val deviceId = waitFor { DeviceRegistrar.getDeviceId(context).ifEmpty { null } }
        assertNotNull(deviceId)
        val registration = BackgroundRoutes.received("/api/v4/priceTesting").last()
        assertEquals("robin-demo-analytics", registration.query()["appId"])
        // the server checks the request's signature ("<method>:<app id>:<path>:<time>:<signature>") with the app's API key
        val signed = String(Base64.getDecoder().decode(registration.headers()["authorization"]!!.removePrefix("Bearer ")))
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(Keys.apiKey().toByteArray(), "HmacSHA256")) }
        assertTrue(signed.startsWith("POST:robin-demo-analytics:"))
        assertEquals(mac.doFinal(signed.substringBeforeLast(":").toByteArray()).joinToString("") { "%02x".format(it) }, signed.substringAfterLast(":"))
        val device = JSONObject(registration.body())
        assertEquals("en", device.getString("language"))
        assertTrue(device.getInt("current_width") > 0)
        val firstToken = DeviceRegistrar.getSessionToken(context)
        // the server knows this device by its fingerprint: earlier tests of the run may have renewed it too
        val renewals = BackgroundRoutes.received("/api/v4/priceTesting/$deviceId").size

        openCategoryList()
        val renewed = waitFor { DeviceRegistrar.getSessionToken(context).takeIf { it != firstToken } }
        assertNotNull(renewed)
        assertNotEquals("", renewed)
        assertEquals(renewals + 1, BackgroundRoutes.received("/api/v4/priceTesting/$deviceId").size)
    }

    /** A device id the service no longer knows: the renewal is refused and the app keeps its session token. */
    @Test
    fun refusedRenewalKeepsTheSessionToken() {
        val context = RuntimeEnvironment.getApplication()
        DeviceRegistrar.saveDeviceId(context, "dev-forgotten")
        DeviceRegistrar.saveSessionToken(context, "token-1")
        launch()
        openCategoryList()
        assertNotNull(waitFor { BackgroundRoutes.received("/api/v4/priceTesting/dev-forgotten").firstOrNull() })
        Thread.sleep(300)
        AppRun.waitFor(1) { null }
        assertEquals("token-1", DeviceRegistrar.getSessionToken(context))
        assertEquals("dev-forgotten", DeviceRegistrar.getDeviceId(context))
    }

    /**
     * A product page opened from a store link (store flags without the demo's delivery / pincode flags) draws to its
     * end: it registers the device for price testing, then opens the review form the store asks for on pages opened
     * from links (product-page review.source_to_show_review_form).
     */
    @Test
    fun productPageRegistersTheDeviceAndOpensTheReviewForm() {
        AppConstants.APP_ID = "robin-demo-analytics-review"
        val (_, next) = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/ceramic-mug")))
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        assertNotNull(waitFor { DeviceRegistrar.getDeviceId(RuntimeEnvironment.getApplication()).ifEmpty { null } })
        assertEquals("robin-demo-analytics-review", BackgroundRoutes.received("/api/v4/priceTesting").last().query()["appId"])
        val form = waitFor { shadowOf(page).nextStartedActivity?.takeIf { it.component?.className == ProductReviewActivityKt::class.java.name } }
        assertEquals("7700000000003", form?.getStringExtra("productID"))
    }
}
