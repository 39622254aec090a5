/*
 * Holds one product option: its descriptive strings, how it is picked, its flags, the values
 * offered and the values chosen. A single pick goes in selectedOptionValue, while multi-select
 * picks are toggled into selectedOptionValues through addOrRemoveSelectedOptionValue, and
 * hasSelection checks both. Offered values are appended with addOptionValue, and their
 * default-language twins are appended separately by setDefaultLanguageOptionValues. The two lists
 * therefore line up by index only when callers add to both in the same order.
 */
package com.qualaro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An option of a product (Size, Color, or a custom option such as an engraving text) and its values. */
public class ProductOption implements Serializable {

    /** How the option is picked on the product page. */
    public enum OptionType { GENERAL_PICKER, TEXT_INPUT, DATE_TIME_PICKER, CHECK_BOX, DATE, IMAGE }

    private String name;
    /**
     * Free-form type text kept apart from optionType; nothing in this class keeps the string and
     * the enum consistent.
     */
    private String type = "";
    private String optionId;
    private String productOptionId;
    private String placeholder;
    private String additional_info;
    /**
     * Selection limits are stored as strings and are neither parsed nor enforced here, including
     * by addOrRemoveSelectedOptionValue.
     */
    private String maxSelection;
    private String minSelection;
    /**
     * An option whose type is never set is treated as a general picker.
     */
    private OptionType optionType = OptionType.GENERAL_PICKER;
    /**
     * A new option is mandatory until setRequired(false) is called; getOptional returns the
     * inverse of this flag.
     */
    private boolean required = true;
    private boolean customOption;
    private boolean dynamicPricing;
    private boolean autoSelectOption;
    /**
     * The value lists start empty rather than null, so add calls work on a fresh object.
     */
    private List<OptionValue> optionValues = new ArrayList<>();
    private List<OptionValue> defaultLanguageOptionValues = new ArrayList<>();
    private OptionValue selectedOptionValue;
    private OptionValue selectedLanguageOptionValue;
    private List<OptionValue> selectedOptionValues = new ArrayList<>();

    public ProductOption() {
    }

    public void addOptionValue(OptionValue value) {
        optionValues.add(value);
    }

    /** True when a value is chosen (single pick or, for multi-select custom options, at least one). */
    public boolean hasSelection() {
        // The null check is needed because setSelectedOptionValues accepts null. For example, with
        // no single pick and a list holding one value, the result is true; with no single pick and
        // an empty or null list, it is false.
        return selectedOptionValue != null || (selectedOptionValues != null && !selectedOptionValues.isEmpty());
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getOptionId() { return optionId; }
    public void setOptionId(String optionId) { this.optionId = optionId; }
    public String getProductOptionId() { return productOptionId; }
    public void setProductOptionId(String productOptionId) { this.productOptionId = productOptionId; }
    public String getPlaceholder() { return placeholder; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
    public String getAdditional_info() { return additional_info; }
    public void setAdditional_info(String additional_info) { this.additional_info = additional_info; }
    public String getMaxSelection() { return maxSelection; }
    public void setMaxSelection(String maxSelection) { this.maxSelection = maxSelection; }
    public String getMinSelection() { return minSelection; }
    public void setMinSelection(String minSelection) { this.minSelection = minSelection; }
    public OptionType getOptionType() { return optionType; }
    public void setOptionType(OptionType optionType) { this.optionType = optionType; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    /** An option the customer may leave empty. */
    public boolean getOptional() { return !required; }
    public boolean isCustomOption() { return customOption; }
    public void setCustomOption(boolean customOption) { this.customOption = customOption; }
    public boolean isDynamicPricing() { return dynamicPricing; }
    public void setDynamicPricing(boolean dynamicPricing) { this.dynamicPricing = dynamicPricing; }
    public boolean isAutoSelectOption() { return autoSelectOption; }
    public void setAutoSelectOption(boolean autoSelectOption) { this.autoSelectOption = autoSelectOption; }
    public List<OptionValue> getOptionValues() { return optionValues; }
    /**
     * Replaces the list reference without copying, so later addOptionValue calls append to the
     * caller's list.
     */
    public void setOptionValues(List<OptionValue> optionValues) { this.optionValues = optionValues; }
    public List<OptionValue> getDefaultLanguageOptionValues() { return defaultLanguageOptionValues; }
    /** Adds the store-default-language twin of the value added last (same index as in the option values). */
    public void setDefaultLanguageOptionValues(OptionValue value) { this.defaultLanguageOptionValues.add(value); }
    public OptionValue getSelectedOptionValue() { return selectedOptionValue; }
    public void setSelectedOptionValue(OptionValue selectedOptionValue) { this.selectedOptionValue = selectedOptionValue; }
    public OptionValue getSelectedLanguageOptionValue() { return selectedLanguageOptionValue; }
    public void setSelectedLanguageOptionValue(OptionValue v) { this.selectedLanguageOptionValue = v; }
    public List<OptionValue> getSelectedOptionValues() { return selectedOptionValues; }
    /**
     * Accepts null; hasSelection and addOrRemoveSelectedOptionValue both tolerate a null list.
     */
    public void setSelectedOptionValues(List<OptionValue> v) { this.selectedOptionValues = v; }

    /** Multi-select options: the value is selected when it was not, unselected when it was. */
    public void addOrRemoveSelectedOptionValue(OptionValue value) {
        // Rebuilds the list when a null was set, so toggling still works.
        if (selectedOptionValues == null) {
            selectedOptionValues = new ArrayList<>();
        }
        // List.remove uses equals and drops only the first match; the value is added only when
        // nothing was removed. For example, toggling a on [] gives [a], toggling a again gives [],
        // and a third toggle gives [a].
        if (!selectedOptionValues.remove(value)) {
            selectedOptionValues.add(value);
        }
    }
}
