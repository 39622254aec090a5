/*
 * Holds a product for lists, the detail page and cart lines, with one chosen variant, a quantity
 * and custom attributes in a JSONObject. Quantity steps are bounded by availableQuantity and
 * maxQuantity, and the option checks walk the ProductOption list to report whether selections are
 * complete and in stock. Priced custom option values link to hidden products: fetchHiddenProduct
 * builds one from option JSON, setCustomAttributesForHiddenProducts records it in the custom
 * attributes under a fixed key, and containsHiddenProduct, fetchPriceForLinkedHiddenProducts and
 * updateHiddenProductInDB read that same array back. Nested classes hold images, grouped widget
 * products and an overlay badge.
 */
package com.qualaro.model;

import com.qualaro.robin.kotlin.data.model.response.ProductDetailWebViewBannerResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import productinfo.Description;

/**
 * A product as the app holds it: in lists, on the detail page and as a cart line (one variant chosen,
 * a quantity, custom attributes). Filled by app.parser.ProductJsonParser / ProductParser / AppConfigParser
 * and by app.localdb.CartDatabase.
 */
public class Product2 implements Serializable {

    /** Direction of a quantity change of a cart line, used to keep linked hidden products in step. */
    public enum QuantityChange { PLUS, MINUS }

    // ---- identity / texts
    public String productID;
    public String name;
    public String title;
    public String handle;
    public String vendor;
    public String description;
    public String subTitle;
    public String productType;
    public String tags;
    public String sku;
    public String barcode;
    /**
     * Starts empty rather than null; getCategoryParamString returns it when productType is null or
     * empty.
     */
    public String collectionID = "";
    public String campaignId;
    /** The hold (reservation id) a reserved live-sale product is checked out under. */
    public String reservedId = "";
    /**
     * Kept apart from reservedId; nothing in this class ties the flag to the id, so setting one
     * leaves the other as it was.
     */
    public boolean isReservedProduct;
    public String productURL;
    public String templateSuffix;
    public String format;
    public String metaField = "";
    public String admin_graphql_api_id;
    public String cartRowID;
    public String lineItemHandle;

    // ---- images
    public String imageUrl = "";
    /**
     * getImage returns this when set and falls back to imageUrl otherwise, so a null image is not
     * an error for readers going through the getter.
     */
    public String image;
    /**
     * Searched by findImagePosition; index 0 also serves there as the answer when a url is not
     * found.
     */
    public List<ProductImage> extraImages = new ArrayList<>();
    /**
     * Null until assigned; OverlayImage builds it from a plain url or a JSON description.
     */
    public OverlayImage overlayImage;
    public String sizechartImage = "";
    public boolean imageLoaded;

    // ---- chosen variant / cart line
    public String optionString;
    public String optionTitle = "";
    public String prevOptionTitle;
    public String optionName;
    /**
     * Boxed, so it can be null; the quantity methods below read null as 0.
     */
    public Integer quantity = 0;
    public Integer freeQuantity = 0;
    /**
     * Upper bound for incrementQuantity; with its default of 0 no increment succeeds until stock
     * is set.
     */
    public Integer availableQuantity = 0;
    /**
     * 0 or less means no extra cap; a positive value also stops incrementQuantity.
     */
    public int maxQuantity;
    /**
     * The String overloads of the price setters fill these through parsePrice, so bad text becomes
     * 0 rather than null.
     */
    public Float sellingPrice = 0f;
    public Float retailPrice = 0f;
    public Float originalSellingPrice = 0f;
    public float original_unit_price;
    public boolean customPrice;
    public String extra_values = "";
    public String variantBasedMessage = "";
    public String discountDescription = "";
    /**
     * Starts false, unlike productAvailable which starts true, so a product counts as out of stock
     * until a parser sets it.
     */
    public boolean isStockAvailable;
    public boolean productAvailable = true;
    /**
     * Marks this line as a hidden product; updateHiddenProductInDB changes the quantity only of
     * lines with this flag.
     */
    public boolean hiddenProduct;
    public boolean isFavorite;
    public int currentDeliveryOption;

