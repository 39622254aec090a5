package settings;

/**
 * Translation keys of the product page's short-description labels and stock texts.
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class ProductPageSettings {
    public static final ProductPageSettings instance = new ProductPageSettings();

    private ProductPageSettings() {
    }

    public String productAvailableInfoKey() {
        return "product_available_info_text";
    }

    public String brandLabelKey() {
        return "brand_label";
    }

    public String barcodeLabelKey() {
        return "barcode_label";
    }

    public String quantityLabelKey() {
        return "quantity_label";
    }

    public String inStockKey() {
        return "in_stock";
    }

    public String outOfStockKey() {
        return "out_of_stock_text";
    }

    public String stockAvailabilityMessageKey() {
        return "product_page_stock_availability_message";
    }

    public String skuLabelKey() {
        return "sku_label";
    }

    public String rewardPointsLabelKey() {
        return "reward_points_label";
    }
}
