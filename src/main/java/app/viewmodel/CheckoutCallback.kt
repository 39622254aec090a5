package app.viewmodel

/** Answer of a payment call of [CheckoutViewModel] (e.g. the Razorpay one-click checkout): its response or the error. */
interface CheckoutCallback<T> {
    fun onSuccess(response: T)

    fun onError(throwable: Throwable)
}
