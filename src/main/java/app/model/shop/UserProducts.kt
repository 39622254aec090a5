/*
 * Mutable record tying an app id and email to ProductEntry items.
 */
package app.model.shop

import java.util.ArrayList

class UserProducts {
    var appid: String? = null
    var email: String? = null
    var products: ArrayList<ProductEntry>? = null
}
