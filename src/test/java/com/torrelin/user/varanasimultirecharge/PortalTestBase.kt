/*
 * Provides the shared Robolectric harness for the app's tests. Before each test a fresh local
 * portal server is started through PortalHost, and after it Koin and the server are stopped, so
 * neither data nor the global Koin context carries over to the next test. The helpers sign a
 * member in by writing a portal-issued token straight into shared preferences and launch
 * activities or follow the ones the app starts. They also drain the main looper until asynchronous
 * replies land and read dialogs, toasts and on-screen text.
 */
package com.torrelin.user.varanasimultirecharge

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Login
import org.junit.Assert.assertEquals
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.InterfaceTools.GetSetValue
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.PortalHost
import standin.PortalStandIn

/** Runs each test against a fresh portal stand-in, reached through the host helper. */
@RunWith(RobolectricTestRunner::class)
abstract class PortalTestBase {
    lateinit var portal: PortalStandIn
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startPortal() {
        portal = PortalHost.start()
    }

    @After
    fun stopPortal() {
        // Clears the global Koin context so the next test begins with none.
        stopKoin()
        PortalHost.stop()
    }

    /** Stores a session for the member, as a login does. */
    fun loginAs(mobile: String): String {
        // Looks the member up in the portal's data and issues a token there, so endpoints that
        // check the session accept it; the !! fails the test if that mobile is not seeded.
        val m = portal.memberByMobile(mobile)!!
        val token = portal.issueToken(m.get("id").asString)
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, token)
        GetSetValue.setSharedPreferencesNameID(app, m.get("name").asString, m.get("id").asString)
        return token
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (network replies come back on other threads). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // Polls for up to 15 seconds. Each round drains the main looper and then sleeps 20 ms so
        // background threads can deliver. One last check after the deadline turns a timeout into a
        // failure that names what was awaited.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    inline fun <reified T : Activity> launch(intent: Intent? = null): T {
        val i = intent ?: Intent(app, T::class.java)
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen has its views ready to use.
        return Robolectric.buildActivity(T::class.java, i).setup().get()
    }

    /** The activity the app started last, as the framework would launch it. */
    inline fun <reified T : Activity> follow(from: Activity): T {
        // Consumes the next started intent from the shadow and checks that it targets T. It then
        // builds T from that same intent, so the extras the app put there reach the new screen.
        val next = shadowOf(from).nextStartedActivity
        assertTrue("expected ${T::class.java.simpleName}, got ${next?.component}", next?.component?.className == T::class.java.name)
        return Robolectric.buildActivity(T::class.java, next).setup().get()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Waits for a showing dialog that has the view id, and returns that view's text. */
    fun dialogText(id: Int = R.id.txt_message): String {
        // Waits rather than reading at once because the dialog often appears only after a reply.
        // Requiring the view id keeps an earlier dialog that lacks it, while still the latest,
        // from ending the wait.
        waitUntil("a dialog with a message") { latestDialog()?.let { it.isShowing && it.findViewById<View>(id) != null } == true }
        return latestDialog()!!.findViewById<TextView>(id).text.toString()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun rows(list: RecyclerView): Int {
        // Lays the list out in a 1080 by 4000 box so the RecyclerView creates child views that
        // getChildAt and texts can reach. The result is the adapter's item count, or 0 when no
        // adapter is set.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.adapter?.itemCount ?: 0
    }

    /** Every text on screen, for asserting what the user sees. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs one full recharge through the UI, with the operator preset by extras, and fails unless
     * the success popup appears. It dismisses that popup so later dialog checks cannot pick it up
     * again.
     */
    fun rechargeOnScreen(number: String, amount: String) {
        val screen = launch<RechargeActivity>(Intent(app, RechargeActivity::class.java)
            .putExtra("category", "prepaid").putExtra("imgid", "AT").putExtra("oprname", "Airtel"))
        screen.findViewById<EditText>(R.id.edt_mobile).setText(number)
        screen.findViewById<EditText>(R.id.edt_amt).setText(amount)
        screen.findViewById<TextView>(R.id.btn_recharge).performClick()
        assertEquals("Recharge Success", dialogText())
        latestDialog()!!.dismiss()
    }

    fun Login.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Login.tap(id: Int) = findViewById<View>(id).performClick()
    fun started(screen: Login) = shadowOf(screen).peekNextStartedActivity()?.component?.className

    fun logIn(user: String, password: String): Login {
        val screen = launch<Login>()
        screen.type(R.id.edt_username, user)
        screen.type(R.id.edt_password, password)
        screen.tap(R.id.btn_login)
        return screen
    }

}
