package privacy

/** Told by a consent handler when the tracking consent changes. */
interface Callback2 {
    fun onConsentChanged(previousConsent: Consent, newConsent: Consent)
}
