/*
 * Turns a product's variant titles into quantity-price tiers and picks the variant that matches a
 * cart quantity. A tier variant is one whose title has a last option ending in "N+", as in "Red /
 * Pack 3+". buildDiscountTiers lists these tiers after a base tier for quantity 1.
 * findVariantForCart works out the quantity, summed over cart lines of the same productType when
 * the shared static flag is set. findVariantForQuantity then rebuilds the wanted title with that
 * quantity, and matchVariantByOptions returns either the exact title or the closest lower tier.
 */
package app.cart.limits;

import android.text.TextUtils;

import com.qualaro.model.Discount;
import com.qualaro.model.Product2;
import com.qualaro.model.ProductVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles quantity discount tier building and variant resolution based on quantity.
 */
public class QuantityDiscountHelper {

    /** Whether to sum quantities across cart items of the same type. */
    public static boolean sumQuantityByType = false;

    /**
     * Builds a list of discount tiers from a product's variants that contain "+" in their titles.
     */
    public static List<Discount> buildDiscountTiers(Product2 product) {
        List<Discount> discountTiers = new ArrayList<>();
        try {
            // A null variants list throws here, is caught, and yields an empty list.
            if (product.variants.size() == 0) {
                return discountTiers;
            }
            for (ProductVariant productVariantModel : product.variants) {
                try {
                    if (productVariantModel.variantTitle.contains("+") && productVariantModel.variantTitle.contains(" ")) {
                        // Worked example: "Red / Pack 3+" splits into ["Red", "Pack 3+"], the
                        // label is "Pack 3+", and its last word "3+" becomes qtyStr "3".
                        String[] optionStringList = productVariantModel.variantTitle.split(" / ");
                        String variantLabel = optionStringList.length > 0
                                ? optionStringList[optionStringList.length - 1]
                                : optionStringList[0];
                        String qtyStr = variantLabel.split(" ")[variantLabel.split(" ").length - 1].replace("+", "");
                        // Tiers are unique by quantity, so only the first variant's price is kept
                        // for each N. A non-numeric label such as "Pack x+" throws
                        // NumberFormatException, which is caught, and that variant is skipped.
                        if (!containsDiscountQuantity(discountTiers, Integer.parseInt(qtyStr))) {
                            Discount discountTiersModel = new Discount(
                                    Integer.parseInt(qtyStr), (float) productVariantModel.sellingPrice);
                            discountTiers.add(discountTiersModel);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (discountTiers.size() > 0) {
                // The base tier of quantity 1 at the product price is added first only when at
                // least one tier was found. The other tiers stay in variant order and are not
                // sorted.
                discountTiers.add(0, new Discount(1, product.sellingPrice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discountTiers;
    }

    private static boolean containsDiscountQuantity(List<Discount> discountTiersModels, Integer qty) {
        for (Discount discountTiersModel : discountTiersModels) {
            if (discountTiersModel.getDiscountQuantity() == qty) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the appropriate variant for a given quantity, optionally summing cart items of the same product type.
     */
    public static ProductVariant findVariantForCart(List<Product2> allProducts, List<Product2> cartProducts,
                                                Product2 currentProduct) {
        Integer quantity = 1;
        try {
            // If this throws, quantity stays 1.
            quantity = currentProduct.getQuantity();
            // Example: cart lines of type "Shirt" with quantities 2 and 3 give 5, even when they
            // are different products.
            if (sumQuantityByType) {
                quantity = 0;
                for (Product2 p : cartProducts) {
                    if (p.productType.equals(currentProduct.productType)) {
                        quantity = quantity + p.getQuantity();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return findVariantForQuantity(allProducts, currentProduct, quantity);
    }

    private static ProductVariant findVariantForQuantity(List<Product2> allProducts, Product2 currentProduct,
                                                     Integer quantity) {
        try {
            for (Product2 p : allProducts) {
                // Only the first product whose productID matches is used. A quantity of 1 or less
                // breaks out and returns null, meaning no tier variant applies.
                if (currentProduct.productID.equals(p.productID)) {
                    if (quantity > 1) {
                        String[] optionStringList = currentProduct.optionTitle.split(" / ");
                        List<String> variantMatchTitle = new ArrayList<>();
                        String variantTitle = "";
                        for (String optionString : optionStringList) {
                            // Example: optionTitle "Red / Pack 3+" with quantity 5 gives match
                            // parts ["Red", "Pack"] and the wanted title "Red / Pack 5+".
                            if (optionString.contains("+") && optionString.contains(" ")) {
                                String optionStringModel = optionString;
                                String[] optionStringArray = optionStringModel.split(" ");
                                List<String> OptionValuesList = new ArrayList<>(Arrays.asList(optionStringArray));
                                // Drops the last word, the old "N+", so matching ignores the tier
                                // count.
                                OptionValuesList.remove(OptionValuesList.size() - 1);
                                optionStringModel = TextUtils.join(" ", OptionValuesList);
                                variantMatchTitle.add(optionStringModel);
                                variantTitle += optionStringModel + " " + quantity + "+ / ";
                            } else {
                                variantMatchTitle.add(optionString);
                                variantTitle += optionString + " / ";
                            }
                        }
                        // Cuts the trailing "/ " and then the space before it.
                        variantTitle = variantTitle.substring(0, variantTitle.length() - 2).trim();
                        return matchVariantByOptions(p, variantTitle, variantMatchTitle);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static ProductVariant matchVariantByOptions(Product2 currentProduct, String variantTitle,
                                                    List<String> variantMatchTitle) {
        ProductVariant selectedVariant = null;
        try {
            if (variantMatchTitle.size() == 0) {
                return null;
            }
            int wantedTier = tierQuantity(variantTitle);
            int bestTier = -1;
            for (ProductVariant pvObj : currentProduct.getVariants()) {
                // An exact title match wins immediately and ends the search.
                if (pvObj.variantTitle.equals(variantTitle)) {
                    selectedVariant = pvObj;
                    break;
                } else {
                    boolean isMatchFound = true;
                    for (String obj : variantMatchTitle) {
                        // The check uses substring containment, so the part "Red" also matches a
                        // title containing "Dark Red".
                        if (!pvObj.variantTitle.contains(obj)) {
                            isMatchFound = false;
                        }
                    }
                    int tier = tierQuantity(pvObj.variantTitle);
                    // Keeps the highest tier that does not exceed the wanted one. With tiers 1, 3
                    // and 10 and a wanted 5, tier 3 is chosen. Because of ">=", a later variant
                    // with an equal tier replaces an earlier one.
                    if (isMatchFound && tier <= wantedTier && tier >= bestTier) {
                        selectedVariant = pvObj;
                        bestTier = tier;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedVariant;
    }

    /**
     * Examples: "Pack 12+" gives 12, "Red / Pack" gives 1, and "x+" gives 1. A title with no space
     * is read whole, because lastIndexOf returns -1.
     */
    private static int tierQuantity(String title) {
        String last = title.substring(title.lastIndexOf(' ') + 1);
        if (!last.endsWith("+")) {
            return 1;
        }
        try {
            return Integer.parseInt(last.substring(0, last.length() - 1));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
