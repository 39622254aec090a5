/*
 * Runs the app's customer-account sign-in and account requests. It builds a PKCE authorization
 * URL, redeems the returned code for tokens, and refreshes and exchanges tokens. It also sends
 * GraphQL requests for orders and addresses. Client settings are reread from
 * AppConfig.newCustomerAccountConfig into shared fields at the start of each call. The code
 * verifier made by getNewCustomerAccountUrl must still be held when getToken runs, so the URL must
 * come from the same instance first. Requests are launched in new CoroutineScope(Dispatchers.IO)
 * scopes and report back through the caller's callbacks. Helper coroutine classes reach this
 * ViewModel's LiveData, repository, navigation and dialog code through the internal members at the
 * end.
 */
package app.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.LogLevel
import app.api.Screen
import app.core.ApiErrorTracker
import app.core.ShopifyUtils
import app.repository.CustomerAccountLoginRepository
import com.google.gson.Gson
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Address2
import com.qualaro.model.Order
import com.qualaro.model.UserSession
import com.qualaro.robin.activity.OrderSummaryActivity
import com.qualaro.robin.kotlin.data.model.response.AddressResponse
import com.qualaro.robin.kotlin.data.model.response.ExchangeTokenResponse
import app.dialog.AlertDialogHelper
import analytics2.MetricType
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.localdb.Preferences2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds no token in a field: tokens arrive as arguments or are read from and written to
 * Preferences2. The client settings and the PKCE verifier live in the fields below.
 */
