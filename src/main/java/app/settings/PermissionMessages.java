package app.settings;

/**
 * Translation keys of the permission-required alert.
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class PermissionMessages {
    public static final PermissionMessages INSTANCE = new PermissionMessages();

    private PermissionMessages() {
    }

    public String getTitleKey() {
        return "alert_title_permission_required";
    }

    public String getMessageKey() {
        return "alert_message_permission_required";
    }
}
