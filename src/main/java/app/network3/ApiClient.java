package app.network3;

import android.net.Uri;

import com.qualaro.engineeringmetrics.Analytics;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import app.account.RetrofitProvider;

import kotlin.Pair;

import okhttp3.CacheControl;

import org.json.JSONException;
import org.json.JSONObject;

import analytics2.RequestType;

import app.api.TrackingField;

import app.core.ShopifyUtils;

import app.util2.DimensionUtils;

public class ApiClient {

    public static void applyCacheHeaders(HttpURLConnection urlConnection, String completeUrl) {
        try {
            if (!AppConfig.newAddonObject.getClientCaching().getAndroid().getEnabled() ||
                    !RetrofitProvider.INSTANCE.isCacheableUrl(Uri.parse(completeUrl)))
                return;

            CacheControl cacheControl = new CacheControl.Builder().maxAge(AppConfig.newAddonObject.getClientCaching().getAndroid().getCacheInSeconds(), TimeUnit.SECONDS).build();
            urlConnection.setUseCaches(true);
            urlConnection.addRequestProperty("Cache-Control", cacheControl.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static JSONObject getJson(String completeUrl) {
        completeUrl = DimensionUtils.formatUrl(completeUrl);
        return getJsonWithHeaders(completeUrl, null);
    }

    private static boolean canFollowRedirect(URL source, URL target) {
        if (source.getHost() == null || !source.getHost().equalsIgnoreCase(target.getHost()))
            return false;
        if (source.getProtocol().equalsIgnoreCase(target.getProtocol())) {
            int sourcePort = source.getPort() != -1 ? source.getPort() : source.getDefaultPort();
            int targetPort = target.getPort() != -1 ? target.getPort() : target.getDefaultPort();
            return sourcePort == targetPort;
        }
        return "http".equalsIgnoreCase(source.getProtocol()) && "https".equalsIgnoreCase(target.getProtocol());
    }

    public static JSONObject getJsonWithHeaders(String completeUrl, JSONObject headers) {

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        JSONObject json = new JSONObject();
        long startTime = 0;

        try {

            URL url = new URL(completeUrl);
            startTime = System.currentTimeMillis();
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setReadTimeout(2000000);

            applyCacheHeaders(urlConnection, completeUrl);

            if (headers == null)
                headers = new JSONObject();

            headers.put("Authorization", DimensionUtils.getAuthorization(completeUrl, "GET"));
            headers.put("X-OS-PLATFORM", "ANDROID");
            headers.put("X-APP-VERSION", ShopifyUtils.getInstance().getAppVersion());
            headers.put("X-BUILD-VERSION", ShopifyUtils.getInstance().getBuildVersion());
            headers.put("X-OS-VERSION", ShopifyUtils.getInstance().getOsVersion());
            headers.put("X-DEVICE-HASH", ShopifyUtils.getInstance().getDeviceHash());
            headers.put("X-PREVIEW-APP", ShopifyUtils.getInstance().getPreviewApp());
            headers.put("X-SHOPIFY-CUSTOMER-ID", ShopifyUtils.getInstance().getShopifyCustomerId());
            headers.put("X-APP-SESSION-ID", ShopifyUtils.getInstance().getSessionId());
            headers.put("X-APP-ID", ShopifyUtils.getInstance().getAppId());
            headers.put("X-SHOPIFY-CUSTOMER-TOKEN", ShopifyUtils.getInstance().getCustomerToken());

            try {
                for (int i = 0; i < headers.names().length(); i++) {
                    String key = headers.names().get(i).toString();
                    String value = headers.getString(key);
                    urlConnection.setRequestProperty(key, value);
                }
            } catch (Exception e) {
                MyApplicationKt.recordException(e, true);
                e.printStackTrace();
            }

            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();

            boolean redirect = false;
            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_CREATED) {
                // Redirects are followed manually because automatic following is turned off above
                if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_NOT_MODIFIED
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM)
                    redirect = true;
                if (redirect) {
                    String newUrl = urlConnection.getHeaderFields().get("Location").get(0);
                    URL target = new URL(url, newUrl);
                    if (canFollowRedirect(url, target))
                        json = getJsonWithHeaders(target.toString(), headers);
                }

                return json;
            }

            String requestId = urlConnection.getHeaderField("x-request-id");

            InputStream is = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));

            StringBuffer buffer = new StringBuffer();
            long endTime = System.currentTimeMillis();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            reader.close();

            long responseTime = endTime - startTime;
            try {
                json = new JSONObject(buffer.toString());

                json.put(TrackingField.RESPONSE_TIME.getKey(), responseTime);
                if (requestId != null)
                    json.put("x-request-id", requestId);

                if (json.optString("status").equals("failure")) {
                    Analytics.Companion.reportFailure(RequestType.API_REQUEST, new Pair<>(completeUrl, AppConstants.EMPTY_STRING), json.toString());
                }

            } catch (JSONException ex) {
                MyApplicationKt.recordException(ex, true);
            }

            return json;

        } catch (MalformedURLException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (ProtocolException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (IOException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        }

        return json;
    }


    public static JSONObject postJson(String completeUrl, JSONObject params) {
        completeUrl = DimensionUtils.formatUrl(completeUrl);
        return postJsonWithHeaders(completeUrl, null, params);
    }

    public static JSONObject postJsonWithHeaders(String completeUrl, JSONObject headers, JSONObject params) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        JSONObject json = new JSONObject();
        long startTime = 0;
        try {

            URL url = null;
            try {
                url = new URL(completeUrl);
                startTime = System.currentTimeMillis();
            } catch (MalformedURLException ex) {
                MyApplicationKt.recordException(ex, true);
                ex.printStackTrace();
            }

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Accept-Encoding", "");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(2000000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            if (headers == null)
                headers = new JSONObject();

            headers.put("Authorization", DimensionUtils.getAuthorization(completeUrl, "POST"));
            headers.put("X-OS-PLATFORM", "ANDROID");
            headers.put("X-APP-VERSION", ShopifyUtils.getInstance().getAppVersion());
            headers.put("X-BUILD-VERSION", ShopifyUtils.getInstance().getBuildVersion());
            headers.put("X-OS-VERSION", ShopifyUtils.getInstance().getOsVersion());
            headers.put("X-DEVICE-HASH", ShopifyUtils.getInstance().getDeviceHash());
            headers.put("X-PREVIEW-APP", ShopifyUtils.getInstance().getPreviewApp());
            headers.put("X-SHOPIFY-CUSTOMER-ID", ShopifyUtils.getInstance().getShopifyCustomerId());
            headers.put("X-APP-SESSION-ID", ShopifyUtils.getInstance().getSessionId());
            headers.put("X-APP-ID", ShopifyUtils.getInstance().getAppId());
            headers.put("X-SHOPIFY-CUSTOMER-TOKEN", ShopifyUtils.getInstance().getCustomerToken());

            try {
                for (int i = 0; i < headers.names().length(); i++) {
                    String key = headers.names().get(i).toString();
                    String value = headers.getString(key);
                    urlConnection.setRequestProperty(key, value);
                }
            } catch (Exception e) {
                MyApplicationKt.recordException(e, true);
                e.printStackTrace();
            }

            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(params.toString().getBytes("UTF-8"));
            outputStream.close();

            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_CREATED) {
                return json;
            }


            long endTime = System.currentTimeMillis();
            String requestId = urlConnection.getHeaderField("x-request-id");

            InputStream is = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));

            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            reader.close();

            long responseTime = endTime - startTime;
            try {

                json.put(TrackingField.RESPONSE_TIME.getKey(), responseTime);
                json = new JSONObject(buffer.toString());

                if (requestId != null)
                    json.put("x-request-id", requestId);

                if (json.optString("status").equals("failure")) {
                    Analytics.Companion.reportFailure(RequestType.API_REQUEST, new Pair<>(completeUrl, params.toString()), json.toString());
                }

            } catch (JSONException ex) {
                MyApplicationKt.recordException(ex, true);
            }

            return json;

        } catch (ProtocolException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (IOException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        }

        return json;
    }


    public static JSONObject putJson(String completeUrl, JSONObject headers, JSONObject params) {

        HttpsURLConnection urlConnection = null;
        BufferedReader reader = null;
        JSONObject json = new JSONObject();

        long startTime = 0;

        try {

            URL url = null;
            try {
                url = new URL(completeUrl);
                startTime = System.currentTimeMillis();
            } catch (MalformedURLException ex) {
                MyApplicationKt.recordException(ex, true);
                ex.printStackTrace();
            }

            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Accept-Encoding", "");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestMethod("PUT");
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(2000000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            if (headers != null) {
                try {
                    headers.put("Authorization", DimensionUtils.getAuthorization(completeUrl, "PUT"));
                    headers.put("X-OS-PLATFORM", "ANDROID");
                    headers.put("X-APP-VERSION", ShopifyUtils.getInstance().getAppVersion());
                    headers.put("X-BUILD-VERSION", ShopifyUtils.getInstance().getBuildVersion());
                    headers.put("X-OS-VERSION", ShopifyUtils.getInstance().getOsVersion());
                    headers.put("X-DEVICE-HASH", ShopifyUtils.getInstance().getDeviceHash());
                    headers.put("X-PREVIEW-APP", ShopifyUtils.getInstance().getPreviewApp());
                    headers.put("X-SHOPIFY-CUSTOMER-ID", ShopifyUtils.getInstance().getShopifyCustomerId());
                    headers.put("X-APP-SESSION-ID", ShopifyUtils.getInstance().getSessionId());
                    headers.put("X-APP-ID", ShopifyUtils.getInstance().getAppId());
                    headers.put("X-SHOPIFY-CUSTOMER-TOKEN", ShopifyUtils.getInstance().getCustomerToken());

                    for (int i = 0; i < headers.names().length(); i++) {
                        String key = headers.names().get(i).toString();
                        String value = headers.getString(key);
                        urlConnection.setRequestProperty(key, value);
                    }
                } catch (Exception e) {
                    MyApplicationKt.recordException(e, true);
                    e.printStackTrace();
                }
            }

            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(params.toString().getBytes("UTF-8"));
            outputStream.close();

            urlConnection.connect();
            int statusCode = urlConnection.getResponseCode();

            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_CREATED) {
                return json;
            }

            InputStream is = urlConnection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));

            long endTime = System.currentTimeMillis();

            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            reader.close();

            long responseTime = endTime - startTime;
            try {

                json.put(TrackingField.RESPONSE_TIME.getKey(), responseTime);
                json = new JSONObject(buffer.toString());

                if (json.optString("status").equals("failure")) {
                    Analytics.Companion.reportFailure(RequestType.API_REQUEST, new Pair<>(completeUrl, AppConstants.EMPTY_STRING), json.toString());
                }

            } catch (JSONException ex) {
                MyApplicationKt.recordException(ex, true);
            }

            return json;

        } catch (ProtocolException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (IOException ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        } catch (Exception ex) {
            MyApplicationKt.recordException(ex, true);
            ex.printStackTrace();
        }

        return json;
    }
}
