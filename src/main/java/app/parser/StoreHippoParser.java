/*
 * Turns StoreHippo JSON into Product2 objects. parseProduct handles a single object, and
 * parseProducts hands an array to PlatformProductList together with the _id check and toProduct.
 * toProduct maps name, alias, prices, images, stock and tags. Objects without _id are skipped
 * before toProduct runs, and a parse error in parseProduct is logged and gives null.
 */
package app.parser;

import com.qualaro.model.AppConstants;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.DimensionUtils;

/**
 * Products of a StoreHippo store (entity API responses {"data": product or [products]}; a product has _id, name,
 * alias, sku, brand, description, price, compare_price, images[].image, quantity / inventory_quantity, tags).
 */
public class StoreHippoParser {

    /** The product of a response ("data" or the product object itself); null when there is none. */
    public static Product2 parseProduct(JSONObject json) {
        try {
            JSONObject prod = json.optJSONObject("data");
            if (prod == null) {
                prod = json;
            }
            // An object without _id gives null instead of an empty product.
            return prod.has("_id") ? toProduct(prod) : null;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            return null;
        }
    }

    /** The products of a response ("data" or "products" array). Out-of-stock products are left out when the app hides them. */
    public static List<Product2> parseProducts(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            // If neither key holds an array, PlatformProductList receives null and returns an
            // empty list.
            array = json.optJSONArray("products");
        }
        return PlatformProductList.parse(array, prod -> prod.has("_id"), StoreHippoParser::toProduct);
    }

    private static Product2 toProduct(JSONObject prod) {
        Product2 product = new Product2();
        product.setProductID(prod.optString("_id"));
        product.setName(DimensionUtils.cleanText(prod.optString("name")));
        product.setHandle(prod.optString("alias"));
        // The product URL needs both the store base URL and a non-empty alias. Otherwise it stays
        // unset.
        if (AppConstants.STOREHIPPO_URL != null && !prod.optString("alias").isEmpty()) {
            product.setProductURL(AppConstants.STOREHIPPO_URL + "/product/" + prod.optString("alias"));
        }
        product.setSku(prod.optString("sku"));
        product.setVendor(prod.optString("brand"));
        product.setDescription(prod.optString("description"));

        String price = prod.optString("price");
        String comparePrice = prod.optString("compare_price");
        product.setSellingPrice(price);
        // optString gives "" for a missing key, and retail falls back to the selling price when
        // compare_price is empty or "0". With price "499" and compare_price "0", both prices are
        // "499". With compare_price "699", retail is "699".
        product.setRetailPrice(comparePrice.isEmpty() || comparePrice.equals("0") ? price : comparePrice);

        ArrayList<Product2.ProductImage> images = new ArrayList<>();
        JSONArray imageArray = prod.optJSONArray("images");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                JSONObject image = imageArray.optJSONObject(i);
                // An entry may be an object with an image field or a plain URL string. Both forms
                // are read, and empty URLs are skipped.
                String url = image != null ? image.optString("image") : imageArray.optString(i);
                if (!url.isEmpty()) {
                    images.add(new Product2.ProductImage(url));
                }
            }
        }
        // The first image becomes the main image. With no images, the main image URL is empty.
        product.setImageUrl(images.isEmpty() ? "" : images.get(0).url);
        product.setExtraImages(images);

        // inventory_quantity is used when both keys exist.
        String quantityKey = prod.has("inventory_quantity") ? "inventory_quantity" : "quantity";
        if (prod.has(quantityKey)) {
            int quantity = prod.optInt(quantityKey, 0);
            product.setAvailableQuantity(quantity);
            // Stock counts as available with a positive quantity or when allow_backorder is true.
            // For example, quantity 0 with allow_backorder true is still in stock.
            product.setIsStockAvailable(quantity > 0 || prod.optBoolean("allow_backorder", false));
        } else {
            // Without a quantity field the product counts as in stock, and availableQuantity keeps
            // Product2's default.
            product.setIsStockAvailable(true);
        }

        JSONArray tags = prod.optJSONArray("tags");
        if (tags != null) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tags.length(); i++) {
                names.add(tags.optString(i));
            }
            // Tags are joined with commas, so ["new","sale"] is stored as "new,sale".
            product.setTags(android.text.TextUtils.join(",", names));
        }
        return product;
    }
}
