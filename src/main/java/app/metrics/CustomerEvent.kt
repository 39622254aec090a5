package app.metrics

/** A customer identified to analytics: email and customer id. */
data class CustomerEvent(val email: String?, val customerId: String?)
