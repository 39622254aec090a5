package app.parser;

import com.qualaro.model.AppConfig;
import com.qualaro.model.Product2;
import com.qualaro.robin.kotlin.MyApplicationKt;

import app.localdb.QualaroSqliteHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses product variants from JSON, reads the write-review flag and refreshes the stored categories.
public class AppConfigParser {

    static QualaroSqliteHelper helper;


    public static List<Product2> parseVariants2(JSONArray jsonArray) {
        List<Product2> variants = new ArrayList<Product2>();
        try {
            int i = 0;
            while (i < jsonArray.length()) {
                // A variant that fails to parse is skipped; the rest are still read
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Product2 variant = new Product2();
                    if (jsonObject.has("product_id"))
                        variant.setProductID(jsonObject.optString("product_id"));
                    if (jsonObject.has("variant_id"))
                        variant.setOptionString(jsonObject.optString("variant_id"));
                    if (jsonObject.has("inventory_quantity"))
                        variant.setAvailableQuantity(Integer.valueOf(jsonObject.optString("inventory_quantity")));
                    if (jsonObject.has("price"))
                        variant.setSellingPrice(Float.valueOf(jsonObject.optString("price")));
                    if (jsonObject.has("telrivelConditionalDelivery"))
                        variant.setTelrivelConditionalDelivery(jsonObject.getBoolean("telrivelConditionalDelivery"));
                    if (jsonObject.has("telrivelConditionalPickup"))
                        variant.setTelrivelConditionalPickup(jsonObject.getBoolean("telrivelConditionalPickup"));
                    if (jsonObject.has("telrivelConditionalShipping"))
                        variant.setTelrivelConditionalShipping(jsonObject.getBoolean("telrivelConditionalShipping"));
                    if (variant.getAvailableQuantity() > 0) {
                        variant.setIsStockAvailable(true);
                    } else {
                        variant.setIsStockAvailable(false);
                    }
                    if (jsonObject.has("weight"))
                        variant.setWeight(jsonObject.getDouble("weight"));
                    if (jsonObject.has("min_inventory_quantity"))
                        variant.setMin_inventory_quantity(Integer.valueOf(jsonObject.optString("min_inventory_quantity")));
                    else {
                        if (AppConfig.minMaxifyEnabled) {
                            variant.setMinInventoryQuantityIsNull(true);
                        }
                    }
                    if (jsonObject.has("max_inventory_quantity"))
                        variant.setMax_inventory_quantity(Integer.valueOf(jsonObject.optString("max_inventory_quantity")));
                    else {
                        if (AppConfig.minMaxifyEnabled) {
                            variant.setMaxInventoryQuantityIsNull(true);
                        }
                    }
                    if (jsonObject.has("multiple"))
                        variant.setMultiple(Integer.valueOf(jsonObject.optString("multiple")));
                    if (jsonObject.has("combine"))
                        variant.setCombine(Integer.valueOf(jsonObject.optString("combine")));
                    if (jsonObject.has("collectionId")) {
                        String collectionId = jsonObject.optString("collectionId", "");
                        variant.collectionID = collectionId;
                    }

                    variants.add(variant);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
                i++;
            }
            return variants;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return variants;
    }

    public static boolean isWriteReviewEnabled(JSONObject result) {
        try {
            if (result.has("status")) {
                if (result.getString("status").equals("success")) {

                    if (!result.getBoolean("write_review_enabled")) {
                        if (result.has("message")) {
                            AppConfig.judgeme_response_msg = result.getString("message");
                        }
                    }
                    return result.getBoolean("write_review_enabled");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void refreshCategories() {
        try {
            AppConfig.setCategories(translateCategoryTree(AppConfig.getCategories()));
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

}
