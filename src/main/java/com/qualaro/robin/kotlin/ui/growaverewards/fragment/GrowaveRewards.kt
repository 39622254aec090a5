package com.qualaro.robin.kotlin.ui.growaverewards.fragment

import app.account.RetrofitProvider
import app.repository.GrowaveRewardsRepository
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.qualaro.robin.kotlin.data.model.response.RewardItem
import com.qualaro.robin.kotlin.data.network.GrowaveRewardsApi

/** Reading the "data" payload of the Growave rewards API answers. */
internal object GrowaveRewards {

    val api: GrowaveRewardsApi by lazy { RetrofitProvider.getRetrofit().create(GrowaveRewardsApi::class.java) }

    /** The Growave calls of the rewards screens. */
    val repository: GrowaveRewardsRepository by lazy {
        GrowaveRewardsRepository.factory.create(com.qualaro.robin.kotlin.appContext.context, api)
    }

    private val gson = Gson()

    /** The rules in the payload: the payload itself when it is a list, else its `rules` / `rewards` / `items` list. */
    fun rules(data: JsonElement?): List<JsonObject> {
        val array = when {
            data == null || data.isJsonNull -> null
            data.isJsonArray -> data.asJsonArray
            data.isJsonObject -> listOf("rules", "rewards", "items").firstNotNullOfOrNull { key ->
                data.asJsonObject.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
            }
            else -> null
        } ?: return emptyList()
        return array.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    fun rewardItems(data: JsonElement?): List<RewardItem> = rules(data).map { gson.fromJson(it, RewardItem::class.java) }

    /** The customer's points balance in the payload (`points` / `balance`), null when absent. */
    fun points(data: JsonElement?): Int? {
        if (data == null || !data.isJsonObject) return null
        val o = data.asJsonObject
        return listOf("points", "balance", "points_balance").firstNotNullOfOrNull { key ->
            o.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toInt()
        }
    }

    fun string(o: JsonObject, vararg keys: String): String =
        keys.firstNotNullOfOrNull { k -> o.get(k)?.takeIf { it.isJsonPrimitive }?.asString } ?: ""
}
