/*
 * Ignores every consent change and callback and always reports Consent.GRANTED, so no listener is
 * ever notified.
 */
package app.consent

import privacy.ConsentChangeListener
import privacy.Consent

class NoOpConsentHandler : ConsentHandler {
    override fun setConsent(consent: Consent) {
    }

    override fun getConsent(): Consent = Consent.GRANTED

    override fun clearCallbacks() {
    }

    override fun addCallback(callback: ConsentChangeListener) {
    }
}
