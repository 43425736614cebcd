/*
 * Checks the home dashboard for a logged-in member. It covers the tiles, banners, news and
 * notifications, the tabs that swap in profile and help content, and navigation from tiles. It
 * also checks the back key and how an unknown stored token ends the session. Tiles are found by
 * label and clicked by position, and content that loads asynchronously is awaited with waitUntil
 * before any assertion.
 */
package com.torrelin.user.varanasimultirecharge

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.varanasimultirecharge.Activities.Login
import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : PortalTestBase() {
    private fun home(): MainHomeActivity {
        loginAs("9000000001")
        return launch<MainHomeActivity>()
    }

    /**
     * Relies on each tile having exactly one text, so a label's index in texts is also its child
     * index. A missing label gives -1, and getChildAt returns null, so the click fails.
     */
    private fun tile(home: MainHomeActivity, list: Int, label: String) {
        val grid = home.findViewById<RecyclerView>(list)
        rows(grid)
        val index = texts(grid).indexOf(label)
        grid.getChildAt(index).performClick()
    }

    @Test
    fun dashboardShowsMemberTilesBannersNewsAndNotifications() {
        val home = home()
        assertEquals("Welcome, Asha Traders", home.findViewById<TextView>(R.id.txt_member_name).text.toString())
        val services = home.findViewById<RecyclerView>(R.id.rv_services)
        val others = home.findViewById<RecyclerView>(R.id.rv_others)
        assertEquals(6, rows(services))
        assertEquals(12, rows(others))
        // Service tiles must appear in exactly this order.
        assertEquals(listOf("Prepaid", "DTH", "Postpaid", "Electricity", "Gas", "Insurance"), texts(services))
        assertTrue(texts(others).containsAll(listOf("Recharge Report", "My Commission", "Change Password")))

        val top = home.findViewById<LinearLayout>(R.id.lay_top_banners)
        val notifications = home.findViewById<RecyclerView>(R.id.rv_notifications)
        // Banners, news and notifications come from separate calls, so the test waits for all four
        // conditions together.
        waitUntil("banners, news and notifications") {
            top.childCount == 2 && home.findViewById<LinearLayout>(R.id.lay_bottom_banners).childCount == 1 &&
                notifications.adapter != null && home.findViewById<TextView>(R.id.txt_news).text.isNotEmpty()
        }
        // Each banner's contentDescription holds its image path. The image itself is drawn later,
        // which is why there is a second wait.
        assertTrue((top.getChildAt(0) as ImageView).contentDescription.endsWith("banner/banner-offers.png"))
        waitUntil("banner image drawn") { (top.getChildAt(0) as ImageView).drawable != null }
        assertEquals("Recharge services run 24x7 this month.", home.findViewById<TextView>(R.id.txt_news).text.toString())
        assertEquals(2, rows(notifications))
        assertEquals("New DTH plans are live.", texts(notifications)[0])
    }

    @Test
    fun tilesOpenTheirScreens() {
        val home = home()
        tile(home, R.id.rv_services, "DTH")
        val recharge = shadowOf(home).nextStartedActivity
        assertEquals(RechargeActivity::class.java.name, recharge.component!!.className)
        // The DTH tile opens the shared recharge screen with the category dth instead of a screen
        // of its own.
        assertEquals("dth", recharge.getStringExtra("category"))
        tile(home, R.id.rv_others, "My Commission")
        assertEquals(MyCommissionActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileAndHelpTabs() {
        val home = home()
        home.findViewById<LinearLayout>(R.id.txt_profile_link).performClick()
        // Profile content loads after the tab switch, so the test waits until the balance text is
        // non-empty.
        waitUntil("profile") { home.findViewById<TextView>(R.id.txt_balance)?.text?.isNotEmpty() == true }
        assertEquals("Asha Traders", home.findViewById<TextView>(R.id.txt_name).text.toString())
        assertEquals("Balance: ₹ 5000", home.findViewById<TextView>(R.id.txt_balance).text.toString())

        home.findViewById<LinearLayout>(R.id.txt_help_link).performClick()
        // idle runs pending main-thread work so the help tab's views exist before they are read.
        idle()
        assertEquals("Support mobile: 9000000000", home.findViewById<TextView>(R.id.txt_support_mobile).text.toString())
        home.findViewById<TextView>(R.id.btn_website).performClick()
        val view = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The website button opens an ACTION_VIEW intent whose data ends with the portal address
        // as a url parameter.
        assertTrue(view.dataString, view.dataString!!.endsWith("url=http://recharge-portal.example/"))

        home.findViewById<LinearLayout>(R.id.txt_dmr_link).performClick()
        assertEquals(DmrMobileActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheHomeTabClosesTheApp() {
        val home = home()
        // Back on the home tab finishes the activity.
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun aDeadTokenEndsTheSessionAtLogin() {
        // Stores a token the portal never issued, so the home screen's portal calls are refused.
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, "expired-token")
        launch<MainHomeActivity>()
        val started = shadowOf(app)
        // The redirect is seen on the application's shadow. The stored token is cleared, and
        // FLAG_ACTIVITY_CLEAR_TASK drops the back stack so the user cannot go back to home.
        waitUntil("sent to Login") { started.peekNextStartedActivity()?.component?.className == Login::class.java.name }
        assertEquals("", TokenInfo.getToken(app))
        val login = started.nextStartedActivity
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
