/*
 * Checks the product page's optional add-ons against the online stub. Each test launches the app
 * with a store product link and builds the product page from the intent the launcher starts.
 * Screens reached from the page are built the same way, from the page's next started intent. Toast
 * outcomes go through toastAfter, which clears the toast log before acting, so an earlier toast is
 * never read as the answer. Server-side effects such as vote counts are observed by polling views
 * until the new value shows.
 */
package com.qualaro.robin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.StringRes
import com.qualaro.robin.AppRun.find
import com.qualaro.robin.AppRun.launch
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.activity.ProductDetailsActivity
import com.qualaro.robin.activity.SizeChartActivity
import com.qualaro.robin.kotlin.integration.zipcodevalidator.ZipcodeValidator
import com.qualaro.robin.kotlin.ui.productdetails.activity.AskQuestionActivity
import com.qualaro.robin.kotlin.ui.productreview.activity.ProductReviewActivityKt
import com.qualaro.robin.kotlin.ui.reviewlist.activity.ReviewActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The product page's add-ons, each from a store product link through the launcher: zipcode check, reviews, back in stock. */
@RunWith(RobolectricTestRunner::class)
class ProductAddonsTest {

    @Before
    fun online() = AppRun.online()

    /**
     * handle is the product's path segment in the link. title must appear among the page's texts
     * before the page counts as loaded, and if it never does, the assertion message lists every
     * text that was drawn.
     */
    private fun productPage(handle: String, title: String): ProductDetailsActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://robin-demo.myshopify.com/products/$handle"))
        // Only the second part of the launch result is used: the intent the launcher starts for
        // the link.
        val (_, next) = launch(link)
        val page = Robolectric.buildActivity(ProductDetailsActivity::class.java, next).setup().get()
        val shown = waitFor { texts(page.window.decorView).takeIf { it.contains(title) } }
        assertNotNull(texts(page.window.decorView).toString(), shown)
        return page
    }

    /**
     * Returns the latest toast's text after the action, or null if waitFor gives up with no toast
     * shown.
     */
    private fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        return waitFor { ShadowToast.getTextOfLatestToast() }
    }

    @Test
    fun zipcodeCheckSaysWhetherTheProductIsDeliverable() {
        val page = productPage("linen-shirt", "Linen Shirt")
        val validator = page.findViewById<ZipcodeValidator>(ResourceIds.zipcodeValidator)
        // The validator must be visible on this product for the rest of the test to mean anything.
        assertEquals(View.VISIBLE, validator.visibility)
        val b = validator.binding
        // an empty zipcode is not sent: the user is asked for one
        assertEquals(page.getString(StringRes.cart_page_toast_enter_zipcode), toastAfter { b.button.performClick() })

        // A zipcode the stub answers as undeliverable; apiSuccess must stay false afterwards.
        b.editText.setText("99999")
        b.button.performClick()
        // Polls until the answer arrives, so the exact title can then be compared on the next
        // line.
        waitFor { b.titleText.text.toString().takeIf { it.contains("do not deliver to 99999") } }
        assertEquals("Sorry, we do not deliver to 99999 yet", b.titleText.text.toString())
        assertEquals(false, validator.apiSuccess)

        b.editText.setText("560001")
        b.button.performClick()
        assertNotNull(waitFor { b.titleText.text.toString().takeIf { it.contains("Delivery available to 560001") } })
        assertTrue(validator.apiSuccess)
        // Once a deliverable zipcode is confirmed, the field is disabled.
        assertEquals(false, b.editText.isEnabled)
    }

    @Test
    fun reviewsAreListedVotedOnAndWritten() {
        val page = productPage("linen-shirt", "Linen Shirt")
        // Polled until the rating bar is both shown and has a click listener, since an earlier tap
        // would start nothing.
        val rating = waitFor { page.findViewById<View>(ResourceIds.rating_bar).takeIf { it.isShown && it.hasOnClickListeners() } }
        rating!!.performClick()
        val open = shadowOf(page).nextStartedActivity
        assertEquals(ReviewActivityKt::class.java.name, open.component?.className)
        // Declared var because the list screen is built again later from the same intent, to show
        // the posted review.
        var reviews = Robolectric.buildActivity(ReviewActivityKt::class.java, open).setup().get()
        val list = reviews.findViewById<RecyclerView>(ResourceIds.rvReviewList)
        waitFor { list.takeIf { it.childCount > 0 } }
        assertTrue(texts(list).toString(), texts(list).contains("Soft and breathable"))
        val counts = texts(reviews.window.decorView).filter { it.startsWith("Based on") }
        // single() also fails if the count line appears more than once; the number itself may be
        // any count of digits.
        assertTrue(counts.toString(), counts.single().matches(Regex("Based on \\d+ user ratings")))

        // a helpful vote counts on the server and on the row
        fun upVotes() = list.getChildAt(0).findViewById<android.widget.TextView>(ResourceIds.tvUpVotes).text.toString()
        // Read before voting so the check holds whatever count the stub starts with; the text must
        // be a plain number or toInt throws.
        val before = upVotes().toInt()
        list.getChildAt(0).findViewById<View>(ResourceIds.llUpVote).performClick()
        // The row's text is re-read on each poll, since the count only changes once the server
        // answers.
        waitFor { upVotes().takeIf { it == "${before + 1}" } }
        assertEquals("${before + 1}", upVotes())

        // write one: a review without a rating is refused on the screen, then posted with 4 stars
        reviews.findViewById<View>(ResourceIds.reviewButton).performClick()
        val write = shadowOf(reviews).nextStartedActivity
        assertEquals(ProductReviewActivityKt::class.java.name, write.component?.className)
        val form = Robolectric.buildActivity(ProductReviewActivityKt::class.java, write).setup().get()
        val root = form.window.decorView
        val fields = mutableListOf<EditText>()
        // A depth-first walk, so fields are collected in layout order, which the destructuring
        // below relies on to name them.
        fun collect(v: View) { if (v is EditText) fields.add(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(root)
        // Destructuring takes the first four fields and throws if the form has fewer than four.
        val (name, email, title, message) = fields
        name.setText("Ana P."); email.setText("ana@example.com"); title.setText("Holds a lot"); message.setText("Took it to the beach, fits two towels.")
        val post = find(root, Button::class.java)!!
        // All fields filled but no stars given: the form shows review_error and stays open.
        assertEquals(form.getString(StringRes.review_error), toastAfter { post.performClick() })
        find(root, RatingBar::class.java)!!.rating = 4f
        post.performClick()
        // The form finishing after a 4-star post shows it was accepted; takeIf turns false into
        // null so waitFor keeps polling.
        assertNotNull(waitFor { form.isFinishing.takeIf { it } })

        // Rebuilt from the original intent so the list is fetched again and includes the new
        // review.
        reviews = Robolectric.buildActivity(ReviewActivityKt::class.java, open).setup().get()
        val again = reviews.findViewById<RecyclerView>(ResourceIds.rvReviewList)
        waitFor { texts(again).takeIf { it.contains("Holds a lot") } }
        assertTrue(texts(again).toString(), texts(again).contains("Holds a lot"))
    }

    @Test
    fun backInStockAlertTakesAValidEmail() {
        val page = productPage("wool-beanie", "Wool Beanie")
        val email = page.findViewById<EditText>(ResourceIds.notify_email_edittext)
        // This product shows the back-in-stock box, unlike the linen shirt in the questions test.
        assertTrue(email.isShown)
        val button = page.findViewById<View>(ResourceIds.email_button)
        // An address with no top-level domain; the app rejects it with its invalid-email message.
        email.setText("ana@example")
        // The expected text is the store's translation of that key when there is one, else the
        // app's own string.
        assertEquals(app.util2.LanguageManager.translateOr("register_page_alert_msg_invalid_email",
            page.getString(StringRes.invalid_email_message)), toastAfter { button.performClick() })
        email.setText("ana@example.com")
        val answer = toastAfter { button.performClick() }
        // the store's own wording when its translations have one, else the server's answer
        assertEquals(app.util2.LanguageManager.translateOr("product_page_subscription_sucess_alert_msg",
            "We will email ana@example.com when Wool Beanie is back in stock"), answer)
    }

    @Test
    fun sizeChartOpensTheStoreChartOfTheProduct() {
        val page = productPage("linen-shirt", "Linen Shirt")
        page.findViewById<View>(ResourceIds.sizechart_textview).performClick()
        val open = shadowOf(page).nextStartedActivity
        assertEquals(SizeChartActivity::class.java.name, open.component?.className)
        // The chart URL carries the store's app id and this product's id as query parameters.
        val url = open.getStringExtra("sizeChartUrl")!!
        assertTrue(url, url.contains("/v0.7/sizechart?appid=robin-demo&productid=7700000000002"))
        val chart = Robolectric.buildActivity(SizeChartActivity::class.java, open).setup().get()
        val web = chart.findViewById<android.webkit.WebView>(ResourceIds.sizechart_view)
        // The web view was given exactly the URL from the intent.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // the page the web view loads: the chart of this product; a product without one gets the "no chart" page
        val html = java.net.URL(url).readText()
        assertTrue(html, html.contains("<td>M</td><td>102</td>"))
        // The same URL with another product's id; the cast gives access to the response code.
        val none = java.net.HttpURLConnection::class.java.cast(java.net.URL(url.replace("7700000000002", "7700000000001")).openConnection())
        // A product with no chart gets a 404 from the chart service.
        assertEquals(404, none.responseCode)
    }

    @Test
    fun questionsAreListedVotedOnAndAskedWithTheQuestionRequired() {
        // The session is static, so it is cleared here in case an earlier test left a customer
        // signed in.
        com.qualaro.model.UserSession.setCurrentUser(null) // a guest
        val page = productPage("linen-shirt", "Linen Shirt")
        // in stock: no back-in-stock box; the question label opens the questions
        assertTrue(!page.findViewById<View>(ResourceIds.notify_email_edittext).isShown)
        Screens.tap(page.window.decorView, "Ask a question")
        val open = shadowOf(page).nextStartedActivity
        assertEquals(AskQuestionActivity::class.java.name, open.component?.className)
        val ask = Robolectric.buildActivity(AskQuestionActivity::class.java, open).setup().get()
        assertNotNull(waitFor { texts(ask.window.decorView).takeIf { "Does it run large?" in it } })
        // a helpful vote on the answer: the store counts it and the list shows the new count
        ask.findViewById<View>(ResourceIds.llAnswerListUpVote).performClick()
        // The count shown after one vote must be "3".
        assertNotNull(waitFor { ask.findViewById<android.widget.TextView>(ResourceIds.tvAnswerListUpVotes).text.takeIf { it == "3" } })
        ask.binding.imgSend.performClick()
        assertNotNull(ask.binding.askQuestionButton.error) // no question: nothing is sent
        ask.binding.askQuestionButton.setText("Does it shrink in the wash?")
        ask.binding.imgSend.performClick() // a guest: the e-mail for the answer is asked for
        // The latest dialog is the e-mail prompt that the guest's send opened.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(ResourceIds.tiEtEmail).setText("ana@example.com")
        val answer = toastAfter { dialog.findViewById<View>(ResourceIds.tvOk).performClick() }
        // Checked with contains, so wording around the store's message does not fail the test.
        assertTrue(answer, answer!!.contains("The store will answer your question about Linen Shirt"))
    }
}
