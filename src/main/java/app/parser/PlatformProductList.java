package app.parser;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** A product array of a store platform's API, read by that platform's parser (WooCommerce, OpenCart, StoreHippo). */
final class PlatformProductList {

    interface ProductReader {
        Product2 read(JSONObject prod) throws Exception;
    }

    private PlatformProductList() {
    }

    /** The products of [array] that have an id; out-of-stock products are left out when the app hides them. */
    static List<Product2> parse(JSONArray array, Predicate<JSONObject> hasId, ProductReader reader) {
        List<Product2> products = new ArrayList<>();
        if (array == null) {
            return products;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject prod = array.optJSONObject(i);
            if (prod == null || !hasId.test(prod)) {
                continue;
            }
            try {
                Product2 product = reader.read(prod);
                if (AppConstants.HIDE_OUT_OF_STOCK && !product.isStockAvailable()) {
                    continue;
                }
                products.add(product);
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
            }
        }
        return products;
    }
}
