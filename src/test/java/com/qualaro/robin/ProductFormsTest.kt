/*
 * Checks that choosing a variant the store names opens the store's web form over the product page,
 * and that the form's answers reach the cart with that variant. The test opens the page through a
 * product link under the forms variant, picks sizes with a local tap helper, finds the form by its
 * fragment tag, calls the form page's submit bridge directly and reads the cart database. The app
 * id is restored after the test.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.localdb.CartDatabase
import app.localdb.QualaroSqliteHelper
import com.qualaro.model.AppConstants
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.ProductDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The store's web form on the product page (DynamicPDPWebViewFormDialog) for the variants the store names. */
@RunWith(RobolectricTestRunner::class)
class ProductFormsTest {

    @Before
    fun online() = AppRun.online()

    @After
    fun reset() {
        AppConstants.APP_ID = "robin-demo"
    }

    private fun tap(root: View, text: String) {
        var view = Screens.findText(root, text)
        // Climbs from the matched text to the first ancestor with a click listener; past the root
        // the parent is not a View, which gives null and fails on the click.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        // Each tap waits so the variant change and any form have time to show.
        Screens.later(2000)
    }

    @Test
    fun theFormVariantOpensTheFormWhoseAnswersGoIntoTheCart() {
        AppConstants.APP_ID = "robin-demo-forms"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/linen-shirt"))
        val (_, next) = launch(link)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        assertNotNull(waitFor { texts(page.window.decorView).takeIf { "Linen Shirt" in it } })
        // Looked up again on every call; null while no form is shown.
        fun form() = page.supportFragmentManager.findFragmentByTag("DynamicPDPWebViewFormDialog") as DialogFragment?

        // M is not one of the store's form variants: no form
        tap(page.window.decorView, "M")
        assertNull(form())

        tap(page.window.decorView, "L")
        val dialog = waitFor { form()?.dialog?.takeIf { it.isShowing } }!!
        val web = AppRun.find(dialog.window!!.decorView, WebView::class.java)!!
        // The form page's address carries the product id and a source marker.
        assertEquals("https://robin-demo.myshopify.com/pages/monogram-form?product_id=7700000000002&source=product_form", shadowOf(web).lastLoadedUrl)

        // the page submits its answers: they go with the L shirt into the cart
        val bridge = shadowOf(web).getJavascriptInterface("AndroidForm")
        // The bridge comes back untyped, so submit is looked up and called by reflection;
        // isAccessible allows a method that is not public.
        bridge.javaClass.getMethod("submit", String::class.java).apply { isAccessible = true }.invoke(bridge, """{"monogram":"JD"}""")
        val db = QualaroSqliteHelper(RuntimeEnvironment.getApplication())
        val line = waitFor { CartDatabase.getCartItems(db, "").firstOrNull() }!!
        // The cart line's option string must be the value expected for the L shirt, not the
        // earlier M choice.
        assertEquals("77100000000023", line.optionString)
        // Each key of the submitted JSON becomes a custom attribute of the cart line.
        assertEquals("JD", line.customAttributes.getString("monogram"))
    }
}
