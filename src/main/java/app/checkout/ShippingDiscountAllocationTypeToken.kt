/*
 * Guava-based type token whose reflected JsonObject type Gson uses for shipping discount amounts.
 */
package app.checkout

import com.google.gson.JsonObject

class ShippingDiscountAllocationTypeToken internal constructor() :
    com.google.common.reflect.TypeToken<JsonObject?>()
