/*
 * Holds the current consent and a list of change listeners. setConsent, addCallback and
 * clearCallbacks are synchronized, so listeners are notified in registration order under the lock.
 * getConsent reads the volatile field without locking.
 */
package app.consent

import java.util.LinkedList
import privacy.ConsentChangeListener
import privacy.Consent

class StatefulConsentHandler(consent: Consent) : ConsentHandler {
    private val callbacks = LinkedList<ConsentChangeListener>()

    @Volatile
    private var consent: Consent = consent

    @Synchronized
    override fun setConsent(consent: Consent) {
        // Identity comparison: setting the same value returns early, and no callback fires.
        if (consent === this.consent) return

        val previousConsent = this.consent
        this.consent = consent
        dispatchConsentChange(previousConsent, consent)
    }

    override fun getConsent(): Consent = consent

    @Synchronized
    override fun clearCallbacks() {
        callbacks.clear()
    }

    @Synchronized
    override fun addCallback(callback: ConsentChangeListener) {
        callbacks.add(callback)
    }

    private fun dispatchConsentChange(previous: Consent, newConsent: Consent) {
        callbacks.forEach { callback: ConsentChangeListener ->
            callback.onConsentChanged(previous, newConsent)
        }
    }
}
