package com.qualaro.robin.kotlin.data.network

/** Customer addresses: handled through the Storefront API, this REST service declares no call yet. */
interface MyAddressApi
