package adapter

import android.content.Context
import adapters.Constants
import app.model2.OptionValueWithQtyPrice
import com.qualaro.model.AppConstants

/**
 * The live product sheet's values of the last option with their prices (see [Constants]); choosing one gives
 * [onItemClick] its title, position and stock (the cart maximum for a variant whose stock isn't tracked).
 * With reservations the remaining stock is shown on each value.
 */
class VariantAdapter(
    context: Context,
    reservationEnabled: Boolean,
    onItemClick: (String, Int, Int) -> Unit
) : Constants(context, reservationEnabled, { title, position, quantity ->
    onItemClick(title, position, quantity ?: AppConstants.MAX_CART_QUANTITY)
}) {

    fun setItems(values: ArrayList<OptionValueWithQtyPrice?>) = setItems(values.filterNotNull())
}
