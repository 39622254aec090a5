package com.qualaro.robin.kotlin.data.network

import com.qualaro.robin.kotlin.data.model.response.TokenResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Shopify new customer accounts: token exchange and logout (absolute URLs from the store config). */
interface NewCustomerAccountLogin {
    /** OAuth token request of Shopify new customer accounts (authorization code + PKCE). */
    @FormUrlEncoded
    @POST
    suspend fun getToken(
        @Url url: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String,
        @Header("Origin") origin: String
    ): TokenResponse

    /** Ends the customer-account session of [idToken]. */
    @GET
    fun initLogout(@Url url: String, @Query("id_token_hint") idToken: String): Deferred<Response<ResponseBody>>
}
