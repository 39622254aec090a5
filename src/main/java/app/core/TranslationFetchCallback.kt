/*
 * Callback for one step of ShopifyUtils.fetchTranslations, which goes through the keys by index.
 * Either outcome calls that method again with index + 1 and the same keys, locale, listener and
 * failure map.
 */
package app.core

import com.qualaro.model.Order
import app.parser.ProductCallback

class TranslationFetchCallback internal constructor(
    private val keys: List<String>,
    private val locale: String,
    private val index: Int,
    private val listener: ShopifyUtils.TranslationsListener,
    private val failures: HashMap<Int, String>
) : ProductCallback<Order> {

    // Records the failure, then continues with the next entry.
    override fun onError(errorMessage: String?) {
        // Failures are keyed by this step's index; a null message is stored as an empty string.
        failures[index] = errorMessage ?: ""
        ShopifyUtils.fetchTranslations(keys, locale, index + 1, listener, failures)
    }

    override fun onSuccess(result: Order?) {
        // The result itself is ignored; success only moves on to the next index.
        ShopifyUtils.fetchTranslations(keys, locale, index + 1, listener, failures)
    }
}
