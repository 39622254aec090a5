package app.checkout2

/** The app settings part of the low-code appContext (app id, currency, language, image aspect, region). */
data class CheckoutSettings(
    var id: Int? = null,
    var currency: String? = null,
    var language: String? = null,
    var productImageAspectFill: Boolean = false,
    var productImageAspectRatio: Float = 0.0f,
    var region: String? = null
)
