/*
 * Runs CheckoutRepository.checkOrderCreated against a local StubServer. A checkout is created
 * through the Storefront GraphQL endpoint and polled once before payment. It is then paid by
 * posting the web checkout form and polled again. Each poll blocks on a latch until the
 * repository's callback fires, so the test reads the answer synchronously.
 */
package app.checkout

import app.parser.ProductCallback
import com.qualaro.model.AppConstants
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** After the web checkout, the app polls Shopify for the checkout's order: none until it is paid, then one. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRepositoryTest {

    private val server = StubServer.forSetting()
    /**
     * With followRedirects(false), the payment post's 303 can be asserted directly instead of the
     * client following it to the next page.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    private val token = "robin-demo-storefront-token"

    @Before
    fun setToken() {
        // Before every test, sets the app-wide storefront token to the same value the test's own
        // GraphQL request sends.
        AppConstants.SHOPIFY_STOREFRONT_ACCESSTOKEN = token
    }

    /** A checkout with one line, made the way the cart makes one; returns its id and web checkout url. */
    private fun createCheckout(): Pair<String, String> {
        // Asks for quantity 1 of one variant. checkoutUserErrors is requested but never read, so a
        // failed create surfaces as a JSONException from getJSONObject.
        val query = "mutation { checkoutCreate(input: {lineItems: [{variantId: \"gid://shopify/ProductVariant/77100000000011\", quantity: 1}]}) " +
            "{ checkout { id webUrl } checkoutUserErrors { message } } }"
        val request = Request.Builder().url(server.baseUrl() + "/storefront/graphql")
            .header("X-Shopify-Storefront-Access-Token", token)
            .post(JSONObject().put("query", query).toString().toRequestBody("application/json".toMediaType()))
            .build()
        val body = JSONObject(http.newCall(request).execute().body!!.string())
        val checkout = body.getJSONObject("data").getJSONObject("checkoutCreate").getJSONObject("checkout")
        return checkout.getString("id") to checkout.getString("webUrl")
    }

    private fun orderCreated(checkoutId: String): Boolean? {
        val latch = CountDownLatch(1)
        // Written on the callback's thread; the countDown that releases await makes these writes
        // visible to the test thread.
        var answer: Boolean? = null
        var error: String? = null
        CheckoutRepository.checkOrderCreated(checkoutId, object : ProductCallback<Boolean?> {
            override fun onSuccess(product: Boolean?) { answer = product; latch.countDown() }
            override fun onError(e: String) { error = e; latch.countDown() }
        })
        // Fails the test if neither callback fires within 20 seconds, instead of hanging.
        assertTrue("no answer from the Storefront API", latch.await(20, TimeUnit.SECONDS))
        // Checked before the answer is returned, so an error callback fails with its message; in
        // that case answer stays null.
        assertEquals(null, error)
        return answer
    }

    @Test
    fun theOrderExistsOnlyOnceTheWebCheckoutIsPaid() {
        val (checkoutId, webUrl) = createCheckout()
        // Before payment, the repository must report false for the existing checkout, not null.
        assertEquals(false, orderCreated(checkoutId))

        val form = FormBody.Builder().add("email", "buyer@example.com").add("firstName", "Ada")
            .add("lastName", "Buyer").add("address1", "1 Main St").add("city", "Springfield")
            .add("province", "IL").add("zip", "62701").add("country", "United States").build()
        val paid = http.newCall(Request.Builder().url(webUrl).post(form).build()).execute()
        // The test takes a 303 as the accepted payment; any other code fails here, before the
        // second poll.
        assertEquals(303, paid.code)

        // The same checkout id now reports true.
        assertEquals(true, orderCreated(checkoutId))
    }
}
