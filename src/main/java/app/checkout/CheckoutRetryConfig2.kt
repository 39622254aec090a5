package app.checkout

import com.shopify.buy3.RetryHandler
import com.shopify.buy3.Storefront

// Retries the mutation up to 12 times with exponential backoff.
internal object CheckoutRetryConfig2 : (RetryHandler.Builder<Storefront.Mutation>) -> Unit {
    override fun invoke(builder: RetryHandler.Builder<Storefront.Mutation>) {
        builder.exponentialBackoff(1.2f)
        builder.maxAttempts(12)
        builder.build()
    }
}
