package translations

/** Translation keys of the splash screen notices (key = name of the string resource with the default text). */
object MessageProvider {
    @JvmStatic
    fun popupTitleKey(): String = "popup_title_message"

    @JvmStatic
    fun maintenanceMessageKey(): String = "maintanence_message"

    @JvmStatic
    fun maintenanceMessageKeyAlt(): String = "maintanence_message"

    @JvmStatic
    fun launchingSoonKey(): String = "str_app_launching_soon"
}
