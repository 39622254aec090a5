package app.viewmodel;

import androidx.annotation.NonNull;

/** Answer of a checkout call of CheckoutViewModel (e.g. the ShopFlo one-click checkout): its response or the error. */
public interface CheckoutListener<T> {
    void onSuccess(@NonNull T response);

    void onError(@NonNull Throwable error);
}
