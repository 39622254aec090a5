/*
 * Wraps the address API's country-list call in a NetworkCall, so callers get a request object
 * instead of the countries themselves.
 */
package app.repository

import app.core.NetworkCall
import address.CountriesResponse
import com.qualaro.model.AppConstants
import com.qualaro.robin.kotlin.data.network.AddAddressApi
import kotlinx.coroutines.Dispatchers

class AddAddressRepositoryImpl(
    private val addAddressApi: AddAddressApi
) : AddAddressRepository {

    override fun getCountries(): NetworkCall<CountriesResponse> {
        return object : NetworkCall<CountriesResponse>(Dispatchers.IO, Dispatchers.Main) {
            override suspend fun fetch(): CountriesResponse {
                // Nothing is requested when getCountries returns; the API call happens only when
                // fetch runs, which suspends until the result arrives.
                return addAddressApi.fetchAllCountryAsync(
                    AppConstants.APP_ID
                ).await()
            }
        }
    }

}
