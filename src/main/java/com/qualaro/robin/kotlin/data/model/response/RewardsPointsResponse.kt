package com.qualaro.robin.kotlin.data.model.response

/** The customer's reward points with the ways to earn more: the same answer as [EarnRewardsResponse] (GrowaveRewardsRepository names it so). */
typealias RewardsPointsResponse = EarnRewardsResponse
