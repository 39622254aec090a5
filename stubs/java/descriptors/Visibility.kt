// Stands in for the Kotlin compiler's declaration visibility (org.jetbrains.kotlin.descriptors.Visibility; the
// compiler is served, but its Visibility has other members and needs mustCheckInImports): a named visibility
// that can be compared with another (positive = wider, null = not comparable), normalized and displayed.
package descriptors

abstract class Visibility protected constructor(val name: String, val isPublicAPI: Boolean) {
    open fun compareTo(visibility: Visibility): Int? = if (this === visibility) 0 else null

    open fun normalize(): Visibility = this

    open fun displayName(): String = name
}
