package sdk

/** The SDK build a request comes from: its version and distribution type. */
data class SdkMetadata(val sdkVersion: Int, val sdkType: String)
