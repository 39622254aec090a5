package app.util

import app.util2.DimensionUtils

/** Login helpers for the start of the app. */
object Utility {
    /** The Shopify multipass token the store's API gave at login ("" when there is none). */
    @JvmStatic
    fun getMultiPassAccessToken(): String = DimensionUtils.getMultipassToken() ?: ""
}
