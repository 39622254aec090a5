/*
 * Counts developer-mode taps on ClientViewModel and checks that the switch lands in both AppConfig
 * and the stored flag.
 */
package app.viewmodel

import app.localdb.Preferences2
import app.repository.PreviewRepository
import com.qualaro.model.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Preview app: five taps on the version label switch developer mode on, five more switch it off again. */
@RunWith(RobolectricTestRunner::class)
class ClientViewModelTest {

    /**
     * The repository is a dynamic proxy whose every method throws, so any repository call made
     * while tapping fails the test.
     */
    private val viewModel = ClientViewModel(
        java.lang.reflect.Proxy.newProxyInstance(
            PreviewRepository::class.java.classLoader, arrayOf(PreviewRepository::class.java)
        ) { _, _, _ -> throw UnsupportedOperationException("no network in this test") } as PreviewRepository
    )

    private var enabled = 0
    private var disabled = 0

    /**
     * Each tap passes callbacks that count enable and disable events, so the test sees how often
     * each one fired.
     */
    private fun tap(times: Int) = repeat(times) { viewModel.onDeveloperTap({ enabled++ }, { disabled++ }) }

    @Test
    fun fiveTapsEnableDeveloperModeAndFiveMoreDisableIt() {
        tap(4)
        assertEquals(0, enabled)
        assertFalse(Preferences2.fetchFlag("developer_mode_enabled"))

        tap(1)
        assertEquals(1, enabled)
        assertTrue(AppConfig.developerModeEnabled)
        assertTrue(Preferences2.fetchFlag("developer_mode_enabled"))

        // Five more taps after enabling turn the mode off again, clearing both the config field
        // and the stored flag.
        tap(5)
        assertEquals(1, disabled)
        assertFalse(AppConfig.developerModeEnabled)
        assertFalse(Preferences2.fetchFlag("developer_mode_enabled"))
    }
}
