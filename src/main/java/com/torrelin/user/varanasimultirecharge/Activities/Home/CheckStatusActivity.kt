/*
 * Takes a transaction number, asks the check-status endpoint about it, and shows either a recharge
 * status popup or the portal's message. The number is trimmed once, when the button is tapped, and
 * is passed into hitCheckStatus.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

/**
 * Asks the portal for the status of one recharge by its transaction number.
 */
class CheckStatusActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var edt_txn_no: EditText
    lateinit var btn_submit_link: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_status)
        back_link = findViewById(R.id.back_link)
        edt_txn_no = findViewById(R.id.edt_txn_no)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        back_link.setOnClickListener { onBackPressed() }
        btn_submit_link.setOnClickListener {
            if (edt_txn_no.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Transaction Number !")
            } else {
                hitCheckStatus(edt_txn_no.text.toString().trim())
            }
        }
    }

    private fun hitCheckStatus(txnid: String) {
        // RESPONSESTATUS is compared as the string "1". Any other value, including "0" or " 1",
        // falls through to the plain message popup.
        PortalRequest.send(this, ApiInfo.check_status, mapOf("username" to TokenInfo.getToken(applicationContext), "txnid" to txnid)) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                // On success the popup gets the transaction number, status, amount and mobile from
                // the reply. A reply missing any of these keys makes getString throw before
                // anything is shown.
                PopupTools.RechStatusPopup(this, server.getString("TXNO"), server.getString("STATUS"),
                    server.getString("AMOUNT"), server.getString("MOBILE"))
            } else {
                PopupTools.Popup(this, server.getString("MESSAGE"))
            }
        }
    }
}
