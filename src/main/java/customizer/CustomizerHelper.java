package customizer;

import com.qualaro.model.OptionValue;

/**
 * Product customizer: the customized parts chosen on the product page go to the cart as one hidden line of
 * the customizer's parent variant, for the summed quantity of the parts.
 */
public final class CustomizerHelper {
    public static final Companion Companion = new Companion();

    private CustomizerHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** The option value (hidden product line) for {@code quantity} units of the parent variant. */
        public OptionValue buildCustomizedOption(int quantity, String parentVariantId) {
            OptionValue value = new OptionValue();
            value.setVariant_id(parentVariantId);
            value.setOptionValueId(parentVariantId);
            value.setQuantity(String.valueOf(quantity));
            value.setName("customized");
            return value;
        }
    }
}
