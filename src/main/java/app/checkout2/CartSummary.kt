package app.checkout2

/** The cart as the low-code scripts see it (appContext.cart): its line items and totals. */
data class CartSummary(
    var lineItems: List<LineItem>? = null,
    var total: Float = 0.0f,
    var savings: Float = 0.0f,
    var totalAfterSavings: Float = 0.0f
)
