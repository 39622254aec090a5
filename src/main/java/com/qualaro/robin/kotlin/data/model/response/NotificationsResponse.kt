package com.qualaro.robin.kotlin.data.model.response

/** The notifications list of the app: the same answer as [NotificationResponse] (its "data" holds the notifications). */
typealias NotificationsResponse = NotificationResponse
