package app.integration

/** Whether an integration (e.g. push token registration) is switched on for the app. */
enum class IntegrationState(val isEnabled: Boolean) {
    ENABLED(true),
    DISABLED(false),
}
