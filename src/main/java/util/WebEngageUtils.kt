package util

import webengage.WebEngageTracker

/**
 * WebEngage user helpers for the parts of the app that call them statically; they go to the WebEngage tracker
 * ([WebEngageTracker], the stand-in for the WebEngage SDK, which the registry does not serve).
 */
object WebEngageUtils {
    /** Adds [attributes] to the attributes of the user events are reported for. */
    @JvmStatic
    fun setUserAttributes(attributes: HashMap<String, Any?>?) = WebEngageTracker.instance.setUserAttributes(attributes)
}
