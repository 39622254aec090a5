// Stand-in for zendesk.android:zendesk-android (not served by the registry): failure callback of Zendesk calls.
package zendesk.android;

public interface FailureCallback<T> {
    void onFailure(T error);
}
