package api;

/** Answer of an asynchronous call to the store's own API: the parsed result, or an error message. */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onError(String message);
}
