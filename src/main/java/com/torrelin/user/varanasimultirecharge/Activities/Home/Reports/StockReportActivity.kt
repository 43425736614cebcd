/*
 * Fills the stock transfer list. ReportListActivity calls load from onCreate, and load asks
 * PortalRequest.list for stock_transfer_list with the session token, then sets the adapter.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.StockReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.StockReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The stock the member sent to and received from other members.
 */
class StockReportActivity : ReportListActivity() {
    val model_list = ArrayList<StockReportModel>()

    override fun title() = getString(R.string.stock_report_button)

    override fun load() {
        PortalRequest.list(this, ApiInfo.stock_transfer_list, tokenParams()) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                // Each row gives the account name, request date, account number and stock, in the
                // order StockReportModel takes them.
                model_list.add(StockReportModel(row.getString("acc_name"), row.getString("req_date"), row.getString("AccNo"), row.getString("stock")))
            }
            RecyclerView.adapter = StockReport_Adapter(this, model_list)
        }
    }
}
