/*
 * Collects a mobile number, amount and password for a stock transfer and sends them with the
 * stored token through AccountsViewModel.hitStockTransfer. The mobile field can be prefilled from
 * the launching intent's "mobile" extra. The view model reports back through
 * commonStockTransferHoldLiveData: Loading shows a progress dialog, Error hides it and shows a
 * toast, and Success hides it and opens a success or failure popup. The form is cleared on every
 * Success state, whatever status the server returns.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.torrelin.user.varanasimultirecharge.Activities.MainHomeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockUserListActivity
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.CommonResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.LogsPrint
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.AccountsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class StockTransferActivity : AppCompatActivity() {

    private var TAG = StockTransferActivity::class.java.simpleName
    var mobile=""
    lateinit var back_link: ImageView
    lateinit var btn_contact_link: ImageView
    lateinit var edt_mobile: EditText
    lateinit var edt_amt: EditText
    lateinit var edt_password: EditText
    lateinit var btn_submit_link: Button
    /**
     * The view model is resolved by Koin the first time it is used, here when the observer is set
     * up or the submit button is pressed.
     */
    private val accountsViewModel by viewModel<AccountsViewModel>()
    /**
     * Holds the activity itself, used as the context for intents, toasts and popups.
     */
    var currentContext= this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_transfer)
        // Views are bound first because initBundleData and handleClickListener use the lateinit
        // fields, which would throw if read before assignment.
        initViews()
        initBundleData()
        handleClickListener()
        setUpObserver()
    }

    private fun initBundleData() {
        val bundle = intent.extras
        try {
            // If the bundle or the extra is missing, the field is blanked and mobile keeps its
            // empty default.
            if (bundle?.getString("mobile") != null) {
                mobile= bundle.getString("mobile").toString()
                edt_mobile.setText(mobile)
            } else {
                edt_mobile.setText("")
            }
        } catch (e: Exception) {
            edt_mobile.setText("")

        }
    }

    private fun handleClickListener() {
        back_link.setOnClickListener {
            onBackPressed()
        }
        btn_contact_link.setOnClickListener {
            val intent = Intent(currentContext, StockUserListActivity::class.java)
            // Passes the "checksum" extra with the value "recharge" to the user list screen.
            intent.putExtra("checksum","recharge")
            startActivity(intent)
        }
        btn_submit_link.setOnClickListener {
            // The fields are checked in order, so only the first empty one gets a toast. A field
            // holding only spaces is not equal to "" and passes the check.
            if(edt_mobile.text.toString()==""){
                UtilsClass.showToast(currentContext,"Please Enter Mobile !")
            }else if(edt_amt.text.toString()==""){
                UtilsClass.showToast(currentContext,"Please Enter Amount !")
            }else if(edt_password.text.toString()==""){
                UtilsClass.showToast(currentContext,"Please Enter Password !")
            }else{
                hitStockTransferApi()
            }
        }
    }

    private fun initViews() {
        back_link=findViewById(R.id.back_link)
        btn_contact_link=findViewById(R.id.btn_contact_link)
        edt_mobile=findViewById(R.id.edt_mobile)
        edt_amt=findViewById(R.id.edt_amt)
        edt_password=findViewById(R.id.edt_password)
        btn_submit_link=findViewById(R.id.btn_submit_link)

    }

    private fun setUpObserver() {
        // Passing the activity as owner means updates reach this observer only while the activity
        // is started.
        accountsViewModel.commonStockTransferHoldLiveData.observe(this, Observer{
            when(it){
                is APiState.Loading->{
                    PopupTools.showProgressDialog(this)
                }
                is APiState.Error->{
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this,it.message)
                }
                is APiState.Success->{
                    PopupTools.hideProgressDialog(this)
                    onSuccessStockTransfer(it.data)
                }
            }
        })
    }

    private fun onSuccessStockTransfer(stockTransferResponse: CommonResponse?) {
        // The form is cleared before the status is read, so a failed transfer also empties the
        // fields.
        clearData()
        // Only the first server entry is read. For example, RESPONSESTATUS "1" opens the success
        // popup, while "0", a null status or a null server list opens the failure popup. Either
        // popup shows MESSAGE, or "" if it is null.
        val status = stockTransferResponse?.server?.get(0)?.RESPONSESTATUS
        if (status == "1") {
            PopupTools.StockTransferPopUp(currentContext,(stockTransferResponse!!.server!!.get(0).MESSAGE?:""))
        } else {
            PopupTools.StockTransferFailurePopUp(currentContext,(stockTransferResponse?.server?.get(0)?.MESSAGE?:""))
        }
        LogsPrint.logs(TAG, "Success", stockTransferResponse.toString())
    }

    private fun clearData() {
        edt_mobile.setText("")
        edt_amt.setText("")
        edt_password.setText("")
    }
    private fun getToken(): String {
        return TokenInfo.getToken(applicationContext)
    }

    private fun hitStockTransferApi() {
        // The raw field texts are sent untrimmed, together with the token that TokenInfo reads
        // from the application context.
        accountsViewModel.hitStockTransfer(getToken(),edt_mobile.text.toString(), edt_amt.text.toString(),edt_password.text.toString())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The home screen is started after the default back handling finishes this screen, so back
        // always lands on the home screen.
        val intent=Intent(this, MainHomeActivity::class.java)
        startActivity(intent)
    }
}
