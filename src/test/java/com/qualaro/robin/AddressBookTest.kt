/*
 * Walks a signed-in customer through the address book: adding, editing and deleting addresses, and
 * refusing an empty first name. Before each test, signedIn registers a fresh customer. start
 * checks an intent's target before building the activity. save fills and submits the form, and
 * saved waits for the resulting dialog. Results are read from the current UserSession's address
 * list.
 */
package com.qualaro.robin

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ShopifyAccountClient
import app.resources.ResourceIds
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.MyAddressActivity
import com.qualaro.robin.activity.NewAddressActivity
import com.qualaro.robin.kotlin.ui.myaccount.activity.MyAccountActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The address book of a signed-in customer, from My account, against the Storefront replacement. */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {

    @Before
    fun signedIn() {
        AppRun.online()
        launch()
        var user: UserSession? = null
        ShopifyAccountClient.register("Ann", "Lee", "ann.${System.nanoTime()}@robin-demo.test", "secret-77", "", { user = it }, { throw it })
        UserSession.setCurrentUser(waitFor { user })
    }

    private fun <T : Activity> start(intent: Intent, type: Class<T>): T {
        // The intent's target class is checked first, so a wrong navigation fails here rather than
        // building the wrong screen.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Fills the form and saves. The binding's field names are crossed with the address parts they hold (see executeBindings). */
    private fun save(form: NewAddressActivity, first: String? = null, city: String) {
        val b = form.binding
        // Without a first name only the city is typed, so an edit keeps the other loaded fields.
        if (first != null) {
            b.addressLine1Input.setText(first)
            b.addressLine2Input.setText("Lee")
            b.firstNameInput.setText("1 Main St")
            b.emailInput.setText("United States")
            b.countryDropdown.setText("New York")
            b.stateInput.setText("10001")
            b.cityInput.setText("+12125550100")
        }
        b.phoneInput.setText(city)
        // Reset so saved() returns the dialog this save opens, not an earlier one.
        ShadowAlertDialog.reset()
        b.saveButton.performClick()
    }

    private fun saved(): AlertDialog = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }!!

    @Test
    fun addTwoEditOneDeleteOne() {
        val account = Robolectric.buildActivity(MyAccountActivityKt::class.java).setup().get()
        account.findViewById<View>(ResourceIds.cvMyAccountDefaultAddress).performClick()
        val book = start(shadowOf(account).nextStartedActivity, MyAddressActivity::class.java)
        // an empty address book opens the form at once
        val first = start(waitFor { shadowOf(book).nextStartedActivity }!!, NewAddressActivity::class.java)
        save(first, "Ann", "Albany")
        // Confirming the first dialog finishes the form; the second save's dialog is only awaited.
        saved().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(true, waitFor { first.isFinishing.takeIf { it } })
        // The second form is started from an intent built here, not from one the book started.
        val second = start(Intent(book, NewAddressActivity::class.java), NewAddressActivity::class.java)
        save(second, "Bo", "Buffalo")
        saved()
        assertEquals(listOf("Albany", "Buffalo"), UserSession.getCurrentUser().addressList.map { it.city })

        // A fresh book screen, so its list is loaded from the session that holds both addresses.
        val list = Robolectric.buildActivity(MyAddressActivity::class.java).setup().get()
        val rows = waitFor { list.findViewById<RecyclerView>(ResourceIds.rvMyAddress)?.takeIf { it.childCount == 2 } }!!
        assertTrue("Buffalo" in texts(rows.getChildAt(1)!!))
        rows.getChildAt(1)!!.findViewById<View>(ResourceIds.imgEditButton).performClick()
        val edit = start(shadowOf(list).nextStartedActivity, NewAddressActivity::class.java)
        // Only the city changes, so Buffalo becomes Syracuse in the same list position.
        save(edit, city = "Syracuse")
        saved()
        assertEquals(listOf("Albany", "Syracuse"), UserSession.getCurrentUser().addressList.map { it.city })

        // Row 0 still holds Albany, and deleting it leaves only the edited address.
        rows.getChildAt(0)!!.findViewById<View>(ResourceIds.imgDeleteButton).performClick()
        // Deletion completes asynchronously, so the test waits for the list to shrink to one.
        waitFor { UserSession.getCurrentUser().addressList.takeIf { it.size == 1 } }
        assertEquals(listOf("Syracuse"), UserSession.getCurrentUser().addressList.map { it.city })
    }

    @Test
    fun anEmptyFirstNameIsRefused() {
        val form = Robolectric.buildActivity(NewAddressActivity::class.java).setup().get()
        // each field named once, the country among them
        fun hints(v: View): List<String> = if (!v.isShown) emptyList() else if (v is TextInputLayout) listOf(v.hint.toString())
            else if (v is ViewGroup) (0 until v.childCount).flatMap { hints(v.getChildAt(it)) } else emptyList()
        // Only TextInputLayouts that are shown are collected, in view-tree order, so hidden fields
        // drop out.
        assertEquals(listOf("First name", "Last name", "Address line 1", "Address line 2", "City", "Country", "State", "Zip code",
            "Phone number"), hints(form.window.decorView))
        // Every field is filled except the first name, which is empty.
        save(form, "", "Albany")
        val refused = saved()
        assertEquals("Please enter your first name", shadowOf(refused).message.toString())
        // The refused form saved nothing, so the address list stays empty.
        assertTrue(UserSession.getCurrentUser().addressList.isEmpty())
    }
}
