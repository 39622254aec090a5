package cart;

/** The cart's last known value (sum of its lines), as reported with each cart change (see utils.CartEvents). */
public final class CartState {
    public static final CartState INSTANCE = new CartState();

    private float cartValue;

    private CartState() {
    }

    public float getCartValue() {
        return cartValue;
    }

    public void setCartValue(float cartValue) {
        this.cartValue = cartValue;
    }
}
