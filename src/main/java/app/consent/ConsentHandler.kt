package app.consent

import privacy.ConsentChangeListener
import privacy.Consent

/**
 * Contract for managing the current consent and callbacks that should be called on state change
 * of the consent.
 */
interface ConsentHandler {

    /** Replaces the current consent and notifies the registered callbacks if it changed. */
    fun setConsent(consent: Consent)

    /** @return the current tracking consent. */
    fun getConsent(): Consent

    /** Removes all registered callbacks. */
    fun clearCallbacks()

    /** Registers a callback to be notified when the consent changes. */
    fun addCallback(callback: ConsentChangeListener)
}
