// Stand-in for zendesk.android:zendesk-android (not served by the registry): makes the Messaging of an
// initialized Zendesk instance.
package zendesk.android.messaging;

public interface MessagingFactory {
    /** @param accountUrl the Zendesk account's base url, read from the channel key */
    Messaging create(String accountUrl);
}
