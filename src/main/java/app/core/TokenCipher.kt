package app.core

import android.util.Base64
import com.google.android.gms.common.util.Hex
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.utility.Keys
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.common.PhotoRequestHelper
import telemetry.TelemetryTracker

/**
 * Decrypts token strings using AES-CBC.
 *
 * Two usage modes:
 *   [decrypt] with isFromTelemetry = false – token format is "cipherHex:ivHex",
 *                           key = MD5(secretKey + deviceHash)
 *   [decrypt] with isFromTelemetry = true  – token is the Base64-encoded cipher hex,
 *                           key/IV depend on whether the server is a known live/dev env
 */
class TokenCipher {

    private val prodIv: String  = Keys.prodIV()
    private val devIv: String   = Keys.devIV()

    private val transformation  = "AES/CBC/PKCS5Padding"

    /** Returns the MD5 hex digest of [input] (lower-case). */
    private fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        val hash = BigInteger(1, digest.digest(input.toByteArray(Charsets.UTF_8)))
        return hash.toString(16).padStart(32, '0')
    }

    /** Base64-decodes [base64String] and returns the UTF-8 string. */
    fun decodeBase64(base64String: String): String {
        val bytes = Base64.decode(base64String, Base64.DEFAULT)
        return String(bytes, StandardCharsets.UTF_8)
    }

    /**
     * Decrypts the token.
     *
     * @param token            For non-telemetry mode: "cipherHex:ivHex".
     *                         For telemetry mode: the Base64-encoded cipher hex.
     * @param isFromTelemetry  When true, decode token as Base64 and pick IV/key by server environment.
     * @return                 Decrypted plaintext, or empty string on decryption error.
     */
    fun decrypt(token: String, isFromTelemetry: Boolean): String {
        // --- Parse cipherHex, ivHex, and secret key based on mode ---
        val cipherHex: String
        val ivHex: String
        val secretKey: String

        if (isFromTelemetry) {
            // Telemetry payload is Base64-encoded; decode first
            cipherHex = decodeBase64(token)

            val isLiveServer = AppConstants.BASE_API_URL.equals(Keys.liveUrl(), ignoreCase = true)
                    || AppConstants.BASE_API_URL.equals(Keys.devUrl(), ignoreCase = true)
            ivHex = if (isLiveServer) prodIv else devIv
            secretKey = if (isLiveServer) md5(Keys.apiKey())
                        else md5(AppConstants.DEV_SERVERS_JWT_KET)
        } else {
            // Non-telemetry: token is already in "cipherHex:ivHex" form
            val parts = token.split(":")
            cipherHex = parts[0]
            ivHex = parts[1]
            secretKey = md5(Keys.secretKey() + PhotoRequestHelper.getSession().deviceHash)
        }

        var plainText = ""
        try {
            // --- Convert to bytes ---
            val secretKeyBytes = secretKey.toByteArray(StandardCharsets.UTF_8)
            val ivBytes        = Hex.stringToBytes(ivHex)
            val cipherBytes    = Hex.stringToBytes(cipherHex)

            // --- Decrypt ---
            val keySpec  = SecretKeySpec(secretKeyBytes, transformation)
            val cipher   = Cipher.getInstance(transformation)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
            plainText = String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8)

            if (isFromTelemetry) TelemetryTracker.setTelemetryToken(plainText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return plainText
    }
}
