// Stands in for the Kotlin compiler's standard visibilities (org.jetbrains.kotlin.descriptors.Visibilities, see
// Visibility.kt beside this file): the ones the app's visibilities compare with.
package descriptors

object Visibilities {
    object Private : Visibility("private", false)

    object Local : Visibility("local", false)

    object Internal : Visibility("internal", false)

    object Public : Visibility("public", true)

    /**
     * Kotlin's own Visibilities also counts PrivateToThis as private; this stub has no such
     * visibility.
     */
    fun isPrivate(visibility: Visibility): Boolean = visibility === Private
}
