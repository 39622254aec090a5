/*
 * Turns WooCommerce product JSON into Product2 objects. parseProduct takes one response and
 * parseProducts takes a list, and both hand each product object that has an id to toProduct.
 * toProduct copies names, prices, images, stock, category, tags, attributes and ratings.
 * parseProduct logs any exception and returns null instead of throwing.
 */
package app.parser;

import com.qualaro.model.Product2;
import com.qualaro.model.ProductAttribute;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.DimensionUtils;

/**
 * Products of a WooCommerce store (REST API v3 product objects: id, name, slug, permalink, description, sku,
 * price / regular_price / sale_price, stock_status / stock_quantity, images[].src, categories, tags,
 * attributes[].options, average_rating, rating_count).
 */
public class WooCommerceParser {

    /** The product of a response: {"product": {...}} or the product object itself; null when there is none. */
    public static Product2 parseProduct(JSONObject json) {
        try {
            // A "product" value that is not an object makes getJSONObject throw, which ends in the
            // catch below.
            JSONObject prod = json.has("product") ? json.getJSONObject("product") : json;
            return prod.has("id") ? toProduct(prod) : null;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            return null;
        }
    }

    /** The products of a response: {"products": [...]}. Out-of-stock products are left out when the app hides them. */
    public static List<Product2> parseProducts(JSONObject json) {
        JSONArray array = json.optJSONArray("products");
        // The has("id") test runs before toProduct, whose getString("id") throws when the id is
        // missing.
        return PlatformProductList.parse(array, prod -> prod.has("id"), WooCommerceParser::toProduct);
    }

    private static Product2 toProduct(JSONObject prod) throws Exception {
        Product2 product = new Product2();
        product.setProductID(prod.getString("id"));
        product.setName(DimensionUtils.cleanText(prod.optString("name")));
        product.setHandle(prod.optString("slug"));
        product.setProductURL(prod.optString("permalink"));
        product.setDescription(prod.optString("description"));
        product.setSku(prod.optString("sku"));

        String regular = prod.optString("regular_price");
        String price = prod.optString("price");
        String sale = prod.optString("sale_price");
        // The selling price is the sale price when on_sale is true and sale_price is non-empty,
        // else price, else regular_price. For example, regular "10", price "8", sale "8" with
        // on_sale true gives selling "8" and retail "10", while regular "" and price "5" give "5"
        // for both.
        String selling = prod.optBoolean("on_sale") && !sale.isEmpty() ? sale : (price.isEmpty() ? regular : price);
        product.setRetailPrice(regular.isEmpty() ? selling : regular);
        product.setSellingPrice(selling);

        ArrayList<Product2.ProductImage> images = new ArrayList<>();
        JSONArray imageArray = prod.optJSONArray("images");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                JSONObject image = imageArray.optJSONObject(i);
                if (image != null && !image.optString("src").isEmpty()) {
                    images.add(new Product2.ProductImage(image.optString("src")));
                }
            }
        }
        // The first image becomes the main image and also stays first in the extra images; no
        // image gives an empty URL.
        product.setImageUrl(images.isEmpty() ? "" : images.get(0).url);
        product.setExtraImages(images);

        // A missing stock_status counts as in stock through the "instock" default, and so does
        // "onbackorder"; any other status, such as "outofstock", does not.
        boolean inStock = "instock".equals(prod.optString("stock_status", "instock"))
                || "onbackorder".equals(prod.optString("stock_status"));
        product.setIsStockAvailable(inStock);
        // isNull is true for a missing key as well as for JSON null, so the quantity is set only
        // when a value is present.
        if (!prod.isNull("stock_quantity")) {
            product.setAvailableQuantity(prod.optInt("stock_quantity"));
        }

        JSONArray categories = prod.optJSONArray("categories");
        if (categories != null && categories.length() > 0) {
            // Only the first category's name is used; a first entry that is not an object gives an
            // empty type.
            product.setProductType(categories.optJSONObject(0) != null ? categories.optJSONObject(0).optString("name") : "");
        }
        JSONArray tags = prod.optJSONArray("tags");
        if (tags != null) {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tags.length(); i++) {
                JSONObject tag = tags.optJSONObject(i);
                if (tag != null) {
                    names.add(tag.optString("name"));
                }
            }
            // Tags that are not objects are skipped, and names are joined by a bare comma, so an
            // empty array gives an empty string.
            product.setTags(android.text.TextUtils.join(",", names));
        }

        List<ProductAttribute> attributes = new ArrayList<>();
        JSONArray attributeArray = prod.optJSONArray("attributes");
        if (attributeArray != null) {
            for (int i = 0; i < attributeArray.length(); i++) {
                JSONObject attribute = attributeArray.optJSONObject(i);
                if (attribute == null) {
                    continue;
                }
                ProductAttribute productAttribute = new ProductAttribute();
                productAttribute.setName(attribute.optString("name"));
                JSONArray options = attribute.optJSONArray("options");
                List<String> values = new ArrayList<>();
                if (options != null) {
                    for (int j = 0; j < options.length(); j++) {
                        values.add(options.optString(j));
                    }
                }
                // An attribute without options is still kept, with an empty value.
                productAttribute.setValue(android.text.TextUtils.join(", ", values));
                attributes.add(productAttribute);
            }
        }
        product.setAttributes(attributes);

        if (prod.has("average_rating")) {
            // A rating sent as text such as "4.50" parses to 4.5; an unparsable value falls back
            // to 0.
            product.setAverageRating((float) prod.optDouble("average_rating", 0));
        }
        if (prod.has("rating_count")) {
            product.setRatingCount(prod.optInt("rating_count"));
        }
        return product;
    }
}
