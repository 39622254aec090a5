/*
 * Holds a Context and a MyAddressApi to satisfy MyAddressRepository, which declares no methods.
 */
package app.repository

import android.content.Context
import com.qualaro.robin.kotlin.data.network.MyAddressApi

class MyAddressRepositoryImpl(
    private val context: Context,
    private val myAddressApi: MyAddressApi
) : MyAddressRepository
