// Stand-in for zendesk.android:zendesk-android (not served by the registry): the messaging entry point.
package zendesk.android.messaging;

import android.content.Context;

public interface Messaging {
    /** Opens the conversation screen. */
    void showMessaging(Context context);
}
