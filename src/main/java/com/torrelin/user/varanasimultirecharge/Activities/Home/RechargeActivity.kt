/*
 * Runs the recharge screen for one category. onCreate reads the session token, binds the views,
 * fills them from the launching intent, attaches the listeners and observers, then asks for the
 * profile and, when the intent named no operator, for the operator list. The chosen operator is
 * held in imgid and oprname. The intent or auto-detection from a ten-character number can fill
 * them, and the recharge, offers, plans and heavy refresh all refuse to run while imgid is empty.
 * The recharge goes through RechargeViewModel and its LiveData. The operator, circle and
 * heavy-refresh lookups go straight through send, and their replies are handled in the lambdas
 * given here.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages.RechargeViewOffers
import com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages.RechargeViewPlans
import com.torrelin.user.varanasimultirecharge.Adapters.Reports.OperatorList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.BuildConfig
import com.torrelin.user.varanasimultirecharge.MODELS.RechargeResponse
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.OperatorListModel
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.LogsPrint
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.ProfileViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.reports.RechargeViewModel

import org.json.JSONObject

/**
 * Recharge of one category: operator list, operator from the number, circle, DTH heavy refresh,
 * offers and plans, and the recharge itself.
 */
class RechargeActivity : AppCompatActivity() {
    private var TAG = RechargeActivity::class.java.simpleName
    /**
     * Session token, read in onCreate before any request. It goes with the profile and recharge
     * calls and is passed to the offer screens under the key 'username'.
     */
    var token = ""
    /**
     * Id of the chosen operator. Empty means none is chosen: that blocks recharge, offers, plans
     * and heavy refresh, and it lets a ten-character number start auto-detection.
     */
    var imgid = ""
    /**
     * Set from the intent. Only the exact lowercase value 'dth' shows the heavy-refresh button.
     * The value also titles the screen and goes to the offer screens as 'cat'.
     */
    var category = ""
    var oprname = ""
    /**
     * Circle name, from the intent or picked in the circle dialog. It is passed to the offer
     * screens but not to the recharge call.
     */
    var circle = ""

    lateinit var back_link: ImageView
    lateinit var txt_title: TextView
    lateinit var txt_balance: TextView
    lateinit var txt_operator: TextView
    lateinit var txt_circle: TextView
    lateinit var rv_operators: RecyclerView
    lateinit var edt_mobile: EditText
    lateinit var edt_amt: EditText
    lateinit var btn_offers: Button
    lateinit var btn_plans: Button
    lateinit var btn_heavy_refresh: Button
    lateinit var btn_recharge: Button

