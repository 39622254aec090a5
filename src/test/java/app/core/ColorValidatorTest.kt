/*
 * Checks, under Robolectric, which colour strings the validator accepts and that a holder id
 * resolves to its named resource.
 */
package app.core

import org.robolectric.RuntimeEnvironment
import app.resources.ResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorValidatorTest {

    @Test
    fun storeColoursMustBeSixOrEightDigitHex() {
        assertTrue(ColorValidator.isValidHexColor("#1A2b3C"))
        assertTrue(ColorValidator.isValidHexColor("#801A2B3C"))
        // A leading '#' is required, and five digits, non-hex letters and the empty string all
        // fail.
        assertFalse(ColorValidator.isValidHexColor("1A2B3C"))
        assertFalse(ColorValidator.isValidHexColor("#1A2B3"))
        assertFalse(ColorValidator.isValidHexColor("#GGGGGG"))
        assertFalse(ColorValidator.isValidHexColor(""))
    }

    @Test
    fun holderIdsResolveToTheirResourceNames() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals("bg_splash_imageview", resources.getResourceEntryName(ResourceIds.bg_splash_imageview))
        // The raw id is pinned as well, so renumbered resources fail here even when the name
        // lookup above still passes.
        assertEquals(2131362083, ResourceIds.bg_splash_imageview)
    }
}
