package com.qualaro.robin.kotlin.data.model.response

/** Reward rules of a type (ways to redeem or earn points): the same answer as [RedeemPointsResponse] (GrowaveRewardsRepository names it so). */
typealias RewardRuleResponse = RedeemPointsResponse
