/*
 * Registers this device with a backend endpoint and keeps the returned identifiers in the default
 * shared preferences. registerDevice posts the screen size, the optional customer id, the Android
 * ID, the language and the time zone, then stores any device_id and session_token it gets back.
 * refreshSession reads the stored device id for its URL and the stored token for a header, so it
 * only addresses a real device after a registration has succeeded. Both requests are asynchronous,
 * and failures reach only the callbacks or the catch blocks.
 */
package app.device2;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.qualaro.model.AppConstants;
import com.qualaro.model.UserSession;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import parser.StoreApi;
import app.parser.ProductCallback;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;

public class DeviceRegistrar {
    public static void registerDevice(Context context) {
// The Authorization header is derived from a hash of this exact string, so any change to the URL
// also changes that header value.
String deviceServiceUrl = AppConstants.BASE_API_URL + "/v4/priceTesting?appId=" + AppConstants.APP_ID;
        JSONObject data = new JSONObject();
        try {
            // Available and current sizes get the same values. Each helper casts context to
            // Activity, so a non-Activity context throws ClassCastException, which neither catch
            // block below handles.
            data.put("available_height", DeviceRegistrar.getScreenHeight(context));
            data.put("available_width", DeviceRegistrar.getScreenWidth(context));
            data.put("current_height", DeviceRegistrar.getScreenHeight(context));
            data.put("current_width", DeviceRegistrar.getScreenWidth(context));
            // customer_id is sent only while a user is signed in; otherwise the key is absent.
            if (UserSession.getCurrentUser() != null) {
                data.put("customer_id", UserSession.getCurrentUser().id);
            }
            data.put("fingerprint", DeviceRegistrar.getAndroidId(context));
            data.put("language", LanguageManager.getLanguage2());
            data.put("timezone", DeviceRegistrar.getTimeZoneName(context));

            JSONObject header = new JSONObject();
            header.put("Content-Type","application/json");
            header.put("Authorization", DimensionUtils.buildAuthorizationHeader(DimensionUtils.computeHash(deviceServiceUrl)));

            StoreApi.postDeviceJson(deviceServiceUrl, header, data, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject response) {
                    if (response != null) {
                        try {
                            // Each key is saved only if it is present, so a response without
                            // session_token leaves the previously stored token in place.
                            if (response.has("device_id")) {
                                DeviceRegistrar.saveDeviceId(context, response.getString("device_id"));
                            }
                            if (response.has("session_token")) {
                                DeviceRegistrar.saveSessionToken(context, response.getString("session_token"));
                            }
                        } catch (Exception e) {
                            MyApplicationKt.reportException(e, false);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(final String error) {

                }
            });
        } catch (JSONException e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            // Raised by the hashing step; unlike JSONException it is printed but not reported.
            e.printStackTrace();
        }
    }

    /**
     * Reads the ANDROID_ID entry from Settings.Secure; this value is sent as the fingerprint.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }


    /**
     * Reads the metrics of the Activity window's default display, in pixels.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    /**
     * Returns "" until saveDeviceId has stored a value.
     */
    public static String getDeviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("device_id","");
    }
    /**
     * Returns "" until a session token has been saved.
     */
    public static String getSessionToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("session_token","");
    }
    public static String getTimeZoneName(Context context) {
        // The context is unused; the name is the short, non-daylight form of the JVM default zone.
        return TimeZone.getDefault().getDisplayName(false,TimeZone.SHORT);
    }
    public static void saveDeviceId(Context context, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("device_id", value).commit();
    }
    public static void saveSessionToken(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("session_token", value).commit();
    }

    public static void refreshSession(Context context) {
        // With no stored device id, the URL becomes ".../v4/priceTesting/?appId=..." with an empty
        // path segment.
        String deviceServiceUrl = AppConstants.BASE_API_URL + "/v4/priceTesting/" + DeviceRegistrar.getDeviceId(context) + "?appId=" + AppConstants.APP_ID;
        JSONObject data = new JSONObject();
        try {
            data.put("fingerprint", DeviceRegistrar.getAndroidId(context));
            JSONObject header = new JSONObject();
            // Authenticates with the stored session token, which is sent as "" if none was saved.
            header.put("x-leaflet-session-token", DeviceRegistrar.getSessionToken(context));
            // Unlike registration, the URL goes through prepareUrl, and only the fingerprint is
            // sent.
            StoreApi.requestSessionToken(DimensionUtils.prepareUrl(deviceServiceUrl), header, data, new ProductCallback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject response) {
                    try {
                        if (response != null) {
                            if (response.has("session_token")) {
                                // Overwrites the stored token, so the next refresh sends this new
                                // value.
                                DeviceRegistrar.saveSessionToken(context, response.getString("session_token"));
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.reportException(e, false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(final String error) {

                }
            });
        } catch (JSONException e) {
            MyApplicationKt.reportException(e, false);
            e.printStackTrace();
        }
    }
}
