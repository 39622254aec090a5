package com.qualaro.robin.kotlin.data.model.response

/** Answer of redeeming points (same class as RedeemEarnPointsResponse). */
typealias RedeemPointsResponse = RedeemEarnPointsResponse
