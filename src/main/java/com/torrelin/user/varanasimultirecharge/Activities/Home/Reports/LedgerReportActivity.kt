package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.LedgerReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.LedgerReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The member's ledger: every credit and debit with the running balance.
 */
class LedgerReportActivity : AppCompatActivity() {
    val model_list = ArrayList<LedgerReportModel>()
    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = getString(R.string.ledger_report_button)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        PortalRequest.list(this, ApiInfo.ledger_list, mapOf("username" to TokenInfo.getToken(applicationContext))) { rows ->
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
