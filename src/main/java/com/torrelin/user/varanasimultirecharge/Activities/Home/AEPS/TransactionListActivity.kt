package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.AEPS.Transaction_History_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.AEPS.TransactionHistoryModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The member's AEPS settlements.
 */
class TransactionListActivity : AppCompatActivity() {
    val model_list = ArrayList<TransactionHistoryModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = "Transaction History"
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        val recyclerView = findViewById<RecyclerView>(R.id.RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        PortalRequest.list(this, ApiInfo.settlement_list, mapOf("username" to TokenInfo.getToken(applicationContext))) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                model_list.add(TransactionHistoryModel(row.getString("date"), row.getString("bankname"), row.getString("mode"), row.getString("status")))
            }
            recyclerView.adapter = Transaction_History_Adapter(this, model_list)
        }
    }
}