class NewCustomerAccountViewModel (
    private val newCustomerAccountRepository: CustomerAccountLoginRepository
): ViewModel() {

    /**
     * Prefix of the token endpoint used by getToken and exchangeToken; the other methods rebuild
     * the same prefix inline from the two constants.
     */
    private val baseUrl = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}"

    /**
     * Filled from config at the start of each method that needs it; if the config is null, the
     * value left by an earlier call stays in place.
     */
    private var clientId: String = ""
    private var redirectUri: String = ""
    private var origin: String = ""
    /**
     * Set by getNewCustomerAccountUrl and sent by getToken. It must be the verifier whose
     * challenge went into the URL the user opened, so only the most recently returned URL can be
     * redeemed.
     */
    private var codeVerifier: String = ""

    /**
     * Written by the helper coroutines through addressResultData; outside code reads it through
     * getAddressResult.
     */
    private val _addressResult = MutableLiveData<UserSession>()
    private val addressResult: LiveData<UserSession> = _addressResult
    private val _errorMessage = MutableLiveData<String>()
    private val errorMessage: LiveData<String> = _errorMessage

    /**
     * Handed out as MutableLiveData by getIsLoading, so whoever holds it can also set it.
     */
    private var isLoading = MutableLiveData(false)

    // PKCE S256 challenge: unpadded URL-safe Base64 of the SHA-256 digest of the verifier
    private fun computeCodeChallenge(codeVerifier: String): String {
        val bytes = codeVerifier.toByteArray(charset = Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(bytes)
        // Worked example: a SHA-256 digest is always 32 bytes, which Base64 turns into 44
        // characters ending in one '='. NO_PADDING cuts that to 43, URL_SAFE uses '-' and '_' in
        // place of '+' and '/', and NO_WRAP keeps it free of line breaks.
        return  Base64.encodeToString(hash, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }

    /**
     * Returns the authorize URL for the browser step, or an empty string after logging an error
     * when clientId or redirectUri is missing.
     */
    fun getNewCustomerAccountUrl(): String {
        AppConfig.newCustomerAccountConfig?.let { config ->
            clientId = config.optString("clientId", "")
            redirectUri = config.optString("redirectUri", "")
        }

        // A new verifier is made on every call, even when no URL can be built, and it replaces any
        // earlier one.
        codeVerifier = ShopifyUtils.generateCodeVerifier()
        var codeChallenge = ""
        if (clientId.isNotEmpty() && redirectUri.isNotEmpty()){
            codeChallenge = computeCodeChallenge(codeVerifier)
            return Uri.parse(AppConstants.SHOPIFY_ACCOUNTS_URL).buildUpon()
                .appendEncodedPath("${AppConstants.SHOPIFY_STORE_ID}/auth/oauth/authorize")
                .apply {
                    appendQueryParameter("scope", "openid email https://api.customers.com/auth/customer.graphql")
                    appendQueryParameter("client_id", clientId)
                    appendQueryParameter("response_type", "code")
                    appendQueryParameter("redirect_uri", redirectUri)
                    // The current time in milliseconds plus 20; a clock reading of 1000 would give
                    // the string "1020".
                    appendQueryParameter("state", (System.currentTimeMillis() + 20).toString())
                    // The server later checks the plain verifier sent by getToken against this
                    // hashed challenge.
                    appendQueryParameter("code_challenge", codeChallenge)
                    appendQueryParameter("code_challenge_method", "S256")
                }.build().toString()
        }

        // Reached only when a required value is empty; the logged data holds the values seen, so
        // the missing one can be found.
        val extraData = JSONObject()
        extraData.apply {
            put("client_id", clientId)
            put("redirect_uri", redirectUri)
            put("message", "please check the required values")
        }
        ApiErrorTracker.logEvent(
            screenName = Screen.LOGIN.key,
            methodName = "getNewCustomerAccountUrl",
            extraData = extraData,
            logLevel = LogLevel.ERROR,
            metricType = MetricType.ERROR_TRACKER
        )
        return ""
    }

    /**
     * Redeems the authorization code from the redirect for tokens through the repository; the
     * outcome arrives on one of the two callbacks.
     */
    fun getToken(
        code: String,
        onNewCustomerTokenSuccess: (String) -> Unit,
        onNewCustomerTokenFailure: (String) -> Unit
    ){

        // origin is also read here, because the token request carries it and the check below
        // refuses to send without it.
        AppConfig.newCustomerAccountConfig?.let { config ->
            clientId = config.optString("clientId", "")
            redirectUri = config.optString("redirectUri", "")
            origin = config.optString("origin","")
        }

        val url = "$baseUrl/auth/oauth/token"

        val extraData = JSONObject().apply {
            put("client_id", clientId)
            put("redirectUri", redirectUri)
            put("origin", origin)
        }

        try {
            CoroutineScope(Dispatchers.IO).launch {
                // All four values must be non-empty. codeVerifier is still empty if
                // getNewCustomerAccountUrl never ran on this instance, which ends in the failure
                // callback instead of a request.
                if (clientId.isNotEmpty() && redirectUri.isNotEmpty() && codeVerifier.isNotEmpty() && origin.isNotEmpty()){
                    // The handlers are passed as error first, then success. This check runs on the
                    // IO thread, so the failure callback in the else branch is called there too.
                    newCustomerAccountRepository.getToken2(
                        url,
                        clientId,
                        code,
                        codeVerifier,
                        "authorization_code",
                        redirectUri,
                        origin
                    ).enqueue(
                        GetTokenErrorHandler(onNewCustomerTokenFailure),
                        GetTokenSuccessHandler(onNewCustomerTokenSuccess)
                    )
                }else{
                    ApiErrorTracker.logEvent(
                        screenName = Screen.LOGIN.key,
                        methodName = "getToken",
                        extraData = extraData,
                        logLevel = LogLevel.ERROR,
                        metricType = MetricType.ERROR_TRACKER
                    )
                    onNewCustomerTokenFailure("please check the required values")
                }
            }
        }catch (e: Exception){
            extraData.put("exceptionMessage", e.message)
            ApiErrorTracker.logEvent(
                screenName = Screen.LOGIN.key,
                methodName = "getToken",
                extraData = extraData,
                logLevel = LogLevel.ERROR,
                metricType = MetricType.ERROR_TRACKER
            )
            e.printStackTrace()
        }
    }

    /**
     * Trades the stored refresh token for a new access token with a direct OkHttp form post. It
     * saves the new access and ID tokens, then calls back with the access token.
     */
    fun refreshToken(
        onRefreshTokenSuccess: (String) -> Unit,
        onRefreshTokenFailure: (String, JSONObject) -> Unit
    ){
        AppConfig.newCustomerAccountConfig?.let { config ->
            clientId = config.optString("clientId", "")
            origin = config.optString("origin","")
        }

        // Read under the key "REFRESH TOKEN"; only a marker for it is placed in extraData, never
        // the value itself.
        var refreshToken = Preferences2.get("REFRESH TOKEN", AppConstants.EMPTY_STRING).toString()

        val extraData = JSONObject()
        extraData.put("client_id", clientId)
        extraData.put("origin", origin)
        extraData.put("refreshToken", if (refreshToken.isNotEmpty()) "<redacted>" else "")

        try {
            val url = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}/auth/oauth/token"

            // Only clientId and origin gate the request; the else branch adds an error note to
            // extraData and calls back with a generic message.
            if (clientId.isNotEmpty() && origin.isNotEmpty()) {
                val okHttpClient = OkHttpClient()

                val formBody = FormBody.Builder().apply {
                    add("grant_type", "refresh_token")
                    add("client_id", clientId)
                    add("refresh_token", refreshToken)
                }.build()

                val apiBuilder = Request.Builder().url(url).post(formBody)
                    .addHeader("content-type", "application/x-www-form-urlencoded")
                    .addHeader("origin", origin)
                val apiRequest = apiBuilder.build()

                CoroutineScope(Dispatchers.IO).launch {
                    okHttpClient.newCall(apiRequest)
                        .enqueue(object : okhttp3.Callback {
                            override fun onFailure(call: okhttp3.Call, e: IOException) {
                                onRefreshTokenFailure(e.message.toString(), extraData)
                            }
                            // OkHttp calls this on its own worker thread, so both callbacks run
                            // off the main thread and any UI work in them must be posted back.
                            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                                try {
                                    if (response.isSuccessful) {
                                        // A missing body, or a missing access_token or id_token
                                        // key, throws here and lands in the catch below as a
                                        // failure.
                                        val responseJsonData = JSONObject(response.body!!.string())
                                        // Both tokens are stored before onRefreshTokenSuccess
                                        // runs, so code in the callback already sees the new
                                        // values in Preferences2.
                                        Preferences2[AppConstants.ACCESS_TOKEN] =
                                            responseJsonData.getString("access_token")
                                        Preferences2[AppConstants.ID_TOKEN] =
                                            responseJsonData.getString("id_token")
                                        onRefreshTokenSuccess(responseJsonData.getString("access_token"))
                                    } else {
                                        // On a non-2xx reply, the body text, HTTP message and
                                        // status code go into extraData, which is also passed to
                                        // the callback.
                                        var error = response.body?.string() ?: ""
                                        extraData.put("apiErrorMessage", response.message)
                                        extraData.put("apiErrorStatusCode", response.code)
                                        extraData.put("error", error)
                                        onRefreshTokenFailure(response.message, extraData)
                                    }
                                } catch (e: Exception) {
                                    onRefreshTokenFailure(e.message.toString(), extraData)
                                    e.printStackTrace()
                                }
                            }
                        })
                }
            } else {
                extraData.put("error", "required value is missing")
                onRefreshTokenFailure("something went wrong", extraData)
            }
        } catch (e: Exception) {
            extraData.put("exceptionMessage", e.message)
            onRefreshTokenFailure(e.message.toString(), extraData)
            e.printStackTrace()
        }
    }

    fun getAddressResult(): LiveData<UserSession> = addressResult

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getIsLoading() = isLoading

    /**
     * Fetches up to 50 of the customer's orders with a fixed GraphQL query; the token is sent as
     * the Authorization header exactly as passed, with no prefix added.
     */
    fun getOrders(
        token: String,
        onGetOrderSuccess: (List<Order>) -> Unit,
        onGetOrdersFailure :(String, JSONObject) -> Unit
    ){
        val okHttpClient = OkHttpClient()
        val mediaType = "application/json".toMediaType()

        val url = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}/account/customer/api/2024-07/graphql"
        // A fixed string, so nothing from the caller enters the query; each order comes back with
        // id, name, createdAt, financialStatus, statusPageUrl and totalPrice only.
        val apiBody =
            """{"query":"query {\n    customer{\n    orders(first: 50) {\n      nodes {\n        id\n        name\n        createdAt\n        financialStatus\n        statusPageUrl\n        totalPrice {\n          amount\n          currencyCode\n        }\n      }\n    }\n    }\n  }\n  ","variables":{}}"""
                .toRequestBody(mediaType)

        val apiBuilder = Request.Builder()
            .url(url)
            .post(apiBody)
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", token)
        val apiRequest = apiBuilder.build()

        val extraData = JSONObject()
        // The token is replaced by a marker, while the URL and request body are kept for logging.
        extraData.put("token", if (token.isNotEmpty()) "<redacted>" else "")
        extraData.put("url", url)
        extraData.put("body", apiBody)

        CoroutineScope(Dispatchers.IO).launch {
            GetMyOrdersCoroutine(okHttpClient, apiRequest, onGetOrdersFailure, extraData, onGetOrderSuccess).invoke(this)
        }
    }

    /**
     * Creates an address with the customerAddressCreate mutation; the helper coroutine is handed
     * this ViewModel, the activity and source along with the callbacks.
     */
    fun addAddress(
        source: String,
        activity: Activity,
        token: String,
        address1: String,
        address2: String,
        city: String,
        company: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        territoryCode: String,
        zip: String,
        zoneCode: String,
        defaultAddress: Boolean,
        onAddAddressSuccess: () -> Unit,
        onAddAddressFailure: (String, JSONObject) -> Unit
    ) {
        val okHttpClient = OkHttpClient()
        val mediaType = "application/json".toMediaType()

        val query = "mutation customerAddressCreate(\$address: CustomerAddressInput!, \$defaultAddress: Boolean) { " +
                "customerAddressCreate(address: \$address, defaultAddress: \$defaultAddress) { " +
                "customerAddress { " +
                "address1, address2, firstName, lastName, phoneNumber, city, zip, zoneCode, province, country, id " +
                "} " +
                "userErrors { " +
                "field message } } }"

        // Gson turns these nested maps into JSON objects, escaping quotes in user text and keeping
        // defaultAddress a JSON boolean, e.g.
        // {"address":{"city":"Oslo",...},"defaultAddress":true}.
        val variables = mapOf(
            "address" to mapOf(
                "address1" to address1,
                "address2" to address2,
                "city" to city,
                "company" to company,
                "firstName" to firstName,
                "lastName" to lastName,
                "phoneNumber" to phoneNumber,
                "territoryCode" to territoryCode,
                "zip" to zip,
                "zoneCode" to zoneCode
            ),
            "defaultAddress" to defaultAddress
        )

        val url = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}/account/customer/api/2024-04/graphql"

        val gson = Gson()

        val body = mapOf(
            "query" to query,
            "variables" to variables
        )

        val jsonString = gson.toJson(body)

        val apiBody = jsonString.toRequestBody(mediaType)

        val apiBuilder = Request.Builder()
            .url(url)
            .post(apiBody)
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", token)

        val apiRequest = apiBuilder.build()

        // The token is not recorded here, but the body with the full address is.
        val extraData = JSONObject()
        extraData.put("url", url)
        extraData.put("body", jsonString)

        CoroutineScope(Dispatchers.IO).launch {
            CreateAddressCoroutine(okHttpClient, apiRequest, onAddAddressFailure, extraData, onAddAddressSuccess, this@NewCustomerAccountViewModel, activity, source).invoke(this)
        }
    }

    /**
     * Exchanges a customer access token, using the token-exchange grant, for one scoped to the
     * customer GraphQL API; only clientId comes from config.
     */
    fun exchangeToken(
        accessToken: String,
        source: String,
        onTokenExchangeSuccess: (ExchangeTokenResponse) -> Unit,
        onTokenExchangeFailure: (String) -> Unit
    ) {
        AppConfig.newCustomerAccountConfig?.let { config ->
            clientId = config.optString("clientId", "")
        }
        val extraData = JSONObject()
        extraData.put("client_id", clientId)

        try {
            val url = "$baseUrl/auth/oauth/token"

            val okHttpClient = OkHttpClient()
            // Sent as built, with no origin header; the audience and scope values are fixed, and
            // source is passed on so the helper can log under the caller's screen.
            val formBody = FormBody.Builder().apply {
                add("grant_type", "urn:ietf:params:oauth:grant-type:token-exchange")
                add("client_id", clientId)
                add("audience", "30243aa5-17c1-465a-8493-944bcc4e88aa")
                add("subject_token", accessToken)
                add("subject_token_type", "urn:ietf:params:oauth:token-type:access_token")
                add("scopes", "https://api.customers.com/auth/customer.graphql")
            }.build()
            val apiBuilder = Request.Builder()
                .url(url)
                .post(formBody)

            val apiRequest = apiBuilder.build()

            CoroutineScope(Dispatchers.IO).launch {
                ExchangeTokenCoroutine(okHttpClient, apiRequest, extraData, source, onTokenExchangeFailure, onTokenExchangeSuccess).invoke(this)
            }
        } catch (e: Exception) {
            extraData.put("errorMessage", e.message)
            onTokenExchangeFailure("Something went wrong")
            ApiErrorTracker.logEvent(
                screenName = source,
                methodName = "ExchangeToken",
                extraData = extraData,
                logLevel = LogLevel.ERROR,
                metricType = MetricType.ERROR_TRACKER
            )
            e.printStackTrace()
        }
    }

    /**
     * Hands the address fetch to FetchCustomerAddressCoroutine; the catch covers only exceptions
     * raised while starting the coroutine and logs them under source.
     */
    fun fetchCustomerAddress(token: String,
                             source: String,
                             onNewAccountFetchAddressSuccess: (AddressResponse) -> Unit,
                             onNewAccountFetchAddressFailure: (String) -> Unit
    ) {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                FetchCustomerAddressCoroutine(token, source, onNewAccountFetchAddressFailure, onNewAccountFetchAddressSuccess).invoke(this)
            }
        } catch (e: Exception) {
            ApiErrorTracker.logException(
                source,
                "fetchCustomerAddress",
                e
            )
            e.printStackTrace()
        }
    }

    /**
     * Takes no callbacks. The coroutine is given this ViewModel instead, and extraData is wrapped
     * in an AtomicReference for it.
     */
    fun fetchCustomerProfile(token: String, source: String) {
        val extraData = JSONObject()
        CoroutineScope(Dispatchers.IO).launch {
            CustomerAccessTokenCoroutine(token, AtomicReference(extraData), source, this@NewCustomerAccountViewModel).invoke(this)
        }
    }

    /**
     * Builds the same request shape as addAddress but uses customerAddressUpdate, which needs an
     * addressId of GraphQL type ID!. All the address fields are sent again as given.
     */
    fun updateAddress(
        source: String,
        activity: Activity,
        token: String,
        address1: String,
        address2: String,
        city: String,
        company: String,
        firstName: String,
        lastName: String,
        phoneNumber: String,
        territoryCode: String,
        zip: String,
        zoneCode: String,
        defaultAddress: Boolean,
        addressId: String,
        onAddAddressSuccess: () -> Unit,
        onAddAddressFailure: (String, JSONObject) -> Unit
    ) {
        val okHttpClient = OkHttpClient()
        val mediaType = "application/json".toMediaType()

        val query = "mutation customerAddressUpdate(\$addressId: ID!, \$address: CustomerAddressInput, \$defaultAddress: Boolean) { " +
                "customerAddressUpdate(addressId: \$addressId, address: \$address, defaultAddress: \$defaultAddress) { " +
                "customerAddress { " +
                "address1 address2 firstName lastName phoneNumber zip zoneCode province city country id " +
                "} userErrors { field message } } }"
        val addressData = mapOf(
            "address1" to address1,
            "address2" to address2,
            "city" to city,
            "company" to company,
            "firstName" to firstName,
            "lastName" to lastName,
            "phoneNumber" to phoneNumber,
            "territoryCode" to territoryCode,
            "zip" to zip,
            "zoneCode" to zoneCode
        )
        val variables = mapOf(
            "addressId" to addressId,
            "address" to addressData,
            "defaultAddress" to defaultAddress
        )
        val url = "${AppConstants.SHOPIFY_ACCOUNTS_URL}/${AppConstants.SHOPIFY_STORE_ID}/account/customer/api/2024-04/graphql"
        val gson = Gson()
        val body = mapOf(
            "query" to query,
            "variables" to variables
        )
        val jsonString = gson.toJson(body)
        val apiBody = jsonString.toRequestBody(mediaType)
        val apiBuilder = Request.Builder()
            .url(url)
            .post(apiBody)
            .addHeader("Content-Type", "application/json")
            .addHeader("Authorization", token)
        val apiRequest = apiBuilder.build()
        // addressData is logged twice: inside the body string and as its own JSON entry.
        val extraData = JSONObject()
        extraData.put("url", url)
        extraData.put("body", jsonString)
        extraData.put("addressId", addressId)
        extraData.put("addressData", addressData)

        CoroutineScope(Dispatchers.IO).launch {
            UpdateCustomerAddress(okHttpClient, apiRequest, extraData, onAddAddressFailure, addressId, onAddAddressSuccess, this@NewCustomerAccountViewModel, activity, source).invoke(this)
        }
    }

    /**
     * fetchCustomer and logout pass this ViewModel to their helpers, which reach its state through
     * the internal members below.
     */
    fun fetchCustomer(token: String, onNewFetchCustomerSuccess: () -> Unit, onNewFetchCustomerFailure: (String, JSONObject) -> Unit) {
        val extraData = JSONObject()
        CoroutineScope(Dispatchers.IO).launch {
            FetchCustomerData(token, extraData, this@NewCustomerAccountViewModel, onNewFetchCustomerSuccess, onNewFetchCustomerFailure).invoke(this)
        }
    }

    fun logout(idToken: String, onNewAccountLogoutSuccess: () -> Unit, onNewAccountLogoutFailure: (String) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            LogoutUser(idToken, this@NewCustomerAccountViewModel, onNewAccountLogoutSuccess, onNewAccountLogoutFailure).invoke(this)
        }
    }

    /**
     * Sets the helper's content and an ActionCallback wrapping buttonAction; context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String,
        buttonAction: () -> Unit
    ) {
        val dialog = AlertDialogHelper()
        dialog.setContent(context as Activity, title, message)
        dialog.setCallback(ActionCallback(buttonAction))
    }

    /**
     * Chooses how the address is applied to the current order by a substring of source, then
     * always opens OrderSummaryActivity.
     */
    private fun applyAddressAndNavigate(context: Context, address: Address2, source: String) {
        val intent = Intent(context, OrderSummaryActivity::class.java)
        // The cart check comes first, so a source such as "cart_order_summary" takes this branch
        // and gets no "address_changed" extra.
        if (source.contains("cart")) {
            AppConfig.getCurrentOrder().shippingAddress = address
        } else if (source.contains("order_summary")) {
            try {
                // When store pickup is in use, only the phone number is copied onto the existing
                // shipping address; otherwise the whole address replaces it.
                if (AppConstants.SHOULD_USE_STORE_ADDRESS && AppConfig.getCurrentOrder().storePickup == true) {
                    AppConfig.getCurrentOrder().shippingAddress.phone = address.phone
                } else {
                    AppConfig.getCurrentOrder().shippingAddress = address
                }
            } catch (e: Exception) {
                // The exception is printed and skipped; the extra and the navigation below still
                // happen.
                e.printStackTrace()
            }
            // Set only for order_summary sources; a source matching neither branch opens the
            // summary with the order unchanged.
            intent.putExtra("address_changed", true)
        }
        context.startActivity(intent)
    }

    // The state and helpers the customer coroutines (FetchCustomerData, CustomerAccessTokenCoroutine, LogoutUser,
    // InitCreateAddressCoroutine, UpdateCustomerAddress) reach under these names.
    internal val addressResultData: MutableLiveData<UserSession> get() = _addressResult

    internal val errorMessageData: MutableLiveData<String> get() = _errorMessage

    internal val repository: CustomerAccountLoginRepository get() = newCustomerAccountRepository

    /**
     * Module-visible wrappers, so helpers can use the private navigation and dialog code without
     * it being public.
     */
    internal fun navigateWithAddress(context: Context, address: Address2, source: String) =
        applyAddressAndNavigate(context, address, source)

    internal fun showDialog(context: Context, title: String?, message: String, buttonAction: () -> Unit) =
        showConfirmDialog(context, title, message, buttonAction)
}
