/*
 * Holds one HTTP request's settings in final fields; RequestBuilder2 creates it after validation,
 * since the constructor is package-private and can only be called from this package.
 */
package app.network2;

import android.net.Uri;

import java.util.Map;

import org.json.JSONObject;

public class Request2 {
    public final Uri uri;
    public final Map<String, String> headers;
    public final HttpMethod method;
    public final JSONObject body;
    public final String contentType;
    public final int timeout;
    public final String encryptionKey;
    public final boolean encrypt;
    public final boolean retry;

    Request2(Uri uri, HttpMethod method, Map<String, String> headers, JSONObject body, String contentType,
            int timeout,String encryptionKey,boolean encrypt,boolean retry) {
        this.uri = uri;
        this.method = method;
        // The caller's map is stored by reference, so withHeader calls on the builder after
        // build() also change this request's headers.
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.timeout = timeout;
        this.encryptionKey = encryptionKey;
        this.encrypt = encrypt;
        this.retry = retry;
    }
}
