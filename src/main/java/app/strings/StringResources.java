package app.strings;

/**
 * Translation keys of the product page's subscription (recurring order) section, looked up with
 * {@code LanguageManager.translate/translateOr}. Where the app has a string resource for the label, the key is
 * its name (the resource is the fallback); the templates' placeholders are filled in by RecurringOrderView.
 */
public final class StringResources {

    public static final StringResources instance = new StringResources();

    private StringResources() {
    }

    /** "One-time purchase" radio button. */
    public String oneTimePurchaseText() {
        return "one_time_purchase_text";
    }

    /** "Prepay" check box; may hold {{percentage}}/{{discount}}, {{amount}} or {{decimal_amount}}. */
    public String prepayText() {
        return "prepay_text";
    }

    /** "Gifting" check box. */
    public String giftingText() {
        return "gifting_text";
    }

    /** Title above the purchase options. */
    public String headerTitleText() {
        return "subscription_header_title";
    }

    /** Subscribe-and-save label: {{discount}}, {{amount}}, {{decimal_amount}} and the {{secondary_discount...}} parts. */
    public String discountTemplate() {
        return "subscription_discount_text";
    }

    /** Subscribe-and-save label for plans without a secondary discount: {{discount}}, {{amount}}, {{decimal_amount}}. */
    public String discountTemplateAlt() {
        return "subscription_discount_text_single";
    }

    /** Subscription label when the plan gives no discount. */
    public String noDiscountText() {
        return "subscription_title_text";
    }

    /** Delivery frequency line: {{FREQUENCY_NUM}} and {{FREQUENCY_TYPE}} (e.g. "Delivered every 2 weeks"). */
    public String frequencyText() {
        return "subscription_frequency_text";
    }
}
