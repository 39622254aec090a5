package app.integration

/** One initialised SDK instance, identified by the app id it was initialised with. */
class SdkInstance(val appId: String) {
    override fun toString(): String = "SdkInstance(appId=$appId)"
}
