/*
 * Sends DMR balance from the member to another member's mobile, authorised by the member's
 * password, and shows a success or failure popup. The mobile is prefilled from the "mobile" extra.
 * The back button and the contact button both close the screen and return to the previous one.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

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
 * Sends DMR balance to the member picked in StockUserListActivity, as StockTransferActivity sends
 * stock.
 */
class SendDmrStockActivity : AppCompatActivity() {
    lateinit var edt_mobile: EditText
    lateinit var edt_amt: EditText
    lateinit var edt_password: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity_stock_transfer layout; the three fields and two buttons are looked up
        // by their ids there.
        setContentView(R.layout.activity_stock_transfer)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amt = findViewById(R.id.edt_amt)
        edt_password = findViewById(R.id.edt_password)
        edt_mobile.setText(intent.getStringExtra("mobile") ?: "")
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.btn_contact_link).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_submit_link).setOnClickListener {
            // These checks run on untrimmed text and do not parse the amount, so the portal judges
            // its format.
            if (edt_mobile.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else if (edt_amt.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else if (edt_password.text.toString() == "") {
                UtilsClass.showToast(this, "Please Enter Password !")
            } else {
                hitDmrStockTransfer()
            }
        }
    }

    private fun hitDmrStockTransfer() {
        // The typed amount goes to the portal under the key stock, and the recipient under
        // to_mobile.
        val params = mapOf("username" to TokenInfo.getToken(applicationContext), "to_mobile" to edt_mobile.text.toString(),
            "stock" to edt_amt.text.toString(), "password" to edt_password.text.toString())
        // These fields are cleared after params is built, so the request still carries their
        // values. A second tap before the reply then stops at the empty-amount check instead of
        // sending again. The mobile stays filled.
        edt_amt.setText("")
        edt_password.setText("")
        PortalRequest.send(this, ApiInfo.dmr_stock_transfer, params) { server ->
            if (server.getString("RESPONSESTATUS") == "1") PopupTools.StockTransferPopUp(this, server.getString("MESSAGE"))
            else PopupTools.StockTransferFailurePopUp(this, server.getString("MESSAGE"))
        }
    }
}
