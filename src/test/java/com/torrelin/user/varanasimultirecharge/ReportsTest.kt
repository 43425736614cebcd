/*
 * Exercises the report screens (commission, purchase, ledger, stock, recharge history and recharge
 * details with a complaint) against seeded portal data. Member 9000000001 has rows and 9000000002
 * has none, so screens are checked both for their lists and for the "No Record Found" popup. One
 * test sends HTTP to a local server that answers 403 to everything, to check that a refusal ends
 * loading instead of retrying without end.
 */
package com.torrelin.user.varanasimultirecharge

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeDetailsActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockReportActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportsTest : PortalTestBase() {
    @Test
    fun myCommissionListsTheMembersRows() {
        loginAs("9000000001")
        val screen = launch<MyCommissionActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("commission rows") { list.adapter != null }
        assertEquals(3, rows(list))
        val shown = texts(list)
        // texts gathers every row's texts, so containsAll checks the operator names and amounts
        // whatever the row order.
        assertTrue(shown.toString(), shown.containsAll(listOf("Airtel", "Jio", "Tata Play", "₹ 2.50", "₹ 3.10")))
    }

    @Test
    fun myCommissionWithNoRowsShowsThePortalsMessage() {
        loginAs("9000000002")
        val screen = launch<MyCommissionActivity>()
        assertEquals("No Record Found", dialogText())
        // With no rows, the list must be left without an adapter.
        assertEquals(null, screen.findViewById<RecyclerView>(R.id.RecyclerView).adapter)
    }

    @Test
    fun aRefusedCommissionOrPurchaseRequestIsNotRetriedForeverAndClosesItsDialog() {
        loginAs("9000000001")
        // Port 0 lets the system choose a free port. Every path answers 403 with a 9-byte body.
        val refusing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        refusing.createContext("/") { ex ->
            ex.sendResponseHeaders(403, 9)
            ex.responseBody.use { it.write("Forbidden".toByteArray()) }
        }
        refusing.start()
        // Only the proxy port changes, so from here on the app's HTTP requests reach the refusing
        // server.
        System.setProperty("http.proxyPort", refusing.address.port.toString())
        try {
            launch<MyCommissionActivity>()
            // The loading dialog must end up dismissed. A request retried without end would keep
            // it showing until waitUntil times out.
            waitUntil("the commission dialog closed") { latestDialog()?.isShowing == false }
            launch<MyPuchaseActivity>()
            waitUntil("the purchase dialog closed") { latestDialog()?.isShowing == false }
        } finally {
            refusing.stop(0)
        }
    }

    private inline fun <reified T : android.app.Activity> listOn(): RecyclerView {
        val list = launch<T>().findViewById<RecyclerView>(R.id.RecyclerView)
        // Waits for a non-empty adapter, then rows() lays the list out so its children exist for
        // texts.
        waitUntil("rows of ${T::class.java.simpleName}") { list.adapter != null && list.adapter!!.itemCount > 0 }
        rows(list)
        return list
    }

    @Test
    fun rechargeReportFiltersAndItsDetailsTakeAComplaint() {
        loginAs("9000000001")
        // Two recharges go through the UI so the report has rows to show. The search text 98111
        // matches only the first number.
        rechargeOnScreen("9811111111", "100")
        rechargeOnScreen("9822222222", "50")
        val report = launch<RechargeReportActivity>()
        val list = report.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("recharges listed") { list.adapter!!.itemCount == 2 }
        report.findViewById<EditText>(R.id.edt_search).setText("98111")
        assertEquals(1, rows(list))
        // The first three texts of the one remaining row are the operator, the number and the
        // amount.
        assertEquals(listOf("Airtel", "9811111111", "₹ 100"), texts(list).take(3))

        list.getChildAt(0).performClick()
        val details = follow<RechargeDetailsActivity>(report)
        assertEquals("Success", details.findViewById<TextView>(R.id.txt_status).text.toString())
        details.findViewById<EditText>(R.id.edit_messsage).setText("Talktime not received")
        details.findViewById<TextView>(R.id.btn_submit_link).performClick()
        // The complaint toast must name the transaction id the portal stored for the first
        // recharge.
        val txn = portal.objects("recharges").first().get("txnid").asString
        waitUntil("complaint toast") { toast() == "Complaint registered for $txn" }
        assertEquals("Talktime not received", portal.objects("tickets").single().get("msg").asString)
    }

    @Test
    fun ledgerStockReportAndPurchaseListTheMembersRows() {
        loginAs("9000000001")
        rechargeOnScreen("9811111111", "100")
        val ledger = listOn<LedgerReportActivity>()
        // Two ledger rows after one recharge. Among their texts must be the 100 moved and the
        // balances 5000 and 4900, before and after.
        assertEquals(2, ledger.adapter!!.itemCount)
        assertEquals(listOf("Recharge", "Airtel"), texts(ledger).let { listOf(it[0], it[2]) })
        assertTrue(texts(ledger).containsAll(listOf("₹ 100", "₹ 4900", "₹ 5000")))

        val purchases = listOn<MyPuchaseActivity>()
        assertEquals(listOf("Head Office", "HO0001", "2026-11-02", "₹ 3000"), texts(purchases).take(4))

        launch<StockReportActivity>()
        // This member has no stock report rows, so the screen must show the portal's message.
        assertEquals("No Record Found", dialogText())
    }

    @Test
    fun aMemberWithNoLedgerGetsTheNoRecordPopup() {
        loginAs("9000000002")
        launch<LedgerReportActivity>()
        assertEquals("No Record Found", dialogText())
    }
}
