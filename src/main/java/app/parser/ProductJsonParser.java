/*
 * Turns product, order and widget JSON payloads into Product2, Order and Product2.ProductWidget
 * models. parseProduct does the main work: it reads product-level fields, builds the
 * ProductVariant list with stock quantities, builds the ProductOption list (plain values or priced
 * custom values), links images to variants, and finally copies one chosen variant's id, price,
 * stock and SKU onto the product itself. The list parsers wrap each array element as {"product":
 * element} and pass it to parseProduct, skipping elements whose published_at is present but null.
 * copyProductWithVariants repeats the variant, option and image steps but takes its top-level
 * fields from an existing Product2 rather than from JSON. Results depend on static AppConfig
 * flags, and several steps write shared static state (AppConfig.marketPriceFormat,
 * AppConfig.oldWebViewEnabled, ProductListStats.outOfStockCount), so the most recent parse decides
 * those values.
 */
package app.parser;

import android.text.Html;

import com.google.gson.Gson;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Order;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;
import com.qualaro.model.ProductVariant;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.data.model.response.ProductDetailWebViewBannerResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ShopifyUtils;
import productinfo.Description;
import app.localdb.CartDatabase;
import app.cart.limits.QuantityDiscountHelper;
import app.util2.PriceFormatter;
import util.ProductListStats;

/**
 * Has no fields of its own; everything is static, and the shared state it reads or writes lives in
 * AppConfig and ProductListStats.
 */
public class ProductJsonParser {

