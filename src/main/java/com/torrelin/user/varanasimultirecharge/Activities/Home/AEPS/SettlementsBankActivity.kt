/*
 * Fetches the member's settlement bank rows and shows each one's name, account and IFSC through
 * SettlementBankList_Adapter, in the list that ReportListActivity provides.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.ReportListActivity
import com.torrelin.user.varanasimultirecharge.Adapters.AEPS.SettlementBankList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.SettlementBanksListModel

/**
 * The bank accounts the member's AEPS settlements are paid into.
 */
class SettlementsBankActivity : ReportListActivity() {
    val model_list = ArrayList<SettlementBanksListModel>()

    override fun title() = "Settlement Banks"

    override fun load() {
        PortalRequest.list(this, ApiInfo.bank_list, tokenParams()) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                // getString throws JSONException when a row lacks name, account or ifsc, so the
                // loop stops and the adapter is not set.
                model_list.add(SettlementBanksListModel(row.getString("name"), row.getString("account"), row.getString("ifsc")))
            }
            RecyclerView.adapter = SettlementBankList_Adapter(this, model_list)
        }
    }
}
