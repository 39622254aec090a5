package app.parser;

import android.content.Context;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Discount;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ShopifyUtils;

import app.util2.DimensionUtils;
import app.util2.LanguageManager;
import app.util2.PriceFormatter;
import app.localdb.CartDatabase;
import app.localdb.QualaroSqliteHelper;

public class AppConfigParser {
    static QualaroSqliteHelper helper;

    public static List<Product2> parseProducts(final JSONArray jsonArray, final Context context) {

        List<Product2> productList = new ArrayList<>();

        try {
            ArrayList<Product2> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject productObj = (JSONObject) jsonArray.get(i);
                    Product2 product = new Product2();
                    product.setName(DimensionUtils.formatText(productObj.optString("productName", AppConstants.EMPTY_STRING)));
                    product.setImageUrl(productObj.optString("imageUrl", AppConstants.EMPTY_STRING));

                    if (productObj.has("images")) {
                        JSONArray imagesJsonArray = productObj.getJSONArray("images");
                        List<Product2.ProductImage> imagesArrayList = new ArrayList<>();

                        for (int k = 0; k < imagesJsonArray.length(); k++){
                            JSONObject imageObject = imagesJsonArray.getJSONObject(k);
                            Product2.ProductImage image = new Product2.ProductImage();
                            image.url = imageObject.optString("src", AppConstants.EMPTY_STRING);

                            imagesArrayList.add(image);
                        }

                        product.extraImages = imagesArrayList;
                    }

                    if (productObj.has("vendor")) {
                        product.setVendor(productObj.getString("vendor"));
                    }

                    if (productObj.has("sub_title")) {
                        product.setSubTitle(productObj.getString("sub_title"));
                    }

                    if (productObj.has("option_value")) {
                        product.setOptionTitle(productObj.getString("option_value"));
                    }

                    if (productObj.has("option_string")) {
                        product.setOptionString(productObj.getString("option_string"));
                    }

                    if (productObj.has("tags")) {
                        product.tags = productObj.getString("tags");
                    }

                    if (productObj.has("handle")) {
                        product.handle = productObj.getString("handle");
                    }

                    product.setSellingPrice((float) productObj.getDouble("sellingPrice"));
                    product.setOriginalSellingPrice(product.getSellingPrice());

                    if (productObj.has("retailPrice")) {
                        product.setRetailPrice((float) productObj.getDouble("retailPrice"));
                    } else {
                        product.setRetailPrice(product.getSellingPrice());
                    }

                    if (AppConfig.shopifyMarketsEnabled) {
                        if (productObj.has("currencyCode")) {
                            AppConfig.marketPriceFormat = productObj.optString("currencyCode");
                        }
                    }

                    if (productObj.has("reviewCount")) {
                        product.setReviewCount(productObj.getInt("reviewCount"));
                    }

                    if (productObj.has("starRating")) {
                        product.setStarRating(productObj.getDouble("starRating"));
                    }

                    if (product.retailPrice < product.sellingPrice) {
                        product.retailPrice = product.sellingPrice;
                    }

                    product.setSku(productObj.optString("sku", AppConstants.EMPTY_STRING));

                    if (productObj.has("productId")) {
                        product.setProductID(productObj.getString("productId"));
                    } else {
                        if (productObj.has("id")) {
                            product.setProductID(productObj.getString("id"));
                        }
                    }

                    if (productObj.has("url")) {
                        product.setProductURL(productObj.getString("url"));
                    } else {
                        product.setProductURL("");
                    }

                    if (productObj.has("hasOptions")) {
                        product.setHasOptions(productObj.getBoolean("hasOptions"));
                        product.setEnablePlusMinusView(!productObj.getBoolean("hasOptions"));
                    }
                    if (productObj.has("collectionId")) {
                        product.collectionID = productObj.getString("collectionId");
                    }
                    if (productObj.has("quantity")) {
                        product.setAvailableQuantity(productObj.getInt("quantity"));
                        if (product.getAvailableQuantity() > 0) {
                            product.setIsStockAvailable(true);
                        } else {
                            product.setIsStockAvailable(false);
                        }
                    } else {
                        product.setIsStockAvailable(true);
                    }

                    if (productObj.has("available_quantity")) {
                        product.setAvailableQuantity(productObj.getInt("available_quantity"));
                        if (product.getAvailableQuantity() > 0) {
                            product.setIsStockAvailable(true);
                        } else {
                            product.setIsStockAvailable(false);
                        }
                    } else {
                        product.setIsStockAvailable(true);
                    }

                    product.metaField = productObj.optString("metafieldtext", AppConstants.EMPTY_STRING);
                    if (productObj.has("shippingTime")) {
                        product.setShippingTime(productObj.getString("shippingTime"));
                    }
                    if (productObj.has("productType")) {
                        product.setProductType(productObj.getString("productType"));
                    }

                    try {
                        if (productObj.has("translate_key")) {
                            String translateKey = productObj.getString("translate_key");
                            product.setName(LanguageManager.translateOr(translateKey, product.getName()));
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    if (productObj.has("discounts")) {
                        ArrayList<Discount> discountArrayList = new ArrayList<>();
                        JSONArray discountJsonArray = productObj.getJSONArray("discounts");
                        for (int j = 0; j < discountJsonArray.length(); j++) {
                            Discount discount = new Discount();
                            JSONObject discountObject = (JSONObject) discountJsonArray.get(j);
                            discount.setDiscountQuantity(Integer.parseInt(discountObject.getString("quantity")));
                            discount.setDiscountPrice(Float.valueOf(PriceFormatter.extractNumber(discountObject.getString("price"))));
                            discountArrayList.add(discount);
                        }
                        product.setDiscountArrayList(discountArrayList);
                    }

                    if (context != null) {
                        helper = new QualaroSqliteHelper(context);
                        CartDatabase.getCartQuantity(product, helper);
                        product.setQuantity(CartDatabase.getCartQuantity(product, helper));
                    }

                    if (AppConfig.variantsAsButtonsEnabled) {
                        List<ProductVariant> productVariantList = new ArrayList<>();
                        ProductVariant productVariant1 = null;
                        if (productObj.has("variants")) {
                            JSONArray variantJsonArray = productObj.getJSONArray("variants");

                            if (variantJsonArray.length() > 1) {
                                product.setEnablePlusMinusView(false);
                            }
                            for (int a = 0; a < variantJsonArray.length(); a++) {
                                try {

                                    JSONObject variantsObj = variantJsonArray.getJSONObject(a);
                                    ProductVariant productVariant = new ProductVariant();
                                    try {
                                        productVariant.setVariantId((String.valueOf(variantsObj.getLong("id"))));
                                    } catch (Exception e) {
                                        if (variantsObj.has("id")) {
                                            productVariant.setVariantId((variantsObj.getString("id")));
                                        }
                                        MyApplicationKt.logException(e, false);
                                    }
                                    if (variantsObj.has("default_language_title")) {
                                        productVariant.setDefaultLanguageVariantTitle(variantsObj.getString("default_language_title"));
                                    }
                                    productVariant.setVariantTitle(variantsObj.getString("title"));
                                    productVariant.setSellingPrice(Float.parseFloat(variantsObj.getString("price")));

                                    if (!variantsObj.isNull("compare_at_price")) {
                                        if (variantsObj.has("compare_at_price")) {
                                            if (!variantsObj.getString("compare_at_price").isEmpty()) {
                                                productVariant.setRetailPrice(Float.parseFloat(variantsObj.getString("compare_at_price")));
                                            } else {
                                                productVariant.setRetailPrice(productVariant.getSellingPrice());
                                            }
                                        } else {
                                            productVariant.setRetailPrice(productVariant.getSellingPrice());
                                        }
                                    } else {
                                        productVariant.setRetailPrice(productVariant.getSellingPrice());
                                    }
                                    if (variantsObj.has("image_id")) {
                                        productVariant.setImageId(variantsObj.getString("image_id"));
                                    }

                                    if (variantsObj.has("inventory_management")) {
                                        if (variantsObj.getString("inventory_management").equals(AppConstants.INVENTORY_MANAGEMENT)) {
                                            try {
                                                if (variantsObj.has("inventory_policy")) {
                                                    if (variantsObj.getString("inventory_policy").equals("continue")) {
                                                        productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                    } else {
                                                        productVariant.setAvailableQuantity(Integer.valueOf(variantsObj.getString("inventory_quantity")));
                                                    }
                                                } else {
                                                    productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                        }
                                    } else {
                                        productVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                    }

                                    try {
                                        if(!variantsObj.isNull("barcode")){
                                            productVariant.barcode = variantsObj.getString("barcode");
                                        }
                                        if(!variantsObj.isNull("sku")){
                                            productVariant.sku = variantsObj.getString("sku");
                                        }
                                        if (variantsObj.has("variant_message")) {
                                            String text = variantsObj.getString("variant_message");
                                            productVariant.variantBasedMessage = text;
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                    if (productVariant.getAvailableQuantity() != null) {
                                        if (productVariant.getAvailableQuantity() > 0) {
                                            productVariant.setStockAvailable(true);
                                            product.setIsStockAvailable(true);
                                            if (productVariant1 == null && AppConfig.autoSelectOptionValues) {
                                                productVariant1 = productVariant;
                                            }
                                        } else {
                                            productVariant.setStockAvailable(false);
                                        }
                                        productVariantList.add(productVariant);
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                            }
                            product.setVariants(productVariantList);
                        }

                        if (productObj.has("options")) {
                            JSONArray options = productObj.getJSONArray("options");
                            List<ProductOption> productOptionList = new ArrayList<>();
                            for (int j = 0; j < options.length(); j++) {
                                ProductOption productOption = new ProductOption();
                                JSONObject optionsObj = options.getJSONObject(j);
                                productOption.setName(optionsObj.getString("name"));
                                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                                productOption.setRequired(true);
                                if (optionsObj.has("custom_option")) {
                                    productOption.setCustomOption(optionsObj.getBoolean("custom_option"));

                                    if (optionsObj.has("required")) {
                                        productOption.setRequired(optionsObj.getBoolean("required"));
                                    }

                                    if (optionsObj.has("affects_pricing")) {
                                        productOption.setDynamicPricing(optionsObj.getBoolean("affects_pricing"));
                                    }
                                }

                                if (optionsObj.has("type")) {
                                    productOption.setType(optionsObj.getString("type"));
                                    if (productOption.getType().equals("textarea")) {
                                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                                    }
                                }

                                if (optionsObj.has("placeholder")) {
                                    productOption.setPlaceholder(optionsObj.getString("placeholder"));
                                }

                                if (optionsObj.has("auto_select_option")) {
                                    productOption.setAutoSelectOption(optionsObj.getBoolean("auto_select_option"));
                                }

                                if (optionsObj.has("additional_info")) {
                                    productOption.setAdditional_info(optionsObj.getString("additional_info"));
                                }
                                productOptionList.add(productOption);
                                for (int k = 0; k < optionsObj.getJSONArray("values").length(); k++) {
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setName(optionsObj.getJSONArray("values").get(k).toString());
                                    // values like "2 + ..." are quantity breaks and are not listed as option values
                                    if (optionValue.getName().contains(" ") && optionValue.getName().contains("+") && AppConfig.quantityBreaksEnabled) {
                                        continue;
                                    }
                                    productOption.addOptionValue(optionValue);
                                    OptionValue optionValue1 = new OptionValue();
                                    if (optionsObj.has("default_language_values")) {
                                        optionValue1.setName(optionsObj.getJSONArray("default_language_values").get(k).toString());
                                        productOption.setDefaultLanguageOptionValues(optionValue1);
                                    }

                                    try {
                                        if (AppConfig.autoSelectOptionValues) {
                                            if (productVariant1 != null) {
                                                if (productOption.getSelectedOptionValue() == null) {
                                                    if (!productVariant1.getDefaultLanguageVariantTitle().isEmpty()) {
                                                        if (productVariant1.getDefaultLanguageVariantTitle().toLowerCase().contains(optionValue1.getName().toLowerCase())) {
                                                            productOption.setSelectedOptionValue(optionValue);
                                                            productOption.setSelectedLanguageOptionValue(optionValue1);
                                                        }
                                                    } else {
                                                        if (productVariant1.variantTitle.toLowerCase().contains(optionValue.getName().toLowerCase())) {
                                                            productOption.setSelectedOptionValue(optionValue);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }

                                if (optionsObj.has("max_selection")) {
                                    productOption.setMaxSelection(optionsObj.optString("max_selection"));
                                }

                                if (optionsObj.has("min_selection")) {
                                    productOption.setMinSelection(optionsObj.optString("min_selection"));
                                }

                                if (productOption.isDynamicPricing()) {

                                    try {
                                        if (productOption.isCustomOption()) {
                                            if (optionsObj.has("priced_custom_option_values")) {

                                                List<OptionValue> pricedOptionValueList = new ArrayList<>();

                                                JSONArray pricedOpJsonArray = optionsObj.getJSONArray("priced_custom_option_values");

                                                for (int l = 0; l < pricedOpJsonArray.length(); l++) {
                                                    JSONObject opJson = (JSONObject) pricedOpJsonArray.get(l);

                                                    OptionValue pricedOptionValue = new OptionValue();
                                                    pricedOptionValue.setOptionValueId(opJson.getString("id"));
                                                    pricedOptionValue.setRetailPrice((float) opJson.getDouble("price"));
                                                    pricedOptionValue.setSellingPrice((float) opJson.getDouble("price"));
                                                    if (opJson.has("option_value")) {
                                                        pricedOptionValue.setName(opJson.getString("option_value"));
                                                    }
                                                    if (pricedOptionValue.getSellingPrice() > 0) {
                                                        String valueName = pricedOptionValue.getName();
                                                        String price = PriceFormatter.formatPrice(pricedOptionValue.getSellingPrice());
                                                        pricedOptionValue.setName(String.format("%s (+%s)", valueName, price));
                                                    }

                                                    if (opJson.has("variant_id")) {
                                                        pricedOptionValue.setVariant_id(opJson.getString("variant_id"));
                                                    }
                                                    if (opJson.has("multiplier")) {
                                                        pricedOptionValue.setQuantity(opJson.getString("multiplier"));
                                                    }

                                                    pricedOptionValue.setIsStockAvailable(true);
                                                    pricedOptionValue.setImagesArray(new ArrayList<>());
                                                    pricedOptionValue.setHiddenProduct(Product2.fetchHiddenProduct(opJson));

                                                    pricedOptionValueList.add(pricedOptionValue);
                                                }
                                                if (pricedOptionValueList.size() > 0) {
                                                    productOption.setOptionValues(pricedOptionValueList);
                                                }
                                            }
                                        }

                                    } catch (Exception e) {
                                        MyApplicationKt.logException(e, false);
                                        e.printStackTrace();
                                    }
                                }

                                if (AppConfig.autoSelectOptionValues) {
                                    if (productOption.getOptionValues().size() > 0) {
                                        if (!productOption.isCustomOption()) {
                                            productOption.setSelectedOptionValue(productOption.getOptionValues().get(0));
                                        }
                                    }
                                }
                                try {
                                    if (productOptionList.size() == 1) {
                                        int x = 0;
                                        for (OptionValue optionValues : productOptionList.get(0).getOptionValues()) {
                                            for (ProductVariant productVariant : productVariantList) {
                                                try {
                                                    if (productVariant.getVariantTitle().equalsIgnoreCase(optionValues.getName())) {
                                                        productOptionList.get(0).getOptionValues().get(x).setIsStockAvailable(productVariant.isStockAvailable());
                                                        productOptionList.get(0).getOptionValues().get(x).setQuantity(productVariant.getAvailableQuantity().toString());
                                                        productOptionList.get(0).getOptionValues().get(x).setImagesArray(productVariant.imagesArray);
                                                        productOptionList.get(0).getOptionValues().get(x).setSellingPrice(productVariant.getSellingPrice());
                                                        productOptionList.get(0).getOptionValues().get(x).setRetailPrice(productVariant.getRetailPrice());
                                                    }
                                                } catch (Exception e) {
                                                    MyApplicationKt.logException(e, false);
                                                    e.printStackTrace();
                                                }
                                            }
                                            x++;
                                        }
                                    }
                                } catch (Exception e) {
                                    MyApplicationKt.logException(e, false);
                                    e.printStackTrace();
                                }
                                product.setOptions(productOptionList);
                            }
                        }

                        if (product.getVariants() != null && product.getVariants().size() >= 1) {
                            try {
                                if (product.getVariants().size() == 1 && ShopifyUtils.Companion2.isDefaultVariantTitle(product.getVariants().get(0).getVariantTitle()) || (product.getVariants().size() == 1 && ShopifyUtils.Companion2.isPlaceholderVariantTitle(product.getVariants().get(0).getVariantTitle()))) {
                                    product.setOptionString(productVariantList.get(0).getVariantId());
                                    product.setAvailableQuantity(productVariantList.get(0).getAvailableQuantity());
                                    product.setIsStockAvailable(productVariantList.get(0).isStockAvailable());
                                    product.setOptionTitle("");
                                    product.setSellingPrice(productVariantList.get(0).getSellingPrice());
                                    product.setRetailPrice(productVariantList.get(0).getRetailPrice());
                                    product.setSku(productVariantList.get(0).getSku());
                                    product.variantBasedMessage = productVariantList.get(0).variantBasedMessage;
                                    product.setVariants(new ArrayList<>());
                                    if (AppConfig.customProductOptionsEnabled) {
                                        List<ProductOption> optionList1 = new ArrayList<>(product.options);
                                        for (ProductOption productOption : optionList1) {
                                            if (productOption.getName().equalsIgnoreCase("Title") && productOption.getOptionValues().size() == 1) {
                                                product.options.remove(optionList1.indexOf(productOption));
                                            }
                                        }
                                    } else {
                                        product.setOptions(new ArrayList<>());
                                    }
                                } else {
                                    for (int k = 0; k < productVariantList.size(); k++) {
                                        if (product.getVariants().get(k).availableQuantity > 0) {
                                            product.setOptionString(productVariantList.get(k).getVariantId());
                                            product.setAvailableQuantity(productVariantList.get(k).getAvailableQuantity());
                                            product.setIsStockAvailable(productVariantList.get(k).isStockAvailable());
                                            product.setOptionTitle(productVariantList.get(k).variantTitle);
                                            product.setSellingPrice(productVariantList.get(k).getSellingPrice());
                                            product.setRetailPrice(productVariantList.get(k).getRetailPrice());
                                            product.setSku(productVariantList.get(k).getSku());
                                            product.variantBasedMessage = productVariantList.get(k).variantBasedMessage;
                                            break;
                                        } else if (productVariantList.size() - 1 == k) {
                                            product.setOptionString(productVariantList.get(0).getVariantId());
                                            product.setAvailableQuantity(productVariantList.get(0).getAvailableQuantity());
                                            product.setIsStockAvailable(productVariantList.get(0).isStockAvailable());
                                            product.setOptionTitle(productVariantList.get(0).variantTitle);
                                            product.setSellingPrice(productVariantList.get(0).getSellingPrice());
                                            product.setRetailPrice(productVariantList.get(0).getRetailPrice());
                                            product.setSku(productVariantList.get(0).getSku());
                                            product.variantBasedMessage = productVariantList.get(0).variantBasedMessage;
                                            break;
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    list.add(product);
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            productList = list;
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }


}
