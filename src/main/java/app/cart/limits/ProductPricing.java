package app.cart.limits;

import com.qualaro.model.Discount;
import com.qualaro.model.OptionValue;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductOption;

import java.util.List;
import java.util.regex.Pattern;

/**
 *
 * Resolves selling prices from discount tiers or selected options.
 *
 */
public class ProductPricing {
    /**
     * Computes the correct selling price for a product,
     * taking into account tiered discounts or option-based pricing.
     * If discounts exist, the price of the last tier reached by the quantity is applied.
     * If discounts are not present, the price is computed based on the selected option
     * of the first product in the list with the same product ID.
     *
     * @param product     The product object with user-selected options (optionString)
     * @param allProducts List of all available products
     * @return The product itself, or a new product holding the option's selling price and available quantity
     */
    public static Product2 resolvePrice(Product2 product, List<Product2> allProducts) {
        try {
            // If discounts exist, apply quantity-based discount logic
            if (product.getDiscountArrayList() != null && !product.getDiscountArrayList().isEmpty()) {
                float discountedPrice = computeTierPrice(product);
                // A failure result of -1, or any tier price of zero or below, leaves the current
                // selling price untouched.
                if (discountedPrice > 0) {
                    product.setSellingPrice(discountedPrice);
                }
                return product;
            }
            // Only the selling price and available quantity are set on this new product.
            Product2 tempProduct = new Product2();
            for (Product2 availableProduct : allProducts) {
                if (!availableProduct.getProductID().equals(product.getProductID()))
                    continue;

                // Found matching product

                // Loop through product options
                for (ProductOption option : availableProduct.options) {
                    // Loop through option values
                    for (OptionValue value : option.getOptionValues()) {
                        // Match the selected option's value ID with the product's option string
                        if (Pattern.compile("(?<!\\w)" + Pattern.quote(value.getProductOptionValueId()) + "(?!\\w)").matcher(product.optionString).find()) {
                            // Add or subtract based on price prefix
                            if (value.getPricePrefix().equals("-")) {
                                // This works from the original selling price rather than the
                                // current one, and nothing stops the result going negative.
                                tempProduct.setSellingPrice(product.getOriginalSellingPrice() - value.getSellingPrice());
                            } else {
                                tempProduct.setSellingPrice(product.getOriginalSellingPrice() + value.getSellingPrice());
                            }

                            // A non-numeric quantity throws here and is caught below, so the
                            // caller gets the original product and the computed price is lost.
                            tempProduct.availableQuantity = Integer.parseInt(value.getQuantity());
                            // Only the first matching option value is applied; any other selected
                            // options add nothing to the price.
                            return tempProduct;
                        }
                    }

                }
                // Only the first matching product is checked
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return product; // Return product as-is if no matching price logic applies
    }

    /**
     * Computes discount-based selling price.
     * If quantity matches a tier, returns discounted price.
     * Otherwise, returns the original price.
     *
     * @param product The product containing quantity and discount list
     * @return Final price after applying discount tier (or -1 on failure)
     */
    private static float computeTierPrice(Product2 product) {
        float finalPrice = -1;
        try {
            Boolean match = false;
            // The last tier in list order whose threshold the quantity reaches wins, so tiers must
            // be sorted by ascending quantity. With tiers (5 → 9.0) then (10 → 8.0), quantity 12
            // gives 8.0, but the reversed order gives 9.0.
            for (Discount tier : product.getDiscountArrayList()) {
                if (product.getQuantity() >= tier.getDiscountQuantity()) {
                    finalPrice = tier.getDiscountPrice();
                    match = true;
                }
            }
            if (!match)
                finalPrice = product.getOriginalSellingPrice();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return finalPrice;
    }
}
