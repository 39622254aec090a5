/*
 * Implements PreviewRepository with two data sources: PreviewApi for remote client searches and
 * lookups by app ID, and Client.Dao for the locally stored history. Remote calls pass
 * Dispatchers.IO and Dispatchers.Main to NetworkCall and expose the fetched apps through a
 * per-call MutableLiveData. DAO calls pass Dispatchers.Default and Dispatchers.Main and return
 * plain values.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.model.response.AppClient as Client
import com.qualaro.robin.kotlin.data.network.PreviewApi
import kotlinx.coroutines.Dispatchers

class PreviewRepositoryImpl (
    private val context: Context,
    private val previewApi: PreviewApi,
val clientDao: Client.Dao

): PreviewRepository {

    override fun clientList(query: String): NetworkCall<LiveData<List<Client>>> {
        return object : NetworkCall<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {
            private val liveData = MutableLiveData<List<Client>>()
            override suspend fun executeOnBackground(): LiveData<List<Client>> {
                val response = previewApi.getClientListAsync(query).await()
                // The LiveData is returned right away while postValue delivers the list to the
                // main thread later, so callers must observe it rather than read its value at
                // once.
                liveData.postValue(response.apps)
                return liveData
            }
        }
    }

    override fun insertClient(client: Client): NetworkCall<Unit> {
        return object : NetworkCall<Unit>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): Unit {
                return clientDao.insert(client)
            }
        }
    }

    override fun getClientHistory(): NetworkCall<List<Client>> {
        return object : NetworkCall<List<Client>>(Dispatchers.Default, Dispatchers.Main) {
            override suspend fun executeOnBackground(): List<Client> {
                // toList turns whatever the DAO returns into a List, matching the declared return
                // type.
                return clientDao.getAllClientHistory().toList()
            }
        }
    }

    override fun getQrCodeApp(appId: String): NetworkCall<LiveData<List<Client>>> {
        return object : NetworkCall<LiveData<List<Client>>>(Dispatchers.IO, Dispatchers.Main) {
            private val liveData = MutableLiveData<List<Client>>()

            override suspend fun executeOnBackground(): LiveData<List<Client>> {
                val response = previewApi.getAppByAppIdAsync(appId).await()
                liveData.postValue(response.apps)
                return liveData
            }
        }
    }
}
