package app.util;

import java.security.NoSuchAlgorithmException;

import app.util2.DimensionUtils;

/** Signing and id helpers of the delivery options' calls (StorePickupApi), on the store API's own scheme. */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    /** The signature of a request to {@code url}: SHA-256 (hex) of its key, as the store API's Authorization signs. */
    public static String computeSignature(String url) throws NoSuchAlgorithmException {
        return DimensionUtils.computeHash(url);
    }

    /** Base64 (no line breaks) of the text. */
    public static String encodeBase64(String text) {
        return DimensionUtils.encode(text);
    }

    /** The numeric variant id of a (possibly gid:// or base64) variant id. */
    public static String toVariantId(String id) {
        return DimensionUtils.toVariantId(id);
    }
}
