package app.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows or hides a view. A hidden item view of a RecyclerView (a home widget switched off in the store
 * config) also gets a zero size: a GONE item view still keeps its place in a RecyclerView otherwise.
 * Showing it again gives it back the full width and its content's height.
 */
fun View.setVisible(visible: Boolean) {
    val params = layoutParams
    if (params is RecyclerView.LayoutParams) {
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = 0
            params.height = 0
        }
        layoutParams = params
    }
    visibility = if (visible) View.VISIBLE else View.GONE
}
