/*
 * Runs DMR in steps. Looking up a customer by mobile fills the beneficiary list, and beneficiaries
 * can then be added for that customer using a bank picked in BankListActivity. Two fields carry
 * state between the steps: mobile holds the number the portal last accepted and gates adding, and
 * bank holds the picker's result. Other buttons open the DMR stock transfer, DMR stock report and
 * AEPS screens.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS.AEPSActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockUserListActivity
import com.torrelin.user.varanasimultirecharge.Adapters.Dmr.BenefiaryList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.BenefiaryListModel
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass

/**
 * DMR: a customer by mobile, their beneficiaries, a form to add one, and the DMR stock and AEPS
 * screens.
 */
class DmrMobileActivity : AppCompatActivity() {
    /**
     * Ties the BankListActivity launch to its result in onActivityResult. The value only has to be
     * the same in both places.
     */
    val BANK_REQUEST_CODE = 4101
    /**
     * Empty until a lookup succeeds, and reset on a failed one. It does not follow the text box,
     * so editing the box after a search has no effect until the next search.
     */
    var mobile = ""
    /**
     * Set only from BankListActivity's result. It is not cleared after a beneficiary is added, so
     * the next one starts with the same bank.
     */
    var bank = ""
    lateinit var back_link: ImageView
    lateinit var edt_customer_mobile: EditText
    lateinit var txt_customer: TextView
    lateinit var rv_beneficiaries: RecyclerView
    lateinit var edt_ben_name: EditText
    lateinit var edt_ben_account: EditText
    lateinit var edt_ben_ifsc: EditText
    lateinit var txt_select_bank: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dmr_mobile)
        back_link = findViewById(R.id.back_link)
        edt_customer_mobile = findViewById(R.id.edt_customer_mobile)
        txt_customer = findViewById(R.id.txt_customer)
        rv_beneficiaries = findViewById(R.id.rv_beneficiaries)
        edt_ben_name = findViewById(R.id.edt_ben_name)
        edt_ben_account = findViewById(R.id.edt_ben_account)
        edt_ben_ifsc = findViewById(R.id.edt_ben_ifsc)
        txt_select_bank = findViewById(R.id.txt_select_bank)
        rv_beneficiaries.layoutManager = LinearLayoutManager(this)
        handleClickListener()
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_search).setOnClickListener {
            if (edt_customer_mobile.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile !")
            } else {
                hitCustomer(edt_customer_mobile.text.toString().trim())
            }
        }
        txt_select_bank.setOnClickListener {
            startActivityForResult(Intent(this, BankListActivity::class.java), BANK_REQUEST_CODE)
        }
        findViewById<Button>(R.id.btn_add_beneficiary).setOnClickListener {
            // A customer must be found first, because the new beneficiary is attached to mobile.
            if (mobile == "") {
                UtilsClass.showToast(this, "Please Find Customer !")
            } else if (edt_ben_name.text.toString().trim() == "" || edt_ben_account.text.toString().trim() == "" ||
                edt_ben_ifsc.text.toString().trim() == "" || bank == "") {
                UtilsClass.showToast(this, "Please Enter Beneficiary Details !")
            } else {
                hitAddBeneficiary()
            }
        }
        findViewById<Button>(R.id.btn_dmr_stock_transfer).setOnClickListener {
            // Opens StockUserListActivity with checksum "dmr"; SendDmrStockActivity sends balance
            // to the member picked there.
            startActivity(Intent(this, StockUserListActivity::class.java).putExtra("checksum", "dmr"))
        }
        findViewById<Button>(R.id.btn_dmr_stock_report).setOnClickListener {
            startActivity(Intent(this, DmrStockReportActivity::class.java))
        }
        findViewById<Button>(R.id.btn_aeps).setOnClickListener {
            startActivity(Intent(this, AEPSActivity::class.java))
        }
    }

    private fun getToken(): String = TokenInfo.getToken(applicationContext)

    private fun hitCustomer(number: String) {
        PortalRequest.send(this, ApiInfo.customer_get, mapOf("username" to getToken(), "mobile" to number)) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                mobile = number
                // Shows the portal's name followed by the number, for example "NAME (9876543210)".
                txt_customer.text = server.getString("name") + " (" + number + ")"
                // The beneficiary list is fetched only after mobile is set, since
                // hitBeneficiaryList sends that field.
                hitBeneficiaryList()
            } else {
                mobile = ""
                txt_customer.text = ""
                // Dropping the adapter empties the list, so the previous customer's beneficiaries
                // do not stay on screen.
                rv_beneficiaries.adapter = null
                PopupTools.Popup(this, server.getString("MESSAGE"))
            }
        }
    }

    private fun hitBeneficiaryList() {
        // A new list is built on every call, so reloading after an add replaces the rows rather
        // than doubling them.
        PortalRequest.list(this, ApiInfo.beneficiary_list, mapOf("username" to getToken(), "mobile" to mobile)) { rows ->
            val list = ArrayList<BenefiaryListModel>()
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                // All nine keys are read with getString, so a row lacking any of them throws, and
                // the shown list is not replaced.
                list.add(BenefiaryListModel(row.getString("name"), row.getString("cusname"), row.getString("bank"),
                    row.getString("bankacc"), row.getString("benid"), row.getString("ifsc"), row.getString("mob"),
                    row.getString("otp"), row.getString("cus_id")))
            }
            rv_beneficiaries.adapter = BenefiaryList_Adapter(this, list)
        }
    }

    private fun hitAddBeneficiary() {
        val params = mapOf("username" to getToken(), "mobile" to mobile, "name" to edt_ben_name.text.toString().trim(),
            "account" to edt_ben_account.text.toString().trim(), "ifsc" to edt_ben_ifsc.text.toString().trim(), "bank" to bank)
        // On success the fields are cleared and the list is reloaded. On failure the typed details
        // stay for correction. The message is shown in both cases.
        PortalRequest.send(this, ApiInfo.beneficiary_add, params) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                edt_ben_name.setText("")
                edt_ben_account.setText("")
                edt_ben_ifsc.setText("")
                hitBeneficiaryList()
            }
            PopupTools.Popup(this, server.getString("MESSAGE"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns something other than RESULT_OK, so the previous bank stays in
        // place.
        if (requestCode == BANK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra gives an empty bank, which fails the add check until a bank is
            // picked.
            bank = data?.getStringExtra("bank") ?: ""
            txt_select_bank.text = bank
        }
    }
}
