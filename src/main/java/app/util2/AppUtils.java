package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * Small helpers of the product lists: opening a screen from any context and the signed Authorization header of
 * the store's event API.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    /** Starts {@code intent} from {@code context}; outside an activity the intent gets a new task. */
    public static void startActivity(Intent intent, Context context) {
        if (intent == null || context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The request signature of {@code url} (HMAC-SHA256 of the app id, path and time under the app's API key). */
    public static String buildSignature(String url) throws java.security.NoSuchAlgorithmException {
        return DimensionUtils.computeHash(url);
    }

    /** The Authorization header value carrying {@code signature}. */
    public static String buildAuthToken(String signature) {
        return DimensionUtils.buildAuthorizationHeader(signature);
    }

    /** Handles the message the event API answers: it is only recorded, the user is not interrupted. */
    public static void handleResponse(Context context, String message) {
        if (message != null && !message.isEmpty()) {
            Log.d(TAG, "event api: " + message);
        }
    }

    /** Shows {@code message} as a short toast (nothing for an empty message). */
    public static void showToast(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
