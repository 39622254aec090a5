package util

import app.core.JwtSigner

/** Authorization header of the store API: a JWT signed for the request URL and method. */
object AuthUtils {
    @JvmStatic
    fun getBearer(url: String, method: String): String = "Bearer " + JwtSigner().buildSignedTokenForUrl(url, method)
}
