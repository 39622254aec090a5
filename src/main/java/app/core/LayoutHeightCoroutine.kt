/*
 * Suspend function object that sets the given layout params on a CartListView and requests a new
 * layout, so it can be passed to a coroutine builder.
 */
package app.core

import android.view.ViewGroup
import com.qualaro.widget.verticallist.cart.CartListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LayoutHeightCoroutine(
    private val view: CartListView,
    private val params: ViewGroup.LayoutParams
) : suspend (CoroutineScope) -> Unit {

    // Layout changes must happen on the main thread.
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            view.layoutParams = params
            // Without this the view would not measure again with the new params.
            view.requestLayout()
        }
    }
}
