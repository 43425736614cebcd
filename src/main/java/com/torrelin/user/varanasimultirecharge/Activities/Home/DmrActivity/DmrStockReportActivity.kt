/*
 * Reads each DMR transfer row and lists its account name, date, account number, mobile, stock,
 * status, transaction number and success id through DmrStockReport_Adapter in ReportListActivity's
 * list.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.ReportListActivity
import com.torrelin.user.varanasimultirecharge.Adapters.Dmr.DmrStockReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.DmrStockReportModel

/**
 * The DMR balance the member sent to and received from other members.
 */
class DmrStockReportActivity : ReportListActivity() {
    val model_list = ArrayList<DmrStockReportModel>()

    override fun title() = "DMR stock report"

    override fun load() {
        PortalRequest.list(this, ApiInfo.dmr_transfer_list, tokenParams()) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                // successid uses optString, which gives "" when the key is absent. Every other key
                // is read with getString, which throws when its key is missing.
                model_list.add(DmrStockReportModel(row.getString("acc_name"), row.getString("req_date"), row.getString("AccNo"),
                    row.getString("mobile"), row.getString("stock"), row.getString("status"), row.getString("txnno"), row.optString("successid")))
            }
            RecyclerView.adapter = DmrStockReport_Adapter(this, model_list)
        }
    }
}
