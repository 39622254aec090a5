package com.qualaro.robin.kotlin.data.model.response

/** Response of the customerAddressUpdate mutation (Customer Account API). */
typealias CustomerAddressResponse = GraphQlResponse
