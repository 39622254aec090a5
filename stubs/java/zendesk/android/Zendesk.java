// Stand-in for zendesk.android:zendesk-android (not served by the registry). Like the SDK, initialize() reads
// the channel key (base64 JSON whose "settings_url" is https://<account>.zendesk.com/mobile_sdk_api/...), keeps
// the instance and reports it to the success callback; an unreadable key goes to the failure callback.
package zendesk.android;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

public class Zendesk {
    private static Zendesk instance;

    private final Messaging messaging;

    private Zendesk(Messaging messaging) {
        this.messaging = messaging;
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> successCallback,
            FailureCallback<Throwable> failureCallback, MessagingFactory messagingFactory) {
        try {
            String json = new String(Base64.decode(channelKey, Base64.DEFAULT), StandardCharsets.UTF_8);
            Uri settingsUrl = Uri.parse(new JSONObject(json).getString("settings_url"));
            if (settingsUrl.getScheme() == null || settingsUrl.getHost() == null) {
                throw new IllegalArgumentException("Invalid channel key");
            }
            String accountUrl = settingsUrl.getScheme() + "://" + settingsUrl.getHost();
            instance = new Zendesk(messagingFactory.create(accountUrl));
            if (successCallback != null) {
                successCallback.onSuccess(instance);
            }
        } catch (Exception e) {
            if (failureCallback != null) {
                failureCallback.onFailure(e);
            }
        }
    }

    /** The initialized instance; throws when initialize() has not succeeded. */
    public static Zendesk getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Zendesk is not initialized");
        }
        return instance;
    }

    public Messaging getMessaging() {
        return messaging;
    }
}
