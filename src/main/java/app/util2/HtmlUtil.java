package app.util2;

/**
 * Text helpers for names that come out of HTML (category and product names): line breaks, non-breaking spaces
 * and runs of white space become single spaces, and the ends are trimmed.
 */
public class HtmlUtil {

    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
    }
}
