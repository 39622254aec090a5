package com.qualaro.robin.kotlin.utility

import com.qualaro.model.AppConstants

/**
 * Server addresses and signing material of the store API. Addresses derive from the one setting
 * (system property robin.api.url, see AppConstants.apiSetting); keys come from system properties
 * with local defaults, so a local REST replacement can verify what the app signs.
 */
object Keys {

    /** The live store API (the same address as AppConstants.BASE_API_URL by default). */
    @JvmStatic
    fun liveUrl(): String = AppConstants.apiSetting() + "/api"

    /** The development store API, beside the live one on the same server. */
    @JvmStatic
    fun devUrl(): String = AppConstants.apiSetting() + "/dev/api"

    /** Key signing requests to the live API (HS256) and deriving the telemetry AES key. */
    @JvmStatic
    fun apiKey(): String = System.getProperty("robin.api.key", "robin-local-api-key-of-hs256-length")

    /** Secret combined with the device hash to derive the AES key of "cipherHex:ivHex" tokens. */
    @JvmStatic
    fun secretKey(): String = System.getProperty("robin.secret.key", "robin-local-secret-key-of-hs256-length")

    /** AES IV (hex, 16 bytes) of telemetry payloads from the live servers. */
    @JvmStatic
    fun prodIV(): String = System.getProperty("robin.prod.iv", "000102030405060708090a0b0c0d0e0f")

    /** AES IV (hex, 16 bytes) of telemetry payloads from other servers. */
    @JvmStatic
    fun devIV(): String = System.getProperty("robin.dev.iv", "0f0e0d0c0b0a09080706050403020100")

    /** JWT payload; {convertedUrl} and {Method} are replaced by the request URL and HTTP method. */
    @JvmStatic
    fun payLoad(): String = "{\"url\":\"{convertedUrl}\",\"method\":\"{Method}\"}"

    @JvmStatic
    fun algorithm(): String = "HS256"

    @JvmStatic
    fun type(): String = "JWT"
}
