package api

import app.integration.SdkInstance

/** The SDK instances initialised in this process, by app id (also reached as SdkRegistry.instance). */
object SdkRegistry {

    private val instances = LinkedHashMap<String, SdkInstance>()

    val instance: SdkRegistry
        get() = this

    @Synchronized
    fun addInstance(sdkInstance: SdkInstance) {
        instances[sdkInstance.appId] = sdkInstance
    }

    @Synchronized
    fun getInstance(appId: String): SdkInstance? = instances[appId]

    @Synchronized
    fun readAllInstances(): Map<String, SdkInstance> = LinkedHashMap(instances)
}
