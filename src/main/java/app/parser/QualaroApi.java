package app.parser;

import android.os.Handler;
import android.os.Looper;

import api.ApiCallback;

import app.network3.ApiClient;

import com.qualaro.model.AppConstants;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/** Calls to the store's own API used by the product page and its review/question screens: product JSON, posts. */
public final class QualaroApi {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private QualaroApi() {
    }

    /** The product JSON (v2/product) by id, or by handle when there is no id; null when the call fails.
     *  Synchronous: callers run it in a background task. */
    public static JSONObject fetchProduct(String productId, String handle) {
        String url;
        if (productId != null && !productId.isEmpty()) {
            url = AppConstants.BASE_API_URL + "/v2/product?productid=" + productId;
        } else {
            String encoded = handle == null ? "" : handle;
            try {
                encoded = URLEncoder.encode(encoded, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = AppConstants.BASE_API_URL + "/v2/product?handle=" + encoded;
        }
        return ApiClient.getJson(url + "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId);
    }

    /** Posts {@code body} to {@code url} off the main thread; the answer comes back on the main thread. */
    public static void post(String url, JSONObject body, ApiCallback<JSONObject> callback) {
        IO.execute(() -> {
            JSONObject response = ApiClient.postJson(url, body);
            MAIN.post(() -> {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError("Error while posting to " + url);
                }
            });
        });
    }
}
