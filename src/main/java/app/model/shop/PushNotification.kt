/*
 * Holds one push notification's text, platform flags and extra fields; all properties are mutable,
 * nullable and default to null.
 */
package app.model.shop

data class PushNotification(
        var msg: String? = null,
        var title: String? = null,
        var isAndroid: Boolean? = null,
        var isIos: Boolean? = null,
        var name: String? = null,
        var type: String? = null,
        var value: String? = null,
        var appid: String? = null,
        var accentColor: String? = null
)
