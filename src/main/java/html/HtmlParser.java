package html;

import android.text.Html;

/**
 * Parses an HTML fragment (product subtitles, descriptions) so its plain text can be shown:
 * {@code HtmlParser.parse(html).text()}.
 */
public final class HtmlParser {

    private HtmlParser() {
    }

    public static Document parse(String html) {
        return new Document(html == null ? "" : html);
    }

    /** A parsed fragment. */
    public static final class Document {
        private final String html;

        Document(String html) {
            this.html = html;
        }

        /** The source HTML. */
        public String html() {
            return html;
        }

        /** The text of the fragment: tags removed, entities decoded, white space collapsed and trimmed. */
        public String text() {
            String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
            return text.replace('\u00a0', ' ').replaceAll("\\s+", " ").trim();
        }
    }
}
