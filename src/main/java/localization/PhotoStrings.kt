package localization

/**
 * Translation keys of the photo source picker (camera or gallery). A key is the name of the string resource
 * holding the default text, which callers pass as the fallback of `LanguageManager.fetchTranslation`.
 */
object PhotoStrings {
    /** "Take photo": opens the camera. */
    const val TAKE_PHOTO = "take_photo"

    /** "Choose from gallery": opens the photo picker. */
    const val CHOOSE_FROM_GALLERY = "choose_from_gallery"

    /** "Add photo": title of the picker dialog. */
    const val ADD_PHOTO = "add_photo"
}
