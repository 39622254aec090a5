package labels;

/**
 * Translation keys of the app-mode banners (sandbox mode).
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class AppModes {
    public static final AppModes instance = new AppModes();

    private AppModes() {
    }

    public String getSandboxModeLabel() {
        return "you_are_in_sandbox_mode";
    }
}
