package com.qualaro.robin.kotlin.data.model.response

/** Answer of the new checkout flow call (CheckoutViewModel.initNewCheckoutFlow): same class as [NewCheckoutFlowResponse]. */
typealias CheckoutResponse = NewCheckoutFlowResponse
