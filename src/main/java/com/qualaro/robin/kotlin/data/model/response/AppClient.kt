package com.qualaro.robin.kotlin.data.model.response

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * A client store as the preview (agency) app's admin API returns it (search by name / app id, QR-code login),
 * also kept in the local search history through [Dao].
 */
data class AppClient(
    @SerializedName("appid") val appid: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("customer_name") val customer_name: String = "",
    @SerializedName("desc") val desc: String = "",
    @SerializedName("email") val email: String = "",
    @SerializedName("logo") val logo: String = "",
    @SerializedName("platform") val platform: String = "",
    @SerializedName("website") val website: String = "",
    @SerializedName("links") val links: Links = Links(),
    @SerializedName("always_authenticate_admin_login") val always_authenticate_admin_login: Boolean = false,
    @SerializedName("hide_push_notification_tab") val hide_push_notification_tab: Boolean = false,
    @SerializedName("qualaro_version") val qualaro_version: QualaroVersion = QualaroVersion(),
    @SerializedName("live_android") val live_android: String = "",
    @SerializedName("sneakpeek_android") val sneakpeek_android: String = ""
) : Serializable {

    /** Store links of the client's own app. */
    data class Links(
        @SerializedName("android") val android: String = "",
        @SerializedName("ios") val ios: String = ""
    ) : Serializable

    /** App versions published for the client: live and sneak-peek (beta) builds. */
    data class QualaroVersion(
        @SerializedName("live_android") val live_android: String = "",
        @SerializedName("sneakpeek_android") val sneakpeek_android: String = ""
    ) : Serializable

    /** Read access to the clients opened before (most recent first). */
    interface ClientDao {
        fun insert(client: AppClient)

        fun getAllClientHistory(): List<AppClient>
    }

    /** The client history store the repositories take. */
    interface Dao : ClientDao

    /**
     * [Dao] kept in the app's SharedPreferences as JSON: inserting a client puts it first and drops an older
     * entry with the same app id; at most [MAX_HISTORY] clients are kept.
     */
    class HistoryDao(context: Context) : Dao {
        private val prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        private val gson = Gson()
        private val listType = object : TypeToken<List<AppClient>>() {}.type

        @Synchronized
        override fun insert(client: AppClient) {
            val clients = getAllClientHistory().filterNot { it.appid == client.appid }.toMutableList()
            clients.add(0, client)
            prefs.edit().putString(KEY, gson.toJson(clients.take(MAX_HISTORY))).apply()
        }

        @Synchronized
        override fun getAllClientHistory(): List<AppClient> {
            val json = prefs.getString(KEY, null) ?: return emptyList()
            return try {
                gson.fromJson<List<AppClient>>(json, listType) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

        companion object {
            private const val FILE = "qualaro_client_history"
            private const val KEY = "clients"
            const val MAX_HISTORY = 20
        }
    }
}
