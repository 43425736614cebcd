/*
 * Covers the AEPS screens: launching the payment SDK with the member's settings, refusing a member
 * without AEPS, and recording a settlement against the AEPS balance. The SDK round-trip is
 * simulated by building EkoPayActivity from the launched intent and passing its result back to
 * AEPSActivity. Lists are read only after listOn has waited for the expected row count.
 */
package com.torrelin.user.varanasimultirecharge

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS.AddSettlementActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS.SettlementsBankActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS.TransactionListActivity
import `in`.co.eko.ekopay.EkoPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AepsTest : PortalTestBase() {
    /**
     * The helper is generic over the screen type, so one version serves both the settlement-bank
     * and transaction lists. It waits for exactly count rows, then calls rows so the rows exist
     * before callers read their texts.
     */
    private inline fun <reified T : android.app.Activity> listOn(count: Int): RecyclerView {
        val list = launch<T>().findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("$count rows") { list.adapter?.itemCount == count }
        rows(list)
        return list
    }

    @Test
    fun initiateOpensTheSdkWithTheSettingsAndShowsItsResult() {
        loginAs("9000000001")
        val aeps = launch<AEPSActivity>()
        aeps.findViewById<View>(R.id.btn_transaction_link).performClick()
        // The SDK launch happens after an asynchronous step, so the test waits for a pending
        // result request instead of reading it at once.
        waitUntil("SDK launched") { shadowOf(aeps).peekNextStartedActivityForResult() != null }
        val launched = shadowOf(aeps).nextStartedActivityForResult
        // The request code must match AEPS_REQUEST_CODE for AEPSActivity to accept the result.
        // user_code and product must carry the logged-in member's values.
        assertEquals(aeps.AEPS_REQUEST_CODE, launched.requestCode)
        assertEquals("RT1001", launched.intent.getStringExtra("user_code"))
        assertEquals("aeps", launched.intent.getStringExtra("product"))

        // The SDK activity finishes during setup. Its result code and intent are then handed to
        // AEPSActivity, whose toast must echo the user_code as JSON.
        val sdk = Robolectric.buildActivity(EkoPayActivity::class.java, launched.intent).setup().get()
        assertTrue(sdk.isFinishing)
        shadowOf(aeps).receiveResult(launched.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        assertTrue(toast(), toast()!!.contains("\"user_code\":\"RT1001\""))
    }

    @Test
    fun aMemberWithoutAepsGetsTheMessageAndNoLaunch() {
        // Member 9000000002 gets only a toast, and no activity is queued for a result.
        loginAs("9000000002")
        val aeps = launch<AEPSActivity>()
        aeps.findViewById<View>(R.id.btn_transaction_link).performClick()
        waitUntil("message") { toast() == "AEPS is not active for your account" }
        assertNull(shadowOf(aeps).peekNextStartedActivityForResult())
    }

    @Test
    fun settlementIsRecordedAndListed() {
        loginAs("9000000001")
        assertTrue(texts(listOn<SettlementsBankActivity>(2)).containsAll(listOf("Asha Traders", "50100000666", "HDFC0000202")))
        assertEquals(listOf("2026-11-28 16:00:00", "HDFC Bank", "IMPS", "Success"), texts(listOn<TransactionListActivity>(1)))

        val screen = launch<AddSettlementActivity>()
        val banks = screen.findViewById<Spinner>(R.id.spBank)
        waitUntil("banks") { banks.adapter?.count == 2 }
        screen.findViewById<View>(R.id.btn_submit_link).performClick()
        assertEquals("Please Enter Amount !", toast())
        screen.findViewById<EditText>(R.id.edt_amt).setText("5000")
        screen.findViewById<View>(R.id.btn_submit_link).performClick()
        // 5000 is more than the AEPS balance. The later settlement of 400 leaves that balance at
        // 1100, so it started at 1500.
        assertEquals("Insufficient AEPS balance", dialogText())
        latestDialog()!!.dismiss()

        banks.setSelection(1)
        screen.findViewById<EditText>(R.id.edt_amt).setText("400")
        screen.findViewById<View>(R.id.btn_submit_link).performClick()
        assertEquals("Settlement of 400 initiated", dialogText())
        assertEquals("1100", portal.memberByMobile("9000000001")!!.get("aeps_balance").asString)
        // There are now two rows. subList(1, 4) skips the first row's timestamp, and those texts
        // reading Pending shows the newest settlement is listed first.
        assertEquals(listOf("HDFC Bank", "IMPS", "Pending"), texts(listOn<TransactionListActivity>(2)).subList(1, 4))
    }
}
