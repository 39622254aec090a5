package campaign.model

import android.os.Bundle

/** A push campaign as received: its id, the raw push payload and when it arrived (epoch millis). */
data class CampaignPayload(val campaignId: String, val payload: Bundle, val receivedTime: Long)
