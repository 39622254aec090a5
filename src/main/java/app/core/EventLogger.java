package app.core;

import analytics2.MetricType;

import app.api.LogLevel;

import com.qualaro.engineeringmetrics.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a failed (or notable) call of a store module in the engineering-metrics log: module, error code,
 * message, the product/variant concerned and the customer's e-mail, under the given level and metric type.
 */
public final class EventLogger {
    public static final Companion Companion = new Companion();

    private EventLogger() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void logEvent(String module, String subModule, int code, boolean isError, String message, String url,
                             String productId, String variantId, String email, String extra,
                             LogLevel level, MetricType metricType) {
            try {
                JSONObject data = new JSONObject()
                        .put("module", module)
                        .put("subModule", subModule)
                        .put("code", code)
                        .put("isError", isError)
                        .put("message", message)
                        .put("url", url)
                        .put("productId", productId)
                        .put("variantId", variantId)
                        .put("email", email)
                        .put("extra", extra)
                        .put("metric", metricType == null ? "" : metricType.name());
                Analytics.Companion.logRecord(module, data, level, "event");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
