/*
 * Makes a successful order the app's current order and resets the stored checkout ID and coupon
 * flag; errors are ignored.
 */
package app.checkout

import app.parser.ProductCallback
import app.localdb.Preferences2
import com.qualaro.model.AppConfig
import com.qualaro.model.AppConstants
import com.qualaro.model.Order

class CurrentOrderCallback internal constructor() : ProductCallback<Order>
{
    override fun onSuccess(order: Order)
    {
        AppConfig.currentOrder = (order)
        Preferences2["CHECKOUT_ID"] = AppConstants.EMPTY_STRING
        Preferences2["COUPON_APPLIED"] = false
    }

    override fun onError(errorMessage: String)
    {
    }
}