    // ---- cart custom attributes
    public JSONObject customAttributes = new JSONObject();
    public JSONObject scriptCustomAttributes;
    public JSONArray hideCustomAttributes;

    // ---- variants / options
    public List<ProductVariant> variants = new ArrayList<>();
    public List<ProductOption> options = new ArrayList<>();
    public boolean hasOptions;
    public boolean hideVariants;
    public boolean enablePlusMinusView = true;
    public boolean optionSizeChart;

    // ---- min / max / multiple limits (Minmaxify)
    public Integer max_inventory_quantity;
    public Integer min_inventory_quantity;
    public Integer multiple;
    public Integer combine;
    public boolean maxInventoryQuantityIsNull;
    public boolean minInventoryQuantityIsNull;
    public Double weight = 0.0;

    // ---- reviews
    public Integer reviewCount = 0;
    public Integer ratingCount = 0;
    public Float averageRating = 0f;
    public Double starRating = 0.0;
    public List<ProductReview> reviews = new ArrayList<>();
    public boolean showReviews = true;

    // ---- page extras
    public Boolean event_tag;
    public boolean showPrice = true;
    public String custom_form_webviews = "";
    public String shippingTime = "";
    public String dispatchTime = "";
    public JSONObject uiComponents;
    public ProductDetailWebViewBannerResponse productDetailWebViewBannerResponse;
    public Description productDescriptionListResponse;
    public List<Discount> discountArrayList = new ArrayList<>();
    public boolean telrivelConditionalDelivery;
    public boolean telrivelConditionalPickup;
    public boolean telrivelConditionalShipping;

    // ---- other platforms (OpenCart-like stores): model code, reward points, attributes
    public String model;
    public String priceInRewardPoint;
    public String rewardPoints;
    public List<ProductAttribute> attributes = new ArrayList<>();
    public String optionValueWooCommerce = "";

    public Product2() {
    }

    // ------------------------------------------------------------------ quantity

    /** Adds one to the quantity when stock (and the product's max) allows it. */
    public boolean incrementQuantity() {
        // Null quantity and null availableQuantity both count as 0, so a line with no stock data
        // can never be incremented.
        int q = quantity == null ? 0 : quantity;
        int available = availableQuantity == null ? 0 : availableQuantity;
        // Example: quantity 2, available 3 and maxQuantity 0 give quantity 3 and true; a second
        // call sees 3 >= 3 and returns false without changing anything.
        if (q >= available) return false;
        // With available 10 and maxQuantity 2 the quantity stops at 2 even though stock remains.
        if (maxQuantity > 0 && q >= maxQuantity) return false;
        quantity = q + 1;
        return true;
    }

    /** Takes one from the quantity; false when it is already zero. */
    public boolean decrementQuantity() {
        // A null quantity reads as 0, so the method returns false and leaves the field null.
        int q = quantity == null ? 0 : quantity;
        // Floor at zero: the count never goes negative here, and reaching zero does not remove the
        // line from any list.
        if (q <= 0) return false;
        quantity = q - 1;
        return true;
    }

    // ------------------------------------------------------------------ hidden (linked) products

    private static final String HIDDEN_PRODUCTS = "vjr_hidden_products";

    /**
     * Builds the hidden product a priced custom option value is linked to (the option JSON carries the
     * product_id / variant_id of a hidden product); null when the value links to none.
     */
    public static Product2 fetchHiddenProduct(JSONObject json) {
        // Null input gives null, the same answer as a value that links to no product.
        if (json == null) return null;
        // hidden_product_id wins over product_id; setCustomAttributesForHiddenProducts writes both
        // keys with the same id, so its entries read back the same either way.
        String productId = json.optString("hidden_product_id", json.optString("product_id", ""));
        String variantId = json.optString("variant_id", "");
        // Both ids are required: for example {"product_id":"10"} without a variant_id returns
        // null.
        if (productId.isEmpty() || variantId.isEmpty()) return null;
        Product2 p = new Product2();
        p.productID = productId;
        // The variant id goes into optionString, the field that the hidden-product entries and
        // updateHiddenProductInDB match on.
        p.optionString = variantId;
        p.optionTitle = json.optString("option_value", "");
        p.name = "Hidden Product - " + p.optionTitle;
        // One price fills selling, retail and original selling price, so the hidden line shows no
        // discount; a missing price gives 0.
        float price = (float) json.optDouble("price", 0.0);
        p.sellingPrice = price;
        p.retailPrice = price;
        p.originalSellingPrice = price;
        // Quantity starts at 1 with 999 in stock and stock marked available, so incrementQuantity
        // can raise it up to 999.
        p.quantity = 1;
        p.availableQuantity = 999;
        p.isStockAvailable = true;
        p.hiddenProduct = true;
        try {
            // Any exception from put is absorbed and the product is still returned, only without
            // this marker.
            p.customAttributes.put("vjr_hidden_product", true);
        } catch (Exception ignored) {
        }
        return p;
    }