    // Builds a copy of the given product and fills its variants, options and images from the product JSON
    public static Product2 copyProductWithVariants(JSONObject productJson, Product2 baseProduct) {
        // Declared outside the try so that a JSONException thrown partway through still returns
        // the object with whatever was set before the failure; exceptions other than JSONException
        // that escape the inner catches are not caught here and reach the caller.
        Product2 product = null;
        try {
            product = new Product2();
            // Event tag is copied only when present, so a null leaves Product2's own default in
            // place.
            if (baseProduct.getEvent_tag() != null) {
                product.setEvent_tag(baseProduct.getEvent_tag());
            }
            product.setName(baseProduct.getName());
            // Null text fields are replaced with "" so that later string work on the copy, such as
            // imageUrl.length() further down, never meets null.
            if (baseProduct.getImageUrl() != null) {
                product.setImageUrl(baseProduct.getImageUrl());
            } else {
                product.setImageUrl("");
            }
            if (baseProduct.getDescription() != null) {
                product.setDescription(baseProduct.getDescription());
            } else {
                product.setDescription("");
            }
            if (baseProduct.getVendor() != null) {
                product.setVendor(baseProduct.getVendor());
            } else {
                product.setVendor("");
            }
            if (baseProduct.tags != null) {
                product.tags = baseProduct.tags;
            } else {
                product.tags = "";
            }
            if (baseProduct.overlayImage != null) {
                product.overlayImage = baseProduct.overlayImage;
            }
            if (baseProduct.getProductType() != null) {
                product.setProductType(baseProduct.getProductType());
            } else {
                product.setProductType("");
            }
            product.setShowPrice(baseProduct.isShowPrice());
            // When the base product has no subtitle, the base product's description is used
            // exactly as it is, read again from baseProduct rather than from the "" substitute set
            // above.
            if (baseProduct.getSubTitle() != null) {
                product.setSubTitle(baseProduct.getSubTitle());
            } else {
                product.setSubTitle(baseProduct.getDescription());
            }
            product.setProductID(baseProduct.getProductID());
            // Starts out of stock; it becomes in stock only when the variant loop finds a variant
            // with a positive quantity.
            product.setIsStockAvailable(false);
            product.setHandle(baseProduct.getHandle());

            // Both lookups throw JSONException when the key is missing, which jumps to the outer
            // catch and returns a copy with only the base product's fields.
            JSONObject singleProductObject = productJson.getJSONObject("product");
            JSONArray productVariant = singleProductObject.getJSONArray("variants");
            List<ProductVariant> variants = new ArrayList<>();

            // More than one variant turns the plus/minus control off; with zero or one variant
            // Product2's default is kept.
            if (productVariant.length() > 1) product.setEnablePlusMinusView(false);

            // Holds the first in-stock variant when AppConfig.autoSelectOptionValues is on; option
            // values whose name appears in its title are preselected further down.
            ProductVariant productVariantPreSelectObj = null;

            for (int i = 0; i < productVariant.length(); i++) {
                // Each variant has its own try, so a malformed variant is logged and left out
                // while the rest are still parsed.
                try {
                    JSONObject object = productVariant.getJSONObject(i);
                    ProductVariant pVariant = new ProductVariant();

                    // The id is read as a long and turned into a string; when that fails, the raw
                    // string value is used and the failure is logged.
                    try {
                        pVariant.setVariantId(String.valueOf(object.getLong("id")));
                    } catch (Exception e) {
                        pVariant.setVariantId(object.getString("id"));
                        MyApplicationKt.logException(e, false);
                    }
                    pVariant.setVariantTitle(object.getString("title"));

                    // A missing or non-numeric price throws here, and the variant is dropped by
                    // the catch at the end of this iteration.
                    pVariant.setSellingPrice(Float.parseFloat(object.getString("price")));

                    // Without a usable compare_at_price, retail equals selling price. Example:
                    // price "19.99" and compare_at_price null gives retail 19.99 and selling
                    // 19.99; compare_at_price "24.99" gives retail 24.99.
                    if (object.isNull("compare_at_price") || !object.has("compare_at_price") || object.getString("compare_at_price").isEmpty()) {
                        pVariant.setRetailPrice(pVariant.getSellingPrice());
                    } else {
                        pVariant.setRetailPrice(Float.parseFloat(object.getString("compare_at_price")));
                    }
                    if (object.has("image_id")) pVariant.setImageId(object.getString("image_id"));

                    // Quantity comes from inventory_quantity only when inventory_management equals
                    // the compared literal and inventory_policy is not "continue"; every other
                    // case gets AppConstants.MAX_CART_QUANTITY. Example: policy "deny" with
                    // quantity "3" gives 3, and policy "continue" gives the cap. A missing policy
                    // or a non-numeric quantity throws, which drops the variant.
                    if (object.has("inventory_management")) {
                        if (object.getString("inventory_management").equals("shopify")) {
                            if (object.getString("inventory_policy").equals("continue")) {
                                pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                            } else {
                                pVariant.setAvailableQuantity(Integer.valueOf(object.getString("inventory_quantity")));
                            }
                        } else {
                            pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                        }
                    } else {
                        pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                    }
                    // Barcode, SKU and message have their own try, so a failure here is logged and
                    // the variant is still kept.
                    try {
                        if (!object.isNull("barcode")) {
                            pVariant.barcode = object.getString("barcode");
                        }
                        if (!object.isNull("sku")) {
                            pVariant.sku = object.getString("sku");
                        }
                        if (object.has("variant_message")) {
                            pVariant.variantBasedMessage = object.getString("variant_message");
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    // Missing option slots become AppConstants.EMPTY_STRING, not null.
                    pVariant.setOption1(object.optString("option1", AppConstants.EMPTY_STRING));
                    pVariant.setOption2(object.optString("option2", AppConstants.EMPTY_STRING));
                    pVariant.setOption3(object.optString("option3", AppConstants.EMPTY_STRING));

                    // Only variants with a non-null quantity go into the list; a quantity of zero
                    // or less keeps the variant but marks it out of stock.
                    if (pVariant.getAvailableQuantity() != null) {
                        if (pVariant.getAvailableQuantity() > 0) {
                            pVariant.setStockAvailable(true);
                            // One in-stock variant is enough to mark the whole product in stock.
                            product.setIsStockAvailable(true);
                            if (productVariantPreSelectObj == null && AppConfig.autoSelectOptionValues) {
                                productVariantPreSelectObj = pVariant;
                            }
                        } else {
                            pVariant.setStockAvailable(false);
                        }
                        variants.add(pVariant);
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            // The local variants list is still used below (option syncing, image linking, price
            // selection), so those steps work on the same ProductVariant objects the product now
            // holds.
            product.setVariants(variants);

            // options is required; if it is missing, the JSONException skips options, images and
            // variant selection and returns the copy with variants only.
            JSONArray optionsArr = singleProductObject.getJSONArray("options");
            List<ProductOption> productOptions = new ArrayList<>();
            for (int i = 0; i < optionsArr.length(); i++) {
                ProductOption productOption = new ProductOption();
                JSONObject optionObject = optionsArr.getJSONObject(i);
                productOption.setName(optionObject.getString("name"));
                // Every option starts as a required general picker; required and dynamic pricing
                // can only be overridden when the custom_option key is present.
                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                productOption.setRequired(true);
                if (optionObject.has("custom_option")) {
                    productOption.setCustomOption(optionObject.getBoolean("custom_option"));
                    if (optionObject.has("required")) {
                        productOption.setRequired(optionObject.getBoolean("required"));
                    }
                    if (optionObject.has("affects_pricing")) {
                        productOption.setDynamicPricing(optionObject.getBoolean("affects_pricing"));
                    }
                }

                if (optionObject.has("type")) {
                    productOption.setType(optionObject.getString("type"));
                    // Only the exact type "textarea" switches the option to free text input; any
                    // other type keeps the picker.
                    if (productOption.getType().equals("textarea")) {
                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                    }
                }
                if (optionObject.has("placeholder")) {
                    productOption.setPlaceholder(optionObject.getString("placeholder"));
                }
                if (optionObject.has("auto_select_option")) {
                    productOption.setAutoSelectOption(optionObject.getBoolean("auto_select_option"));
                }
                if (optionObject.has("additional_info")) {
                    productOption.setAdditional_info(optionObject.getString("additional_info"));
                }
                // The option is added to the list before its values are filled; the values below
                // are added to this same object.
                productOptions.add(productOption);
                JSONArray optionValues = optionObject.getJSONArray("values");
                for (int j = 0; j < optionValues.length(); j++) {
                    OptionValue opValue = new OptionValue();
                    // The name is the element's string form, re-read from the values array on each
                    // pass.
                    opValue.setName(optionObject.getJSONArray("values").get(j).toString());
                    // With quantity breaks enabled, values that contain both a space and a "+" are
                    // skipped entirely. Example: "Buy 3+" is skipped but "3+" is kept.
                    if (opValue.getName().contains(" ") && opValue.getName().contains("+") && AppConfig.quantityBreaksEnabled) {
                        continue;
                    }
                    productOption.addOptionValue(opValue);
                    // The first value whose lowercase name occurs anywhere in the preselected
                    // variant's lowercase title becomes selected. Example: title "Red / Large"
                    // selects "red" for a colour option; a size value "L" would also match,
                    // because "l" occurs in "large".
                    if (productVariantPreSelectObj != null) {
                        try {
                            if (productOption.getSelectedOptionValue() == null
                                    && productVariantPreSelectObj.variantTitle.toLowerCase().contains(opValue.getName().toLowerCase())) {
                                productOption.setSelectedOptionValue(opValue);
                            }
                        } catch (Exception e) {
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }
                    }
                }
                if (optionObject.has("max_selection")) {
                    productOption.setMaxSelection(optionObject.optString("max_selection"));
                }
                if (optionObject.has("min_selection")) {
                    productOption.setMinSelection(optionObject.optString("min_selection"));
                }
                // Priced custom values are only read for options that are both custom and marked
                // as affecting pricing, and they replace the plain values only when at least one
                // was built.
                if (productOption.isDynamicPricing() && productOption.isCustomOption()) {
                    try {
                        if (optionObject.has("priced_custom_option_values")) {
                            List<OptionValue> optionValueList = new ArrayList<>();
                            JSONArray priceCustomOption = optionObject.getJSONArray("priced_custom_option_values");
                            for (int index = 0; index < priceCustomOption.length(); index++) {
                                JSONObject json = (JSONObject) priceCustomOption.get(index);
                                OptionValue opValue = new OptionValue();
                                opValue.setOptionValueId(json.getString("id"));
                                // The single price is used as both retail and selling price for
                                // the value.
                                opValue.setRetailPrice((float) json.getDouble("price"));
                                opValue.setSellingPrice((float) json.getDouble("price"));
                                if (json.has("option_value")) {
                                    opValue.setName(json.getString("option_value"));
                                }
                                // A positive price is appended to the display name. Example: "Gift
                                // wrap" at 2.5 becomes "Gift wrap (+" followed by PriceFormatter's
                                // text for 2.5 and ")"; a price of 0 leaves the name unchanged.
                                if (opValue.getSellingPrice() > 0) {
                                    opValue.setName(String.format("%s (+%s)", opValue.getName(), PriceFormatter.formatPrice(opValue.getSellingPrice())));
                                }
                                // Priced custom values are always shown as in stock, with an empty
                                // image list.
                                opValue.setIsStockAvailable(true);
                                opValue.setImagesArray(new ArrayList<>());
                                opValue.setHiddenProduct(Product2.fetchHiddenProduct(json));
                                optionValueList.add(opValue);
                            }
                            if (optionValueList.size() > 0) {
                                productOption.setOptionValues(optionValueList);
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                // Runs after the value loop, so for every non-custom option with values it
                // replaces any title-based preselection with the first value; custom options keep
                // whatever was selected.
                if (productOption.getOptionValues().size() > 0 && !productOption.isCustomOption()) {
                    productOption.setSelectedOptionValue(productOption.getOptionValues().get(0));
                }
            }
            try {
                // With exactly one option, each value is matched to the variant whose title equals
                // the value name, ignoring case, and takes that variant's stock, quantity, images
                // and prices. Example: option Size with values S and M, and variant "M" at
                // quantity 0, gives value M out of stock with quantity "0". The index value tracks
                // the position of op in the same list.
                if (productOptions.size() == 1) {
                    int value = 0;
                    for (OptionValue op : productOptions.get(0).getOptionValues()) {
                        for (ProductVariant variant : variants) {
                            try {
                                if (variant.getVariantTitle().equalsIgnoreCase(op.getName())) {
                                    productOptions.get(0).getOptionValues().get(value).setIsStockAvailable(variant.isStockAvailable());
                                    productOptions.get(0).getOptionValues().get(value).setQuantity(variant.getAvailableQuantity().toString());
                                    productOptions.get(0).getOptionValues().get(value).setImagesArray(variant.imagesArray);
                                    productOptions.get(0).getOptionValues().get(value).setSellingPrice(variant.getSellingPrice());
                                    productOptions.get(0).getOptionValues().get(value).setRetailPrice(variant.getRetailPrice());
                                    List<Product2> cartProducts = AppConfig.cartProducts;
                                }
                            } catch (Exception e) {
                                MyApplicationKt.logException(e, false);
                                e.printStackTrace();
                            }
                        }
                        value++;
                    }
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }

            //Add products options to product object
            product.setOptions(productOptions);
            //product images
            if (singleProductObject.has("images")) {
                // Images are only read when the images key exists; without it extraImages keeps
                // Product2's default and hasOptions is not set.
                JSONArray productImages = singleProductObject.getJSONArray("images");
                List<Product2.ProductImage> images = new ArrayList<>();
                for (int i = 0; i < productImages.length(); i++) {
                    JSONObject obj = productImages.getJSONObject(i);
                    Product2.ProductImage productImage = new Product2.ProductImage();
                    // src is required; a missing src throws JSONException to the outer catch,
                    // which skips the remaining images and the variant selection.
                    productImage.url = obj.getString("src");

                    if (obj.has("id")) {
                        productImage.imageId = obj.getString("id");
                    }
                    try {
                        // A present but null video_src becomes ""; an absent key leaves the field
                        // at its default.
                        if (obj.has("video_src")) {
                            if (obj.isNull("video_src")) {
                                productImage.video_src = "";
                            } else {
                                productImage.video_src = obj.getString("video_src");
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    try {
                        // Same rule for alt text: null becomes "", absent leaves the default.
                        if (obj.has("alt")) {
                            if (obj.isNull("alt")) {
                                productImage.altString = "";
                            } else {
                                productImage.altString = obj.getString("alt");
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    images.add(productImage);
                    try {
                        if (obj.has("variant_ids")) {
                            // The variant_ids array is turned into its JSON text and each variant
                            // id is tested as a substring of it. Example: ids [111,222] give the
                            // text "[111,222]", which contains "222", so that variant gets this
                            // image's src.
                            String variantIdString = obj.getJSONArray("variant_ids").toString();
                            for (ProductVariant variant : variants) {
                                if (variantIdString.contains(variant.getVariantId())) {
                                    variant.addImage(obj.getString("src"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                product.extraImages = images;
                // if the product's main image is blank and it has extra images, use its first extra image as main image
                if (product.imageUrl.length() == 0 && product.extraImages.size() > 0) {
                    product.imageUrl = product.extraImages.get(0).url;
                }

                // hasOptions is set when images exist and there is at least one variant.
                if (productVariant.length() > 0) product.setHasOptions(true);
            }

            // With no variants, price, stock and option string are not copied onto the product and
            // keep Product2's defaults.
            if (product.getVariants().size() < 1) return product;
            try {
                // The multi-variant path is taken unless the first variant's title is "default
                // title" (any case) or the base product's first variant title is exactly
                // "Default". The base product must have at least one variant; otherwise the
                // exception is printed and the selection is skipped.
                if (!product.getVariants().get(0).getVariantTitle().equalsIgnoreCase("default title")
                        && !baseProduct.getVariants().get(0).getVariantTitle().equals("Default")) {
                    // Picks the first variant with a positive quantity; if none has one, the last
                    // pass falls back to variant 0. Example: quantities [0, 0, 5] choose index 2;
                    // [0, 0] choose index 0 when i reaches 1; a single variant at 0 also falls
                    // back to index 0.
                    for (int i = 0; i < variants.size(); i++) {
                        if (product.getVariants().get(i).availableQuantity > 0) {
                            product.setOptionString(variants.get(i).getVariantId());
                            product.setAvailableQuantity(variants.get(i).getAvailableQuantity());
                            product.setIsStockAvailable(variants.get(i).isStockAvailable());
                            product.setOptionTitle(variants.get(i).variantTitle);
                            product.setSellingPrice(variants.get(i).getSellingPrice());
                            product.setRetailPrice(variants.get(i).getRetailPrice());
                            // Writes the shared AppConfig.marketPriceFormat, so the currency of
                            // the last product parsed with markets enabled is the one kept.
                            if (AppConfig.shopifyMarketsEnabled && !variants.get(i).currencyCode.isEmpty()) {
                                AppConfig.marketPriceFormat = variants.get(i).currencyCode;
                            }
                            product.setSku(variants.get(i).getSku());
                            product.variantBasedMessage = variants.get(i).variantBasedMessage;
                            break;
                        }
                        if (variants.size() - 1 == i) {
                            product.setOptionString(variants.get(0).getVariantId());
                            product.setAvailableQuantity(variants.get(0).getAvailableQuantity());
                            product.setIsStockAvailable(variants.get(0).isStockAvailable());
                            product.setOptionTitle(variants.get(0).variantTitle);
                            product.setSellingPrice(variants.get(0).getSellingPrice());
                            product.setRetailPrice(variants.get(0).getRetailPrice());
                            if (AppConfig.shopifyMarketsEnabled && !variants.get(0).currencyCode.isEmpty()) {
                                AppConfig.marketPriceFormat = variants.get(0).currencyCode;
                            }
                            product.setSku(variants.get(0).getSku());
                            product.variantBasedMessage = variants.get(0).variantBasedMessage;
                            break;
                        }
                    }
                } else {
                    // Single default-titled product: the option title is blanked and the variant
                    // list is emptied, so the product is treated as having no variants.
                    product.setOptionString(variants.get(0).getVariantId());
                    product.setAvailableQuantity(variants.get(0).getAvailableQuantity());
                    product.setIsStockAvailable(variants.get(0).isStockAvailable());
                    product.setOptionTitle("");
                    product.setSellingPrice(variants.get(0).getSellingPrice());
                    product.setRetailPrice(variants.get(0).getRetailPrice());
                    if (AppConfig.shopifyMarketsEnabled && !variants.get(0).currencyCode.isEmpty()) {
                        AppConfig.marketPriceFormat = variants.get(0).currencyCode;
                    }
                    product.setSku(variants.get(0).getSku());
                    product.variantBasedMessage = variants.get(0).variantBasedMessage;
                    product.setVariants(new ArrayList<>());

                    if (AppConfig.customProductOptionsEnabled) {
                        // Iterates a copy because removing from product.options inside a for-each
                        // over that same list would throw ConcurrentModificationException.
                        List<ProductOption> toCompare = new ArrayList<>(product.options);
                        for (ProductOption op : toCompare) {
                            // Only "Title" options with exactly one value are removed, so custom
                            // options survive when custom product options are enabled.
                            if (op.getName().equalsIgnoreCase("Title") && op.getOptionValues().size() == 1) {
                                product.options.remove(toCompare.indexOf(op));
                            }
                        }
                    } else {
                        // Without custom product options, all options are dropped for a
                        // default-titled product.
                        product.setOptions(new ArrayList<>());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Parses the "products" array into a list, filtering and counting stock. It resets
     * ProductListStats.outOfStockCount at the start, so after the call it holds the count for this
     * payload only. A missing "products" key gives an empty list, and each element has its own try
     * so one bad product does not stop the rest.
     */
    public static List<Product2> parseProducts(JSONObject productJson) {
        List<Product2> productList = new ArrayList<>();
        ProductListStats.outOfStockCount = 0;

        try {
            if (productJson.has("products")) {
                JSONArray arr = productJson.getJSONArray("products");
                for (int i = 0; i < arr.length(); i++) {
                    try {

                        JSONObject object = (JSONObject) arr.get(i);
                        // An element with published_at present and null is skipped; an element
                        // without the key is parsed.
                        if (object.has("published_at") && object.isNull("published_at"))
                            continue;
                        // put returns the same new JSONObject, so parseProduct receives
                        // {"product": element}, the shape it expects.
                        Product2 product = parseProduct((new JSONObject()).put("product", object));

                        // parseProduct returns null on any failure, and such elements are skipped
                        // here.
                        if (product != null) {
                            // Cart data is applied only when the application instance has a cart
                            // store; otherwise quantity and option title stay as parseProduct left
                            // them.
                            if (MyApplicationKt.Companion.getInstance().getCartStore() != null) {
                                if (product.getVariants().size() > 0) {
                                    // Overrides the option title that parseProduct chose with the
                                    // first remaining variant's title; a default-titled single
                                    // variant has had its variants cleared, so it gets "".
                                    product.setOptionTitle(product.getVariants().get(0).getVariantTitle());
                                } else {
                                    product.setOptionTitle("");
                                }
                                product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getCartStore()));
                            }
                            // Counted before the hide filter below, so out-of-stock products still
                            // count even when they are left out of the list.
                            if (!product.isStockAvailable) {
                                ProductListStats.outOfStockCount++;
                            }
                            // Out-of-stock products are kept unless
                            // AppConfig.hideOutOfStockProducts is on.
                            if (product.isStockAvailable() || !AppConfig.hideOutOfStockProducts)
                                productList.add(product);

                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Parses the "products" array like parseProducts, but tags each product with the campaign id
     * and keeps every parsed product regardless of stock. It neither reads hideOutOfStockProducts
     * nor touches ProductListStats.
     */
    public static List<Product2> parseCampaignProducts(JSONObject productJson , String campaignId) {
        List<Product2> productList = new ArrayList<>();

        try {
            if (productJson.has("products")) {
                JSONArray arr = productJson.getJSONArray("products");
                for (int i = 0; i < arr.length(); i++) {
                    try {

                        JSONObject object = (JSONObject) arr.get(i);
                        if (object.has("published_at") && object.isNull("published_at"))
                            continue;
                        Product2 product = parseProduct((new JSONObject()).put("product", object));
                        // If parseProduct returned null, the NullPointerException here is caught
                        // and logged, and the null check below then skips the element.
                        try {
                            if (product.customAttributes == null) {
                                product.customAttributes = new JSONObject();
                            }
                            // An empty campaignId adds nothing, though customAttributes is still
                            // created when it was null.
                            if (campaignId.length() > 0) {
                                product.customAttributes.put("campaign_id", campaignId);
                            }
                        } catch (Exception e) {
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }
                        if (product != null) {
                            if (MyApplicationKt.Companion.getInstance().getCartStore() != null) {
                                if (product.getVariants().size() > 0) {
                                    product.setOptionTitle(product.getVariants().get(0).getVariantTitle());
                                } else {
                                    product.setOptionTitle("");
                                }
                                product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getCartStore()));
                            }

                            // Added whatever its stock; this method has no hide filter.
                            productList.add(product);

                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Builds one Product2.ProductWidget per element of "widget_products", each holding its title,
     * optional translate key and parsed products. widget_title and products are required per
     * widget; a missing one throws to the outer catch, which stops the whole parse and returns
     * only the widgets already added. No cart quantity or stock filter is applied.
     */
    public static ArrayList<Product2.ProductWidget> parseWidgetProducts(JSONObject productJson) {

        ArrayList<Product2.ProductWidget> widgetList = new ArrayList<>();
        try {
            if (productJson.has("widget_products")) {
                JSONArray widgets = productJson.getJSONArray("widget_products");
                for (int i = 0; i < widgets.length(); i++) {
                    JSONObject obj = widgets.getJSONObject(i);
                    Product2.ProductWidget widget = new Product2.ProductWidget();
                    widget.setWidget_title(obj.getString("widget_title"));
                    if (obj.has("translate_key")) {
                        widget.setTranslate_key(obj.getString("translate_key"));
                    }
                    JSONArray arr = obj.getJSONArray("products");

                    ArrayList<Product2> productArrayList = new ArrayList<>();

                    for (int j = 0; j < arr.length(); j++) {
                        try{
                            JSONObject object = (JSONObject) arr.get(j);
                            if (object.has("published_at") && object.isNull("published_at"))
                                continue;
                            // parseProduct's result is added as returned, including null when it
                            // fails.
                            Product2 product = parseProduct((new JSONObject()).put("product", object));
                            productArrayList.add(product);
                        }catch (Exception e) {
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }

                    }
                    widget.setWidgetProductList(productArrayList);
                    widgetList.add(widget);
                }
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return widgetList;
    }

    /**
     * Parses products like parseProducts, with the cart quantity step and the hide filter, but
     * without updating ProductListStats. The "products" key must be present for anything to be
     * parsed.
     */
    public static List<Product2> parseShopifyProducts(JSONObject productJson) {
        List<Product2> productList = new ArrayList<>();

        try {
            if (productJson.has("products")) {
                JSONArray arr;
                // When both keys exist, the "shopify_products" array is read instead of
                // "products".
                if (productJson.has("shopify_products")) {
                    arr = productJson.getJSONArray("shopify_products");
                } else {
                    arr = productJson.getJSONArray("products");
                }
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        JSONObject object = (JSONObject) arr.get(i);
                        if (object.has("published_at") && object.isNull("published_at"))
                            continue;
                        Product2 product = parseProduct((new JSONObject()).put("product", object));
                        if (product != null) {
                            if (MyApplicationKt.Companion.getInstance().getCartStore() != null) {
                                if (product.getVariants().size() > 0) {
                                    product.setOptionTitle(product.getVariants().get(0).getVariantTitle());
                                } else {
                                    product.setOptionTitle("");
                                }
                                product.setQuantity(CartDatabase.getCartQuantity(product, MyApplicationKt.Companion.getInstance().getCartStore()));
                            }
                            if (product.isStockAvailable() || !AppConfig.hideOutOfStockProducts)
                                productList.add(product);

                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return productList;
    }

    /**
     * Maps the "orders" array to Order objects. A single try wraps the whole loop, so the first
     * missing key or bad value stops parsing and returns the orders built so far, while a missing
     * "orders" key returns an empty list.
     */
    public static List<Order> parseOrders(JSONObject ordersJSON) {
        List<Order> orders = new ArrayList<>();
        try {
            JSONArray orderArr = ordersJSON.getJSONArray("orders");
            Order order;
            JSONObject jsonOrder;
            for (int i = 0; i < orderArr.length(); i++) {
                jsonOrder = orderArr.getJSONObject(i);
                order = new Order();
                order.setOrderID(jsonOrder.getString("order_id"));
                order.setOrderNumber(jsonOrder.getString("order_name"));
                // total_price is read as a string and parsed, so a non-numeric value ends the
                // loop.
                order.setTotalPrice(Float.valueOf(jsonOrder.getString("total_price")));
                // Keeps only the part before the first "T". Example: "YYYY-MM-DDThh:mm:ss" becomes
                // "YYYY-MM-DD"; a value without "T" is kept whole.
                order.setOrderDate(jsonOrder.getString("created_at").split("T")[0]);
                order.setOrderStatus(jsonOrder.getString("financial_status"));
                if (jsonOrder.has("translate_key")) {
                    order.setOrderStatusTranslateKey(jsonOrder.getString("translate_key"));
                } else {
                    order.setOrderStatusTranslateKey("");
                }
                order.setOrderStatusUrl(jsonOrder.getString("order_status_url"));
                orders.add(order);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
        return orders;
    }

    /**
     * Builds a full Product2 from {"product": {...}}. Top-level fields come first, then variants
     * with stock quantities, then options with values and preselection, then images linked to
     * variants, and finally the chosen variant's values copied onto the product and quantity-break
     * tiers built. Any exception that reaches the outer catch makes it return null, so callers
     * must check for null.
     */
    public static Product2 parseProduct(JSONObject productJson) {
        Product2 product = null;

        try {
            JSONObject singleProductObject = productJson.getJSONObject("product");
            product = new Product2();
            if (singleProductObject.has("event_tag")) {
                product.setEvent_tag(singleProductObject.getBoolean("event_tag"));
            }
            // Html.fromHtml decodes markup and entities in the title. Example: "Tea &amp; Cake"
            // becomes "Tea & Cake".
            product.setName(String.valueOf(Html.fromHtml(singleProductObject.getString("title"))));
            try {
                if (singleProductObject.has("body_html")) {
                    // An array-valued body_html is wrapped as {"body_html": [...]}, sent through a
                    // string round trip and mapped with Gson into a Description; a string-valued
                    // body_html is handled further down instead.
                    if (singleProductObject.get("body_html") instanceof JSONArray) {

                        Gson gson = new Gson();
                        JSONObject productDescription = new JSONObject();
                        productDescription.put("body_html", singleProductObject.get("body_html"));
                        Description descriptionListResponse = gson.fromJson(String.valueOf(new JSONObject(String.valueOf(productDescription))), Description.class);

                        product.setProductDescriptionListResponse(descriptionListResponse);

                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                // Web view settings and tweaks share one try, so a failure in either is printed
                // and parsing goes on without them.
                applyWebViewConfig(product, singleProductObject);
                if (singleProductObject.has("customization") && singleProductObject.getJSONObject("customization").has("tweaks")) {
                    product.uiComponents = singleProductObject.getJSONObject("customization").getJSONObject("tweaks");
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                // A missing image key gives ""; a present image that is null or has no src throws
                // JSONException, which is caught and also gives "".
                product.setImageUrl(singleProductObject.has("image") ? singleProductObject.getJSONObject("image").getString("src") : "");
            } catch (JSONException e) {
                product.setImageUrl("");
                MyApplicationKt.logException(e, false);
            }
            // Only a string body_html becomes the description; the array form above leaves the
            // description "".
            if (singleProductObject.has("body_html") && singleProductObject.get("body_html") instanceof String) {
                product.setDescription(singleProductObject.getString("body_html"));
            }else{
                product.setDescription("");
            }
            if (singleProductObject.has("vendor")) {
                product.setVendor(singleProductObject.getString("vendor"));
            } else {
                product.setVendor("");
            }
            product.setTemplateSuffix(singleProductObject.optString("template_suffix", AppConstants.EMPTY_STRING));
            if (singleProductObject.has("tags")) {
                try {
                    // Tags given as an array are stored as the array's JSON text, e.g. ["a","b"]
                    // becomes the text ["a","b"]; a plain string is stored as it is.
                    product.tags = singleProductObject.getJSONArray("tags").toString();
                } catch (JSONException e) {
                    product.tags = singleProductObject.getString("tags");
                    MyApplicationKt.logException(e, false);
                }
            } else {
                product.tags = "";
            }
            if (singleProductObject.has("collectionId")) {
                product.collectionID = singleProductObject.getString("collectionId");
            }
            if(singleProductObject.has("overlay_image")){
                product.overlayImage = new Product2.OverlayImage(singleProductObject.getString("overlay_image"));
            }
            // getInt and getDouble throw when the value is not numeric, and that reaches the outer
            // catch and makes the whole parse return null.
            if (singleProductObject.has("reviewCount"))
                product.setReviewCount(singleProductObject.getInt("reviewCount"));
            if (singleProductObject.has("starRating"))
                product.setStarRating(singleProductObject.getDouble("starRating"));
            if (singleProductObject.has("product_type")) {
                product.setProductType(singleProductObject.getString("product_type"));
            } else {
                product.setProductType("");
            }
            if (singleProductObject.has("showPrice")) {
                product.setShowPrice(singleProductObject.getBoolean("showPrice"));
            }
            if (singleProductObject.has("custom_form_webviews")) {
                product.setCustom_form_webviews(singleProductObject.getString("custom_form_webviews"));
            }
            if (singleProductObject.has("optionSizeChart")) {
                product.setOptionSizeChart(singleProductObject.getBoolean("optionSizeChart"));
            }
            // Falls back to the description set above, which is "" for an array body_html.
            if (singleProductObject.has("sub_title")) {
                product.setSubTitle(singleProductObject.getString("sub_title"));
            } else {
                product.setSubTitle(product.getDescription());
            }
            if (singleProductObject.has("format")) {
                product.setFormat(singleProductObject.getString("format"));
            }
            // Defaults to available when the key is absent.
            product.setProductAvailable(singleProductObject.optBoolean("isProductAvaiable",true));
            // id is required; a missing id ends the parse with null.
            product.setProductID(singleProductObject.getString("id"));
            // Starts out of stock; the variant loop sets it to true for the first variant with a
            // positive quantity.
            product.setIsStockAvailable(false);
            product.setHandle(singleProductObject.optString("handle", AppConstants.EMPTY_STRING));
            product.metaField = singleProductObject.optString("metafieldtext", AppConstants.EMPTY_STRING);

            // variants is required here, and options is required further down; either one missing
            // returns null.
            JSONArray productVariant = singleProductObject.getJSONArray("variants");
            List<ProductVariant> variants = new ArrayList<>();

            if (productVariant.length() > 1) product.setEnablePlusMinusView(false);

            ProductVariant productVariantPreSelectObj = null;

            for (int i = 0; i < productVariant.length(); i++) {
                try {
                    JSONObject object = productVariant.getJSONObject(i);
                    ProductVariant pVariant = new ProductVariant();

                    // When id is not readable as a long, the raw string is used, but only if the
                    // key exists; otherwise the variant id stays unset.
                    try {
                        pVariant.setVariantId(String.valueOf(object.getLong("id")));
                    }catch (Exception e){
                        if(object.has("id")){
                            pVariant.setVariantId(object.getString("id"));
                        }

                        MyApplicationKt.logException(e, false);
                    }
                    // The default-language title is stored so that preselection can compare
                    // untranslated text.
                    if(object.has("default_language_title")){
                        pVariant.setDefaultLanguageVariantTitle(object.getString("default_language_title"));
                    }
                    pVariant.setVariantTitle(object.getString("title"));

                    // A missing or non-numeric price drops this variant through the per-variant
                    // catch.
                    pVariant.setSellingPrice(Float.parseFloat(object.getString("price")));

                    // Same rule as in copyProductWithVariants: no usable compare_at_price means
                    // retail equals selling price.
                    if (object.isNull("compare_at_price") || !object.has("compare_at_price") || object.getString("compare_at_price").isEmpty()) {
                        pVariant.setRetailPrice(pVariant.getSellingPrice());
                    } else {
                        pVariant.setRetailPrice(Float.parseFloat(object.getString("compare_at_price")));
                    }
                    // currencyCode is read only with markets enabled, defaulting to empty; it
                    // later decides whether marketPriceFormat is overwritten.
                    if (AppConfig.shopifyMarketsEnabled) {
                        pVariant.currencyCode = object.optString("currencyCode", AppConstants.EMPTY_STRING);
                    }
                    if (object.has("image_id")) pVariant.setImageId(object.getString("image_id"));

                    // Quantity comes from inventory_quantity only when inventory_management equals
                    // AppConstants.INVENTORY_MANAGEMENT, inventory_policy is present and not
                    // "continue", and the quantity passes ShopifyUtils.Companion.isNumeric; every
                    // other case gets MAX_CART_QUANTITY. Example: policy "deny" with "4" gives 4,
                    // and with "abc" gives the cap. A read failure is only printed, leaving
                    // ProductVariant's default quantity, which the null check below then judges.
                    if (object.has("inventory_management")) {
                        if (object.getString("inventory_management").equals(AppConstants.INVENTORY_MANAGEMENT)) {
                            try {
                                if(!object.has("inventory_policy")){
                                    pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                }else if (object.getString("inventory_policy").equals("continue")) {
                                    pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                } else {
                                    if (ShopifyUtils.Companion.isNumeric(object.getString("inventory_quantity")))
                                        pVariant.setAvailableQuantity(Integer.valueOf(object.getString("inventory_quantity")));
                                    else {
                                        pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                        }
                    } else {
                        pVariant.setAvailableQuantity(AppConstants.MAX_CART_QUANTITY);
                    }
                    // Barcode, SKU and message failures are logged without dropping the variant.
                    try {

                        if (!object.isNull("barcode")) {
                            pVariant.barcode = object.getString("barcode");
                        }
                        if (!object.isNull("sku")) {
                            pVariant.sku = object.getString("sku");
                        }
                        if (object.has("variant_message")) {
                            pVariant.variantBasedMessage = object.getString("variant_message");
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    pVariant.setOption1(object.optString("option1", AppConstants.EMPTY_STRING));
                    pVariant.setOption2(object.optString("option2", AppConstants.EMPTY_STRING));
                    pVariant.setOption3(object.optString("option3", AppConstants.EMPTY_STRING));

                    // Variants with a null quantity are left out; a positive quantity marks both
                    // the variant and the product in stock and may set the preselect variant.
                    if (pVariant.getAvailableQuantity() != null) {
                        if (pVariant.getAvailableQuantity() > 0) {
                            pVariant.setStockAvailable(true);
                            product.setIsStockAvailable(true);
                            if (productVariantPreSelectObj == null && AppConfig.autoSelectOptionValues) {
                                productVariantPreSelectObj = pVariant;
                            }
                        } else {
                            pVariant.setStockAvailable(false);
                        }
                        variants.add(pVariant);
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }
            product.setVariants(variants);

            try {
                // A size chart failure is logged and does not stop the parse.
                if (singleProductObject.has("sizechart")) {
                    product.setSizechartImage(singleProductObject.getString("sizechart"));
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            // Provisional option title; the variant selection near the end overwrites it.
            if (variants.size() > 0) {
                product.setOptionTitle(variants.get(0).getVariantTitle());
            } else {
                product.setOptionTitle("");
            }

            JSONArray optionsArr = singleProductObject.getJSONArray("options");
            List<ProductOption> productOptions = new ArrayList<>();
            for (int i = 0; i < optionsArr.length(); i++) {
                ProductOption productOption = new ProductOption();
                JSONObject optionObject = optionsArr.getJSONObject(i);
                productOption.setName(optionObject.getString("name"));
                // Same option defaults as in copyProductWithVariants: required general picker,
                // overridable only when custom_option is present.
                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                productOption.setRequired(true);
                if (optionObject.has("custom_option")) {
                    productOption.setCustomOption(optionObject.getBoolean("custom_option"));
                    if (optionObject.has("required")) {
                        productOption.setRequired(optionObject.getBoolean("required"));
                    }
                    if(optionObject.has("affects_pricing")){
                        productOption.setDynamicPricing(optionObject.getBoolean("affects_pricing"));
                    }
                }

                if (optionObject.has("type")) {
                    productOption.setType(optionObject.getString("type"));
                    if(productOption.getType().equals("textarea")){
                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);

                    }
                }
                if (optionObject.has("placeholder")) {
                    productOption.setPlaceholder(optionObject.getString("placeholder"));
                }
                if (optionObject.has("auto_select_option")) {
                    productOption.setAutoSelectOption(optionObject.getBoolean("auto_select_option"));
                }
                if (optionObject.has("additional_info")) {
                    productOption.setAdditional_info(optionObject.getString("additional_info"));
                }
                productOptions.add(productOption);
                JSONArray optionValues = optionObject.getJSONArray("values");
                for (int j = 0; j < optionValues.length(); j++) {
                    OptionValue opValue = new OptionValue();
                    opValue.setName(optionObject.getJSONArray("values").get(j).toString());
                    // With quantity breaks enabled, values containing both a space and "+" are
                    // skipped before being added.
                    if(opValue.getName().contains(" ") && opValue.getName().contains("+") && AppConfig.quantityBreaksEnabled){
                        continue;
                    }
                    productOption.addOptionValue(opValue);
                    // A fresh default-language value is made for each kept value; it is named from
                    // default_language_values at the same index j only when that array exists, so
                    // the two arrays are assumed to line up by position.
                    OptionValue defaultLanguageValue = new OptionValue();
                    if (optionObject.has("default_language_values")) {
                        defaultLanguageValue.setName(optionObject.getJSONArray("default_language_values").get(j).toString());
                        productOption.setDefaultLanguageOptionValues(defaultLanguageValue);
                    }
                    try {
                        // Preselection prefers the default-language variant title when it is
                        // non-empty, comparing it with the default-language value name; otherwise
                        // it compares the displayed title with the displayed value name. Example:
                        // default title "Red / Large" with default value "Red" selects the
                        // matching displayed value even when the displayed title is translated.
                        if (AppConfig.autoSelectOptionValues) {
                            if (productVariantPreSelectObj != null && productOption.getSelectedOptionValue() == null) {
                                if (!productVariantPreSelectObj.getDefaultLanguageVariantTitle().isEmpty()){
                                    if (productVariantPreSelectObj.getDefaultLanguageVariantTitle().toLowerCase().contains(defaultLanguageValue.getName().toLowerCase())) {
                                        productOption.setSelectedOptionValue(opValue);
                                        productOption.setSelectedLanguageOptionValue(defaultLanguageValue);
                                    }
                                }else {
                                    if (productVariantPreSelectObj.variantTitle.toLowerCase().contains(opValue.getName().toLowerCase())) {
                                        productOption.setSelectedOptionValue(opValue);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
                if(optionObject.has("max_selection")){
                    productOption.setMaxSelection(optionObject.optString("max_selection"));
                }
                if(optionObject.has("min_selection")){
                    productOption.setMinSelection(optionObject.optString("min_selection"));
                }
                // Priced custom values are built as in copyProductWithVariants, and here they also
                // carry variant_id and a multiplier stored as the value's quantity.
                if(productOption.isDynamicPricing() && productOption.isCustomOption()) {
                    try {
                        if(optionObject.has("priced_custom_option_values")){
                            List<OptionValue> optionValueList = new ArrayList<>();
                            JSONArray priceCustomOption = optionObject.getJSONArray("priced_custom_option_values");
                            for(int index = 0;index<priceCustomOption.length();index++){
                                JSONObject json = (JSONObject)priceCustomOption.get(index);
                                OptionValue opValue = new OptionValue();
                                opValue.setOptionValueId(json.getString("id"));
                                opValue.setRetailPrice((float)json.getDouble("price"));
                                opValue.setSellingPrice((float)json.getDouble("price"));
                                if(json.has("option_value")){
                                    opValue.setName(json.getString("option_value"));
                                }
                                // A positive price is appended to the name, as in
                                // copyProductWithVariants; a price of 0 leaves the name unchanged.
                                if (opValue.getSellingPrice() > 0) {
                                    opValue.setName(String.format("%s (+%s)", opValue.getName(), PriceFormatter.formatPrice(opValue.getSellingPrice())));
                                }
                                if (json.has("variant_id")) {
                                    opValue.setVariant_id(json.getString("variant_id"));
                                }
                                if (json.has("multiplier")) {
                                    opValue.setQuantity(json.getString("multiplier"));
                                }
                                opValue.setIsStockAvailable(true);
                                opValue.setImagesArray(new ArrayList<>());
                                opValue.setHiddenProduct(Product2.fetchHiddenProduct(json));
                                optionValueList.add(opValue);
                            }
                            if (optionValueList.size() > 0) {
                                productOption.setOptionValues(optionValueList);
                            }
                        }

                    }catch(Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                }
                // Unlike copyProductWithVariants, the first value is selected only when
                // autoSelectOptionValues is on; it still replaces any title-based selection for
                // non-custom options.
                if (AppConfig.autoSelectOptionValues && productOption.getOptionValues().size() > 0 && !productOption.isCustomOption()) {
                    productOption.setSelectedOptionValue(productOption.getOptionValues().get(0));
                }


            }
            try {
                // With exactly one option, each value takes stock, quantity, images and prices
                // from the variant whose title equals its name, ignoring case; value is the
                // position in that option's value list.
                if (productOptions.size() == 1) {
                    int value = 0;
                    for (OptionValue op : productOptions.get(0).getOptionValues()) {
                        for (ProductVariant variant : variants) {
                            try {
                                if (variant.getVariantTitle().equalsIgnoreCase(op.getName())) {
                                    productOptions.get(0).getOptionValues().get(value).setIsStockAvailable(variant.isStockAvailable());
                                    productOptions.get(0).getOptionValues().get(value).setQuantity(variant.getAvailableQuantity().toString());
                                    productOptions.get(0).getOptionValues().get(value).setImagesArray(variant.imagesArray);
                                    productOptions.get(0).getOptionValues().get(value).setSellingPrice(variant.getSellingPrice());
                                    productOptions.get(0).getOptionValues().get(value).setRetailPrice(variant.getRetailPrice());
                                    List<Product2> cartProducts = AppConfig.cartProducts;
                                }
                            } catch (Exception e) {
                                MyApplicationKt.logException(e, false);
                                e.printStackTrace();
                            }
                        }
                        value++;
                    }
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }

            //Add products options to product object
            product.setOptions(productOptions);
            //product images
            if (singleProductObject.has("images")) {
                // Image parsing matches copyProductWithVariants: src is required, null video_src
                // and alt become "", and images are linked to variants by substring match on the
                // variant_ids JSON text.
                JSONArray productImages = singleProductObject.getJSONArray("images");
                List<Product2.ProductImage> images = new ArrayList<>();
                for (int i = 0; i < productImages.length(); i++) {
                    JSONObject obj = productImages.getJSONObject(i);
                    Product2.ProductImage productImage = new Product2.ProductImage();
                    // A missing src throws to the outer catch, so the whole parse returns null.
                    productImage.url = obj.getString("src");

                    if (obj.has("id")) {
                        productImage.imageId = obj.getString("id");
                    }
                    try {
                        if (obj.has("video_src")) {
                            if (obj.isNull("video_src")) {
                                productImage.video_src = "";
                            } else {
                                productImage.video_src = obj.getString("video_src");
                            }
                        }

                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    try {
                        if (obj.has("alt")) {
                            if (obj.isNull("alt")) {
                                productImage.altString = "";
                            } else {
                                productImage.altString = obj.getString("alt");
                            }
                        }

                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    images.add(productImage);
                    try {
                        if (obj.has("variant_ids")) {
                            // The variant id is searched for in the JSON text of variant_ids.
                            // Example: "[111,222]" contains "111", so variant 111 gets this image.
                            String variantIdString = obj.getJSONArray("variant_ids").toString();
                            for (ProductVariant variant : variants) {
                                if (variantIdString.contains(variant.getVariantId())) {
                                    variant.addImage(obj.getString("src"));
                                }
                            }

                        }

                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }
                product.extraImages = images;
                // if main image is blank and extra image is available, consider first extra image as main image
                if (product.imageUrl.length() == 0 && product.extraImages.size() > 0) {
                    product.imageUrl = product.extraImages.get(0).url;
                }

                // Unlike copyProductWithVariants, hasOptions needs more than one variant as well
                // as the images key.
                if (productVariant.length() > 1) product.setHasOptions(true);
            }

            if (product.getVariants().size() >= 1) {
                try {

                    // A single variant whose title passes isDefaultVariantTitle or
                    // isDefaultTitleLabel is treated as a product without variants: the option
                    // title is blanked, the variants are cleared and its options are trimmed or
                    // dropped below.
                    if (product.getVariants().size() == 1 && ShopifyUtils.Companion.isDefaultVariantTitle(product.getVariants().get(0).getVariantTitle())  ||
                            product.getVariants().size() == 1 && ShopifyUtils.Companion.isDefaultTitleLabel(product.getVariants().get(0).getVariantTitle()) ) {
                        product.setOptionString(variants.get(0).getVariantId());
                        product.setAvailableQuantity(variants.get(0).getAvailableQuantity());
                        product.setIsStockAvailable(variants.get(0).isStockAvailable());
                        product.setOptionTitle("");
                        product.setSellingPrice(variants.get(0).getSellingPrice());
                        product.setRetailPrice(variants.get(0).getRetailPrice());
                        if (AppConfig.shopifyMarketsEnabled && !variants.get(0).currencyCode.isEmpty()) {
                            AppConfig.marketPriceFormat = variants.get(0).currencyCode;
                        }
                        product.setSku(variants.get(0).getSku());
                        product.variantBasedMessage = variants.get(0).variantBasedMessage;
                        product.setVariants(new ArrayList<>());

                        if(AppConfig.customProductOptionsEnabled){
                            // Iterates a copy so that removing from product.options does not break
                            // the for-each; only "Title" options with exactly one value are
                            // removed.
                            List<ProductOption> toCompare = new ArrayList<>(product.options);
                            for(ProductOption op : toCompare){
                                if(op.getName().equalsIgnoreCase("Title") && op.getOptionValues().size() == 1){
                                    product.options.remove(toCompare.indexOf(op));
                                }
                            }
                        }else {
                            product.setOptions(new ArrayList<>());
                        }
                    } else {
                        // Picks the first variant with a positive quantity, or variant 0 when the
                        // last one is reached without finding any. Example: quantities [0, 3]
                        // choose index 1; [0, 0] choose index 0.
                        for (int i = 0; i < variants.size(); i++) {
                            if (product.getVariants().get(i).availableQuantity > 0) {
                                product.setOptionString(variants.get(i).getVariantId());
                                product.setAvailableQuantity(variants.get(i).getAvailableQuantity());
                                product.setIsStockAvailable(variants.get(i).isStockAvailable());
                                product.setOptionTitle(variants.get(i).variantTitle);
                                product.setSellingPrice(variants.get(i).getSellingPrice());
                                product.setRetailPrice(variants.get(i).getRetailPrice());
                                // Overwrites the shared AppConfig.marketPriceFormat with this
                                // variant's currency code when markets are on and a code is
                                // present.
                                if (AppConfig.shopifyMarketsEnabled && !variants.get(i).currencyCode.isEmpty()) {
                                    AppConfig.marketPriceFormat = variants.get(i).currencyCode;
                                }
                                product.setSku(variants.get(i).getSku());
                                product.variantBasedMessage = variants.get(i).variantBasedMessage;
                                break;
                            } else {
                                if (variants.size() - 1 == i) {
                                    product.setOptionString(variants.get(0).getVariantId());
                                    product.setAvailableQuantity(variants.get(0).getAvailableQuantity());
                                    product.setIsStockAvailable(variants.get(0).isStockAvailable());
                                    product.setOptionTitle(variants.get(0).variantTitle);
                                    product.setSellingPrice(variants.get(0).getSellingPrice());
                                    product.setRetailPrice(variants.get(0).getRetailPrice());
                                    if (AppConfig.shopifyMarketsEnabled && !variants.get(0).currencyCode.isEmpty()) {
                                        AppConfig.marketPriceFormat = variants.get(0).currencyCode;
                                    }
                                    product.setSku(variants.get(0).getSku());
                                    product.variantBasedMessage = variants.get(0).variantBasedMessage;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Selection failures are only printed; the product is still returned with
                    // whatever was set before.
                    e.printStackTrace();
                }
            }
            // Runs after the chosen variant's values have been copied onto product, so any product
            // fields buildDiscountTiers reads already hold them.
            if(AppConfig.quantityBreaksEnabled) {
                product.setDiscountArrayList(QuantityDiscountHelper.buildDiscountTiers(product));
            }
            if(singleProductObject.has("dispatchTime")){
                product.setDispatchTime(singleProductObject.getString("dispatchTime"));
            }
            // A non-boolean showReviews throws to the outer catch and the whole parse returns
            // null.
            if(singleProductObject.has("showReviews")){
                product.setShowReviews(singleProductObject.getBoolean("showReviews"));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            // Any failure that reaches this point discards the partly built product.
            return null;
        }
        return product;
    }


    /**
     * Builds the product-detail web view banner model and sets the shared
     * AppConfig.oldWebViewEnabled flag. Each of seven known slots under the AppConstants.webviews
     * key becomes a one-element array of {data, type, visibility}. A non-empty customization
     * elements object replaces that whole result, and non-empty flows add a hidden array. The
     * result is wrapped under the webviews key and mapped with Gson into
     * ProductDetailWebViewBannerResponse. Exceptions are only printed, so a failure part way
     * through can leave the flag set but no banner attached.
     */
    private static void applyWebViewConfig(Product2 product, JSONObject object) {
        try {
            JSONArray array;
            JSONArray array1;
            JSONArray array2;
            JSONArray array3;
            JSONArray array4;
            JSONArray array5;
            JSONArray array6;
            JSONObject webviews;
            JSONObject webviewResponse = new JSONObject();
            Gson gson = new Gson();
            // The flag is true only when the product has the webviews key and no later
            // customization overrides it; it keeps its value from one product to the next, so it
            // reflects the last product parsed.
            if (object.has(AppConstants.webviews)) {
                webviews = object.getJSONObject(AppConstants.webviews);

                array = new JSONArray();
                array1 = new JSONArray();
                array2 = new JSONArray();
                array3 = new JSONArray();
                array4 = new JSONArray();
                array5 = new JSONArray();
                array6 = new JSONArray();

                // Each slot copies content into data and contentType into type (both defaulting to
                // empty) and visibility (defaulting to true). Example: a slot with only content X
                // becomes [{data: X, type: "", visibility: true}], under the AppConstants key
                // names.
                if (webviews.has("above_image_carousel")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_image_carousel").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_image_carousel").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_image_carousel").optBoolean(AppConstants.visibility, true));
                    array.put(obj);
                }
                if (webviews.has("above_product_details")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_product_details").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_product_details").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_product_details").optBoolean(AppConstants.visibility, true));
                    array1.put(obj);
                }
                if (webviews.has("above_variants")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_variants").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_variants").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_variants").optBoolean(AppConstants.visibility, true));

                    array2.put(obj);
                }
                if (webviews.has("above_add_to_cart")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_add_to_cart").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_add_to_cart").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_add_to_cart").optBoolean(AppConstants.visibility, true));
                    array3.put(obj);
                }
                if (webviews.has("above_product_description")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_product_description").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_product_description").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_product_description").optBoolean(AppConstants.visibility, true));
                    array4.put(obj);
                }
                if (webviews.has("above_recently_viewed")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("above_recently_viewed").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("above_recently_viewed").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("above_recently_viewed").optBoolean(AppConstants.visibility, true));
                    array5.put(obj);
                }
                if (webviews.has("below_recently_viewed")) {
                    JSONObject obj = new JSONObject();
                    obj.put(AppConstants.data,
                            webviews.getJSONObject("below_recently_viewed").optString(AppConstants.content, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.type,
                            webviews.getJSONObject("below_recently_viewed").optString(AppConstants.contentType, AppConstants.EMPTY_STRING));
                    obj.put(AppConstants.visibility,
                            webviews.getJSONObject("below_recently_viewed").optBoolean(AppConstants.visibility, true));
                    array6.put(obj);
                }
                // Only slots that were present are added, so an absent slot has no key in the
                // response at all.
                if (array.length() > 0) {
                    webviewResponse.put("above_image_carousel", array);
                }
                if (array1.length() > 0) {
                    webviewResponse.put("above_product_details", array1);
                }
                if (array2.length() > 0) {
                    webviewResponse.put("above_variants", array2);
                }
                if (array3.length() > 0) {
                    webviewResponse.put("above_add_to_cart", array3);
                }
                if (array4.length() > 0) {
                    webviewResponse.put("above_product_description", array4);
                }
                if (array4.length() > 0) {
                    webviewResponse.put("above_product_description", array4);
                }

                if (array5.length() > 0) {
                    webviewResponse.put("above_recently_viewed", array5);
                }
                if (array6.length() > 0) {
                    webviewResponse.put("below_recently_viewed", array6);
                }
                // Set after the slots are built; the customization checks below may turn it back
                // off.
                AppConfig.oldWebViewEnabled = Boolean.TRUE;
            } else {
                AppConfig.oldWebViewEnabled = Boolean.FALSE;
            }

            // Non-empty customization elements replace the whole response, discarding any slots
            // built above.
            if (object.has(AppConstants.customization) && object.getJSONObject(AppConstants.customization).has(AppConstants.elements)
                    && object.getJSONObject(AppConstants.customization).getJSONObject(AppConstants.elements).length() > 0) {
                webviewResponse = object.getJSONObject(AppConstants.customization).getJSONObject(AppConstants.elements);
                AppConfig.oldWebViewEnabled = Boolean.FALSE;
            }

            // Non-empty flows must contain the hidden array; if it is missing, getJSONArray throws
            // and no banner is set.
            if (object.has(AppConstants.customization) && object.getJSONObject(AppConstants.customization).has(AppConstants.flows)) {
                JSONObject hiddenObject = object.getJSONObject(AppConstants.customization).getJSONObject(AppConstants.flows);
                if (hiddenObject.length() > 0) {
                    webviewResponse.put(AppConstants.hidden, hiddenObject.getJSONArray(AppConstants.hidden));
                    AppConfig.oldWebViewEnabled = Boolean.FALSE;
                }
            }
            // An empty response leaves the product's banner untouched; otherwise {webviews:
            // response} is sent through a string round trip and mapped with Gson.
            if (webviewResponse.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(AppConstants.webviews, webviewResponse);
                String inputEditText = String.valueOf(jsonObject);
                ProductDetailWebViewBannerResponse
                        webViewBanner = gson.fromJson(String.valueOf(new JSONObject(inputEditText)), ProductDetailWebViewBannerResponse.class);
                product.setProductDetailWebViewBannerResponse(webViewBanner);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The product filled in from the product JSON (see {@link #copyProductWithVariants}). */
    public static Product2 mergeProductJson(JSONObject productJson, Product2 baseProduct) {
        return copyProductWithVariants(productJson, baseProduct);
    }

    /**
     * Delegates to parseProduct, so it returns null whenever that parse fails.
     */
    public static Product2 parse(JSONObject productJson) {
        return parseProduct(productJson);
    }
}
