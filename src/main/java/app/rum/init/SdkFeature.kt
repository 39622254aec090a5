package app.rum.init

import core.SdkCore
import storage.DataWriter

/** A feature of the SDK: initialised with the core and the writer its events go to, stopped with the SDK. */
interface SdkFeature {
    fun onInitialize(sdkCore: SdkCore, rumWriter: DataWriter<Any>)
    fun onStop()
}
