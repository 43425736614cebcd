/*
 * Shows one beneficiary from the launching intent's extras and offers two calls that share the
 * same identifying parameters: verify the account, or transfer a typed amount. params() builds
 * those parameters fresh on each tap from the token plus the benid and mob read in onCreate.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

/**
 * One beneficiary (from BenefiaryList_Adapter's extras): verify the account, or send money to it.
 */
class DmrTransferActivity : AppCompatActivity() {
    var benid = ""
    var mob = ""
    lateinit var edt_amt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_transfer)
        // When there are no extras, an empty Bundle is used, so benid and mob become "" and the
        // four text views get null and show nothing.
        val bundle = intent.extras ?: Bundle()
        benid = bundle.getString("benid") ?: ""
        mob = bundle.getString("mob") ?: ""
        findViewById<TextView>(R.id.txt_name).text = bundle.getString("name")
        findViewById<TextView>(R.id.txt_bank).text = bundle.getString("bank")
        findViewById<TextView>(R.id.txt_accno).text = bundle.getString("bankacc")
        findViewById<TextView>(R.id.txt_ifsc).text = bundle.getString("ifsc")
        edt_amt = findViewById(R.id.edt_amt)
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_verify).setOnClickListener {
            // Verify sends no amount and checks no input. A success reply gets DmrBenVerifyPopUp;
            // any other reply gets the plain popup.
            PortalRequest.send(this, ApiInfo.beneficiary_verify_account, params()) { server ->
                if (server.getString("RESPONSESTATUS") == "1") PopupTools.DmrBenVerifyPopUp(this, server.getString("MESSAGE"))
                else PopupTools.Popup(this, server.getString("MESSAGE"))
            }
        }
        findViewById<Button>(R.id.btn_transfer).setOnClickListener {
            if (edt_amt.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                // Adding a pair to a map yields a new map, so only this request carries the
                // amount, and verify keeps sending the three base keys. The amount field is
                // cleared on every reply, before either popup appears.
                PortalRequest.send(this, ApiInfo.transfer, params() + ("amount" to edt_amt.text.toString().trim())) { server ->
                    edt_amt.setText("")
                    if (server.getString("RESPONSESTATUS") == "1") PopupTools.DmrPayAmountPopUp(this, server.getString("MESSAGE"))
                    else PopupTools.Popup(this, server.getString("MESSAGE"))
                }
            }
        }
    }

    private fun params() = mapOf("username" to TokenInfo.getToken(applicationContext), "benid" to benid, "mobile" to mob)
}
