package app.traffic

import org.json.JSONObject

/** Where the user came from (the install or deep link's source, medium and campaign). */
class TrafficSource(val source: String?, val medium: String?, val campaignName: String?) {

    fun toJson(): JSONObject = JSONObject()
        .put("source", source ?: JSONObject.NULL)
        .put("medium", medium ?: JSONObject.NULL)
        .put("campaign_name", campaignName ?: JSONObject.NULL)
}
