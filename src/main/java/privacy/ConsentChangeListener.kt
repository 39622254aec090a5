package privacy

/** Told by a consent handler when the tracking consent changes. */
interface ConsentChangeListener {
    fun onConsentChanged(previousConsent: Consent, newConsent: Consent)
}
