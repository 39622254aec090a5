package notification

import campaign.model.CampaignPayload

/** What a notification is built from: the campaign and the notification id it is shown under. */
data class MetaData(val payload: CampaignPayload, val notificationId: Int)
