/*
 * Pairs the live viewer count with the total viewer count, both non-null integers.
 */
package app.model

data class ViewerTracking (
    val real_time_viewer_count: Int,
    val total_viewer_count: Int
) {
    override fun toString(): String {
        return "ViewerTracking(real_time_viewer_count=$real_time_viewer_count, total_viewer_count=$total_viewer_count)"
    }
}
