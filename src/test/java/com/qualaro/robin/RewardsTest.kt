/*
 * Exercises the home page's Rewards link under different store settings by tapping it through
 * QuickLinks and checking the intent each tap starts. With the Growave flags off, the link sends a
 * guest to sign-in and a signed-in customer to an HTML reward page. With them on, it opens
 * GrowaveRewardsActivityKt, where points, redeeming and earning are checked against the stub API.
 * AppConfig flags and the signed-in UserSession are process-wide, so each test that sets them
 * clears them in a finally block; this keeps later tests unaffected even when an assertion fails.
 */
package com.qualaro.robin

import com.qualaro.model.AppConfig
import com.qualaro.model.UserSession
import com.qualaro.robin.AppRun.texts
import com.qualaro.robin.AppRun.waitFor
import com.qualaro.robin.QuickLinks.withText
import com.qualaro.robin.kotlin.ui.growaverewards.activity.GrowaveRewardsActivityKt
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The store's loyalty rewards, opened from the home page's links: a reward page (Smile.io), or Growave's points. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    @Before
    fun online() = AppRun.online()

    @Test
    fun rewardsAskAGuestToSignInAndShowASignedInCustomerTheirRewardPage() {
        // The same home screen is tapped twice, and the second tap sees the session set in
        // between, so the link's target is chosen at tap time.
        val home = QuickLinks.home()
        val login = QuickLinks.tap(home, "Rewards")
        assertEquals(LoginActivityKt::class.java.name, login?.component?.className)
        // The login screen receives "reward" as its source extra.
        assertEquals("reward", login!!.getStringExtra("source"))

        // The gid ends in the numeric id 8800000000001, which the reward url below carries as
        // customer=8800000000001.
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

    @Test
    fun growaveRewardsShowThePointsAndRedeemingGivesADiscountCode() {
        val home = QuickLinks.home()
        // The flags are set after home is built and the tap still reaches Growave, so the link
        // reads AppConfig when it is tapped.
        AppConfig.growaveEnabled = true // the store's rewards program is Growave's
        AppConfig.growaveRewardsEnabled = true
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000001"; email = "maya@example.com" })
        try {
            val next = QuickLinks.tap(home, "Rewards")
            assertEquals(GrowaveRewardsActivityKt::class.java.name, next?.component?.className)
            val rewards = Robolectric.buildActivity(GrowaveRewardsActivityKt::class.java, next).setup().get()
            // Waits for the stub's reward and balance: a "$5 off your order" reward and 350
            // points. The dollar sign is escaped so Kotlin does not read it as a string template.
            assertNotNull(waitFor { texts(rewards.window.decorView).takeIf { it.containsAll(listOf("\$5 off your order", "350")) } })

            // Redeeming the 100-point reward must show a code beginning "ROBIN5-" and lower the
            // balance from 350 to 250.
            withText(rewards.window.decorView, "Redeem (100)").first().performClick()
            val shown = waitFor { texts(rewards.window.decorView).takeIf { t -> t.any { it.startsWith("ROBIN5-") } } }
            assertTrue(shown.toString(), shown!!.contains("250"))
            // the ways to earn points, each with its amount
            var tab: android.view.View? = Screens.findText(rewards.window.decorView, "Earn rewards")
            // Climbs from the label's text view through its parents to the TabView, matched by
            // simple class name, because the text view alone is not the tab.
            while (tab != null && tab.javaClass.simpleName != "TabView") tab = tab.parent as? android.view.View
            tab!!.performClick() // a tab reacts to performClick without a click listener
            assertNotNull(texts(rewards.window.decorView).toString(),
                waitFor { texts(rewards.window.decorView).takeIf { it.containsAll(listOf("Birthday gift", "100 points", "50 points")) } })
        } finally {
            AppConfig.growaveEnabled = false
            AppConfig.growaveRewardsEnabled = false
            UserSession.setCurrentUser(null)
        }
    }

    @Test
    fun followingTheStoreOnInstagramFromTheEarnTabGivesItsPoints() {
        val home = QuickLinks.home()
        AppConfig.growaveEnabled = true
        AppConfig.growaveRewardsEnabled = true
        AppConfig.loyaltyProgramEnabled = true // the store rewards social visits and shares
        UserSession.setCurrentUser(UserSession().apply { id = "gid://shopify/Customer/8800000000007"; email = "sam@example.com" })
        try {
            // Here the second tab (index 1) is selected directly on the TabLayout found in the
            // view tree, rather than through its label as in the test above.
            val rewards = Robolectric.buildActivity(GrowaveRewardsActivityKt::class.java, QuickLinks.tap(home, "Rewards")).setup().get()
            AppRun.find(rewards.window.decorView, com.google.android.material.tabs.TabLayout::class.java)!!.getTabAt(1)!!.select()
            Screens.tap(rewards.window.decorView, "Follow us on Instagram")
            // Queries the stub API, whose base url comes from the robin.api.url system property,
            // for this customer's earned points. The wait repeats the request until the JSON holds
            // "points":50.
            val earn = java.net.URL(System.getProperty("robin.api.url") + "/api/growave/earn?appid=robin-demo&email=sam@example.com")
            assertNotNull(waitFor { earn.readText().takeIf { it.contains("\"points\":50") } })
            // A fresh rewards screen from a new tap must show the 50 points earned by the follow.
            val again = Robolectric.buildActivity(GrowaveRewardsActivityKt::class.java, QuickLinks.tap(home, "Rewards")).setup().get()
            assertNotNull(waitFor { texts(again.window.decorView).takeIf { it.contains("50") } })
        } finally {
            // All three flags this test turned on are cleared, loyaltyProgramEnabled included.
            AppConfig.growaveEnabled = false
            AppConfig.growaveRewardsEnabled = false
            AppConfig.loyaltyProgramEnabled = false
            UserSession.setCurrentUser(null)
        }
    }
}
