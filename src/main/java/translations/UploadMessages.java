package translations;

/**
 * Translation keys of the image-upload messages (custom photo option of the product page).
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class UploadMessages {
    public static final UploadMessages INSTANCE = new UploadMessages();

    private UploadMessages() {
    }

    public String getUploadImageAlert() {
        return "alert_upload_image";
    }

    public String getSupportingFormatAlert() {
        return "alert_message_supporting_format";
    }
}
