package app.checkout2

/** The app's theme colors (the "colors" block of the app config) as given to the low-code scripts. */
data class ThemeColors(
    var accent: String? = null,
    var badge: String? = null,
    var badge_text: String? = null,
    var buy_button: String? = null,
    var option_value: String? = null,
    var primary: String? = null,
    var primary_dark: String? = null,
    var share_button: String? = null,
    var sub_collection: String? = null,
    var toolbar: String? = null,
    var toolbar_content: String? = null
)
