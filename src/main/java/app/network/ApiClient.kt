/*
 * Builds the Retrofit endpoints for EventApiInterface. Both are created the first time ApiClient
 * is accessed. eventApi uses a client built here, with 30-second timeouts and two interceptors.
 * altEventApi reuses the Retrofit from RetrofitProvider instead. AuthInterceptor signs each
 * outgoing request separately.
 */
package app.network

import app.account.RetrofitProvider
import app.core.JwtSigner
import com.qualaro.model.AppConstants
import com.qualaro.logging.network.EventApiInterface
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    val eventApi: EventApiInterface =
        createRetrofit().create(EventApiInterface::class.java)

    val altEventApi: EventApiInterface =
        RetrofitProvider.getRetrofit().create(EventApiInterface::class.java)

    /**
     * Each call builds a new OkHttp client. Interceptors run in the order added, so the app
     * headers go on before AuthInterceptor adds its own.
     */
    fun createRetrofit(): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
           .addInterceptor(RetrofitProvider.AppHeaderInterceptor())
            .addInterceptor(AuthInterceptor())
            .build()
        return Retrofit.Builder()
            .baseUrl(AppConstants.BASE_API_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {

            // The token is built from this request's exact URL and method, so a signature from
            // another request cannot be reused.
            val gencryptedString: String? = JwtSigner().buildSignedTokenForUrl(chain.request().url.toString(), chain.request().method)

            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("Authorization", gencryptedString ?: "")

                .build()
            return chain.proceed(request)
        }
    }
}
