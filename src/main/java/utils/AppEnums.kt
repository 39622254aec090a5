package utils

/** Enumerations shared by the integrations. */
class AppEnums {

    /** Third-party integrations, by the name they are logged under. */
    enum class Integration(val value: String) {
        ZENRAVAN("zenravan"),
    }
}
