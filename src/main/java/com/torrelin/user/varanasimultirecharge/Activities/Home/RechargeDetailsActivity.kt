/*
 * Shows one recharge transaction passed in through intent extras and lets the user raise a ticket
 * about it with a typed message. onCreate runs a fixed sequence: it copies the extras into string
 * fields, binds the views, writes the fields into them with a status colour, attaches click
 * handlers and then observes the view model's ticket result. Submitting sends the token, the
 * transaction id and the message through the view model. The observer shows a progress dialog
 * while loading, then hides it and shows a toast with the server message or the error text.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.LogsPrint
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.reports.RechargeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RechargeDetailsActivity : AppCompatActivity() {

    /**
     * Log tag used when the ticket response is logged.
     */
    private var TAG = RechargeDetailsActivity::class.java.getSimpleName()
    /**
     * Holds the activity itself and is used as the context for toasts.
     */
    var currentContext: RechargeDetailsActivity = this@RechargeDetailsActivity
    var txnid = ""
    var oprname = ""
    var number = ""
    var date = ""
    var amount = ""
    var status = ""
    var successid = ""

    private val rechargeViewModel: RechargeViewModel by viewModel()

    lateinit var back_link: ImageView
    lateinit var btn_submit_link: Button
    lateinit var edit_messsage: EditText
    lateinit var txt_opr_name: TextView
    lateinit var txt_number: TextView
    lateinit var txt_date: TextView
    lateinit var txt_amt: TextView
    lateinit var txt_status: TextView
    lateinit var txt_txnid: TextView
    lateinit var txt_successid: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_details)

        // Order matters because setData reads the fields filled by initBundleData and the lateinit
        // views bound by initViews; calling it earlier throws
        // UninitializedPropertyAccessException.
        initBundleData()
        initViews()
        setData()
        handleClickListener()
        setUpObserver()
    }

    private fun initBundleData() {
        val bundle: Bundle? = intent.extras
        // With no extras at all, every field keeps its empty default and the screen shows blank
        // text.
        if (bundle != null) {
            // The string template turns a missing key (null) into the literal text "null", so an
            // absent extra is displayed as "null" rather than left empty.
            txnid = "${bundle.getString("txnid")}"
            oprname = "${bundle.getString("oprname")}"
            number = "${bundle.getString("number")}"
            date = "${bundle.getString("date")}"
            amount = "${bundle.getString("amount")}"
            status = "${bundle.getString("status")}"
            successid = "${bundle.getString("successid")}"
        }
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        btn_submit_link = findViewById(R.id.btn_submit_link)
        edit_messsage = findViewById(R.id.edit_messsage)
        txt_opr_name = findViewById(R.id.txt_opr_name)
        txt_number = findViewById(R.id.txt_number)
        txt_amt = findViewById(R.id.txt_amt)
        txt_date = findViewById(R.id.txt_date)
        txt_status = findViewById(R.id.txt_status)
        txt_txnid = findViewById(R.id.txt_txnid)
        txt_successid = findViewById(R.id.txt_successid)
    }

    private fun setData() {
        txt_txnid.setText(txnid)
        txt_opr_name.setText(oprname)
        txt_number.setText(number)
        txt_amt.setText(amount)
        txt_date.setText(date)
        txt_status.setText(status)
        txt_successid.setText(successid)
        // The comparison is case-sensitive, so "success", "null" or any other text falls through
        // to the yellow colour.
        if (status.equals("Success")) {
            txt_status.setTextColor(resources.getColor(R.color.green_color))
        } else if (status.equals("Failure")) {
            txt_status.setTextColor(resources.getColor(R.color.red_100))
        } else {
            txt_status.setTextColor(resources.getColor(R.color.yellow_color))
        }
    }

    private fun handleClickListener() {
        back_link.setOnClickListener {
            onBackPressed()
        }

        btn_submit_link.setOnClickListener {
            hitTicketApi()
        }
    }

    private fun setUpObserver() {
        rechargeViewModel.createTicketHoldLiveData.observe(
            this@RechargeDetailsActivity,
            Observer { data_res ->
                when (data_res) {
                    is APiState.Loading -> {
                        PopupTools.showProgressDialog(this)
                    }

                    is APiState.Success -> {
                        PopupTools.hideProgressDialog(this)
                        onSuccessRechargeDetails(data_res.data)
                    }

                    is APiState.Error -> {
                        PopupTools.hideProgressDialog(this)
                        UtilsClass.showToast(this@RechargeDetailsActivity, data_res.message)
                    }
                }
            })
    }

    private fun onSuccessRechargeDetails(data: CommonResponse?) {
        // The check passes only when the whole chain is non-null, which is what makes the !! in
        // the first branch hold. Both branches show the same MESSAGE field, and a null message or
        // null data gives an empty toast.
        if (data?.server?.get(0)?.RESPONSESTATUS == "1") {
            UtilsClass.showToast(
                currentContext,
                data!!.server!!.get(0).MESSAGE ?: ""
            )
        } else {
            UtilsClass.showToast(
                currentContext,
                data?.server?.get(0)?.MESSAGE ?: ""
            )
        }
        // Logs after the toast on every Success state; a null response is logged as the text
        // "null".
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    private fun getToken(): String {
        // The token is read again on each submit rather than cached.
        return TokenInfo.getToken(applicationContext)
    }

    private fun hitTicketApi() {
        // The message is read when the button is clicked and sent exactly as typed, so an empty
        // box sends an empty string.
        rechargeViewModel.hitCreateTicket(
            getToken(),
            txnid,
            edit_messsage.text.toString()
        )
    }
}
