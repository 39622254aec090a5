/*
 * Turns JSON responses into Product2 models: parseProduct reads one full product from a "product"
 * object, while parseProductsBrief and parseProductsDetailed read a "products" array into lighter
 * list entries. All three take the retail price from "price". They take the selling price from
 * "price" when "special" is false, or from "special" when it holds a non-boolean value, each
 * through PriceFormatter.extractNumber. Errors are printed rather than thrown, so callers get
 * null, a partly filled product or a shorter list instead of an exception. The methods share no
 * state and can be called in any order.
 */
package app.parser;

import android.text.Html;

import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Discount;
import com.qualaro.model.OptionValue;
import com.qualaro.model.ProductAttribute;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DimensionUtils;
import app.util2.PriceFormatter;

public class ProductParser {

    /**
     * Builds one product from the "product" object, or returns null when its id is JSON null or
     * the text "null". Once the id check passes, the product object exists, so a later getString
     * or parseInt that throws still returns it with every field after the failing key left unset.
     * For example, a missing "images" array leaves images, vendor, stock, attributes, discounts
     * and options unset.
     */
    public static Product2 parseProduct(JSONObject jsonObject) {
        Product2 product = null;
        ArrayList<Product2.ProductImage> extraImages = new ArrayList<>();
        try {
            JSONObject prod = (JSONObject) jsonObject.get("product");
            if (!prod.isNull("id") && !prod.getString("id").equals("null")) {
                product = new Product2();
                product.setProductID(prod.getString("id"));
                product.setName(String.valueOf(Html.fromHtml(prod.getString("name"))));
                product.setDescription(prod.getString("description"));
                product.setModel(prod.getString("model"));
                product.setSku(prod.getString("sku"));

                product.setRetailPrice(PriceFormatter.extractNumber(prod.getString("price")));
                // getBoolean succeeds for a boolean or "true"/"false" text: false copies the list
                // price into the selling price, and true leaves the selling price unset. A price
                // text such as "12.50" in "special" makes getBoolean throw, and the catch reads
                // that text as the selling price instead.
                try {
                    if (!prod.getBoolean("special"))
                        product.setSellingPrice(PriceFormatter.extractNumber(prod.getString("price")));
                } catch (Exception n) {
                    product.setSellingPrice(PriceFormatter.extractNumber(prod.getString("special")));
                }

                product.setImageUrl(prod.getString("image"));
                JSONArray images = prod.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    String url = images.get(i).toString();
                    int index = url.indexOf("kartrocket-mtp.s3.amazonaws.com");
                    if (index > -1 && url.contains("res.cloudinary")) {
                        try {
                            url = "http://res.cloudinary.com/kartrocket/image/fetch/http://" + URLDecoder.decode(url.substring(index), "UTF-8");
                            extraImages.add(new Product2.ProductImage(url));
                        } catch (UnsupportedEncodingException e) {
                            extraImages.add(new Product2.ProductImage(url));
                        }
                    } else {
                        extraImages.add(new Product2.ProductImage(url));
                    }
                }
                product.setExtraImages(extraImages);
                product.setVendor(prod.getString("manufacturer"));
                product.setDescription(prod.getString("description"));
                product.setPriceInRewardPoint(prod.getString("points"));
                product.setRewardPoints(prod.getString("reward"));
                // A manufacturer given as the text "null" is stored as "-".
                if (product.getVendor().equals("null")) {
                    product.setVendor("-");
                }

                // The quantity arrives as text, and non-numeric text throws here and ends parsing
                // with the fields set so far. Zero or negative counts mark the product out of
                // stock, but the raw count is still stored.
                int quantity = Integer.parseInt(prod.getString("quantity"));
                if (quantity > 0) {
                    product.setIsStockAvailable(true);
                } else {
                    product.setIsStockAvailable(false);
                }
                product.setAvailableQuantity(quantity);

                //attributes
                ArrayList<ProductAttribute> productAttributes = new ArrayList<>();
                JSONArray attribute_groups = prod.getJSONArray("attribute_groups");
                for (int i = 0; i < attribute_groups.length(); i++) {
                    // Attributes of every group are flattened into one list in group order, and
                    // group names are not kept. Names and texts are HTML-decoded in legacy mode.
                    JSONArray attribute = attribute_groups.getJSONObject(i).getJSONArray("attribute");

                    for (int j = 0; j < attribute.length(); j++) {
                        ProductAttribute productAttr = new ProductAttribute();
                        Object o = attribute.get(j);
                        productAttr.setName(Html.fromHtml(((JSONObject) o).getString("name"), Html.FROM_HTML_MODE_LEGACY).toString());
                        if (((JSONObject) o).getString("text") != null) {
                            productAttr.setValue(Html.fromHtml(((JSONObject) o).getString("text"), Html.FROM_HTML_MODE_LEGACY).toString());
                        } else {
                            productAttr.setValue("");
                        }
                        productAttributes.add(productAttr);
                        product.setAttributes(productAttributes);
                    }
                }

                //discounts
                ArrayList<Discount> discountArrayList = new ArrayList<>();
                JSONArray discounts = prod.getJSONArray("discounts");
                for (int i = 0; i < discounts.length(); i++) {
                    Discount discount = new Discount();
                    Object o = discounts.get(i);
                    // Each entry's quantity text is parsed as an int and its price text through
                    // extractNumber; a non-numeric quantity aborts the rest of the product, so
                    // options and size chart stay unset.
                    discount.setDiscountQuantity(Integer.parseInt(((JSONObject) o).getString("quantity")));
                    discount.setDiscountPrice(PriceFormatter.extractNumber(((JSONObject) o).getString("price")));
                    discountArrayList.add(discount);
                }
                product.setDiscountArrayList(discountArrayList);


                // options
                ArrayList<ProductOption> productOptionList = new ArrayList<>();
                JSONArray options = prod.getJSONArray("options");

                for (int i = 0; i < options.length(); i++) {
                    JSONObject option = options.getJSONObject(i);
                    ProductOption productOption = new ProductOption();
                    productOption.setName(option.getString("name"));
                    productOption.setOptionId(option.getString("option_id"));
                    productOption.setProductOptionId(option.getString("product_option_id"));

                    String required = option.getString("required");
                    String type = option.getString("type");
                    // Several server types map onto one input kind: "text" and "textarea" share
                    // TEXT_INPUT, and "select" and "radio" share GENERAL_PICKER.
                    if (type.equals("textarea") || type.equals("text")) {
                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                    } else if (type.equals("select") || type.equals("radio")) {
                        productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                    } else if (type.equals("datetime")) {
                        productOption.setOptionType(ProductOption.OptionType.DATE_TIME_PICKER);
                    } else if (type.equals("checkbox")) {
                        productOption.setOptionType(ProductOption.OptionType.CHECK_BOX);
                    } else if (type.equals("date")) {
                        productOption.setOptionType(ProductOption.OptionType.DATE);
                    } else if (type.equals("image")) {
                        productOption.setOptionType(ProductOption.OptionType.IMAGE);
                    } else {
                        // options of an unknown type are left out
                        continue;
                    }

                    // Only the exact text "0" makes an option optional; "1", "" or any other value
                    // makes it required.
                    if (required.equals("0")) {
                        productOption.setRequired(false);
                    } else {
                        productOption.setRequired(true);
                    }

                    //optionValues
                    ArrayList<OptionValue> optionValues = new ArrayList<>();
                    // Only choice-based types read "option_value". Text, date and datetime options
                    // get no value list set here.
                    if (type.equals("radio") || type.equals("select") || type.equals("checkbox") || type.equals("image")) {

                        JSONArray option_value = option.getJSONArray("option_value");
                        for (int j = 0; j < option_value.length(); j++) {

                            JSONObject o = option_value.getJSONObject(j);
                            OptionValue optionValue = new OptionValue();
                            optionValue.setName(String.valueOf(Html.fromHtml(o.getString("name"))));
                            ArrayList<String> imageList = new ArrayList<>();
                            // Each value gets a one-element image list holding its "image" text.
                            imageList.add(o.getString("image"));
                            optionValue.setImagesArray(imageList);
                            optionValue.setOptionValueId(o.getString("option_value_id"));
                            optionValue.setProductOptionValueId(o.getString("product_option_value_id"));
                            optionValue.setPricePrefix(o.getString("price_prefix"));


                            optionValue.setQuantity(o.getString("quantity"));

                            // The quantity must be integer text; for example, "0" gives false and
                            // "3" gives true.
                            optionValue.setIsStockAvailable(Integer.parseInt(optionValue.getQuantity()) > 0);

                            // A value is dropped only when isOutOfStock reports true and
                            // AppConfig.hideOutOfStockOptions is set; otherwise it is kept.
                            if (!optionValue.isOutOfStock() || !AppConfig.hideOutOfStockOptions) {
                                try {
                                    // A price of false means no surcharge and stores 0, while true
                                    // sets nothing. A text price like "Rs.50" makes getBoolean
                                    // throw, which marks the whole option as dynamically priced
                                    // and parses the text with "Rs." removed, here "50".
                                    if (!o.getBoolean("price")) {
                                        optionValue.setSellingPrice(0.0f);
                                    }
                                } catch (Exception e) {
                                    productOption.setDynamicPricing(true);
                                    optionValue.setSellingPrice(PriceFormatter.extractNumber(o.getString("price").replace("Rs.", "")));
                                }
                                optionValues.add(optionValue);
                            }

                        }
                        // A failure inside the value loop jumps to the outer catch, so neither
                        // this option nor the option list is stored on the product.
                        productOption.setOptionValues(optionValues);
                    }


                    productOptionList.add(productOption);
                }

                product.setOptions(productOptionList);


                // The product URL is optional and stays unset when "href" is absent.
                if (prod.has("href")) {
                    product.setProductURL(prod.getString("href"));
                }

                // The size chart is optional, and its popup image is read only when its status is
                // true; a false status leaves the image unset.
                if (prod.has("sizeChart")) {
                    JSONObject object = prod.getJSONObject("sizeChart");
                    if (object.getBoolean("status")) {
                        product.setSizechartImage(object.getJSONObject("sizechart").getString("sc_popup"));
                    }
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }

    /**
     * Reads each "products" entry into a list card with id, cleaned name, image, max quantity and
     * prices. One try wraps the whole loop, so a bad entry stops parsing, and the list holds only
     * entries read before it. No stock flag is set here.
     */
    public static ArrayList<Product2> parseProductsBrief(JSONObject jsonObject) {
        ArrayList<Product2> products = new ArrayList<>();
        int quantity =0;
        try {
            JSONArray product = jsonObject.getJSONArray("products");
            for (int i = 0; i < product.length(); i++) {
                JSONObject prod = product.getJSONObject(i);
                Product2 p = new Product2();
                p.setProductID(prod.getString("product_id"));

                p.setName(DimensionUtils.cleanText(prod.getString("name")));

                String imageUrl = prod.getString("zoom_thumb");
                if (!imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                    imageUrl = prod.getString("thumb");
                }

                p.setImageUrl(imageUrl);

                p.setMaxQuantity(prod.getInt("quantity"));
                quantity = prod.getInt("quantity");
                // With HIDE_OUT_OF_STOCK on, only a count of exactly 0 is skipped, and a negative
                // count is still listed. The skipped Product2 is simply discarded after its max
                // quantity was set.
                if(AppConstants.HIDE_OUT_OF_STOCK && quantity==0)
                    continue;

                p.setRetailPrice(PriceFormatter.extractNumber(prod.getString("price")));
                try {
                    if (!prod.getBoolean("special"))
                        p.setSellingPrice(PriceFormatter.extractNumber(prod.getString("price")));
                } catch (Exception e) {
                    p.setSellingPrice(PriceFormatter.extractNumber(prod.getString("special")));
                }

                products.add(p);
            }

        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Like parseProductsBrief, but for each entry it also reads sku, href, a stock flag, select
     * options, gallery images and description. Each entry has its own try, so a malformed entry is
     * skipped and later ones are still read. Only a missing "products" array yields an empty list.
     */
    @SuppressWarnings("null")
    public static ArrayList<Product2> parseProductsDetailed(JSONObject jsonObject) {
        ArrayList<Product2> products = new ArrayList<>();
        try {
            JSONArray product = jsonObject.getJSONArray("products");
            for (int i = 0; i < product.length(); i++) {
                try {
                    JSONObject prod = product.getJSONObject(i);
                    Product2 p = new Product2();
                    p.setProductID(prod.getString("id"));
                    p.setName(DimensionUtils.cleanText(prod.getString("name")));

                    p.setSku(prod.getString("sku"));

                    p.setImageUrl(prod.getString("image"));
                    p.setProductURL(prod.getString("href"));

                    p.setMaxQuantity(prod.getInt("quantity"));

                    if (prod.getInt("quantity") > 0) {
                        p.setIsStockAvailable(true);
                    } else {
                        p.setIsStockAvailable(false);
                    }

                    // When HIDE_OUT_OF_STOCK is set, this skips any entry whose count is 0 or
                    // below, unlike the brief parser's exact-zero test.
                    if(AppConstants.HIDE_OUT_OF_STOCK && !p.isStockAvailable())
                        continue;

                    p.setRetailPrice(PriceFormatter.extractNumber(prod.getString("price")));
                    try {
                        if (!prod.getBoolean("special"))
                            p.setSellingPrice(PriceFormatter.extractNumber(prod.getString("price")));
                    } catch (Exception e) {
                        // The selling price falls back in three steps. It uses price when special
                        // is false, the special text when special is not boolean, and the retail
                        // price if reading that text also throws. A special of true still leaves
                        // it unset.
                        try {
                            p.setSellingPrice(PriceFormatter.extractNumber(prod.getString("special")));
                        } catch (Exception n) {
                            p.setSellingPrice(p.getRetailPrice());
                        }
                    }


                    ProductOption productOption = null;
                    OptionValue optionValue = null;

                    ArrayList<ProductOption> productOptionList = new ArrayList<>();
                    JSONArray options = prod.getJSONArray("options");
                    for (int j = 0; j < options.length(); j++) {
                        JSONObject option = options.getJSONObject(j);
                        ArrayList<OptionValue> optionValues = new ArrayList<>();
                        productOption = new ProductOption();
                        productOption.setName(option.getString("name"));
                        productOption.setOptionId(option.getString("option_id"));
                        productOption.setProductOptionId(option.getString("product_option_id"));
                        productOption.setType(option.getString("type"));

                        String required = option.getString("required");

                        // Unlike parseProduct, only the exact text "1" marks an option required
                        // here.
                        productOption.setRequired(required.equals("1"));

                        // Only select options are kept, and every other type is dropped from the
                        // list. Their values get no stock filtering and the option no
                        // dynamic-pricing flag.
                        if (productOption.getType().equals("select")) {
                            JSONArray option_value = option.getJSONArray("option_value");
                            for (int k = 0; k < option_value.length(); k++) {
                                JSONObject o = option_value.getJSONObject(k);
                                optionValue = new OptionValue();
                                optionValue.setName(o.getString("name"));
                                optionValue.setImageUrl(o.getString("image"));
                                optionValue.setOptionValueId(o.getString("option_value_id"));
                                optionValue.setProductOptionValueId(o.getString("product_option_value_id"));

                                try {
                                    if (!o.getBoolean("price"))
                                        optionValue.setSellingPrice(0.0f);
                                } catch (Exception e) {
                                    // The price is read as in parseProduct: false stores 0, and
                                    // text has "Rs." stripped before extractNumber.
                                    optionValue.setSellingPrice(PriceFormatter.extractNumber(o.getString("price").replace("Rs.", "")));
                                }
                                optionValue.setQuantity(o.getString("quantity"));
                                optionValue.setPricePrefix(o.getString("price_prefix"));

                                optionValues.add(optionValue);
                            }
                            productOption.setOptionValues(optionValues);
                            productOptionList.add(productOption);
                        }

                    }

                    p.setOptions(productOptionList);

                    ArrayList<Product2.ProductImage> extraImages = new ArrayList<>();
                    JSONArray thumbnails = prod.getJSONArray("images");
                    for (int l = 0; l < thumbnails.length(); l++) {
                        // Gallery URLs are stored as given, without the rewrite parseProduct
                        // applies.
                        extraImages.add(new Product2.ProductImage(thumbnails.get(l).toString()));
                    }
                    p.setExtraImages(extraImages);

                    // The description is read last, so a missing "images" or "options" array
                    // throws first and the entry is dropped before it is added.
                    p.setDescription(prod.getString("description"));
                    products.add(p);
                } catch (JSONException je) {
                    je.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

}
