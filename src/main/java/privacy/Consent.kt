package privacy

/** The user's tracking consent, as a consent handler keeps it. */
enum class Consent {
    GRANTED,
}
