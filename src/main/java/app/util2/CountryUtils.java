package app.util2;

import app.localdb.Preferences2;

/** Country/language helpers for push registration. */
public final class CountryUtils {

    /** Name of the push service of Firebase Cloud Messaging, as stored with a token. */
    public static final String FCM = "FCM";

    private CountryUtils() {
    }

    /** The language code the user selected (saved under "selected_language"), empty when none. */
    public static String getLanguageCode() {
        String lang = Preferences2.getString("selected_language");
        return lang == null ? "" : lang;
    }
}
