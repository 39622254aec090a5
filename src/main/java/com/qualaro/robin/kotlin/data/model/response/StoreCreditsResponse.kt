package com.qualaro.robin.kotlin.data.model.response

/** Store credits of the customer (same class as RewardsResponse). */
typealias StoreCreditsResponse = RewardsResponse
