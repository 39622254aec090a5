/*
 * Checks QuantityDiscountHelper's quantity-break pricing on in-memory Product2 objects. It covers
 * how tiers are built from variants whose titles end in a number and a plus, and which variant a
 * cart line's quantity picks. There is no I/O, and each test builds its own product.
 */
package app.cart.limits

import com.qualaro.model.Product2
import com.qualaro.model.ProductVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Quantity-break prices on the product page come from variants titled "<option> <n>+". */
class QuantityDiscountHelperTest {

    /**
     * Builds a variant with only a title and a price; every other field keeps ProductVariant's
     * defaults.
     */
    private fun variant(title: String, price: Float) = ProductVariant().apply {
        variantTitle = title
        sellingPrice = price
    }

    @Test
    fun tiersStartAtOneUnitAndFollowThePlusVariants() {
        // Two "5+" variants carry different prices, and the expected tiers keep 8, the first one
        // listed. A later duplicate quantity does not replace it, and "Single" has no plus, so it
        // yields no tier.
        val product = Product2().apply {
            sellingPrice = 10f
            variants = mutableListOf(
                variant("Red / Pack 5+", 8f),
                variant("Blue / Pack 5+", 8.5f),
                variant("Red / Pack 10+", 7f),
                variant("Red / Single", 10f)
            )
        }

        val tiers = QuantityDiscountHelper.buildDiscountTiers(product)

        // The first tier, quantity 1, does not come from a variant: its price 10 is the product's
        // own sellingPrice.
        assertEquals(listOf(1, 5, 10), tiers.map { it.discountQuantity })
        assertEquals(listOf(10f, 8f, 7f), tiers.map { it.discountPrice })
    }

    @Test
    fun aCartQuantityBetweenTwoTiersGetsTheLowerTiersVariant() {
        val product = Product2().apply {
            productID = "7700000000009"
            sellingPrice = 10f
            variants = mutableListOf(
                variant("Red / Pack 5+", 8f),
                variant("Red / Pack 10+", 7f),
                variant("Red / Single", 10f)
            )
        }
        // A cart line holding 7 units, matched to the product by productID; 7 lies between the 5+
        // and 10+ tiers.
        val line = Product2().apply { productID = "7700000000009"; optionTitle = "Red / Pack 5+"; quantity = 7 }

        // Expects the 5+ variant's price of 8, not 7, because 7 units do not reach the 10+ tier.
        assertEquals(8f, QuantityDiscountHelper.findVariantForCart(listOf(product), listOf(line), line)!!.sellingPrice, 0f)
    }

    @Test
    fun noPlusVariantsMeansNoTiers() {
        val product = Product2().apply {
            sellingPrice = 10f
            variants = mutableListOf(variant("Small", 10f), variant("Large", 12f))
        }
        // Plain option titles give an empty list, not a lone quantity-1 tier at the product price.
        assertTrue(QuantityDiscountHelper.buildDiscountTiers(product).isEmpty())
    }
}
