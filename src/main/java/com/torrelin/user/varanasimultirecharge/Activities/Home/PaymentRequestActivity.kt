/*
 * Loads the portal's bank names into a spinner and submits a payment request with the amount, the
 * chosen bank name and an optional reference. A success reply opens StockRequestPopup with the
 * amount that was sent; other replies show the message. The QR button opens QRCodeActivity and
 * needs no input.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.content.Intent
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
 * A request for stock against a payment into one of the portal's banks; the QR button shows the
 * portal's payment QR.
 */
class PaymentRequestActivity : AppCompatActivity() {
    /**
     * Plain bank names. The selected name itself is sent as bank, not an id.
     */
    val banks = ArrayList<String>()
    lateinit var back_link: ImageView
    lateinit var edt_amt: EditText
    lateinit var edt_reference: EditText
    lateinit var spBank: Spinner
    lateinit var btn_submit_link: Button
    lateinit var btn_qr: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_request)
        back_link = findViewById(R.id.back_link)
        edt_amt = findViewById(R.id.edt_amt)
        edt_reference = findViewById(R.id.edt_reference)
        spBank = findViewById(R.id.spBank)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        btn_qr = findViewById(R.id.btn_qr)
        back_link.setOnClickListener { onBackPressed() }
        btn_qr.setOnClickListener { startActivity(Intent(this, QRCodeActivity::class.java)) }
        btn_submit_link.setOnClickListener {
            // Only amount and bank are required; an empty reference is sent as "".
            if (edt_amt.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else if (spBank.selectedItem == null) {
                UtilsClass.showToast(this, "Please Select Bank !")
            } else {
                hitPaymentRequest()
            }
        }
        PortalRequest.list(this, ApiInfo.get_bank, mapOf("username" to getToken())) { rows ->
            for (i in 0 until rows.length()) banks.add(rows.getJSONObject(i).getString("bank"))
            val adapter = ArrayAdapter(this, R.layout.spinner_item, banks)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spBank.adapter = adapter
        }
    }

    private fun getToken(): String = TokenInfo.getToken(applicationContext)

    private fun hitPaymentRequest() {
        // Captured once, so the request and the success popup use the same value even if the field
        // changes while the reply is awaited.
        val amount = edt_amt.text.toString().trim()
        val params = mapOf("username" to getToken(), "amount" to amount, "bank" to spBank.selectedItem.toString(),
            "reference" to edt_reference.text.toString().trim())
        PortalRequest.send(this, ApiInfo.pmt_request_insert, params) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                // No field is cleared here, on success or on failure, so a repeated tap sends the
                // same request again.
                PopupTools.StockRequestPopup(this, server.getString("MESSAGE"), amount)
            } else {
                PopupTools.Popup(this, server.getString("MESSAGE"))
            }
        }
    }
}
