/*
 * Builds signed JWTs for API requests by filling a payload template from Keys with the request URL
 * and method, then signing it with an HMAC-SHA256 key. Both methods share this build path and
 * differ only in how they choose the key. A JwtException yields an empty string instead of a
 * throw.
 */
package app.core

import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.utility.Keys
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import javax.crypto.spec.SecretKeySpec

class JwtSigner {

    private val apiKey: String = Keys.apiKey()

    fun buildSignedToken(Url: String, Method: String, isDevServer: Boolean): String {
        return try {
            // Non-dev calls sign with the apiKey from Keys, and dev servers use the key in
            // AppConstants.
            val signingKey = if (!isDevServer) {
                SecretKeySpec(apiKey.toByteArray(charset("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            } else {
                SecretKeySpec(AppConstants.DEV_SERVERS_JWT_KET.toByteArray(charset("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            }
            // Only spaces are escaped, so "a b" becomes "a%20b" and other characters pass through
            // unchanged.
            val encodedUrl = Url.replace(" ", "%20")
            // Fills the {convertedUrl} and {Method} placeholders, while the header's alg and typ
            // come from Keys.
            val payLoad = Keys.payLoad().replace("{convertedUrl}", encodedUrl).replace("{Method}", Method)
            Jwts.builder()
                .setHeaderParam("alg", Keys.algorithm())
                .setHeaderParam("typ", Keys.type())
                .setPayload(payLoad)
                .signWith(signingKey)
                .compact()
        } catch (e: JwtException) {
            e.printStackTrace()
            ""
        }
    }

    fun buildSignedTokenForUrl(Url: String, Method: String): String {
        return try {
            val signingKey = when {
                // A base URL equal to the live or dev URL, ignoring case, selects apiKey whatever
                // the request URL is.
                AppConstants.BASE_API_URL.equals(Keys.liveUrl(), ignoreCase = true) ||
                AppConstants.BASE_API_URL.equals(Keys.devUrl(), ignoreCase = true) ->
                    SecretKeySpec(apiKey.toByteArray(charset("UTF-8")), SignatureAlgorithm.HS256.jcaName)
                // Otherwise, requests to the reservation host still use apiKey, and any other URL
                // gets the dev-server key.
                Url.startsWith("https://reservation.example") ->
                    SecretKeySpec(apiKey.toByteArray(charset("UTF-8")), SignatureAlgorithm.HS256.jcaName)
                else ->
                    SecretKeySpec(AppConstants.DEV_SERVERS_JWT_KET.toByteArray(charset("UTF-8")), SignatureAlgorithm.HS256.jcaName)
            }
            val encodedUrl = Url.replace(" ", "%20")
            val payLoad = Keys.payLoad().replace("{convertedUrl}", encodedUrl).replace("{Method}", Method)
            Jwts.builder()
                .setHeaderParam("alg", Keys.algorithm())
                .setHeaderParam("typ", Keys.type())
                .setPayload(payLoad)
                .signWith(signingKey)
                .compact()
        } catch (e: JwtException) {
            e.printStackTrace()
            ""
        }
    }
}
