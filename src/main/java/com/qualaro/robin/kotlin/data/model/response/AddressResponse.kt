package com.qualaro.robin.kotlin.data.model.response

/** Response of the customerAddressCreate mutation (Customer Account API). */
typealias AddressResponse = GraphQlResponse
