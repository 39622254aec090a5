/*
 * Implements CampaignRepository by forwarding every call unchanged to the wrapped localRepository,
 * so this delegate can stand wherever the interface is expected. No method adds caching,
 * validation or transformation, so results, nulls and exceptions from localRepository reach the
 * caller as they are. The delegate keeps no state beyond its two constructor references.
 */
package campaign.delegate

import android.os.Bundle
import app.integration.SdkInstance
import campaign.model.CampaignPayload
import campaign.repository.CampaignRepository

/**
 * Each override is a one-line pass-through, so any change in how the local repository computes
 * staleness, counts or tokens shows here directly.
 */
class CampaignRepositoryDelegate(
    private val localRepository: CampaignRepository,
    private val sdkInstance: SdkInstance
) : CampaignRepository {

    override fun isDataStale(): Boolean {
        return localRepository.isDataStale()
    }

    override fun getPushNotificationId(pushPayload: Bundle): Int {
        return localRepository.getPushNotificationId(pushPayload)
    }

    override fun insertCampaign(campaignPayload: CampaignPayload): Long {
        return localRepository.insertCampaign(campaignPayload)
    }

    override fun getCampaignTime(campaignId: String): Long {
        return localRepository.getCampaignTime(campaignId)
    }

    override fun deleteCampaign(campaignId: String) {
        return localRepository.deleteCampaign(campaignId)
    }

    override fun setCampaignCount(count: Int) {
        localRepository.setCampaignCount(count)
    }

    override fun getCampaignCount(): Int {
        return localRepository.getCampaignCount()
    }

    /**
     * Returns null exactly when localRepository.getCampaign does, so callers must handle a missing
     * campaign themselves.
     */
    override fun getCampaign(campaignId: String): CampaignPayload? {
        return localRepository.getCampaign(campaignId)
    }

    override fun getCampaignTotal(): Int {
        return localRepository.getCampaignTotal()
    }

    override fun getSyncToken(): String {
        return localRepository.getSyncToken()
    }

    override fun removeCampaign(id: Int) {
        return localRepository.removeCampaign(id)
    }

    override fun setSyncEnabled(status: Boolean) {
        return localRepository.setSyncEnabled(status)
    }

    override fun isCampaignShown(campaignId: String): Boolean {
        return localRepository.isCampaignShown(campaignId)
    }
}
