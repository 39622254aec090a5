package com.qualaro.robin

import com.qualaro.model.UserSession
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store's loyalty rewards page (Smile.io), opened from the home page's links. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun rewardsAskAGuestToSignInAndShowASignedInCustomerTheirRewardPage() {
        val home = QuickLinks.home()
        val login = QuickLinks.tap(home, "Rewards")
        assertEquals(LoginActivityKt::class.java.name, login?.component?.className)
        assertEquals("reward", login!!.getStringExtra("source"))

        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000001"; email = "maya@example.com" })
        try {
            val page = QuickLinks.tap(home, "Rewards")
            assertEquals(HTMLActivity::class.java.name, page?.component?.className)
            // the store's reward page url with the customer's id, shown without a title bar; back closes it at once
            assertEquals("https://robin-demo.myshopify.com/pages/rewards?customer=8800000000001&device=android", page!!.getStringExtra("url"))
            assertTrue(page.getBooleanExtra("reward_page_flag", false))
        } finally {
            UserSession.setCurrentUser(null)
        }
    }
}
