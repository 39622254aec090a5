package labels;

/**
 * Translation keys of general product-page labels.
 * A key is the name of the string resource holding the default text; LanguageManager maps it to the text
 * of the selected language.
 */
public final class AppStrings {
    public static final AppStrings instance = new AppStrings();

    private AppStrings() {
    }

    public String getAskQuestionLabel() {
        return "ask_question";
    }
}
