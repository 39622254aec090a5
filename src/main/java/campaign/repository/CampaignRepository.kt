/*
 * Declares the storage contract for received push campaigns. Payloads are inserted, read and
 * deleted by string campaign id, while removeCampaign takes an int id. A stored count, a sync
 * token and a sync switch carry the sync state.
 */
package campaign.repository

import android.os.Bundle
import campaign.model.CampaignPayload

/** Storage of received push campaigns and of the campaign sync state. */
interface CampaignRepository {
    fun isDataStale(): Boolean
    fun getPushNotificationId(pushPayload: Bundle): Int
    fun insertCampaign(campaignPayload: CampaignPayload): Long
    fun getCampaignTime(campaignId: String): Long
    fun deleteCampaign(campaignId: String)
    fun setCampaignCount(count: Int)
    fun getCampaignCount(): Int
    fun getCampaign(campaignId: String): CampaignPayload?
    fun getCampaignTotal(): Int
    fun getSyncToken(): String
    fun removeCampaign(id: Int)
    fun setSyncEnabled(status: Boolean)
    fun isCampaignShown(campaignId: String): Boolean
}
