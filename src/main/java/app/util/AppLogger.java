package app.util;

import org.json.JSONException;
import org.json.JSONObject;

import analytics2.MetricType;
import app.api.LogLevel;
import app.api.Screen;
import app.core.ApiErrorTracker;

/** Reports of an integration's calls (e.g. the delivery options' Telrivel calls) to the app's error tracker. */
public final class AppLogger {

    private AppLogger() {
    }

    /** Logs one call of an integration: its url, status code, whether it failed, the message and the request data. */
    public interface Logger {
        void log(String integration, String url, int statusCode, boolean isError, String message, String request,
                 String response, String method, String screen, String extra, LogLevel logLevel, MetricType metricType);
    }

    /** The logger of the integrations' calls: an event of the tracker (the screen given, else the cart's). */
    public static final Logger PhotoRequestHelper = (integration, url, statusCode, isError, message, request, response,
                                                      method, screen, extra, logLevel, metricType) -> {
        try {
            JSONObject data = new JSONObject().put("integration", integration).put("url", url).put("statusCode", statusCode)
                    .put("isError", isError).put("message", message).put("request", request).put("response", response).put("extra", extra);
            ApiErrorTracker.Companion.logEvent(screen == null || screen.isEmpty() ? Screen.CART.getKey() : screen,
                    method == null || method.isEmpty() ? integration : method, data, logLevel, metricType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };
}
