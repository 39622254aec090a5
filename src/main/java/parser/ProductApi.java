package parser;

import app.network3.ApiClient;

import com.qualaro.model.AppConstants;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Synchronous product look-ups on the store's own API (run off the main thread by the callers' tasks). */
public final class ProductApi {
    private ProductApi() {
    }

    /**
     * The product JSON (v2/product) of the product with this handle; {@code query} is extra query text
     * (e.g. "&variant=...") appended as given. Null when the call fails.
     */
    public static JSONObject fetchProductDetails(String handle, String query) {
        String encoded = handle == null ? "" : handle;
        try {
            encoded = URLEncoder.encode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = AppConstants.BASE_API_URL + "/v2/product?handle=" + encoded
                + "&appid=" + AppConstants.APP_ID + "&collectionid=" + AppConstants.collectionId;
        if (query != null && !query.isEmpty()) {
            url += query.startsWith("&") ? query : "&" + query;
        }
        return ApiClient.getJson(url);
    }
}
