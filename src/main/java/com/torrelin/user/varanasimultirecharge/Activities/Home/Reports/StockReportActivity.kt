package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.StockReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.StockReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The stock the member sent to and received from other members.
 */
class StockReportActivity : AppCompatActivity() {
    val model_list = ArrayList<StockReportModel>()
    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = getString(R.string.stock_report_button)
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        PortalRequest.list(this, ApiInfo.stock_transfer_list, mapOf("username" to TokenInfo.getToken(applicationContext))) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                model_list.add(StockReportModel(row.getString("acc_name"), row.getString("req_date"), row.getString("AccNo"), row.getString("stock")))
            }
            RecyclerView.adapter = StockReport_Adapter(this, model_list)
        }
    }
}
