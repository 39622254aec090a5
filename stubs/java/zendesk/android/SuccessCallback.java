// Stand-in for zendesk.android:zendesk-android (not served by the registry): success callback of Zendesk calls.
package zendesk.android;

public interface SuccessCallback<T> {
    void onSuccess(T value);
}
