/*
 * Loads the member's settlement banks into a spinner once, from onCreate, then sends the chosen
 * bank's id and a typed amount to the settlement endpoint and shows the portal's message. The
 * submit button checks only that a bank is selected and that an amount is typed.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

/**
 * Moves AEPS balance to one of the member's settlement banks.
 */
class AddSettlementActivity : AppCompatActivity() {
    /**
     * Filled in step with bankNames, so one spinner position gives the same row's id here. The
     * portal receives the id; the user sees the name.
     */
    val bankIds = ArrayList<String>()
    val bankNames = ArrayList<String>()
    lateinit var spBank: Spinner
    lateinit var edt_amt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_settlement)
        spBank = findViewById(R.id.spBank)
        edt_amt = findViewById(R.id.edt_amt)
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_submit_link).setOnClickListener {
            // A spinner reports a negative position when nothing is selected, for instance before
            // the bank list arrives or when it comes back empty.
            if (spBank.selectedItemPosition < 0) {
                UtilsClass.showToast(this, "Please Select Bank !")
            } else if (edt_amt.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                hitSettlement()
            }
        }
        PortalRequest.list(this, ApiInfo.select_to_initiate, mapOf("username" to getToken())) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                bankIds.add(row.getString("id"))
                // Each label reads bank, then account, for example "SBI - 00123". The label is
                // only shown and never sent.
                bankNames.add(row.getString("bank") + " - " + row.getString("account"))
            }
            val adapter = ArrayAdapter(this, R.layout.spinner_item, bankNames)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spBank.adapter = adapter
        }
    }

    private fun getToken(): String = TokenInfo.getToken(applicationContext)

    private fun hitSettlement() {
        val params = mapOf("username" to getToken(), "bank_id" to bankIds[spBank.selectedItemPosition], "amount" to edt_amt.text.toString().trim())
        // The callback clears the amount on any reply, whatever its status, so only the message
        // tells the user whether the settlement went through.
        PortalRequest.send(this, ApiInfo.settlement_initiate, params) { server ->
            edt_amt.setText("")
            PopupTools.Popup(this, server.getString("MESSAGE"))
        }
    }
}
