package com.qualaro.robin.kotlin.integration.zipcodevalidator

import com.google.common.reflect.TypeToken
import com.qualaro.robin.kotlin.data.model.response.MessageResponse

/** Captures the error response type so Gson can parse it. */
class ZipcodeResponseTypeToken internal constructor() : TypeToken<MessageResponse>()
