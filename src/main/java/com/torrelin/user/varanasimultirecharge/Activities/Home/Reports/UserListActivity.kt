package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.UserList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.UserListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The members of the account list with their stock and DMR balances.
 */
class UserListActivity : AppCompatActivity() {
    val model_list = ArrayList<UserListModel>()
    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = getString(R.string.user_list_button)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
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
