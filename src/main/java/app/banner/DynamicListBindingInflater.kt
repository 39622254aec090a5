/*
 * Inflates the dynamic list widget's binding with attachToParent false, leaving attachment to the
 * RecyclerView adapter.
 */
package app.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.HorizontalDynamicListWidgetBinding

object DynamicListBindingInflater : (LayoutInflater, ViewGroup) -> HorizontalDynamicListWidgetBinding {
    override fun invoke(layoutInflater: LayoutInflater, root: ViewGroup): HorizontalDynamicListWidgetBinding {
        return HorizontalDynamicListWidgetBinding.inflate(layoutInflater, root, false)
    }
}
