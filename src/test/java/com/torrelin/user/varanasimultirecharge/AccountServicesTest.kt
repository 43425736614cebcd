/*
 * Drives the check-status, payment-request and change-password screens under Robolectric against
 * the in-test portal from PortalTestBase. Each test first logs in as a seeded member, then acts on
 * views directly with setText and performClick. It then checks dialogs, toasts, started intents
 * and the records the portal kept, so each test covers both the screen and the stored outcome.
 */
package com.torrelin.user.varanasimultirecharge

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.torrelin.user.varanasimultirecharge.Activities.Home.ChangePasswordActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.CheckStatusActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.PaymentRequestActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.QRCodeActivity
import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountServicesTest : PortalTestBase() {
    @Test
    fun checkStatusShowsTheRechargeAndSharesIt() {
        loginAs("9000000001")
        rechargeOnScreen("9811111111", "100")
        // single() fails unless exactly one recharge was recorded. The recharge made just above is
        // therefore the only one, and its txnid is the number the status screen must find.
        val txn = portal.objects("recharges").single().get("txnid").asString
        val screen = launch<CheckStatusActivity>()
        screen.findViewById<EditText>(R.id.edt_txn_no).setText(txn)
        screen.findViewById<TextView>(R.id.btn_submit_link).performClick()
        assertEquals("SUCCESS", dialogText(R.id.txt_status))
        assertEquals("TXNO: $txn", dialogText(R.id.txt_no))
        // The info line echoes the amount and mobile number passed to rechargeOnScreen.
        assertEquals("Amount : 100 , Recharge Mobile : 9811111111", dialogText(R.id.txt_info))
        latestDialog()!!.findViewById<ImageView>(R.id.btn_share_link).performClick()
        // Sharing starts a chooser, and the real send intent is in its EXTRA_INTENT. The text of
        // that intent must end with the status and TXNO lines.
        val chooser = shadowOf(screen).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("Recharge Status: SUCCESS\nTXNO: $txn"))

        // A number the portal never issued produces the not-found message instead of the status
        // dialog.
        screen.findViewById<EditText>(R.id.edt_txn_no).setText("TX0000")
        screen.findViewById<TextView>(R.id.btn_submit_link).performClick()
        assertEquals("No recharge found with this transaction number", dialogText())
    }

    @Test
    fun paymentRequestIsRecordedAndQrShown() {
        loginAs("9000000001")
        val screen = launch<PaymentRequestActivity>()
        val banks = screen.findViewById<Spinner>(R.id.spBank)
        // The bank spinner fills asynchronously. Waiting for both entries ensures index 1 exists
        // before the setSelection below.
        waitUntil("banks") { banks.adapter?.count == 2 }
        screen.findViewById<TextView>(R.id.btn_submit_link).performClick()
        // An empty amount is refused with a toast.
        assertEquals("Please Enter Amount !", toast())

        // Index 1 is the bank that the portal record below must show as HDFC Bank.
        banks.setSelection(1)
        screen.findViewById<EditText>(R.id.edt_amt).setText("1000")
        screen.findViewById<EditText>(R.id.edt_reference).setText("UTR123")
        screen.findViewById<TextView>(R.id.btn_submit_link).performClick()
        assertEquals("Payment request of 1000 sent", dialogText())
        assertEquals("1000", dialogText(R.id.txt_amount))
        val request = portal.objects("payment_requests").single()
        assertEquals("HDFC Bank", request.get("bank").asString)
        assertEquals("UTR123", request.get("reference").asString)
        latestDialog()!!.findViewById<TextView>(R.id.btn_ok).performClick()
        // Pressing OK on the confirmation dialog starts the home screen.
        assertEquals(MainHomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.findViewById<TextView>(R.id.btn_qr).performClick()
        // follow picks up the QRCodeActivity that the QR button started. Its image loads
        // asynchronously, and the portal's request log must show that qr.jpg was fetched.
        val qr = follow<QRCodeActivity>(screen)
        waitUntil("QR image") { qr.findViewById<ImageView>(R.id.qrCodeIv).drawable != null }
        assertTrue(portal.requests.contains("qr.jpg"))
    }

    @Test
    fun changedPasswordLogsInAndTheOldOneIsRefused() {
        loginAs("9000000002")
        val screen = launch<ChangePasswordActivity>()
        // This local helper makes every attempt fill both fields and submit the same way.
        fun change(old: String, new: String) {
            screen.findViewById<EditText>(R.id.edt_old_password).setText(old)
            screen.findViewById<EditText>(R.id.edt_new_password).setText(new)
            screen.findViewById<TextView>(R.id.btn_submit_link).performClick()
        }
        change("nope", "fresh456")
        assertEquals("Old password is wrong", dialogText())
        latestDialog()!!.dismiss()
        // bharat123 is the seeded password of 9000000002, so this attempt gives the correct old
        // password.
        change("bharat123", "fresh456")
        assertEquals("Password changed", dialogText())
        latestDialog()!!.dismiss()

        // After the change, the old password must fail and the new one must reach home. Both
        // results show the portal stored the new value.
        logIn("9000000002", "bharat123")
        assertEquals("Invalid username or password", dialogText())
        latestDialog()!!.dismiss()
        val login = logIn("9000000002", "fresh456")
        waitUntil("home opened") { started(login) == MainHomeActivity::class.java.name }
    }
}
