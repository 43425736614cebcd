/*
 * Fetches the member's settlement history and shows each row's date, bank name, mode and status
 * through Transaction_History_Adapter, in ReportListActivity's list.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.ReportListActivity
import com.torrelin.user.varanasimultirecharge.Adapters.AEPS.Transaction_History_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.MODELS.AEPS.TransactionHistoryModel

/**
 * The member's AEPS settlements.
 */
class TransactionListActivity : ReportListActivity() {
    val model_list = ArrayList<TransactionHistoryModel>()

    override fun title() = "Transaction History"

    override fun load() {
        PortalRequest.list(this, ApiInfo.settlement_list, tokenParams()) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                // Rows are appended in the order the portal sends them. A row missing any of the
                // four keys makes getString throw and stops the loop.
                model_list.add(TransactionHistoryModel(row.getString("date"), row.getString("bankname"), row.getString("mode"), row.getString("status")))
            }
            // The adapter is built only after every row is read, so the list appears complete at
            // once.
            RecyclerView.adapter = Transaction_History_Adapter(this, model_list)
        }
    }
}
