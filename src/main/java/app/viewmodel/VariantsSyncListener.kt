/*
 * Merges live variant data from the database into a product list. Each snapshot child is parsed
 * into a FirebaseProduct holding FirebaseVariant entries. Every product whose id matches one of
 * them is then replaced in place through viewModel.updateProductVariants. Afterwards the caller's
 * own list is passed to the callback. Any exception outside the per-variant try logs and skips the
 * callback.
 */
package app.viewmodel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.qualaro.model.FirebaseProduct
import com.qualaro.model.FirebaseVariant
import com.qualaro.robin.kotlin.errorLogger
import app.model2.Product2

class VariantsSyncListener(private val products: MutableList<Product2?>, private val viewModel: LiveVideoViewModel, private val callback: (List<Product2?>) -> Unit) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
    }

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        try {
            val firebase = ArrayList<FirebaseProduct>()
            val productsList = dataSnapshot.children
            for (product in productsList) {

                val variantsList = ArrayList<FirebaseVariant>()


                val firebaseProduct = FirebaseProduct()
                // String templates turn a missing id into the text "null" rather than failing.
                firebaseProduct.id = "${product.child("id").value}"

                val variantsSnapshotList = product.child("variants").children
                for (variant in variantsSnapshotList) {
                    val firebaseVariant = FirebaseVariant()
                    try {
                        // A variant without compare_at_price gets "0" so later code always has a
                        // value.
                        if (variant.hasChild("compare_at_price")) {
                            firebaseVariant.compare_at_price = "${variant.child("compare_at_price").value}"
                        } else {
                            firebaseVariant.compare_at_price = "0"
                        }
                        firebaseVariant.id = "${variant.child("id").value}"
                        firebaseVariant.inventory_quantity = "${variant.child("inventory_quantity").value}"
                        firebaseVariant.price = "${variant.child("price").value}"
                    } catch (e: Exception) {
                        // A failure while reading one variant is logged, and the partly filled
                        // variant is still added below.
                        errorLogger.logException(e, true)
                    }
                    variantsList.add(firebaseVariant)
                }
                firebaseProduct.firebaseVariants = variantsList
                firebase.add(firebaseProduct)
            }
            // Each product is checked against every parsed product. If two parsed products share
            // an id, the later one is applied last.
            for (shopProductsIndex in products.indices) {
                for (firebaseProduct in firebase) {
                    // Ids match case-insensitively. A null entry in products throws here and ends
                    // the whole sync.
                    if (firebaseProduct.id.equals("${products[shopProductsIndex]!!.id}", true)) {
                        products[shopProductsIndex] = viewModel.updateProductVariants(products[shopProductsIndex]!!, firebaseProduct.firebaseVariants)!!
                    }
                }
            }
            // The callback receives the same mutable list that was passed in, now modified.
            callback(products)
        } catch (e: Exception) {
            errorLogger.logException(e, true)
        }
    }

}
