/*
 * Decides whether a dotted version string lies between a minimum and a maximum, both inclusive,
 * when a feature flag is on. isVersionSupported checks the flag first, then the lower bound, then
 * the upper bound, and stops at the first false. Each bound check splits both strings on dots and
 * compares the parts as integers from the left.
 */
package app.version

/**
 * Checks that a version is within a range inclusive of min and max
 */
internal class VersionGate {
    companion object {
        /**
         * @return true if featureFlag is set and min <= current <= max
         */
        fun isVersionSupported(minVersion: String, maxVersion: String, currentVersion: String, featureFlag: Boolean): Boolean {
            // With the flag false, no version is split or parsed.
            return featureFlag && isNotBelowMin(minVersion, currentVersion) && isNotAboveMax(maxVersion, currentVersion)
        }

        private fun isNotAboveMax(maxVersion: String, currentVersion: String): Boolean {
            if (maxVersion.isNotEmpty()) {
                val maxSplitVersion = maxVersion.split(".")
                // Each part is parsed with toInt, so a non-numeric part such as beta throws
                // NumberFormatException.
                val currentSplitVersion = currentVersion.split(".")
                // The loop compares only the leading parts both versions share; extra trailing
                // parts are handled below.
                val minVersionSize = Math.min(maxSplitVersion.size, currentSplitVersion.size)
                // Identical strings pass without parsing; otherwise the result stays false unless
                // some part shows current is smaller.
                var shouldUpdateOnLastMatch = maxVersion == currentVersion

                if (maxVersion != currentVersion) {
                    // The first differing part decides: max 2.5 with current 2.10 gives 10 > 5, so
                    // current is above max.
                    for (i in 0 until minVersionSize) {
                        if (currentSplitVersion[i].toInt() < maxSplitVersion[i].toInt()) {
                            shouldUpdateOnLastMatch = true
                            break
                        } else if (currentSplitVersion[i].toInt() > maxSplitVersion[i].toInt()) {
                            shouldUpdateOnLastMatch = false
                            break
                        }
                    }
                }

                // When one version extends the other, the longer one counts as greater: max 2.1
                // with current 2.1.3 fails.
                if (maxSplitVersion.size != currentSplitVersion.size &&
                    (0 until minVersionSize).all { currentSplitVersion[it].toInt() == maxSplitVersion[it].toInt() }) {
                    return currentSplitVersion.size <= maxSplitVersion.size
                }
                return shouldUpdateOnLastMatch
            }
            // An empty maximum means no upper bound.
            return true
        }

        private fun isNotBelowMin(minVersion: String, currentVersion: String): Boolean {
            if (minVersion.isNotEmpty()) {
                val minSplitVersion = minVersion.split(".")
                val currentSplitVersion = currentVersion.split(".")
                val minVersionSize = Math.min(minSplitVersion.size, currentSplitVersion.size)
                // Starts true, so equal strings pass the lower bound.
                var shouldUpdateOnLastMatch = true

                if (minVersion != currentVersion) {
                    for (i in 0 until minVersionSize) {
                        if (currentSplitVersion[i].toInt() > minSplitVersion[i].toInt()) {
                            shouldUpdateOnLastMatch = true
                            break
                        } else if (currentSplitVersion[i].toInt() < minSplitVersion[i].toInt()) {
                            shouldUpdateOnLastMatch = false
                            break
                        }
                    }
                }

                // With the same shared prefix, min 1.2 and current 1.2.0 pass since 2 <= 3, while
                // min 1.2.0 and current 1.2 fail.
                if (minSplitVersion.size != currentSplitVersion.size &&
                    (0 until minVersionSize).all { currentSplitVersion[it].toInt() == minSplitVersion[it].toInt() }) {
                    return minSplitVersion.size <= currentSplitVersion.size
                }

                return shouldUpdateOnLastMatch
            }
            // An empty minimum means no lower bound.
            return true
        }
    }
}
