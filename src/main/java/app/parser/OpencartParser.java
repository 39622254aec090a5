package app.parser;

import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.DimensionUtils;

/**
 * Products of an OpenCart store (REST API responses {"success": 1, "data": product or [products]}; a product has
 * id / product_id, name, model, sku, manufacturer, description, price, special, image, images[], quantity, rating).
 */
public class OpencartParser {

    /** The product of a response ("data", "product" or the product object itself); null when there is none. */
    public static Product2 parseProduct(JSONObject json) {
        try {
            JSONObject prod = json.optJSONObject("data");
            if (prod == null) {
                prod = json.has("product") ? json.getJSONObject("product") : json;
            }
            return hasId(prod) ? toProduct(prod) : null;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            return null;
        }
    }

    /** The products of a response ("data" or "products" array). Out-of-stock products are left out when the app hides them. */
    public static List<Product2> parseProducts(JSONObject json) {
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            array = json.optJSONArray("products");
        }
        return PlatformProductList.parse(array, OpencartParser::hasId, OpencartParser::toProduct);
    }

    private static boolean hasId(JSONObject prod) {
        return prod.has("product_id") || prod.has("id");
    }

    private static Product2 toProduct(JSONObject prod) {
        Product2 product = new Product2();
        product.setProductID(prod.has("product_id") ? prod.optString("product_id") : prod.optString("id"));
        product.setName(DimensionUtils.cleanText(prod.optString("name")));
        product.setModel(prod.optString("model"));
        product.setSku(prod.optString("sku"));
        String vendor = prod.optString("manufacturer");
        product.setVendor(vendor.isEmpty() || vendor.equals("null") ? "-" : vendor);
        product.setDescription(prod.optString("description"));

        String price = number(prod.optString("price"));
        String special = prod.optString("special");
        boolean hasSpecial = !special.isEmpty() && !special.equals("false") && !special.equals("0")
                && !number(special).isEmpty();
        product.setRetailPrice(price);
        product.setSellingPrice(hasSpecial ? number(special) : price);

        ArrayList<Product2.ProductImage> images = new ArrayList<>();
        String image = prod.optString("image");
        if (!image.isEmpty()) {
            images.add(new Product2.ProductImage(image));
        }
        JSONArray imageArray = prod.optJSONArray("images");
        if (imageArray != null) {
            for (int i = 0; i < imageArray.length(); i++) {
                String url = imageArray.optString(i);
                if (!url.isEmpty() && !url.equals(image)) {
                    images.add(new Product2.ProductImage(url));
                }
            }
        }
        product.setImageUrl(image.isEmpty() && !images.isEmpty() ? images.get(0).url : image);
        product.setExtraImages(images);

        int quantity = prod.optInt("quantity", 0);
        product.setAvailableQuantity(quantity);
        product.setIsStockAvailable(quantity > 0);

        if (prod.has("rating")) {
            product.setAverageRating((float) prod.optDouble("rating", 0));
        }
        return product;
    }

    /** The digits and decimal point of a price text ("Rs.1,299.00" -> "1299.00"); "" when there is no number. */
    private static String number(String value) {
        StringBuilder sb = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+\\.\\d+)|(\\d+)").matcher(value == null ? "" : value);
        while (m.find()) {
            sb.append(m.group());
        }
        return sb.toString();
    }
}
