package app.consent

import java.util.LinkedList
import privacy.Callback2
import privacy.Consent

class StatefulConsentHandler(consent: Consent) : ConsentHandler {
    private val callbacks = LinkedList<Callback2>()

    @Volatile
    private var consent: Consent = consent

    @Synchronized
    override fun setConsent(consent: Consent) {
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
    override fun addCallback(callback: Callback2) {
        callbacks.add(callback)
    }

    private fun dispatchConsentChange(previous: Consent, newConsent: Consent) {
        callbacks.forEach { callback: Callback2 ->
            callback.onConsentChanged(previous, newConsent)
        }
    }
}
