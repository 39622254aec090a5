package translations;

/**
 * Translation keys of the sandbox-mode messages (toggled by the secret taps on the product page).
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class SandboxMessages {
    public static final SandboxMessages INSTANCE = new SandboxMessages();

    private SandboxMessages() {
    }

    public String getDisabledMessage() {
        return "sandbox_mode_disabled";
    }

    public String getEnabledMessage() {
        return "sandbox_mode_enabled";
    }

    public String getConfirmMessage() {
        return "sandbox_mode_confirm_msg";
    }
}
