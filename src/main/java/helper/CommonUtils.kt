package helper

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import app.core.DeviceInfoHolder
import app.core.ShopifyUtils

/** Small screen helpers of the live video screens. */
object CommonUtils {
    fun loadImage(imageView: ImageView, url: String?, context: Context) = ShopifyUtils.loadImage(imageView, url, context)

    fun showAlertDialog(activity: Activity, message: String, buttonText: String, onOk: () -> Unit) =
        ShopifyUtils.showAlertDialog(activity, message, buttonText, onOk)

    /** Confirms a reservation over the screen that shows the customer's reservations. */
    fun showReservationPopup(activity: Activity) =
        DeviceInfoHolder.DeviceInfo.showCartSheet(activity, activity.layoutInflater, true, true)
}
