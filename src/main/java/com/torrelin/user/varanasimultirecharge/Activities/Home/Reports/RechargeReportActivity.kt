/*
 * Shows the member's recharge history with a live filter on the number. onCreate binds the views
 * and the one adapter, attaches the search watcher, observes rechargeInfoHoldLiveData and then
 * requests the data with the stored token. A successful reply replaces rows. Every filter pass,
 * whether from typing or from a new reply, hands the adapter a subset of rows through updateList.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.RechargeReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.RechargeInfoResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.reports.RechargeViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member's recharges; the number box narrows the list, and a row opens its details.
 */
class RechargeReportActivity : AppCompatActivity() {
    private val rechargeViewModel: RechargeViewModel by viewModel()
    /**
     * The full, unfiltered reply. filter always starts from this, so deleting search text brings
     * back rows it hid earlier.
     */
    private var rows: List<RechargeInfoResponse.Data> = emptyList()
    /**
     * Built when initViews first touches it, starting from the empty list. Later content reaches
     * it only through updateList.
     */
    private val adapter by lazy { RechargeReport_Adapter(this, rows) }

    lateinit var back_link: ImageView
    lateinit var edt_search: EditText
    lateinit var RecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_report)
        initViews()
        handleClickListener()
        setUpObserver()
        rechargeViewModel.getRechargeInfo(TokenInfo.getToken(applicationContext))
    }

    private fun initViews() {
        back_link = findViewById(R.id.back_link)
        edt_search = findViewById(R.id.edt_search)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        RecyclerView.adapter = adapter
    }

    private fun handleClickListener() {
        back_link.setOnClickListener { onBackPressed() }
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter(s.toString().trim())
            }
        })
    }

    private fun filter(number: String) {
        // Plain substring match on the number, case-sensitive. A search of '987' keeps
        // '9870000000' and drops '1230000000'. An empty search keeps every row, and a null number
        // only matches an empty search.
        adapter.updateList(rows.filter { (it.number ?: "").contains(number) })
    }

    private fun setUpObserver() {
        rechargeViewModel.rechargeInfoHoldLiveData.observe(this, Observer {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(this)
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(this)
                    UtilsClass.showToast(this, it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(this)
                    val server = it.data?.server?.get(0)
                    // An empty data list counts as no record: the popup shows and rows keeps its
                    // earlier content.
                    if (server?.RESPONSESTATUS == "1" && server.data.isNotEmpty()) {
                        rows = server.data
                        // Reapplies the current search text, so a filter typed while loading still
                        // holds.
                        filter(edt_search.text.toString().trim())
                    } else {
                        PopupTools.NoRecordPopup(this, server?.MESSAGE ?: "No Record Found")
                    }
                }
            }
        })
    }
}
