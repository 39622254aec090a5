/*
 * Holds the three bot settings read from JSON by Gson; a key missing from the JSON leaves its
 * field null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class BotConfig(
    @SerializedName("hello_bots") val helloBots: BotsData? = null,
    @SerializedName("add_to_cart_bots") val addToCartBots: BotsData? = null,
    @SerializedName("wishlist_bot") val wishlistBot: BotsData? = null,

) {
    /**
     * Prints under the label Bots, not the class name.
     */
    override fun toString(): String =
        "Bots(helloBots=$helloBots, addToCartBots=$addToCartBots, wishlistBot=$wishlistBot)"
}
