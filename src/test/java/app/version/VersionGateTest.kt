/*
 * Calls isVersionSupported with a minimum, a maximum, the current version and a feature flag.
 */
package app.version

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The version window that turns store add-ons (SDK restriction, rate-us, VPN blocker...) on for this app. */
class VersionGateTest {

    @Test
    fun aFeatureIsOnOnlyWhenFlaggedAndInsideItsInclusiveWindow() {
        assertTrue(VersionGate.isVersionSupported("16.0.0", "17.0.0", "16.3.0", true))
        assertTrue(VersionGate.isVersionSupported("16.3.0", "16.3.0", "16.3.0", true))
        assertFalse(VersionGate.isVersionSupported("16.0.0", "17.0.0", "16.3.0", false))
        // An empty bound leaves that side open while the other bound is still checked; with both
        // empty, any version passes when flagged.
        assertFalse(VersionGate.isVersionSupported("16.4.0", "", "16.3.0", true))
        assertFalse(VersionGate.isVersionSupported("", "16.2.9", "16.3.0", true))
        assertTrue(VersionGate.isVersionSupported("", "", "16.3.0", true))
    }

    @Test
    fun segmentsCompareAsNumbersNotText() {
        // Compared as text, 16.10.0 would sort below 16.9.0; as numbers, segment 10 is above 9.
        assertTrue(VersionGate.isVersionSupported("16.9.0", "", "16.10.0", true))
        assertFalse(VersionGate.isVersionSupported("", "16.9.0", "16.10.0", true))
    }
}
