// Stands in for the Shopify Mobile Buy SDK buy3 (com.shopify.mobilebuysdk:buy3, not served by the registry):
// the client of a shop's Storefront GraphQL API. Calls POST {"query": <document>} with the shop's Storefront
// access token to the Storefront replacement endpoint: System property robin.api.url (default
// http://localhost:8480) + "/storefront/graphql", in place of https://<shopDomain>/api/<version>/graphql.json.
package com.shopify.buy3

import android.content.Context
import android.os.Handler
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shopify.graphql.support.Error
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class GraphClient private constructor(
    private val accessToken: String,
    private val httpClient: OkHttpClient,
    private val userAgent: String
) {
    fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall =
        object : RealGraphCall<Storefront.QueryRoot>(query.toString(), { Storefront.QueryRoot(it) }), QueryGraphCall {}

    fun mutateGraph(query: Storefront.MutationQuery): MutationGraphCall =
        object : RealGraphCall<Storefront.Mutation>(query.toString(), { Storefront.Mutation(it) }), MutationGraphCall {}

    /** Settings of GraphClient.build */
    class Config internal constructor() {
        var httpClient: OkHttpClient? = null
    }

    class Builder internal constructor(private val context: Context) {
        private var shopDomain: String? = null
        private var accessToken: String? = null
        private var httpClient: OkHttpClient? = null

        fun shopDomain(shopDomain: String): Builder = apply { this.shopDomain = shopDomain }

        fun accessToken(accessToken: String): Builder = apply { this.accessToken = accessToken }

        fun httpClient(httpClient: OkHttpClient): Builder = apply { this.httpClient = httpClient }

        fun build(): GraphClient = build(context, requireNotNull(shopDomain) { "shopDomain not set" },
            requireNotNull(accessToken) { "accessToken not set" }) { httpClient = this@Builder.httpClient }
    }

    private abstract inner class RealGraphCall<T>(
        private val document: String,
        private val parseData: (JsonObject) -> T
    ) : GraphCall<T> {
        override fun enqueue(callback: (result: GraphCallResult<T>) -> Unit): GraphCall<T> =
            enqueue(null, null, callback)

        override fun enqueue(
            callbackHandler: Handler?,
            retryHandler: RetryHandler<T>?,
            callback: (result: GraphCallResult<T>) -> Unit
        ): GraphCall<T> {
            val deliver: (GraphCallResult<T>) -> Unit =
                if (callbackHandler == null) callback else { result -> callbackHandler.post { callback(result) } }
            send(retryHandler?.copy(), deliver)
            return this
        }

        private fun send(retryHandler: RetryHandler<T>?, deliver: (GraphCallResult<T>) -> Unit) {
            httpClient.newCall(request(document)).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    finish(GraphCallResult.Failure(
                        if (call.isCanceled()) GraphError.CallCanceledError() else GraphError.NetworkError(e.message, e)),
                        retryHandler, deliver)
                }

                override fun onResponse(call: Call, response: Response) {
                    finish(response.use { read(it) }, retryHandler, deliver)
                }
            })
        }

        private fun finish(
            result: GraphCallResult<T>,
            retryHandler: RetryHandler<T>?,
            deliver: (GraphCallResult<T>) -> Unit
        ) {
            if (retryHandler != null && retryHandler.shouldRetry(result)) {
                retryScheduler.schedule({ send(retryHandler, deliver) }, retryHandler.nextDelayMs(), TimeUnit.MILLISECONDS)
            } else {
                deliver(result)
            }
        }

        private fun read(response: Response): GraphCallResult<T> {
            val body = try {
                response.body?.string() ?: ""
            } catch (e: IOException) {
                return GraphCallResult.Failure(GraphError.NetworkError(e.message, e))
            }
            if (!response.isSuccessful) {
                return GraphCallResult.Failure(GraphError.HttpError(response.code, response.message.ifEmpty { body }))
            }
            return try {
                val json = JsonParser.parseString(body)
                if (!json.isJsonObject) throw IllegalStateException("Response is not a JSON object")
                val root = json.asJsonObject
                val errors = root.get("errors").arrayOrEmpty().map { Error(it.asJsonObject) }
                val data = root.get("data")?.takeIf { it.isJsonObject }?.let { parseData(it.asJsonObject) }
                if (data == null && errors.isEmpty()) throw IllegalStateException("Response has neither data nor errors")
                GraphCallResult.Success(GraphResponse(data, errors))
            } catch (e: RuntimeException) {
                GraphCallResult.Failure(GraphError.ParseError("Failed to parse GraphQL response: ${e.message}", e))
            }
        }
    }

    private fun request(document: String): Request {
        val body = JsonObject().apply { addProperty("query", document) }.toString()
        return Request.Builder()
            .url(endpoint())
            .header("X-Shopify-Storefront-Access-Token", accessToken)
            .header("Accept", "application/json")
            .header("User-Agent", userAgent)
            .header("X-SDK-Variant", "android")
            .post(body.toRequestBody(JSON))
            .build()
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        private val retryScheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "GraphClient-retry").apply { isDaemon = true }
        }

        /** The Storefront replacement endpoint, read for each call */
        private fun endpoint(): String = System.getProperty("robin.api.url", "http://localhost:8480").trimEnd('/') +
            "/storefront/graphql"

        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)

        /** shopDomain is kept for the SDK's signature: calls go to the replacement endpoint instead */
        @JvmStatic
        @JvmOverloads
        fun build(
            context: Context,
            shopDomain: String,
            accessToken: String,
            configure: Config.() -> Unit = {}
        ): GraphClient {
            val config = Config().apply(configure)
            return GraphClient(accessToken, config.httpClient ?: OkHttpClient(),
                "Mobile Buy SDK Android/stand-in/" + context.packageName)
        }

        private fun JsonElement?.arrayOrEmpty(): JsonArray =
            if (this != null && isJsonArray) asJsonArray else JsonArray()
    }
}