    /**
     * rechargeViewModel publishes the recharge call's Loading, Error and Success states on
     * rechargeResponseHoldLiveData, which setUpObserver watches.
     */
    private val rechargeViewModel: RechargeViewModel by lazy(RechargeReportViewModelProvider(this, null, null, null))
    private val profileViewModel: ProfileViewModel by lazy(RechargeProfileViewModelProvider(this, null, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        token = TokenInfo.getToken(applicationContext)
        // initViews must come before initBundleData, which writes into the views. The text watcher
        // is attached only in handleClickListener, after the intent's number is already set, so a
        // prefilled ten-character number does not start auto-detection.
        initViews()
        initBundleData()
        handleClickListener()
        setUpObserver()
        profileViewModel.getProfile(token)
        // When the intent already named an operator, the list is fetched only after txt_operator
        // is tapped.
        if (imgid == "") hitOperatorList()
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        txt_title = findViewById(R.id.txt_title)
        txt_balance = findViewById(R.id.txt_balance)
        txt_operator = findViewById(R.id.txt_operator)
        txt_circle = findViewById(R.id.txt_circle)
        rv_operators = findViewById(R.id.rv_operators)
        edt_mobile = findViewById(R.id.edt_mobile)
        edt_amt = findViewById(R.id.edt_amt)
        btn_offers = findViewById(R.id.btn_offers)
        btn_plans = findViewById(R.id.btn_plans)
        btn_heavy_refresh = findViewById(R.id.btn_heavy_refresh)
        btn_recharge = findViewById(R.id.btn_recharge)
        rv_operators.layoutManager = LinearLayoutManager(this)
    }

    private fun initBundleData() {
        // Without extras every field keeps its empty default. Because this return comes before the
        // last line, the heavy-refresh button then keeps its layout visibility.
        val bundle = intent.extras ?: return
        category = bundle.getString("category") ?: ""
        imgid = bundle.getString("imgid") ?: ""
        oprname = bundle.getString("oprname") ?: ""
        circle = bundle.getString("circle") ?: ""
        edt_mobile.setText(bundle.getString("num") ?: "")
        edt_amt.setText(bundle.getString("amt") ?: "")
        // For example, 'dth' is shown as 'DTH'.
        txt_title.text = category.uppercase()
        // Empty values leave whatever text the layout gives these views.
        if (oprname != "") txt_operator.text = oprname
        if (circle != "") txt_circle.text = circle
        btn_heavy_refresh.visibility = if (category == "dth") View.VISIBLE else View.GONE
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        txt_operator.setOnClickListener { hitOperatorList() }
        txt_circle.setOnClickListener { hitCircleList() }
        edt_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit while imgid is still empty. A nine-character entry sends
            // nothing, and the tenth character sends one lookup. Each later edit that again leaves
            // exactly ten trimmed characters sends another lookup until one succeeds.
            override fun afterTextChanged(s: Editable?) {
                // a whole mobile number picks its operator, unless one is already chosen
                if (imgid == "" && s.toString().trim().length == 10) hitAutoOperator()
            }
        })
        btn_heavy_refresh.setOnClickListener {
            // Heavy refresh needs both a number and an operator; either one missing gives the same
            // toast.
            if (edt_mobile.text.toString().trim() == "" || imgid == "") {
                UtilsClass.showToast(this, "Please Enter Number and Operator !")
            } else {
                hitHeavyRefresh()
            }
        }
        btn_offers.setOnClickListener { openOffers(RechargeViewOffers::class.java) }
        btn_plans.setOnClickListener { openOffers(RechargeViewPlans::class.java) }
        // The checks run in a fixed order: operator, then number, then amount. Only the first
        // missing one is reported. The result arrives through rechargeResponseHoldLiveData, not in
        // this listener.
        btn_recharge.setOnClickListener {
            if (imgid == "") {
                UtilsClass.showToast(this, "Please Select Operator !")
            } else if (edt_mobile.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Mobile Number !")
            } else if (edt_amt.text.toString().trim() == "") {
                UtilsClass.showToast(this, "Please Enter Amount !")
            } else {
                rechargeViewModel.hitRecharge(token, imgid, edt_mobile.text.toString().trim(),
                    edt_amt.text.toString().trim(), BuildConfig.isSTV, "")
            }
        }
    }

    /**
     * Offers and plans receive the same extras. The number is sent trimmed, and the token travels
     * under the key 'username'.
     */
    private fun openOffers(screen: Class<*>) {
        if (imgid == "" || edt_mobile.text.toString().trim() == "") {
            UtilsClass.showToast(this, "Please Enter Number and Operator !")
            return
        }
        val intent = Intent(this, screen)
        intent.putExtra("cat", category)
        intent.putExtra("id", imgid)
        intent.putExtra("number", edt_mobile.text.toString().trim())
        intent.putExtra("username", token)
        intent.putExtra("opr_name", oprname)
        intent.putExtra("circle", circle)
        startActivity(intent)
    }

    private fun setUpObserver() {
        profileViewModel.profileHoldLiveData.observe(this, Observer {
            // The balance changes only on a Success whose first server entry has data. Loading and
            // Error leave the text as it is, and the balance comes from the first data row.
            if (it is APiState.Success && it.data.server[0].data.isNotEmpty()) {
                txt_balance.text = "Balance: ₹ " + it.data.server[0].data[0].balance
            }
        })
        // Loading shows the progress dialog. Error and Success both hide it before showing the
        // toast or the result popup.
        rechargeViewModel.rechargeResponseHoldLiveData.observe(this, Observer {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    onRechargeSuccess(it.data)
                }
            }
        })
    }

    /**
     * The popup depends on the first server entry. RESPONSESTATUS '1' with STATUS 'SUCCESS' shows
     * the success popup, and '1' with 'PENDING' shows the pending one. Anything else, such as '1'
     * with 'FAILED', a missing entry or a null response, shows the failed popup.
     */
    private fun onRechargeSuccess(data: RechargeResponse?) {
        val server = data?.server?.get(0)
        // The amount is read from the field again when the reply arrives, so the popup shows the
        // field's current text rather than the text that was sent.
        val amount = edt_amt.text.toString().trim()
        when {
            server?.RESPONSESTATUS == "1" && server.STATUS == "SUCCESS" -> PopupTools.RchPopupSuccess(this, server.MESSAGE ?: "", amount)
            server?.RESPONSESTATUS == "1" && server.STATUS == "PENDING" -> PopupTools.RchPopupPending(this, server.MESSAGE ?: "", amount)
            else -> PopupTools.RchPopupFailed(this, server?.MESSAGE ?: "", amount)
        }
        LogsPrint.logs(TAG, "Success", data.toString())
    }

    /** Sends one of the recharge requests; a failed request shows "Server Error". */
    private fun send(request: (Response.Listener<String>, Response.ErrorListener) -> StringRequest, onServer: (JSONObject) -> Unit) {
        // The trailing lambda is the error handler given to PortalRequest.send. Every lookup that
        // uses send shares it.
        PortalRequest.send(this, request, onServer) { error ->
            UtilsClass.showToast(this, "Server Error")
            LogsPrint.logs(TAG, "Error", error.toString())
        }
    }

    /**
     * A RESPONSESTATUS other than '1' shows the portal's MESSAGE and leaves the current list
     * alone. Otherwise a fresh list is built from each data row (operator, imgid, category,
     * status), replaces the adapter and is made visible.
     */
    private fun hitOperatorList() {
        send({ l, e -> RechargeHitOprRequest(ApiInfo.load_opr, this, l, e) }) { server ->
            if (server.getString("RESPONSESTATUS") != "1") {
                PopupTools.Popup(this, server.getString("MESSAGE"))
                return@send
            }
            val list = ArrayList<OperatorListModel>()
            val rows = server.getJSONArray("data")
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                list.add(OperatorListModel(row.getString("operator"), row.getString("imgid"), row.getString("category"), row.getString("status")))
            }
            rv_operators.adapter = OperatorList_Adapter(this, list)
            rv_operators.visibility = View.VISIBLE
        }
    }

    /**
     * Only a RESPONSESTATUS of '1' fills imgid and oprname and hides the operator list. Any other
     * reply leaves imgid empty, so a later ten-character edit asks again.
     */
    private fun hitAutoOperator() {
        send({ l, e -> RechargeAutoGetOperatorRequest(ApiInfo.check_operator, this, l, e) }) { server ->
            if (server.getString("RESPONSESTATUS") == "1") {
                imgid = server.getString("imgid")
                oprname = server.getString("operator")
                txt_operator.text = oprname
                rv_operators.visibility = View.GONE
            }
        }
    }

    /**
     * Reads the 'circle' field of every data row into the dialog items. Tapping one stores that
     * name in circle, shows it and closes the dialog.
     */
    private fun hitCircleList() {
        send({ l, e -> RechargeHitCircleRequest(ApiInfo.circle_list, this, l, e) }) { server ->
            val rows = server.getJSONArray("data")
            val circles = Array(rows.length()) { rows.getJSONObject(it).getString("circle") }
            AlertDialog.Builder(this).setTitle("Select Circle").setItems(circles) { dialog, which ->
                circle = circles[which]
                txt_circle.text = circle
                dialog.dismiss()
            }.show()
        }
    }

    /**
     * Shows the portal's MESSAGE whatever the status; nothing else on the screen changes.
     */
    private fun hitHeavyRefresh() {
        send({ l, e -> RechargeHitHeavyRefreshRequest(ApiInfo.dth_heavy_refresh, this, l, e) }) { server ->
            PopupTools.Popup(this, server.getString("MESSAGE"))
        }
    }
}
