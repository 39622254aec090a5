package adapter

import android.content.Context
import adapters.Callback2
import app.model2.OptionsItem
import app.model2.ProductVariant

/**
 * The live product sheet's option rows (all options but the last, see [Callback2]); [onOptionChange] gets the
 * values chosen so far by option position.
 */
class OptionAdapter(
    context: Context,
    variants: List<ProductVariant?>?,
    onOptionChange: (HashMap<String, String>) -> Unit
) : Callback2(context, variants, onOptionChange) {

    fun setOptions(options: List<OptionsItem?>) = setItems(options)
}
