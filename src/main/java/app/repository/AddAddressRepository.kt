/*
 * Declares the contract for loading the country list, plus a companion factory that builds
 * AddAddressRepositoryImpl from a positional argument array.
 */
package app.repository

import app.core.NetworkCall
import com.qualaro.robin.kotlin.data.network.AddAddressApi
import address.CountriesResponse
import factory.ServiceFactory

interface AddAddressRepository {
    companion object AddAddressRepositoryFactory : ServiceFactory<AddAddressRepository>() {
        override fun create(vararg args: Any): AddAddressRepository {
            try {
                // Only args[1] is read, and it must be an AddAddressApi; a wrong type or an array
                // shorter than two is rethrown as RuntimeException.
                val service = args[1].let { if (it is AddAddressApi) it else throw IllegalArgumentException("args[1] must be a AddAddressRepository") }
                return AddAddressRepositoryImpl(service)
            } catch (e: Exception) {
                throw RuntimeException(e.message.toString())
            }
        }
    }

    fun getCountries(): NetworkCall<CountriesResponse>

}
