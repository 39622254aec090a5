package app.request

import app.integration.TokenState

/**
 * Result of a device-add call: whether it succeeded, plus an optional token state.
 */
internal class DeviceAddResponse(
    val isSuccess: Boolean,
    val tokenState: TokenState?,
) {
    /**
     * Written by hand because this is not a data class.
     */
    override fun toString(): String {
        return "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
    }
}
