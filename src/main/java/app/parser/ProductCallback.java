/*
 * Callback that receives either a parsed result of type T or an error message.
 */
package app.parser;

public interface ProductCallback<T> {
    void onSuccess(T product);

    void onError(String error);
}