    /** True when this cart line carries hidden products linked to it. */
    public boolean containsHiddenProduct() {
        // A null attributes object, a missing key, a non-array value or an empty array all give
        // false.
        JSONArray arr = customAttributes == null ? null : customAttributes.optJSONArray(HIDDEN_PRODUCTS);
        return arr != null && arr.length() > 0;
    }

    /** Sum of the unit prices of the hidden products linked to this line. */
    public float fetchPriceForLinkedHiddenProducts() {
        // Adds the price of each entry once, not times any quantity; for example entries priced
        // 2.5 and 1.0 give 3.5.
        float total = 0f;
        JSONArray arr = customAttributes == null ? null : customAttributes.optJSONArray(HIDDEN_PRODUCTS);
        if (arr == null) return total;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            // Entries that are not JSON objects are skipped and an entry without a price adds 0.
            if (o != null) total += (float) o.optDouble("price", 0.0);
        }
        return total;
    }

    /**
     * Adds (add = true) or removes the hidden product of the given option value to/from the linked hidden
     * products list, and stores the list in the custom attributes.
     */
    public void setCustomAttributesForHiddenProducts(OptionValue value, ProductOption option, boolean add, JSONArray hiddenProducts) {
        // Any exception inside is printed and swallowed; with no return value the caller has no
        // sign whether the list was stored.
        try {
            // A value with no linked hidden product leaves the attributes untouched, whether add
            // is true or false.
            if (value == null || value.getHiddenProduct() == null) return;
            Product2 hidden = value.getHiddenProduct();
            // A given array is edited in place, so the caller's array changes too; when none is
            // given a fresh array is used and the array already in customAttributes is not read.
            JSONArray arr = hiddenProducts != null ? hiddenProducts : new JSONArray();
            // Walks backwards so remove(i) does not shift entries still to be visited; every entry
            // with this option_string is dropped, e.g. [A, B, A] minus A checks indexes 2, 1, 0
            // and leaves [B].
            for (int i = arr.length() - 1; i >= 0; i--) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null && hidden.optionString != null && hidden.optionString.equals(o.optString("option_string"))) {
                    arr.remove(i);
                }
            }
            // Adding after the removal replaces an earlier entry for the same variant instead of
            // duplicating it.
            if (add) {
                JSONObject o = new JSONObject();
                // The same id goes under both keys, so fetchHiddenProduct reads it whichever key
                // it looks up first.
                o.put("hidden_product_id", hidden.productID);
                o.put("product_id", hidden.productID);
                o.put("option_string", hidden.optionString);
                o.put("option_value", hidden.optionTitle);
                // A null selling price is stored as 0.
                o.put("price", hidden.sellingPrice == null ? 0 : hidden.sellingPrice);
                // The parent option's name is recorded only when an option is given.
                if (option != null) o.put("parent_option_name", option.getName());
                arr.put(o);
            }
            // An empty list removes the key entirely, so containsHiddenProduct reports false
            // instead of finding an empty array.
            if (arr.length() > 0) {
                customAttributes.put(HIDDEN_PRODUCTS, arr);
            } else {
                customAttributes.remove(HIDDEN_PRODUCTS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the hidden products linked to this line in step with its quantity: the matching hidden cart
     * lines in {@code cartItems} get one more (PLUS) or one less (MINUS).
     */
    public void updateHiddenProductInDB(List<Product2> cartItems, QuantityChange change) {
        // Does nothing when this line has no linked array or no cart list is given.
        JSONArray arr = customAttributes == null ? null : customAttributes.optJSONArray(HIDDEN_PRODUCTS);
        if (arr == null || cartItems == null) return;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o == null) continue;
            // optString gives "" for a missing key, so such an entry only matches hidden lines
            // whose optionString is "".
            String variant = o.optString("option_string");
            // Every hidden line with a matching optionString is changed, so duplicate hidden lines
            // for one variant all move together.
            for (Product2 item : cartItems) {
                if (item != null && item.hiddenProduct && variant.equals(item.optionString)) {
                    int q = item.quantity == null ? 0 : item.quantity;
                    // PLUS adds one with no stock check; MINUS stops at 0, so 1 becomes 0 and 0
                    // stays 0. Only objects in the given list change; nothing here writes them to
                    // storage.
                    item.quantity = change == QuantityChange.PLUS ? q + 1 : Math.max(0, q - 1);
                }
            }
        }
    }

    // ------------------------------------------------------------------ options

    /** Every required option has a selected value. */
    public boolean isAllOptionsSelected() {
        // No option list counts as complete.
        if (options == null) return true;
        for (ProductOption option : options) {
            if (option == null) continue;
            // An option blocks only when it is required, not marked optional and has nothing
            // selected; null options are skipped.
            if (option.isRequired() && !option.getOptional() && !option.hasSelection()) return false;
        }
        return true;
    }

    /** Every non-custom (variant) option has a selected value: the chosen values name one variant. */
    public boolean isKRAllOptionsSelected() {
        if (options == null) return true;
        for (ProductOption option : options) {
            // Custom options are skipped, so a product whose options are all custom counts as
            // fully selected.
            if (option == null || option.isCustomOption()) continue;
            if (!option.hasSelection()) return false;
        }
        return true;
    }

    /** Every selected option value is in stock. */
    public boolean isAllOptionsAvailable() {
        if (options == null) return true;
        for (ProductOption option : options) {
            if (option == null || option.isCustomOption()) continue;
            // An option with nothing selected passes; only a selected value that is out of stock
            // fails, so this check alone does not require a selection.
            OptionValue v = option.getSelectedOptionValue();
            if (v != null && !v.isStockAvailable()) return false;
        }
        return true;
    }

    /** Index of the image with this url in the extra images, or 0 when absent. */
    public int findImagePosition(String url) {
        // 0 means either the first image or no match; a null list or url also gives 0.
        if (extraImages == null || url == null) return 0;
        for (int i = 0; i < extraImages.size(); i++) {
            ProductImage img = extraImages.get(i);
            if (img != null && url.equals(img.url)) return i;
        }
        return 0;
    }

    /**
     * Shared by the text price setters here and in OptionValue; text is trimmed first, so " 12.50
     * " gives 12.5, while null, "$12.50" or "1,299" give 0.
     */
    static float parsePrice(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ------------------------------------------------------------------ bean accessors

    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Falls back to name only when title is null; an empty title is returned as it is.
     */
    public String getTitle() { return title != null ? title : name; }
    public void setTitle(String title) { this.title = title; }
    public String getHandle() { return handle; }
    public void setHandle(String handle) { this.handle = handle; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getProductType() { return productType; }
    public void setProductType(String productType) { this.productType = productType; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getSku() { return sku; }
    public void setSku(String sku) { this.sku = sku; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public String getCollectionID() { return collectionID; }
    public void setCollectionID(String collectionID) { this.collectionID = collectionID; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getProductURL() { return productURL; }
    public void setProductURL(String productURL) { this.productURL = productURL; }
    public String getTemplateSuffix() { return templateSuffix; }
    public void setTemplateSuffix(String templateSuffix) { this.templateSuffix = templateSuffix; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getMetaField() { return metaField; }
    public void setMetaField(String metaField) { this.metaField = metaField; }
    public String getAdmin_graphql_api_id() { return admin_graphql_api_id; }
    public void setAdmin_graphql_api_id(String admin_graphql_api_id) { this.admin_graphql_api_id = admin_graphql_api_id; }
    public String getCartRowID() { return cartRowID; }
    public void setCartRowID(String cartRowID) { this.cartRowID = cartRowID; }
    public String getLineItemHandle() { return lineItemHandle; }
    public void setLineItemHandle(String lineItemHandle) { this.lineItemHandle = lineItemHandle; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImage() { return image != null ? image : imageUrl; }
    public void setImage(String image) { this.image = image; }
    public List<ProductImage> getExtraImages() { return extraImages; }
    public void setExtraImages(List<ProductImage> extraImages) { this.extraImages = extraImages; }
    public OverlayImage getOverlayImage() { return overlayImage; }
    public void setOverlayImage(OverlayImage overlayImage) { this.overlayImage = overlayImage; }
    public String getSizechartImage() { return sizechartImage; }
    public void setSizechartImage(String sizechartImage) { this.sizechartImage = sizechartImage; }
    public boolean getImageLoaded() { return imageLoaded; }
    public void setImageLoaded(boolean imageLoaded) { this.imageLoaded = imageLoaded; }

    public String getOptionString() { return optionString; }
    public void setOptionString(String optionString) { this.optionString = optionString; }
    public String getOptionTitle() { return optionTitle; }
    public void setOptionTitle(String optionTitle) { this.optionTitle = optionTitle; }
    public String getPrevOptionTitle() { return prevOptionTitle; }
    public void setPrevOptionTitle(String prevOptionTitle) { this.prevOptionTitle = prevOptionTitle; }
    public String getOptionName() { return optionName; }
    public void setOptionName(String optionName) { this.optionName = optionName; }
    public Integer getQuantity() { return quantity; }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }
    public Integer getFreeQuantity() { return freeQuantity; }
    public void setFreeQuantity(Integer freeQuantity) { this.freeQuantity = freeQuantity; }
    public Integer getAvailableQuantity() { return availableQuantity; }
    public void setAvailableQuantity(Integer availableQuantity) { this.availableQuantity = availableQuantity; }
    public int getMaxQuantity() { return maxQuantity; }
    public void setMaxQuantity(int maxQuantity) { this.maxQuantity = maxQuantity; }
    public Float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(Float sellingPrice) { this.sellingPrice = sellingPrice; }
    /** Selling price given as text (e.g. extracted from a formatted price); unparsable text counts as 0. */
    public void setSellingPrice(String sellingPrice) { this.sellingPrice = parsePrice(sellingPrice); }
    public Float getRetailPrice() { return retailPrice; }
    /** Retail price given as text; unparsable text counts as 0. */
    public void setRetailPrice(String retailPrice) { this.retailPrice = parsePrice(retailPrice); }
    public void setRetailPrice(Float retailPrice) { this.retailPrice = retailPrice; }
    public Float getOriginalSellingPrice() { return originalSellingPrice; }
    public void setOriginalSellingPrice(Float originalSellingPrice) { this.originalSellingPrice = originalSellingPrice; }
    public float getOriginal_unit_price() { return original_unit_price; }
    public void setOriginal_unit_price(float original_unit_price) { this.original_unit_price = original_unit_price; }
    public boolean getCustomPrice() { return customPrice; }
    public void setCustomPrice(boolean customPrice) { this.customPrice = customPrice; }
    public String getExtra_values() { return extra_values; }
    public void setExtra_values(String extra_values) { this.extra_values = extra_values; }
    public String getVariantBasedMessage() { return variantBasedMessage; }
    public void setVariantBasedMessage(String variantBasedMessage) { this.variantBasedMessage = variantBasedMessage; }
    public String getDiscountDescription() { return discountDescription; }
    public void setDiscountDescription(String discountDescription) { this.discountDescription = discountDescription; }
    public boolean isStockAvailable() { return isStockAvailable; }
    /**
     * Both setters write the same flag, so either name can be used.
     */
    public void setIsStockAvailable(boolean isStockAvailable) { this.isStockAvailable = isStockAvailable; }
    public void setStockAvailable(boolean stockAvailable) { this.isStockAvailable = stockAvailable; }
    public boolean isProductAvailable() { return productAvailable; }
    public void setProductAvailable(boolean productAvailable) { this.productAvailable = productAvailable; }
    /**
     * Returns this line's boolean flag, unlike OptionValue.getHiddenProduct, which returns the
     * linked Product2.
     */
    public boolean getHiddenProduct() { return hiddenProduct; }
    public void setHiddenProduct(boolean hiddenProduct) { this.hiddenProduct = hiddenProduct; }
    public boolean getIsFavorite() { return isFavorite; }
    public void setIsFavorite(boolean isFavorite) { this.isFavorite = isFavorite; }
    public int getCurrentDeliveryOption() { return currentDeliveryOption; }
    public void setCurrentDeliveryOption(int currentDeliveryOption) { this.currentDeliveryOption = currentDeliveryOption; }

    public JSONObject getCustomAttributes() { return customAttributes; }
    public void setCustomAttributes(JSONObject customAttributes) { this.customAttributes = customAttributes; }
    public JSONObject getScriptCustomAttributes() { return scriptCustomAttributes; }
    public void setScriptCustomAttributes(JSONObject scriptCustomAttributes) { this.scriptCustomAttributes = scriptCustomAttributes; }
    public JSONArray getHideCustomAttributes() { return hideCustomAttributes; }
    public void setHideCustomAttributes(JSONArray hideCustomAttributes) { this.hideCustomAttributes = hideCustomAttributes; }

    public List<ProductVariant> getVariants() { return variants; }
    public void setVariants(List<ProductVariant> variants) { this.variants = variants; }
    public List<ProductOption> getOptions() { return options; }
    public void setOptions(List<ProductOption> options) { this.options = options; }
    public boolean isHasOptions() { return hasOptions; }
    public void setHasOptions(boolean hasOptions) { this.hasOptions = hasOptions; }
    public boolean getHideVariants() { return hideVariants; }
    public void setHideVariants(boolean hideVariants) { this.hideVariants = hideVariants; }
    public boolean isEnablePlusMinusView() { return enablePlusMinusView; }
    public void setEnablePlusMinusView(boolean enablePlusMinusView) { this.enablePlusMinusView = enablePlusMinusView; }
    public boolean isOptionSizeChart() { return optionSizeChart; }
    public void setOptionSizeChart(boolean optionSizeChart) { this.optionSizeChart = optionSizeChart; }

    public Integer getMax_inventory_quantity() { return max_inventory_quantity; }
    public void setMax_inventory_quantity(Integer max_inventory_quantity) { this.max_inventory_quantity = max_inventory_quantity; }
    public Integer getMin_inventory_quantity() { return min_inventory_quantity; }
    public void setMin_inventory_quantity(Integer min_inventory_quantity) { this.min_inventory_quantity = min_inventory_quantity; }
    public Integer getMultiple() { return multiple; }
    public void setMultiple(Integer multiple) { this.multiple = multiple; }
    public Integer getCombine() { return combine; }
    public void setCombine(Integer combine) { this.combine = combine; }
    public boolean isMaxInventoryQuantityIsNull() { return maxInventoryQuantityIsNull; }
    public void setMaxInventoryQuantityIsNull(boolean v) { this.maxInventoryQuantityIsNull = v; }
    public boolean isMinInventoryQuantityIsNull() { return minInventoryQuantityIsNull; }
    public void setMinInventoryQuantityIsNull(boolean v) { this.minInventoryQuantityIsNull = v; }
    public Double getWeight() { return weight; }
    public void setWeight(Double weight) { this.weight = weight; }

    public Integer getReviewCount() { return reviewCount; }
    public void setReviewCount(Integer reviewCount) { this.reviewCount = reviewCount; }
    public Integer getRatingCount() { return ratingCount; }
    public void setRatingCount(Integer ratingCount) { this.ratingCount = ratingCount; }
    public Float getAverageRating() { return averageRating; }
    public void setAverageRating(Float averageRating) { this.averageRating = averageRating; }
    public Double getStarRating() { return starRating; }
    public void setStarRating(Double starRating) { this.starRating = starRating; }
    public List<ProductReview> getReviews() { return reviews; }
    public void setReviews(List<ProductReview> reviews) { this.reviews = reviews; }
    public boolean isShowReviews() { return showReviews; }
    public void setShowReviews(boolean showReviews) { this.showReviews = showReviews; }

    public Boolean getEvent_tag() { return event_tag; }
    public void setEvent_tag(Boolean event_tag) { this.event_tag = event_tag; }
    public boolean isShowPrice() { return showPrice; }
    public void setShowPrice(boolean showPrice) { this.showPrice = showPrice; }
    public String getCustom_form_webviews() { return custom_form_webviews; }
    public void setCustom_form_webviews(String custom_form_webviews) { this.custom_form_webviews = custom_form_webviews; }
    public String getShippingTime() { return shippingTime; }
    public void setShippingTime(String shippingTime) { this.shippingTime = shippingTime; }
    public String getDispatchTime() { return dispatchTime; }
    public void setDispatchTime(String dispatchTime) { this.dispatchTime = dispatchTime; }
    public JSONObject getUiComponents() { return uiComponents; }
    public void setUiComponents(JSONObject uiComponents) { this.uiComponents = uiComponents; }
    public ProductDetailWebViewBannerResponse getProductDetailWebViewBannerResponse() { return productDetailWebViewBannerResponse; }
    public void setProductDetailWebViewBannerResponse(ProductDetailWebViewBannerResponse r) { this.productDetailWebViewBannerResponse = r; }
    public Description getProductDescriptionListResponse() { return productDescriptionListResponse; }
    public void setProductDescriptionListResponse(Description d) { this.productDescriptionListResponse = d; }
    public List<Discount> getDiscountArrayList() { return discountArrayList; }
    public void setDiscountArrayList(List<Discount> discountArrayList) { this.discountArrayList = discountArrayList; }
    public boolean isTelrivelConditionalDelivery() { return telrivelConditionalDelivery; }
    public void setTelrivelConditionalDelivery(boolean v) { this.telrivelConditionalDelivery = v; }
    public boolean isTelrivelConditionalPickup() { return telrivelConditionalPickup; }
    public void setTelrivelConditionalPickup(boolean v) { this.telrivelConditionalPickup = v; }
    public boolean isTelrivelConditionalShipping() { return telrivelConditionalShipping; }
    public void setTelrivelConditionalShipping(boolean v) { this.telrivelConditionalShipping = v; }

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getPriceInRewardPoint() { return priceInRewardPoint; }
    public void setPriceInRewardPoint(String priceInRewardPoint) { this.priceInRewardPoint = priceInRewardPoint; }
    public String getRewardPoints() { return rewardPoints; }
    public void setRewardPoints(String rewardPoints) { this.rewardPoints = rewardPoints; }
    public List<ProductAttribute> getAttributes() { return attributes; }
    public void setAttributes(List<ProductAttribute> attributes) { this.attributes = attributes; }

    public String getOptionValueWooCommerce() { return optionValueWooCommerce; }
    public void setOptionValueWooCommerce(String v) { this.optionValueWooCommerce = v; }
    public boolean getProductAvailable() { return productAvailable; }

    /** Every option of the product has a selected value (WooCommerce-like stores). */
    public boolean isAllWooCcommerceOptionsSelected() {
        // Unlike isAllOptionsSelected, every option counts here, required or not and custom or
        // not; null options are skipped.
        if (options == null) return true;
        for (ProductOption option : options) {
            if (option != null && !option.hasSelection()) return false;
        }
        return true;
    }

    /** Category sent with analytics events: the product type, else its collection id. */
    public String getCategoryParamString() {
        // For example productType "Shoes" gives "Shoes"; an empty productType with collectionID
        // "123" gives "123"; with both missing the result is "".
        if (productType != null && !productType.isEmpty()) return productType;
        return collectionID != null ? collectionID : "";
    }

    // ------------------------------------------------------------------ nested types

    /** One image (or video) of a product. */
    public static class ProductImage implements Serializable {
        public String url = "";
        public String imageId;
        public String video_src = "";
        public String altString = "";
        public String youtube_id = "";

        public ProductImage() {
        }

        /**
         * Stores the url as given; the no-argument constructor leaves it as "".
         */
        public ProductImage(String url) {
            this.url = url;
        }

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageId() { return imageId; }
        public void setImageId(String imageId) { this.imageId = imageId; }
        public String getVideo_src() { return video_src; }
        public void setVideo_src(String video_src) { this.video_src = video_src; }
        public String getAltString() { return altString; }
        public void setAltString(String altString) { this.altString = altString; }
    }

    /** A titled group of products shown as a widget (from "widget_products"). */
    public static class ProductWidget implements Serializable {
        private String widget_title;
        private String translate_key;
        /**
         * Starts empty, so a widget with no parsed products has an empty list rather than null.
         */
        private ArrayList<Product2> widgetProductList = new ArrayList<>();

        public String getWidget_title() { return widget_title; }
        public void setWidget_title(String widget_title) { this.widget_title = widget_title; }
        public String getTranslate_key() { return translate_key; }
        public void setTranslate_key(String translate_key) { this.translate_key = translate_key; }
        public ArrayList<Product2> getWidgetProductList() { return widgetProductList; }
        public void setWidgetProductList(ArrayList<Product2> widgetProductList) { this.widgetProductList = widgetProductList; }
    }

    /**
     * Badge image drawn over the product image. Built from the product's "overlay_image" value: either a
     * plain image url or a JSON object {url|src, scalePercentage|scale, square, position (1 left, 2 right,
     * 3 center)}.
     */
    public static class OverlayImage implements Serializable {
        public String url = "";
        /**
         * These defaults, 25%, square and position 1, stay in place when the value is null or a
         * plain url.
         */
        public int scalePercentage = 25;
        public boolean square = true;
        public int position = 1;

        public OverlayImage(String value) {
            // Null keeps every default, including the empty url.
            if (value == null) return;
            String v = value.trim();
            // Only text starting with "{" after trimming is read as JSON; any other text becomes
            // the url.
            if (v.startsWith("{")) {
                try {
                    JSONObject o = new JSONObject(v);
                    // url wins over src; with neither the url is "".
                    url = o.optString("url", o.optString("src", ""));
                    // "scalePercentage" wins over "scale"; with neither the default 25 stays, and
                    // {"scale":40} gives 40.
                    scalePercentage = o.optInt("scalePercentage", o.optInt("scale", scalePercentage));
                    // Defaults to the list scale just read, so {"scale":40} also gives 40 on the
                    // product page; the field's initializer runs before this constructor body, so
                    // its 25 only survives the null and plain-url cases.
                    productDetailScalePercentage = o.optInt("productDetailScalePercentage", scalePercentage);
                    square = o.optBoolean("square", square);
                    // A numeric position is used as it is; text "right" gives 2 and "center" gives
                    // 3 in any letter case, and any other text gives 1.
                    Object pos = o.opt("position");
                    if (pos instanceof Number) {
                        position = ((Number) pos).intValue();
                    } else if (pos != null) {
                        String p = pos.toString().toLowerCase();
                        position = p.equals("right") ? 2 : p.equals("center") ? 3 : 1;
                    }
                } catch (Exception e) {
                    // Text that starts with "{" but is not valid JSON becomes the url as it
                    // stands, with the other defaults kept.
                    url = v;
                }
            } else {
                url = v;
            }
        }

        public String getUrl() { return url; }
        public int getScalePercentage() { return scalePercentage; }
        public boolean getSquare() { return square; }
        public int getPosition() { return position; }

        /** Size of the overlay on the product page, in % of the image (the list size when not given). */
        public int productDetailScalePercentage = 25;
    }

    /** The stock count as an option value gives it (a number in text); 0 when it is not a number. */
    public void setAvailableQuantity(String quantity) {
        try {
            // Trimmed before parsing, so " 7 " gives 7; null, blank or non-integer text such as
            // "5.0" gives 0.
            this.availableQuantity = quantity == null || quantity.trim().isEmpty() ? 0 : Integer.parseInt(quantity.trim());
        } catch (NumberFormatException e) {
            // Also catches numbers too large for an int, such as "99999999999", which become 0.
            this.availableQuantity = 0;
        }
    }
}
