package app.shop

import com.qualaro.model.Product2

/**
 * Product event listener interface
 */
interface ProductListener {
    /**
     * Called when product is selected.
     *
     * @param item Product object
     */
    fun onProductSelected(item: Product2)

    /**
     * Called when product data cleared.
     */
    fun onCleared()
}
