/*
 * Walks the money-transfer flow for a customer found by mobile number. It covers listing
 * beneficiaries, picking a bank to add one, verifying and paying a beneficiary, and moving DMR
 * stock to another member. Each money step is checked against both the screen and the balance in
 * the portal's member record. Helpers log in as 9000000001, and lists are awaited before their
 * rows are read.
 */
package com.torrelin.user.varanasimultirecharge

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.BankListActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrStockReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrTransferActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockUserListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DmrTest : PortalTestBase() {
    /**
     * Balances are stored as strings, so every comparison below uses strings.
     */
    private fun dmrBalance(mobile: String) = portal.memberByMobile(mobile)!!.get("dmr_balance").asString

    /**
     * Always logs in as 9000000001 first. The search result arrives asynchronously, so callers
     * wait before reading it.
     */
    private fun customer(mobile: String): DmrMobileActivity {
        loginAs("9000000001")
        val dmr = launch<DmrMobileActivity>()
        dmr.findViewById<EditText>(R.id.edt_customer_mobile).setText(mobile)
        dmr.findViewById<View>(R.id.btn_search).performClick()
        return dmr
    }

    /**
     * Waits for exactly count beneficiaries, then calls rows so texts and getChildAt can read
     * laid-out rows.
     */
    private fun beneficiaries(dmr: DmrMobileActivity, count: Int): RecyclerView {
        val list = dmr.findViewById<RecyclerView>(R.id.rv_beneficiaries)
        waitUntil("$count beneficiaries") { list.adapter?.itemCount == count }
        rows(list)
        return list
    }

    @Test
    fun aBeneficiaryAddedWithAPickedBankIsListed() {
        val dmr = customer("9100000001")
        assertEquals(listOf("Sita Devi", "30201000777", "State Bank of India", "SBIN0000101"), texts(beneficiaries(dmr, 1)).take(4))
        assertEquals("Ramesh Kumar (9100000001)", dmr.findViewById<TextView>(R.id.txt_customer).text.toString())

        dmr.findViewById<View>(R.id.txt_select_bank).performClick()
        // Picking a bank starts BankListActivity for a result. The test launches the picker with
        // that same intent and later passes the picker's result back.
        val request = shadowOf(dmr).nextStartedActivityForResult
        assertEquals(BankListActivity::class.java.name, request.intent.component!!.className)
        val picker = launch<BankListActivity>(request.intent)
        val banks = picker.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("banks") { banks.adapter!!.itemCount == 4 }
        // Typing punjab filters the four banks down to one, and the lowercase text still matches.
        picker.findViewById<EditText>(R.id.edt_search).setText("punjab")
        assertEquals(1, rows(banks))
        banks.getChildAt(0).findViewById<View>(R.id.tv_bank).performClick()
        assertTrue(picker.isFinishing)
        // The click finished the picker. Its result intent is delivered with RESULT_OK, and the
        // bank label updates.
        shadowOf(dmr).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Punjab National Bank", dmr.findViewById<TextView>(R.id.txt_select_bank).text.toString())

        dmr.findViewById<EditText>(R.id.edt_ben_name).setText("Mohan Lal")
        dmr.findViewById<EditText>(R.id.edt_ben_account).setText("4455667788")
        dmr.findViewById<EditText>(R.id.edt_ben_ifsc).setText("PUNB0000303")
        dmr.findViewById<View>(R.id.btn_add_beneficiary).performClick()
        assertEquals("Beneficiary Mohan Lal added", dialogText())
        // drop(5) skips the first beneficiary's texts, so the new beneficiary is listed second
        // with the bank picked above.
        assertEquals(listOf("Mohan Lal", "4455667788", "Punjab National Bank"), texts(beneficiaries(dmr, 2)).drop(5).take(3))
    }

    @Test
    fun verifyAndTransferMoveTheDmrBalance() {
        val dmr = customer("9100000001")
        // The view button on the first beneficiary opens the transfer screen for that person.
        beneficiaries(dmr, 1).getChildAt(0).findViewById<View>(R.id.btn_view).performClick()
        val transfer = follow<DmrTransferActivity>(dmr)
        assertEquals("Sita Devi", transfer.findViewById<TextView>(R.id.txt_name).text.toString())
        transfer.findViewById<View>(R.id.btn_verify).performClick()
        // Verification returns the account holder's name in capitals.
        assertEquals("Account holder: SITA DEVI", dialogText())
        latestDialog()!!.dismiss()

        transfer.findViewById<View>(R.id.btn_transfer).performClick()
        assertEquals("Please Enter Amount !", toast())
        transfer.findViewById<EditText>(R.id.edt_amt).setText("500")
        transfer.findViewById<View>(R.id.btn_transfer).performClick()
        assertTrue(dialogText().startsWith("₹ 500 sent to Sita Devi"))
        // The balance was 2000, and paying 500 leaves 1500.
        assertEquals("1500", dmrBalance("9000000001"))
        latestDialog()!!.dismiss()

        transfer.findViewById<EditText>(R.id.edt_amt).setText("5000")
        transfer.findViewById<View>(R.id.btn_transfer).performClick()
        // 5000 is more than the 1500 left, so the transfer is refused and the balance stays the
        // same.
        assertEquals("Insufficient DMR balance", dialogText())
        assertEquals("1500", dmrBalance("9000000001"))
    }

    @Test
    fun anUnknownCustomerGetsThePortalsMessage() {
        val dmr = customer("9199999999")
        assertEquals("Customer is not registered for DMR", dialogText())
        // An unknown customer never gets a beneficiary adapter.
        assertEquals(null, dmr.findViewById<RecyclerView>(R.id.rv_beneficiaries).adapter)
    }

    @Test
    fun dmrStockGoesToAPickedMemberAndIsReported() {
        val dmr = customer("9100000001")
        dmr.findViewById<View>(R.id.btn_dmr_stock_transfer).performClick()
        val picker = follow<StockUserListActivity>(dmr)
        val list = picker.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("members") { list.adapter!!.itemCount == 2 }
        rows(list)
        // The first member row is 9000000002, and its link opens the send screen with that mobile
        // filled in.
        list.getChildAt(0).findViewById<View>(R.id.btn_link).performClick()
        val send = follow<SendDmrStockActivity>(picker)
        assertEquals("9000000002", send.findViewById<EditText>(R.id.edt_mobile).text.toString())

        send.findViewById<View>(R.id.btn_submit_link).performClick()
        assertEquals("Please Enter Amount !", toast())
        send.findViewById<EditText>(R.id.edt_amt).setText("300")
        send.findViewById<EditText>(R.id.edt_password).setText("asha123")
        send.findViewById<View>(R.id.btn_submit_link).performClick()
        assertEquals("DMR of 300 transferred to Bharat Store", dialogText())
        // The sender goes from 2000 to 1700 and the receiver from 300 to 600, each a move of 300.
        assertEquals("1700", dmrBalance("9000000001"))
        assertEquals("600", dmrBalance("9000000002"))

        val report = launch<DmrStockReportActivity>().findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("DMR stock report") { report.adapter != null }
        assertEquals(1, rows(report))
        // The report shows the transfer as a debit of -300 beside the receiver's name and mobile.
        assertTrue(texts(report).containsAll(listOf("Bharat Store", "₹ -300", "9000000002")))
    }
}
