/*
 * Gives Gson a reflected JsonObject type for decoding line-item discount allocation amounts.
 */
package app.checkout

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class DiscountAllocationTypeToken internal constructor() : TypeToken<JsonObject?>()
