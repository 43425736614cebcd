/*
 * Shows the account list of members and shares its loading code with StockUserListActivity through
 * the companion's load. load posts account_list with the stored token, appends one UserListModel
 * per row to the caller's list, then runs done; here done sets the adapter.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.app.Activity

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.UserList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.UserListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The members of the account list with their stock and DMR balances.
 */
class UserListActivity : ReportListActivity() {
    val model_list = ArrayList<UserListModel>()

    override fun title() = getString(R.string.user_list_button)

    override fun load() {
        load(this, model_list) { RecyclerView.adapter = UserList_Adapter(this, model_list) }
    }

    companion object {
        /** Reads account-list into list, then calls done. */
        fun load(activity: Activity, list: ArrayList<UserListModel>, done: () -> Unit) {
            PortalRequest.list(activity, ApiInfo.account_list, mapOf("username" to TokenInfo.getToken(activity.applicationContext))) { rows ->
                for (i in 0 until rows.length()) {
                    val row = rows.getJSONObject(i)
                    list.add(UserListModel(row.getString("name"), row.getString("username"), row.getString("code"),
                        row.getString("usertype"), row.getString("mobile"), row.getString("balance"), row.getString("dmr_balance")))
                }
                done()
            }
        }
    }
}
