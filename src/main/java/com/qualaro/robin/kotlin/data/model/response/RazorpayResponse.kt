package com.qualaro.robin.kotlin.data.model.response

/** Answer of the Razorpay checkout call: status and the HTML page that runs the payment (same class as [HtmlCheckoutResponse]). */
typealias RazorpayResponse = HtmlCheckoutResponse
