/*
 * Fills the ledger list. ReportListActivity calls load from onCreate, and load asks
 * PortalRequest.list for ledger_list with the session token, turning each returned row into a
 * LedgerReportModel.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.LedgerReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.LedgerReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The member's ledger: every credit and debit with the running balance.
 */
class LedgerReportActivity : ReportListActivity() {
    val model_list = ArrayList<LedgerReportModel>()

    override fun title() = getString(R.string.ledger_report_button)

    /**
     * Rows are appended to model_list in reply order. The adapter is set only once the reply
     * arrives, so the list stays empty until then.
     */
    override fun load() {
        PortalRequest.list(this, ApiInfo.ledger_list, tokenParams()) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                model_list.add(LedgerReportModel(row.getString("head"), row.getString("date"), row.getString("from"),
                    row.getString("txn_no"), row.getString("particular"), row.getString("balance"),
                    row.getString("in_bal"), row.getString("out_bal")))
            }
            RecyclerView.adapter = LedgerReport_Adapter(this, model_list)
        }
    }
}
