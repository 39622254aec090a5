package utils;

import android.os.Handler;
import android.os.Looper;

import cart.CartState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the screens that show cart figures (badges, totals, free-shipping bars) that the cart changed: its
 * new total, the discount on it and its value before the change. Listeners are called on the main thread.
 */
public final class CartEvents {

    public interface CartListener {
        void onCartChanged(float total, float discount, float previousValue);
    }

    private static final List<CartListener> LISTENERS = new CopyOnWriteArrayList<>();

    private CartEvents() {
    }

    public static void addListener(CartListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(CartListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyCartChanged(float total, float discount, float previousValue) {
        CartState.INSTANCE.setCartValue(total);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CartListener listener : LISTENERS) {
                listener.onCartChanged(total, discount, previousValue);
            }
        });
    }
}
