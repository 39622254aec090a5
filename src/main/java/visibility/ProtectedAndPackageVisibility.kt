/*
 * Defines a visibility that normalizes to public and ranks above private visibilities and below
 * every other one except Internal, which it cannot be compared with.
 */
package visibility

import descriptors.Visibilities
import descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun normalize(): Visibility = Visibilities.Public

    /**
     * A null result means the two visibilities have no order.
     */
    override fun compareTo(visibility: Visibility): Int? {
        when {
            this == visibility ->
                return 0
            visibility === Visibilities.Internal ->
                return null
            Visibilities.isPrivate(visibility) ->
                return 1
            else ->
                return -1
        }
    }

    override fun displayName() = "protected/*protected and package*/"
}
