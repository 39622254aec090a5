package com.qualaro.robin.kotlin.data.model.response

/** Rules to earn points (same class as RedeemEarnPointsResponse). */
typealias EarnPointRulesResponse = RedeemEarnPointsResponse
