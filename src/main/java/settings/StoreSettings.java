package settings;

/**
 * Translation keys of store-wide labels.
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class StoreSettings {
    public static final StoreSettings instance = new StoreSettings();

    private StoreSettings() {
    }

    public String getQuantityLabel() {
        return "quantity_label";
    }
}
