// Stand-in for zendesk.messaging:messaging-android (not served by the registry). The SDK's conversation screen
// is replaced by the account's Zendesk help center (<account>/hc), opened in the browser.
package zendesk.messaging.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

public class DefaultMessagingFactory implements MessagingFactory {

    @Override
    public Messaging create(final String accountUrl) {
        return new Messaging() {
            @Override
            public void showMessaging(Context context) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(accountUrl + "/hc"));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
