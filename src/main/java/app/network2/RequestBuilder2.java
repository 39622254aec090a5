/*
 * Collects request settings one step at a time and turns them into a Request2, rejecting two
 * invalid combinations at build time. The constructor sets defaults, and each with-method changes
 * a field and returns the same builder for chaining. build() checks the settings and then passes
 * every field to the request.
 */
package app.network2;

import android.net.Uri;

import androidx.annotation.NonNull;

import utils.SdkUtils;

import com.moengage.core.internal.rest.exceptions.InvalidRequestException;
import com.moengage.core.internal.rest.exceptions.UTF8EncodingException;

import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestBuilder2 {
    private Uri            uri;
    private HttpMethod     method;
    private Map<String, String> headers;
    private JSONObject         body;
    private String             contentType;
    private int                timeout;
    private String             encryptionKey;
    private boolean            encrypt;
    private boolean            retry = true;

    public RequestBuilder2(Uri uri, HttpMethod method) {
        this.uri = uri;
        this.method = method;
        // One HashMap per builder is passed unchanged into every Request2 it builds; if withHeader
        // gets a repeated key, the last value wins.
        headers = new HashMap<>();
        contentType = "application/json";
        timeout = 10;
    }

    public RequestBuilder2 withBody(JSONObject body) {
        this.body = body;
        return this;
    }

    public RequestBuilder2 withHeader(String k, String v) {
        headers.put(k, v);
        return this;
    }

    public Request2 build()
            throws UTF8EncodingException,
                   InvalidRequestException, InvalidKeyException {
        // A GET with any body is refused, even an empty JSONObject, while a null body passes.
        if (method == HttpMethod.GET && body != null) {
            throw new InvalidRequestException("GET request cannot have a body.");
        }
        // Only withEncryptionKey sets encrypt, so this check fires when that method was given a
        // null or empty key; the @NonNull annotation does not block a null at run time.
        if(encrypt && SdkUtils.isNullOrEmpty(encryptionKey)){
            throw new InvalidKeyException("Encryption key cannot be null.");
        }
        return new Request2(uri, method, headers, body, contentType, timeout,encryptionKey,encrypt,retry);
    }

    public RequestBuilder2 withoutRetry() {
        retry = false;
        return this;
    }

    public RequestBuilder2 withEncryptionKey(@NonNull String netKey) {
        encryptionKey = netKey;
        encrypt = true;
        return this;
    }
}
