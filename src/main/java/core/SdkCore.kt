package core

/** The SDK instance features are registered with (identified by its name). */
interface SdkCore {
    val name: String
}
