/*
 * Drives account screens end to end for a customer freshly registered through ShopifyAccountClient
 * and set as the current UserSession. Each test builds activities with Robolectric and clicks
 * views found by resource id. It waits with waitFor for asynchronous results, then checks screens,
 * toasts and the session. APP_ID is a shared static that signedIn may change, and storeOfThisBuild
 * puts it back after every test. The checkout test chains home, cart, order summary and address
 * book, building each activity from the intent the previous one started.
 */
package com.qualaro.robin

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ShopifyAccountClient
import app.resources.ResourceIds
import com.qualaro.model.Address2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.DynamicObject
import com.qualaro.model.Product2
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.CartActivity
import com.qualaro.robin.activity.HomeActivity
import com.qualaro.robin.activity.MyAddressActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.customWidget.QRDialogFragment
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import app.util2.NavigationHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * My account of a signed-in customer: profile (name and phone), store credits, the QR code, deleting the account;
 * the address form's state list; choosing another address for the checkout on the order summary.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun storeOfThisBuild() {
        AppConstants.APP_ID = "robin-demo"
    }

    /** Starts the app (for [appId]) and signs a new customer in, as the sign-in screen leaves it. */
    private fun signedIn(appId: String = "robin-demo"): UserSession {
        // The store id is switched before launch() runs, so the launch happens for that store.
        AppConstants.APP_ID = appId
        launch()
        var user: UserSession? = null
        // The nanoTime suffix gives each run a new email. The error callback rethrows so a failed
        // registration surfaces, and waitFor blocks until the success callback has set user.
        ShopifyAccountClient.register("Ann", "Lee", "ann.${System.nanoTime()}@robin-demo.test", "secret-77", "", { user = it }, { throw it })
        UserSession.setCurrentUser(waitFor { user })
        return UserSession.getCurrentUser()
    }

    /**
     * Creates and resumes a fresh account screen, which reads the current session.
     */
    private fun account() = Robolectric.buildActivity(MyAccountActivityKt::class.java).setup().get()

    /**
     * Returns the latest alert dialog only once it is showing; the !! fails the test if none is
     * returned.
     */
    private fun shownDialog() = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }!!

    @Test
    fun profileUpdateChangesNameAndPhoneAndAnInvalidPhoneIsRefused() {
        signedIn()
        val account = account()
        account.findViewById<View>(app.resources.R.id.cvMyAccountEditProfile).performClick()
        var form = shownDialog()
        form.findViewById<EditText>(ResourceIds.etFirstName).setText("Anna")
        form.findViewById<EditText>(ResourceIds.etLastName).setText("Lane")
        form.findViewById<EditText>(ResourceIds.etPhoneNum).setText("+12125550111")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The name label changes asynchronously, so the wait is on its exact new text rather than
        // on any change.
        assertEquals("Anna Lane", waitFor { account.findViewById<TextView>(ResourceIds.user_name).text.toString().takeIf { it == "Anna Lane" } })
        assertEquals("+12125550111", UserSession.getCurrentUser().phoneNumber)
        assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast())

        account.findViewById<View>(app.resources.R.id.cvMyAccountEditProfile).performClick()
        form = shownDialog()
        // Reopening the form shows the saved first name, so the form is filled from the updated
        // session.
        assertEquals("Anna", form.findViewById<EditText>(ResourceIds.etFirstName).text.toString())
        form.findViewById<EditText>(ResourceIds.etFirstName).setText("Bo")
        form.findViewById<EditText>(ResourceIds.etPhoneNum).setText("12")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait skips the earlier success toast, so it returns the text of the next toast.
        assertEquals("Phone is invalid", waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != "Your profile has been updated" } })
        // The refused save kept the old first name even though the form held a new one.
        assertEquals("Anna", UserSession.getCurrentUser().firstName)
    }

    @Test
    fun storeCreditsAndTheQrCodeOfTheCustomer() {
        // Under this store id, the new customer has two credit history rows and 750 reward points.
        signedIn("robin-demo-qr")
        val account = account()
        val history = waitFor { account.findViewById<LinearLayout>(ResourceIds.creditHistoryList).takeIf { it.childCount == 2 } }!!
        assertTrue(texts(history).containsAll(listOf("Welcome credit", "First app login")))
        assertEquals(750f, UserSession.getCurrentUser().currentRewardPoints, 0.01f)
        // 750 points are shown as 7.50 credit, so the label is matched by substring only.
        assertTrue(account.findViewById<TextView>(ResourceIds.currentCreditTextview).text.contains("7.50"))

        val qr = account.findViewById<View>(ResourceIds.rlQrCodeLayout)
        assertEquals(View.VISIBLE, qr.visibility)
        qr.performClick()
        // The QR dialog is a fragment found by its tag; its text shows the full name given at
        // registration.
        val dialog = waitFor { account.supportFragmentManager.findFragmentByTag("qr_code") as? QRDialogFragment }!!
        assertEquals("Ann Lee", waitFor { dialog.binding.qrCodeText.text.toString().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun deletingTheAccountAsksFirstThenLogsOut() {
        // The email is kept so sign-in can be tried again after deletion.
        val email = signedIn().email
        val account = account()
        account.findViewById<View>(ResourceIds.cvDeleteAccount).performClick()
        // Cancelling with the negative button keeps the account; the positive button below
        // confirms deletion.
        shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertNotNull(UserSession.getCurrentUser())

        account.findViewById<View>(ResourceIds.cvDeleteAccount).performClick()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Your account has been deleted", waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(UserSession.getCurrentUser())
        // After deletion, the account screen moves on to HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(account).nextStartedActivity.component?.className)
        // the deleted account signs in no more
        var refused: Throwable? = null
        ShopifyAccountClient.login(email, "secret-77", { }, { refused = it })
        assertEquals("Unidentified customer", waitFor { refused }?.message)
    }

    @Test
    fun theStateFieldListsTheStatesOfTheCountryTypedIn() {
        signedIn()
        val form = Robolectric.buildActivity(NewAddressActivity::class.java).setup().get()
        val b = form.binding
        // the binding's field names are crossed with the address parts they hold: emailInput is the country,
        // countryDropdown the state
        b.emailInput.setText("Narnia")
        // Reset so the null check below only sees dialogs opened after this point.
        ShadowDialog.reset()
        waitFor { countriesLoaded(form).takeIf { it } }
        b.countryDropdown.performClick()
        // A country with no known states opens no state dialog.
        assertNull(ShadowDialog.getLatestDialog())

        b.emailInput.setText("Canada")
        b.countryDropdown.performClick()
        val states = ShadowDialog.getLatestDialog() as Dialog
        // The state list is a ListView inside the dialog's window, found by searching its view
        // tree.
        val list = waitFor { (states.window!!.decorView.let { AppRun.find(it, ListView::class.java) }) }!!
        assertEquals(listOf("British Columbia", "Ontario", "Quebec"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as com.qualaro.model.Country.Province).stateName })
        // Clicking the name view of row 1 picks Ontario, fills the state field and closes the
        // dialog.
        list.adapter.getView(1, null, list).findViewById<View>(ResourceIds.textView_countryName).performClick()
        assertEquals("Ontario", b.countryDropdown.text.toString())
        assertTrue(!states.isShowing)
    }

    /**
     * ViewModelProvider scoped to the activity returns the activity's own view model, so this
     * reads the list the form uses.
     */
    private fun countriesLoaded(form: NewAddressActivity): Boolean =
        androidx.lifecycle.ViewModelProvider(form)[app.viewmodel.AddAddressViewModel::class.java].countries.value?.countries?.isNotEmpty() == true

    @Test
    fun anotherAddressChosenOnTheOrderSummaryGoesToTheCheckout() {
        // The second part of launch()'s result is the intent used below to start HomeActivity.
        val (_, next) = launch()
        var registered: UserSession? = null
        ShopifyAccountClient.register("Ann", "Lee", "ann.${System.nanoTime()}@robin-demo.test", "secret-77", "", { registered = it }, { throw it })
        val user = waitFor { registered }!!
        val home = address("1", "350 5th Ave", "New York", "New York", "10118")
        val office = address("2", "1 Beacon St", "Boston", "Massachusetts", "02108")
        // Both addresses are set on the session directly; home is the default, so the summary
        // first ships to New York.
        user.addressList = mutableListOf(home, office)
        user.defaultAddress = home
        UserSession.setCurrentUser(user)
        val start = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // One product is written straight into the cart database, without going through the
        // product screen.
        CartDatabase.insertIntoCart(Product2().apply {
            productID = "7700000000001"; name = "Classic Canvas Tote"; title = name; vendor = "Robin Goods"; sku = "77100000000011"
            optionString = sku; sellingPrice = 24f; retailPrice = 24f; quantity = 1; availableQuantity = 40
        }, QualaroSqliteHelper(start), start, "product_details")
        // Navigating to the cart page starts CartActivity, which is then built from that started
        // intent.
        NavigationHelper.navigate(start, start, DynamicObject().apply { type = "page"; value = "cart"; name = "Cart" }, "home")
        val cart = Robolectric.buildActivity(CartActivity::class.java, shadowOf(start).nextStartedActivity).setup().visible().get()
        // Checkout is pressed only once the button is enabled and the cart holds exactly one item.
        waitFor { cart.findViewById<Button>(app.resources.R.id.cart_checkout_button)?.takeIf { it.isEnabled && CartDatabase.getCartCount(QualaroSqliteHelper(cart)) == 1 } }
        cart.findViewById<Button>(app.resources.R.id.cart_checkout_button).performClick()
        val summaryScreen = Robolectric.buildActivity(OrderSummaryActivity::class.java, waitFor { shadowOf(cart).nextStartedActivity }).setup()
        val summary = summaryScreen.get()
        val shipTo = summary.findViewById<TextView>(app.resources.R.id.order_summary_address)
        assertTrue(shipTo.text.contains("New York"))
        // Shipping rates for the default address load asynchronously, so the test waits for at
        // least one row.
        assertNotNull(waitFor { summary.findViewById<LinearLayout>(ResourceIds.shipping_rates_layout).takeIf { it.childCount > 0 } })

        shipTo.performClick()
        // Tapping the address starts the address book for a result, marked with source
        // order_summary.
        val choose = shadowOf(summary).nextStartedActivityForResult
        assertEquals("order_summary", choose.intent.getStringExtra("source"))
        val book = Robolectric.buildActivity(MyAddressActivity::class.java, choose.intent).setup().get()
        val rows = waitFor { book.findViewById<RecyclerView>(ResourceIds.rvMyAddress)?.takeIf { it.childCount == 2 } }!!
        // Row 1 is the office address, and done returns it as the result.
        rows.getChildAt(1).findViewById<View>(ResourceIds.llAddressLayout).performClick()
        book.findViewById<View>(ResourceIds.done_button).performClick()
        assertTrue(book.isFinishing)
        // The book's result is handed to the summary explicitly with receiveResult, followed by a
        // pause and resume cycle.
        shadowOf(summary).receiveResult(choose.intent, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        summaryScreen.pause().resume()
        // The current order now ships to Boston.
        assertEquals("Boston", AppConfig.getCurrentOrder().shippingAddress.city)
        assertTrue(waitFor { shipTo.text.toString().takeIf { it.contains("Boston") } }!!.contains("1 Beacon St"))
        // the checkout takes the new address: its shipping rates are listed again
        assertNotNull(waitFor { summary.findViewById<LinearLayout>(ResourceIds.shipping_rates_layout).takeIf { it.childCount > 0 } })
    }

    /**
     * Builds an address with a Storefront-style gid and a fixed name, country and phone.
     */
    private fun address(id: String, street: String, city: String, state: String, zip: String) = Address2().apply {
        addressID = "gid://shopify/MailingAddress/$id"; firstName = "Ann"; lastName = "Lee"; address1 = street; this.city = city
        this.state = state; country = "United States"; countryCode = "US"; zipcode = zip; phone = "+12125550100"
    }
}
