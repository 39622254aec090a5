package app.core

class ColorValidator {
    companion object {

        /**
         * Validates hex color string validation pattern.
         */
        fun isValidHexColor(color: String): Boolean {
            if (color.isNotEmpty()) {
                val regex = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$".toRegex()
                return regex.matches(color)
            }
            return false
        }
        fun isValidColor(color: String): Boolean = isValidHexColor(color)

        /** True for a "#RRGGBB" / "#AARRGGBB" color; false for null or anything else. */
        fun isValid(color: String?): Boolean = color != null && isValidHexColor(color)

        /** Same as [isValid], for colors typed in a widget's config. */
        fun isHexColorInputValid(color: String?): Boolean = isValid(color)
    }
}
