/*
 * Package-private visibility that normalizes to public and is shown as public with a package note.
 */
package visibility

import descriptors.Visibilities
import descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun normalize(): Visibility = Visibilities.Public

    override fun compareTo(visibility: Visibility): Int? {
        when {
            this === visibility ->
                return 0
            // Ranks above private visibilities and below any other different visibility.
            Visibilities.isPrivate(visibility) ->
                return 1
            else ->
                return -1
        }
    }

    override fun displayName() = "public/*package*/"
}
