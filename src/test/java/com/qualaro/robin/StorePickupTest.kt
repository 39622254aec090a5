package com.qualaro.robin

import android.widget.Button
import android.widget.ListView
import app.resources.ResourceIds
import com.qualaro.model.AppConfig
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.OrderSummaryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The store pickup chosen in the cart goes to the store pickup service (checkout update) before checkout. */
@RunWith(RobolectricTestRunner::class)
class StorePickupTest {

    /**
     * Used only for its helpers. Creating it runs none of its tests.
     */
    private val delivery = DeliveryTest()

    @Before
    fun online() = AppRun.online()

    @After
    fun storeDefaults() = delivery.storeDefaults()

    @Test
    fun pickupStoreChosenIsSentAsCheckoutUpdateAndItsIdJoinsTheAttributes() {
        // the store's delivery options: store pickup by default, no date or time needed
        val cart = delivery.cart("robin-demo-pickup-nodate")
        // Waits until the list holds both stores, then clicks the second row.
        val stores = waitFor { cart.findViewById<ListView>(ResourceIds.store_lists).takeIf { it.adapter?.count == 2 } }!!
        stores.performItemClick(stores.adapter.getView(1, null, stores), 1, 1)
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()

        // the service got the pickup at Robin Brooklyn (it gives an id only then), and the id is a checkout attribute
        assertEquals(OrderSummaryActivity::class.java.name, waitFor { shadowOf(cart).nextStartedActivity }?.component?.className)
        val attributes = delivery.checkoutAttributes(AppConfig.getCurrentOrder().checkoutID)
        // The whole attribute value must match, not only the location id.
        assertEquals(attributes.toString(), "M=P&L=loc-brooklyn", attributes["_TelrivelId"])
        assertEquals("loc-brooklyn", attributes["Pickup-Location-Id"])
    }
}
