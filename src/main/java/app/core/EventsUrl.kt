package app.core

import com.qualaro.model.AppConstants

/**
 * URL of the events API.
 */
object EventsUrl {
    val eventsUrl: String = AppConstants.BASE_API_URL + "/v1/events"
}
