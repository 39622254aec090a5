package app.rum.init

import core.SdkCore
import storage.DataWriter

/**
 * RUM feature that does no work on initialization or on stop.
 */
class RumInitFeature : SdkFeature {

    override fun onInitialize(sdkCore: SdkCore, rumWriter: DataWriter<Any>) {
    }

    override fun onStop() {}
}
