package util

import app.core.JwtSigner

/** Authorization values for the store's API requests. */
object AuthUtils {

    /** The signed token (JWT over the request url and method) the API expects in the Authorization header. */
    @JvmStatic
    fun getBearer(url: String, method: String): String = JwtSigner().buildSignedTokenForUrl(url, method)
}
