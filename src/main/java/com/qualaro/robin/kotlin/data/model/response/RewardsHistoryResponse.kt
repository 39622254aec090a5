package com.qualaro.robin.kotlin.data.model.response

/** The customer's rewards and their history: the same answer as [GrowaveRewardsResponse] (GrowaveRewardsRepository names it so). */
typealias RewardsHistoryResponse = GrowaveRewardsResponse
