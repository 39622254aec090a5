/*
 * Builds an adapter delegate that draws SpaceWidgetItem rows as a blank spacer, with height and
 * background color read from the widget's addOnConfig JSON. Each bind applies both values to the
 * space view and then shows or hides the whole row by widget.isShow.
 */
package app.banner

import android.graphics.Color
import app.binding.TemplateSpaceBinding
import app.core.ColorValidator
import app.core.setVisible
import app.display.DisplayItem
import app.home.widgets.SpaceWidgetItem
import app.util2.DimensionUtils
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Space widget delegate
 */
internal fun createSpaceWidgetDelegate(): AdapterDelegate<List<DisplayItem>> {
    return adapterDelegateViewBinding<SpaceWidgetItem, DisplayItem, TemplateSpaceBinding>(
        { layoutInflater, root -> TemplateSpaceBinding.inflate(layoutInflater, root, false) },
        on = { item, _, _ -> item is SpaceWidgetItem }
    ) {
        bind {
            try {
                // When widget is null nothing is changed, so the row keeps its visibility and size
                // from any earlier bind.
                item.widget?.let { widget ->
                    if (widget.isShow) {
                        // height starts at 0 and never becomes null, so the let below always runs
                        // and a missing "height" key collapses the spacer; {"height":12} gives
                        // DimensionUtils.toPx(12).
                        var height: Int? = 0
                        val addOnConfig = widget.addOnConfig
                        if (addOnConfig != null && addOnConfig.has("height")) {
                            height = addOnConfig.optInt("height", 0)
                        }
                        height?.let {
                            val params = binding.space.layoutParams
                            params.height = DimensionUtils.toPx(it)
                            binding.space.layoutParams = params
                        }
                        // Color 0 is fully transparent and is kept when bgColor is absent or fails
                        // ColorValidator, so parseColor only gets checked strings.
                        var color = 0
                        if (addOnConfig != null && addOnConfig.has("bgColor") && ColorValidator.isValidHexColor(
                                addOnConfig.getString("bgColor")
                            )
                        ) {
                            color = Color.parseColor(addOnConfig.getString("bgColor"))
                        }
                        binding.space.setBackgroundColor(color)
                        itemView.setVisible(true)
                    } else {
                        itemView.setVisible(false)
                    }
                }
            } catch (e: Exception) {
                // Any exception is printed and swallowed, leaving the row as the previous bind
                // left it.
                e.printStackTrace()
            }
        }
    }
}
