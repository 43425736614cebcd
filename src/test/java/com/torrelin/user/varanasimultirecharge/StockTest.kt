/*
 * Tests the member list and the stock transfer screens, reading balances back from portal data to
 * confirm that stock really moved. The send helper fills mobile, amount and password and taps
 * submit. The cases cover picking the receiver through StockUserListActivity, a wrong password,
 * too small a balance, and empty fields refused before any request.
 */
package com.torrelin.user.varanasimultirecharge

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockUserListActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.UserListActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.StockTransferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StockTest : PortalTestBase() {
    private fun balance(mobile: String) = portal.memberByMobile(mobile)!!.get("balance").asString

    private fun StockTransferActivity.send(mobile: String, amount: String, password: String) {
        findViewById<EditText>(R.id.edt_mobile).setText(mobile)
        findViewById<EditText>(R.id.edt_amt).setText(amount)
        findViewById<EditText>(R.id.edt_password).setText(password)
        findViewById<TextView>(R.id.btn_submit_link).performClick()
    }

    @Test
    fun userListShowsTheMembers() {
        loginAs("9000000001")
        val list = launch<UserListActivity>().findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("members") { list.adapter != null }
        // Two rows: the list shows the other members but not the signed-in one.
        assertEquals(2, rows(list))
        assertTrue(texts(list).containsAll(listOf("Bharat Store", "9000000002", "Chetan Mobile", "₹ 900")))
    }

    @Test
    fun aPickedMemberGetsTheStock() {
        loginAs("9000000001")
        val transfer = launch<StockTransferActivity>()
        transfer.findViewById<android.view.View>(R.id.btn_contact_link).performClick()
        val picker = follow<StockUserListActivity>(transfer)
        val list = picker.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("members") { list.adapter!!.itemCount == 2 }
        // The lowercase search must still narrow the list to one member.
        picker.findViewById<EditText>(R.id.edt_search).setText("chetan")
        assertEquals(1, rows(list))
        list.getChildAt(0).findViewById<android.view.View>(R.id.btn_link).performClick()

        val filled = follow<StockTransferActivity>(picker)
        // Choosing a member reopens the transfer screen with that member's mobile already filled.
        assertEquals("9000000003", filled.findViewById<EditText>(R.id.edt_mobile).text.toString())
        filled.send("9000000003", "500", "asha123")
        assertEquals("Stock of 500 transferred to Chetan Mobile", dialogText())
        // 500 moves the sender from 5000 to 4500 and the receiver from 900 to 1400, the 900 being
        // the amount shown in the member list.
        assertEquals("4500", balance("9000000001"))
        assertEquals("1400", balance("9000000003"))
    }

    @Test
    fun aWrongPasswordOrShortStockIsRefused() {
        loginAs("9000000002")
        val transfer = launch<StockTransferActivity>()
        transfer.send("9000000001", "10", "wrong")
        assertEquals("Invalid password", dialogText())
        latestDialog()!!.dismiss()
        // The correct password with 100 against a balance of 40 must fail on stock, and neither
        // member's balance may change.
        transfer.send("9000000001", "100", "bharat123")
        assertEquals("Insufficient Stock balance", dialogText())
        assertEquals("40", balance("9000000002"))
        assertEquals("5000", balance("9000000001"))
    }

    @Test
    fun emptyFieldsAreRefused() {
        loginAs("9000000001")
        val transfer = launch<StockTransferActivity>()
        transfer.send("", "10", "asha123")
        assertEquals("Please Enter Mobile !", toast())
        transfer.send("9000000003", "", "asha123")
        assertEquals("Please Enter Amount !", toast())
        transfer.send("9000000003", "10", "")
        assertEquals("Please Enter Password !", toast())
        // Each empty field gives its own toast, and no stock-transfer request may reach the
        // portal.
        assertTrue(portal.requests.none { it == "stock-transfer" })
    }
}
